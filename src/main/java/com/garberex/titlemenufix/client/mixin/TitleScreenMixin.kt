/*
 * Mixin into the title screen that, after init, swaps the icon buttons for animated copies or
 * removes them per config, can hide Realms or put it beside Multiplayer, and lays the icons out in
 * one centred row. Before each render-state extraction it re-centres that row, finds the hovered
 * icon by position, sets fade targets, moves the hovered icon to the end of the draw list and
 * advances each fade. The list titleMenuFixButtons and titleMenuFixBaseY are filled by the init
 * hook and read by the render hook, which does nothing while the list is empty.
 */
package com.garberex.titlemenufix.client.mixin

import com.garberex.titlemenufix.client.widget.AnimatedButtonState
import com.garberex.titlemenufix.client.widget.AnimatedFriendsButton
import com.garberex.titlemenufix.client.widget.AnimatedSpriteButton
import com.garberex.titlemenufix.config.TitleMenuFixConfigManager
import java.lang.reflect.Field
import java.lang.reflect.Method
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.AbstractButton
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.FriendsButton
import net.minecraft.client.gui.components.Renderable
import net.minecraft.client.gui.components.SpriteIconButton
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.components.WidgetSprites
import net.minecraft.client.gui.components.events.GuiEventListener
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(TitleScreen::class)
abstract class TitleScreenMixin {

    /**
     * Shadowed friends button of the screen; set to the animated replacement, or to null when the
     * button is hidden.
     */
    @Shadow
    private var friends: FriendsButton? = null

    /**
     * Replacement icon buttons in row order, left to right; cleared and refilled on each init and
     * read every frame.
     */
    @Unique
    private val titleMenuFixButtons: MutableList<AbstractButton> = mutableListOf()

    /**
     * Y of the icon row, computed in init and reapplied every frame.
     */
    @Unique
    private var titleMenuFixBaseY: Int = 0

    /**
     * Icon hovered on the previous frame, so the draw list is reordered only when the hover
     * changes.
     */
    @Unique
    private var lastHoveredBtn: AbstractButton? = null

    /**
     * Cached reflective handle to Screen.renderables, looked up on first use.
     */
    @Unique
    private var renderablesField: Field? = null

    /**
     * Reads a private SpriteIconButton field by reflection; any lookup or access failure returns
     * null, and callers then fall back to defaults.
     */
    private fun getSpriteField(btn: SpriteIconButton, name: String): Any? = try {
        val f: Field = SpriteIconButton::class.java.getDeclaredField(name)
        f.isAccessible = true
        f.get(btn)
    } catch (e: Exception) {
        null
    }

    @Inject(method = ["init"], at = [At("RETURN")])
    private fun onInitReturn(ci: CallbackInfo) {
        val screen = this as Screen
        val config = TitleMenuFixConfigManager.config

        // removeWidget and addRenderableWidget are not public on Screen, so they are called
        // through reflection.
        val removeWidget: Method = Screen::class.java.getDeclaredMethod("removeWidget", GuiEventListener::class.java)
        removeWidget.isAccessible = true

        val addRendWidget: Method = Screen::class.java.getDeclaredMethod(
            "addRenderableWidget",
            GuiEventListener::class.java,
        )
        addRendWidget.isAccessible = true

        // Snapshot taken before any removal, so removing widgets inside the loop does not disturb
        // iteration.
        val sprites = screen.children()
            .filterIsInstance<AbstractWidget>()
            .filter { it is SpriteIconButton || it is FriendsButton }

        // Cleared so a repeated init does not keep buttons from an earlier pass.
        titleMenuFixButtons.clear()

        // Replace each icon button with an animated copy, or drop it if hidden in the config
        for (widget in sprites) {
            // Every matched widget is removed first; a widget that is not a SpriteIconButton is
            // then dropped by the cast below, and so is a hidden one.
            removeWidget.invoke(screen, widget)

            val si = widget as? SpriteIconButton ?: continue
            val msg = si.message

            // The sprite's enabled() identifier as text, or an empty string if anything fails, in
            // which case neither path check matches and the button is kept.
            val spriteField = getSpriteField(si, "sprite")
            val fullSpritePath = spriteField?.let { s ->
                try {
                    s::class.java.getMethod("enabled").invoke(s)?.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: ""

            // For example, a sprite path containing "icon/language" is hidden when
            // config.hideLanguage is true; the friends button uses only config.hideFriends.
            val hide = when (widget) {
                is FriendsButton -> config.hideFriends
                else -> when {
                    fullSpritePath.contains("icon/language") -> config.hideLanguage
                    fullSpritePath.contains("icon/accessibility") -> config.hideAccessibility
                    else -> false
                }
            }

            if (hide) {
                if (widget is FriendsButton) friends = null
                continue
            }

            // The original press action is reused, so the replacement does the same thing when
            // clicked.
            val onPressField = Button::class.java.getDeclaredField("onPress")
            onPressField.isAccessible = true
            val onPress = onPressField.get(widget) as Button.OnPress

            // Sprite size and offset are copied, defaulting to 15 by 15 at offset 0 when a field
            // cannot be read.
            val sw = (getSpriteField(si, "spriteWidth") as? Int) ?: 15
            val sh = (getSpriteField(si, "spriteHeight") as? Int) ?: 15
            val sox = (getSpriteField(si, "spriteOffsetX") as? Int) ?: 0
            val soy = (getSpriteField(si, "spriteOffsetY") as? Int) ?: 0

            // A non-WidgetSprites value falls back to the "icon/empty" sprite.
            val ws = (spriteField as? WidgetSprites)
                ?: WidgetSprites(Identifier.withDefaultNamespace("icon/empty"))

            // Tooltip text is read through two private fields; any failure gives null, and the
            // copy gets no tooltip.
            val tooltipComp: Component? = try {
                val tooltipField = AbstractWidget::class.java.getDeclaredField("tooltip")
                tooltipField.isAccessible = true
                (tooltipField.get(widget) as? Tooltip)?.let { t ->
                    val msgField = Tooltip::class.java.getDeclaredField("message")
                    msgField.isAccessible = true
                    msgField.get(t) as? Component
                }
            } catch (e: Exception) {
                null
            }

            // The friends copy is also stored in the shadowed friends field; other icons become
            // AnimatedSpriteButton with narration built from the message text.
            val nb: AbstractButton = when (widget) {
                is FriendsButton -> AnimatedFriendsButton(
                    width = widget.width,
                    onPress = onPress,
                    friendsAvailable = widget.active,
                    mySpriteWidth = sw,
                    mySpriteHeight = sh,
                    mySpriteOffsetX = sox,
                    mySpriteOffsetY = soy,
                    sprite = ws,
                ).also { friends = it }

                else -> {
                    val sb = AnimatedSpriteButton(
                        width = si.width,
                        height = si.height,
                        message = msg,
                        mySpriteWidth = sw,
                        mySpriteHeight = sh,
                        mySpriteOffsetX = sox,
                        mySpriteOffsetY = soy,
                        sprite = ws,
                        onPress = onPress,
                        tooltip = tooltipComp,
                        narration = { _ -> Component.literal(msg.string) },
                        switchToLoadingAfterPress = false,
                    )
                    // The active flag is copied so a disabled icon stays disabled.
                    if (tooltipComp != null) sb.setTooltip(Tooltip.create(tooltipComp))
                    sb.active = si.active
                    sb
                }
            }

            // Added both to the screen and to the row list, in the order of the original children.
            addRendWidget.invoke(screen, nb)
            titleMenuFixButtons.add(nb)
        }

        // Collected from the screen's current children, after the icon loop has run.
        val mainButtons = screen.children()
            .filterIsInstance<AbstractButton>()
            .filterNot { it is SpriteIconButton || it is FriendsButton }

        // Depends only on the config, not on whether the Realms or Multiplayer buttons were found.
        val isRealmsShifted = config.hideRealms || config.realmsGroupWithMultiplayer

        if (mainButtons.isNotEmpty()) {
            // Buttons are found by comparing their shown text with the translated key, so a button
            // whose text differs is not matched.
            val realms = mainButtons.find { it.keyMatch("menu.online") }
            val multiplayer = mainButtons.find { it.keyMatch("menu.multiplayer") }
            val options = mainButtons.find { it.keyMatch("menu.options") }
            val quit = mainButtons.find { it.keyMatch("menu.quit") }

            when {
                // Removing Realms frees one row, so Options and Quit move up 24 px.
                config.hideRealms && realms != null -> {
                    removeWidget.invoke(screen, realms)
                    options?.let { it.y -= 24 }
                    quit?.let { it.y -= 24 }
                }

                // Both originals are removed and rebuilt as plain buttons that keep their press
                // actions and active flags.
                config.realmsGroupWithMultiplayer && multiplayer != null && realms != null -> {
                    removeWidget.invoke(screen, multiplayer)
                    removeWidget.invoke(screen, realms)

                    val onPressField = Button::class.java.getDeclaredField("onPress")
                    onPressField.isAccessible = true
                    val mpOnPress = onPressField.get(multiplayer) as Button.OnPress
                    val realmsOnPress = onPressField.get(realms) as Button.OnPress

                    // Multiplayer and Realms side by side on the multiplayer row
                    val btnWidth = 98
                    val btnHeight = 20
                    val gap = 4
                    // 98 * 2 + 4 = 200; on a 427-wide screen groupX = 213 - 100 = 113, and Realms
                    // starts at 113 + 102 = 215.
                    val groupTotal = (btnWidth * 2) + gap
                    val groupX = screen.width / 2 - groupTotal / 2

                    val mpBtn = Button.builder(multiplayer.message, mpOnPress)
                        .bounds(groupX, multiplayer.y, btnWidth, btnHeight).build()
                    mpBtn.active = multiplayer.active
                    addRendWidget.invoke(screen, mpBtn)

                    val realmsBtn = Button.builder(realms.message, realmsOnPress)
                        .bounds(groupX + btnWidth + gap, multiplayer.y, btnWidth, btnHeight).build()
                    realmsBtn.active = realms.active
                    addRendWidget.invoke(screen, realmsBtn)

                    // Both buttons now share the Multiplayer row, so the rows below move up one
                    // row.
                    options?.let { it.y -= 24 }
                    quit?.let { it.y -= 24 }
                }
            }
        }

        if (titleMenuFixButtons.isNotEmpty()) {
            // Example: height 240 gives 60 + 96 = 156 when Realms is shifted, or 180 otherwise.
            titleMenuFixBaseY = screen.height / 4 + 96 + (if (isRealmsShifted) 0 else 24)

            // Lay the icon buttons out in one centred row
            val rowSpacing = 4
            // Each icon counts as 20 px wide; 3 icons give 60 + 8 = 68, and on a 427-wide screen
            // they start at 213 - 34 = 179, then 203 and 227.
            val collapsedTotal = titleMenuFixButtons.size * 20 + (titleMenuFixButtons.size - 1) * rowSpacing
            var startX = screen.width / 2 - collapsedTotal / 2

            for (btn in titleMenuFixButtons) {
                btn.setX(startX)
                btn.y = titleMenuFixBaseY
                startX += 20 + rowSpacing
            }
        }
    }

    /**
     * Runs at the start of each render-state extraction, before the widgets are drawn.
     */
    @Inject(method = ["extractRenderState"], at = [At("HEAD")])
    private fun onBeforeRender(
        graphics: GuiGraphicsExtractor,
        mouseX: Int,
        mouseY: Int,
        partialTick: Float,
        ci: CallbackInfo,
    ) {
        val screen = this as Screen
        if (titleMenuFixButtons.isEmpty()) return

        val rowSpacing = 4
        val collapsedTotal = titleMenuFixButtons.size * 20 + (titleMenuFixButtons.size - 1) * rowSpacing
        // Same layout as in init, redone every frame so the row follows the current screen width
        // and overrides any other change to x or y.
        var posX = screen.width / 2 - collapsedTotal / 2
        for (btn in titleMenuFixButtons) {
            btn.setX(posX)
            btn.y = titleMenuFixBaseY
            posX += 20 + rowSpacing
        }

        // With animation off, every icon is fully opaque, its state is reset and the hover memory
        // is cleared.
        if (TitleMenuFixConfigManager.config.disableAnimation) {
            for (btn in titleMenuFixButtons) {
                btn.setAlpha(1.0f)
                animStateOf(btn)?.reset()
            }
            lastHoveredBtn = null
            return
        }

        // Hover is found from the cursor and the row geometry, not from each widget's own hover
        // state.
        val hoveredBtn = pickHoveredButton(mouseX, mouseY)

        if (hoveredBtn != null) {
            // Highlight the hovered button and dim the others
            for (btn in titleMenuFixButtons) {
                val state = animStateOf(btn)
                if (btn == hoveredBtn) {
                    state?.hoverLock = true
                    state?.targetAlpha = 1.0f
                } else {
                    state?.hoverLock = false
                    state?.targetAlpha = 0.3f
                }
            }

            // Move the newly hovered button to the end of the renderables so it draws on top
            if (hoveredBtn != lastHoveredBtn) {
                val renderables = getRenderables(screen)
                if (renderables != null) {
                    val idx = renderables.indexOf(hoveredBtn)
                    // Moves the button only if it is present and not already last; -1 (absent) is
                    // outside the range.
                    if (idx in 0..renderables.size - 2) {
                        renderables.removeAt(idx)
                        renderables.add(hoveredBtn)
                    }
                }
            }

            lastHoveredBtn = hoveredBtn
        } else {
            for (btn in titleMenuFixButtons) {
                val state = animStateOf(btn)
                state?.hoverLock = false
                state?.targetAlpha = 1.0f
            }
            lastHoveredBtn = null
        }

        // Each icon's fade advances and its alpha is applied; an icon without state is drawn at
        // 1.0.
        for (btn in titleMenuFixButtons) {
            val state = animStateOf(btn)
            // update steps by the time since its last call; the scaled partialTick is not used.
            state?.update(partialTick * 1.5f)
            btn.setAlpha(state?.currentAlpha ?: 1.0f)
        }
    }

    @Unique
    private fun getRenderables(screen: Screen): MutableList<Renderable>? = try {
        @Suppress("UNCHECKED_CAST")
        (renderablesField ?: Screen::class.java.getDeclaredField("renderables").also {
            it.isAccessible = true
            renderablesField = it
        }).get(screen) as? MutableList<Renderable>
    } catch (e: Exception) {
        null
    }

    @Unique
    private fun animStateOf(btn: AbstractButton): AnimatedButtonState? = when (btn) {
        is AnimatedSpriteButton -> btn.animState
        is AnimatedFriendsButton -> btn.animState
        else -> null
    }

    @Unique
    private fun pickHoveredButton(mouseX: Int, mouseY: Int): AbstractButton? {
        val rowSpacing = 4
        val collapsedTotal = titleMenuFixButtons.size * 20 + (titleMenuFixButtons.size - 1) * rowSpacing
        val screen = this as Screen
        val baseX = screen.width / 2 - collapsedTotal / 2

        var x = baseX
        for (btn in titleMenuFixButtons) {
            if (mouseY >= btn.y && mouseY < btn.y + btn.height &&
                mouseX >= x && mouseX < x + 20
            ) return btn
            x += 20 + rowSpacing
        }
        return null
    }

    /**
     * Compares the displayed string with the key's translation in the current language.
     */
    private fun AbstractButton.keyMatch(key: String): Boolean =
        message.string == Component.translatable(key).string
}
