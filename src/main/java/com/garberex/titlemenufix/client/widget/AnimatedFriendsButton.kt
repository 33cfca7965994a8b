/*
 * Friends button that widens to show its label beside the icon, with its width and animation state
 * held by an AnimatedButtonState. getWidth reports the animated width, while isMouseOver only
 * accepts the collapsed 20-pixel square. Each draw slides the icon from centred to left-aligned as
 * progress rises. It then overlays an incoming-request badge, read by reflection from
 * FriendsButton, and fades the label into the space revealed to the right of the icon.
 */
package com.garberex.titlemenufix.client.widget

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.FriendsButton
import net.minecraft.client.gui.components.WidgetSprites
import net.minecraft.network.chat.Component

class AnimatedFriendsButton(
    width: Int,
    onPress: Button.OnPress,
    friendsAvailable: Boolean,
    private val mySpriteWidth: Int,
    private val mySpriteHeight: Int,
    private val mySpriteOffsetX: Int,
    private val mySpriteOffsetY: Int,
    sprite: WidgetSprites,
) : FriendsButton(width, onPress, friendsAvailable) {

    private val collapsedWidth = 20
    /**
     * The expanded width is the collapsed width plus 6, the icon width, 4, the label width and 4;
     * a 12-pixel icon and a 40-pixel label give 20+6+12+4+40+4 = 86.
     */
    val animState = AnimatedButtonState(collapsedWidth, collapsedWidth + 6 + mySpriteWidth + 4 + Minecraft.getInstance().font.width(message) + 4)

    override fun getWidth(): Int = animState.currentWidth

    override fun isMouseOver(mouseX: Double, mouseY: Double): Boolean {
        return this.isActive && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + animState.collapsedWidth && mouseY < this.y + this.height
    }

    override fun extractContents(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, a: Float) {
        // When this returns true, the rest of the drawing is skipped for this frame.
        if (extractLoadingStateIfLoading(graphics)) return
        this.extractDefaultSprite(graphics)

        val currentW = getWidth()
        val progress = animState.progress
        val collapsedCenterX = mySpriteOffsetX + this.x + collapsedWidth / 2 - mySpriteWidth / 2
        val expandedLeftX = mySpriteOffsetX + this.x + 4
        // Interpolates the icon's left edge. With an 8-pixel icon at x 0 and no offset, the edge
        // moves from 6 to 4 and sits at 5 when progress is 0.5.
        val iconX = (collapsedCenterX + (expandedLeftX - collapsedCenterX) * progress).toInt()
        val iconY = mySpriteOffsetY + this.y + this.height / 2 - mySpriteHeight / 2
        this.extractSprite(graphics, iconX, iconY)

        // Any exception from the reflective lookup yields 0, so no badge is drawn.
        val badgeCount = try {
            val f = FriendsButton::class.java.getDeclaredField("incomingRequestCount").apply { isAccessible = true }
            f.getInt(this)
        } catch (e: Exception) { 0 }
        if (badgeCount > 0) {
            // Counts above 99 are shown as "99+" to keep the badge short.
            val badgeText = if (badgeCount > 99) "99+" else badgeCount.toString()
            // Centres the badge text on the icon's right edge.
            val badgeX = iconX + mySpriteWidth - Minecraft.getInstance().font.width(badgeText) / 2
            val badgeY = this.y + 2
            graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE).accept(badgeX, badgeY, Component.literal(badgeText))
        }

        if (progress > 0.01f) {
            val textStartX = this.x + 4 + mySpriteWidth + 4
            val textEndX = this.x + currentW - 4
            // Early in expansion the gap between the icon and the right edge can be empty, so the
            // text waits until it opens.
            if (textEndX > textStartX) {
                animState.renderText(graphics, graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE), message, textStartX, textEndX, this.y, this.y + this.height)
            }
        }
    }
}
