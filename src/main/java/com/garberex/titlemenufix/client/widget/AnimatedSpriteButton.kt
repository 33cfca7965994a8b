/*
 * Sprite icon button with the same collapse-and-expand behaviour as the friends variant, but
 * without the badge. AnimatedButtonState supplies the width and progress, and hits are limited to
 * the collapsed square. Drawing moves the icon from centred to left-aligned while fading the label
 * in beside it.
 */
package com.garberex.titlemenufix.client.widget

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.SpriteIconButton
import net.minecraft.client.gui.components.WidgetSprites
import net.minecraft.network.chat.Component

class AnimatedSpriteButton(
    width: Int,
    height: Int,
    message: Component,
    private val mySpriteWidth: Int,
    private val mySpriteHeight: Int,
    private val mySpriteOffsetX: Int,
    private val mySpriteOffsetY: Int,
    sprite: WidgetSprites,
    onPress: Button.OnPress,
    tooltip: Component?,
    narration: Button.CreateNarration?,
    switchToLoadingAfterPress: Boolean,
) : SpriteIconButton.CenteredIcon(width, height, message, mySpriteWidth, mySpriteHeight, mySpriteOffsetX, mySpriteOffsetY, sprite, onPress, tooltip, narration, switchToLoadingAfterPress) {

    private val collapsedWidth = 20
    /**
     * The expanded width adds 6 and 4 around the icon and 4 after the label, sized with the
     * current font.
     */
    val animState = AnimatedButtonState(collapsedWidth, collapsedWidth + 6 + mySpriteWidth + 4 + Minecraft.getInstance().font.width(message) + 4)

    override fun getWidth(): Int = animState.currentWidth

    /**
     * Hit testing ignores the expanded width, so only the 20-pixel icon square counts as being
     * over the button.
     */
    override fun isMouseOver(mouseX: Double, mouseY: Double): Boolean {
        return this.isActive && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + animState.collapsedWidth && mouseY < this.y + this.height
    }

    override fun extractContents(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, a: Float) {
        if (extractLoadingStateIfLoading(graphics)) return
        this.extractDefaultSprite(graphics)

        val currentW = getWidth()
        val progress = animState.progress
        val collapsedCenterX = mySpriteOffsetX + this.x + collapsedWidth / 2 - mySpriteWidth / 2
        val expandedLeftX = mySpriteOffsetX + this.x + 4
        // At progress 0 the icon is centred in the 20-pixel square, and at progress 1 it sits 4
        // pixels from the left edge, with both positions shifted by the sprite offset.
        val iconX = (collapsedCenterX + (expandedLeftX - collapsedCenterX) * progress).toInt()
        val iconY = mySpriteOffsetY + this.y + this.height / 2 - mySpriteHeight / 2
        this.extractSprite(graphics, iconX, iconY)

        if (progress > 0.01f) {
            // The label fills the gap from 4 pixels after the icon to 4 pixels before the current
            // right edge. Early in expansion that gap can be empty, so drawing waits until
            // textEndX passes textStartX.
            val textStartX = this.x + 4 + mySpriteWidth + 4
            val textEndX = this.x + currentW - 4
            if (textEndX > textStartX) {
                animState.renderText(graphics, graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE), message, textStartX, textEndX, this.y, this.y + this.height)
            }
        }
    }
}
