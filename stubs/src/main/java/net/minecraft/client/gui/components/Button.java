// Stand-in for Minecraft's Button: a labelled button that runs its OnPress when pressed.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Button extends AbstractButton {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> defaultNarration);
    }

    private final OnPress onPress;
    private final boolean switchToLoadingAfterPress;
    private boolean loading;

    /** Narration is taken as the game takes it; nothing here reads a screen aloud. */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
                     CreateNarration narration, boolean switchToLoadingAfterPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.switchToLoadingAfterPress = switchToLoadingAfterPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
        loading = switchToLoadingAfterPress;
    }

    protected boolean extractLoadingStateIfLoading(GuiGraphicsExtractor graphics) {
        if (loading) graphics.blitSprite(Identifier.withDefaultNamespace("widget/loading"), getX(), getY(), getWidth(), getHeight(), alpha);
        return loading;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        if (extractLoadingStateIfLoading(graphics)) return;
        extractDefaultSprite(graphics);
        ActiveTextCollector text = graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE);
        text.acceptScrolling(getMessage(), getX() + getWidth() / 2, getX() + 2, getX() + getWidth() - 2, getY(), getY() + getHeight(), text.defaultParameters());
    }

    /**
     * Only bounds can be set here, while Minecraft's builder also offers pos, size, width, tooltip
     * and narration setters.
     */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            // This builds with null narration and no tooltip, unlike Minecraft's builder, which
            // defaults to the standard narration.
            return new Button(x, y, width, height, message, onPress, null, false);
        }
    }
}
