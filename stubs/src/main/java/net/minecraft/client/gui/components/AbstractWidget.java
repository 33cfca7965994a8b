// Stand-in for Minecraft's AbstractWidget: a box on screen with a label, an active flag, an alpha and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private int x;
    private int y;
    /**
     * These are final here, unlike Minecraft, whose widgets have width and height setters.
     */
    private final int width;
    private final int height;
    private final Component message;
    public boolean active = true;
    protected float alpha = 1f;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public boolean isActive() { return active; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Only the active flag is checked here, while Minecraft's isActive also requires the
        // widget to be visible, a flag this stub lacks.
        return isActive() && mouseX >= x && mouseY >= y && mouseX < x + getWidth() && mouseY < y + getHeight();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a);

    /** One line of the game's `widgets` command. */
    @Override
    public String toString() {
        return String.format("%s \"%s\" at %d,%d size %dx%d active=%s tooltip=%s", getClass().getSimpleName(),
            message.getString(), x, y, getWidth(), getHeight(), active, tooltip == null ? "-" : "\"" + tooltip + "\"");
    }
}
