/*
 * Eases a button's width between a collapsed and an expanded size, plus a separate alpha, with
 * exponential smoothing timed by wall-clock milliseconds. Callers set hoverLock, directly or
 * through checkHover, and set targetAlpha. They call update once per frame and then read progress,
 * currentWidth and currentAlpha. snap jumps straight to the targets, and reset returns the button
 * to collapsed and opaque. The first update only records a timestamp, so motion begins on the
 * second call.
 */
package com.garberex.titlemenufix.client.widget

import kotlin.math.exp
import net.minecraft.client.gui.ActiveTextCollector
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component
import net.minecraft.util.Util

class AnimatedButtonState(
    val collapsedWidth: Int,
    expandedWidth: Int,
    private val expandRate: Float = 6f
) {
    /**
     * Raised to collapsedWidth if smaller, so expansion never narrows the button.
     */
    var expandedWidth = expandedWidth.coerceAtLeast(collapsedWidth)

    var progress: Float = 0f
        private set

    var hoverLock: Boolean = false

    var currentWidth: Int = collapsedWidth
        private set

    var currentAlpha: Float = 1f
        private set

    var targetAlpha: Float = 1f

    /**
     * Stays negative until the first update call stores a timestamp.
     */
    private var lastUpdateMs: Long = -1

    fun update(a: Float) {
        val now = Util.getMillis()
        if (lastUpdateMs < 0) {
            lastUpdateMs = now
            return
        }
        // Frame gaps are capped at 50 ms so that a stall cannot jump the animation. At expandRate
        // 6, a capped frame gives lerpFactor 1 - e^-0.3 ≈ 0.26, moving progress from 0 to about
        // 0.26 toward 1.
        val dt = ((now - lastUpdateMs) / 1000.0f).coerceAtMost(0.05f)
        lastUpdateMs = now

        if (dt <= 0f) return

        val target = if (hoverLock) 1f else 0f
        val lerpFactor = 1f - exp((-expandRate * dt).toDouble()).toFloat()
        progress += (target - progress) * lerpFactor

        // Snapping near the ends lets progress reach exactly 0 or 1 instead of only approaching
        // it.
        if (progress < 0.001f) progress = 0f
        if (progress > 0.999f) progress = 1f

        // The result is truncated toward zero: collapsed 20, expanded 80 and progress 0.5 give 50.
        currentWidth = (collapsedWidth + (expandedWidth - collapsedWidth) * progress).toInt()

        val alphaFactor = 1f - exp((-6f * dt).toDouble()).toFloat()
        currentAlpha += (targetAlpha - currentAlpha) * alphaFactor
        if (currentAlpha < 0.01f) currentAlpha = 0f
        if (currentAlpha > 0.99f) currentAlpha = 1f
    }

    // Snap to target instantly
    fun snap() {
        val target = if (hoverLock) 1f else 0f
        progress = target
        currentWidth = if (hoverLock) expandedWidth else collapsedWidth
        currentAlpha = targetAlpha
    }

    fun reset() {
        hoverLock = false
        progress = 0f
        currentWidth = collapsedWidth
        targetAlpha = 1f
        currentAlpha = 1f
    }

    /**
     * The test uses expandedWidth rather than the current width, so the hover area is the full
     * expanded rectangle.
     */
    fun checkHover(widgetX: Int, widgetY: Int, widgetHeight: Int, mouseX: Int, mouseY: Int) {
        hoverLock = mouseX >= widgetX && mouseY >= widgetY &&
                mouseX < widgetX + expandedWidth && mouseY < widgetY + widgetHeight
    }

    fun renderText(
        graphics: GuiGraphicsExtractor,
        textCollector: ActiveTextCollector,
        message: Component,
        textStartX: Int,
        textEndX: Int,
        top: Int,
        bottom: Int
    ) {
        // The text fades in with progress, which is used directly as its opacity, and is skipped
        // while the button is almost collapsed.
        if (progress <= 0.01f) return
        val textCenterX = (textStartX + textEndX) / 2
        val parameters = textCollector.defaultParameters().withOpacity(progress)
        textCollector.acceptScrolling(message, textCenterX, textStartX, textEndX, top, bottom, parameters)
    }
}
