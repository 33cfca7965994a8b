// Stand-in for Minecraft's SpriteIconButton: a button drawn as an icon sprite centred on the button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * This class is concrete here, while in Minecraft it is abstract and its CenteredIcon and
 * TextAndIcon subclasses do the drawing.
 */
public class SpriteIconButton extends Button {
    protected final WidgetSprites sprite;
    protected final int spriteWidth;
    protected final int spriteHeight;
    protected final int spriteOffsetX;
    protected final int spriteOffsetY;

    protected SpriteIconButton(int width, int height, Component message, int spriteWidth, int spriteHeight,
                               int spriteOffsetX, int spriteOffsetY, WidgetSprites sprite, OnPress onPress,
                               Component tooltip, CreateNarration narration, boolean switchToLoadingAfterPress) {
        super(0, 0, width, height, message, onPress, narration, switchToLoadingAfterPress);
        this.sprite = sprite;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        this.spriteOffsetX = spriteOffsetX;
        this.spriteOffsetY = spriteOffsetY;
        if (tooltip != null) setTooltip(Tooltip.create(tooltip));
    }

    protected void extractSprite(GuiGraphicsExtractor graphics, int x, int y) {
        // This always uses the enabled sprite, unlike Minecraft, which picks the disabled or
        // focused sprite by state.
        graphics.blitSprite(sprite.enabled(), x, y, spriteWidth, spriteHeight, alpha);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        if (extractLoadingStateIfLoading(graphics)) return;
        extractDefaultSprite(graphics);
        extractSprite(graphics, getX() + spriteOffsetX + (getWidth() - spriteWidth) / 2,
            getY() + spriteOffsetY + (getHeight() - spriteHeight) / 2);
    }

    public static class CenteredIcon extends SpriteIconButton {
        public CenteredIcon(int width, int height, Component message, int spriteWidth, int spriteHeight,
                            int spriteOffsetX, int spriteOffsetY, WidgetSprites sprite, OnPress onPress,
                            Component tooltip, CreateNarration narration, boolean switchToLoadingAfterPress) {
            super(width, height, message, spriteWidth, spriteHeight, spriteOffsetX, spriteOffsetY, sprite, onPress,
                tooltip, narration, switchToLoadingAfterPress);
        }
    }
}
