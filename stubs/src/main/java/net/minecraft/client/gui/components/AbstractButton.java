// Stand-in for Minecraft's AbstractButton: a widget that a click presses, drawn on the button sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, unlike Minecraft, which plays one on each press.
        onPress();
        return true;
    }

    protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
        Identifier sprite = Identifier.withDefaultNamespace(active ? "widget/button" : "widget/button_disabled");
        graphics.blitSprite(sprite, getX(), getY(), getWidth(), getHeight(), alpha);
    }
}
