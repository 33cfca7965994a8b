package com.garberex.titlemenufix

import com.garberex.titlemenufix.client.widget.AnimatedFriendsButton
import com.garberex.titlemenufix.client.widget.AnimatedSpriteButton
import com.garberex.titlemenufix.config.TitleMenuFixConfig
import com.garberex.titlemenufix.config.TitleMenuFixConfigManager
import com.google.gson.Gson
import com.terraformersmc.modmenu.api.ModMenuApi
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/**
 * Each job through the mod as the loader stand-in loads it: mixin applied by the agent, config loaded by the
 * `main` entrypoint, title screen built by the stand-in game at 427x240 (so the icon row sits at 156 or 180).
 */
class TitleMenuFixTest {
    companion object {
        /**
         * Built on first access and then reused by all tests in the run, so anything a test sets
         * on it lasts until reset changes it back.
         */
        val game by lazy { Main.start(427, 240) }
        val file = File("config/titlemenufix.json")
    }

    @BeforeEach
    fun reset() {
        game.incomingFriendRequests = 0
        game.friendsAvailable = true
        configure(TitleMenuFixConfig())
    }

    private fun configure(config: TitleMenuFixConfig) {
        TitleMenuFixConfigManager.update(config)
        game.setScreen(TitleScreen())
    }

    /**
     * Only the screen's children that are AbstractWidgets are considered; label lookups take the
     * first whose message starts with the given text, or null when none does.
     */
    private fun widgets() = game.screen.children().filterIsInstance<AbstractWidget>()
    private fun widget(label: String) = widgets().find { it.message.string.startsWith(label) }
    private fun icons() = widgets().filter { it is AnimatedSpriteButton || it is AnimatedFriendsButton }
    /**
     * The draw lines recorded for the open screen with the mouse at x,y; tests call it more than
     * once to let hover animations move on.
     */
    private fun draws(x: Int, y: Int) = Main.frames(game.screen, x, y).draws

    /** What a click prints: the action of the button it pressed. */
    private fun click(x: Int, y: Int): String {
        // stdout is swapped for a buffer so the action a pressed button prints can be read back,
        // and it is put back in finally even when the click throws; a click that hits nothing
        // gives an empty string.
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed))
        try {
            game.screen.mouseClicked(x.toDouble(), y.toDouble())
        } finally {
            System.setOut(out)
        }
        return printed.toString().trim()
    }

    /**
     * Clicks one pixel in from the widget's top-left corner so the point falls inside its bounds;
     * a missing label fails with a NullPointerException.
     */
    private fun click(label: String) = widget(label)!!.let { click(it.x + 1, it.y + 1) }

    /**
     * Reads the title screen's private friends field by reflection, to check that the animated
     * button took its place, or that it is null when Friends is hidden.
     */
    private fun friendsField() = TitleScreen::class.java.getDeclaredField("friends").apply { isAccessible = true }.get(game.screen)

    @Test
    fun `config file is written with defaults and read leniently`() {
        file.delete()
        // With no file, load writes one that holds the defaults, which is parsed back and
        // compared.
        TitleMenuFixConfigManager.load()
        assertEquals(TitleMenuFixConfig(), Gson().fromJson(file.readText(), TitleMenuFixConfig::class.java))

        // Keys left out of the file keep their default values.
        file.writeText("""{"hideRealms": true}""")
        TitleMenuFixConfigManager.load()
        assertEquals(TitleMenuFixConfig(hideRealms = true), TitleMenuFixConfigManager.config)

        file.writeText("")
        TitleMenuFixConfigManager.load()
        assertEquals(TitleMenuFixConfig(), TitleMenuFixConfigManager.config)

        val malformed = """{"hideRealms": tr"""
        // A non-default config is set first, so the next assertion shows that a malformed file
        // resets to defaults instead of keeping the previous config; the one after shows the file
        // is left as written.
        TitleMenuFixConfigManager.update(TitleMenuFixConfig(hideFriends = true))
        file.writeText(malformed)
        TitleMenuFixConfigManager.load()
        assertEquals(TitleMenuFixConfig(), TitleMenuFixConfigManager.config)
        assertEquals(malformed, file.readText())
    }

    @Test
    fun `icon buttons become one centred animated row that keeps their actions`() {
        val row = icons()
        assertEquals(listOf("Language...", "Accessibility Settings...", "Friends"), row.map { it.message.string })
        // Three 20 px icons with 4 px gaps make a 68 px row; centred on 427 / 2 = 213, it starts
        // at 213 - 34 = 179, and each next icon is 24 px further on.
        assertEquals(listOf(179 to 156, 203 to 156, 227 to 156), row.map { it.x to it.y })
        assertTrue(row[0].toString().endsWith("tooltip=\"Language...\""))
        assertSame(row[2], friendsField())
        // 185,160 lies inside the first icon (179..199, 156..176) and 233,160 inside the third
        // (227..247).
        assertEquals("open: language", click(185, 160))
        assertEquals("open: friends", click(233, 160))

        configure(TitleMenuFixConfig(hideLanguage = true, hideAccessibility = true))
        assertEquals(listOf("Friends"), icons().map { it.message.string })
        // A single icon is centred alone: 213 - 10 = 203.
        assertEquals(203, icons()[0].x)
        configure(TitleMenuFixConfig(hideFriends = true))
        assertEquals(listOf("Language...", "Accessibility Settings..."), icons().map { it.message.string })
        assertNull(friendsField())

        // Friends unavailable: the copy stays inactive through hovered and unanimated frames.
        game.friendsAvailable = false
        // Both the animated and the unanimated path are checked with the mouse over the Friends
        // slot.
        for (config in listOf(TitleMenuFixConfig(), TitleMenuFixConfig(disableAnimation = true))) {
            configure(config)
            assertTrue(draws(233, 160).any { it.contains("widget/button_disabled") })
            assertEquals("", click(233, 160))
        }
    }

    @Test
    fun `realms is grouped beside multiplayer, hidden, or left in place`() {
        // Multiplayer and Realms split the 200 px row at 113..313: each is 98 wide with a 4 px
        // gap, so Realms starts at 113 + 98 + 4 = 215.
        assertEquals(listOf(113 to 108, 215 to 108), listOf("Multiplayer", "Minecraft Realms").map { widget(it)!!.let { w -> w.x to w.y } })
        assertEquals(98, widget("Minecraft Realms")!!.width)
        assertTrue(widget("Minecraft Realms")!!.active)
        assertEquals("open: multiplayer", click("Multiplayer"))
        assertEquals("open: realms", click("Minecraft Realms"))
        // Rows are 24 px apart (108, 132, 156, 180); with Realms grouped, Options and Quit share
        // the 132 row.
        assertEquals(132, widget("Options...")!!.y)
        assertEquals(132, widget("Quit Game")!!.y)

        configure(TitleMenuFixConfig(hideRealms = true))
        assertNull(widget("Minecraft Realms"))
        // Without Realms, Multiplayer takes the whole 200 px row.
        assertEquals(200, widget("Multiplayer")!!.width)
        assertEquals(132, widget("Options...")!!.y)

        configure(TitleMenuFixConfig(realmsGroupWithMultiplayer = false))
        // Ungrouped, Realms gets its own row at 132, which pushes Quit down to 156 and the icon
        // row down to 180.
        assertEquals(113 to 132, widget("Minecraft Realms")!!.let { it.x to it.y })
        assertEquals(156, widget("Quit Game")!!.y)
        assertTrue(icons().all { it.y == 180 })
    }

    @Test
    fun `hovering an icon widens it, fades its label in and dims the others`() {
        val friends = widget("Friends") as AnimatedFriendsButton
        val hovered = draws(233, 160)
        assertTrue(friends.width > 60, "width ${friends.width}")
        assertTrue(hovered.last().startsWith("text \"Friends\""), hovered.last())
        // While one icon is hovered, the alpha of each of the others falls below half.
        assertTrue(icons().filter { it !== friends }.all { (it as AnimatedSpriteButton).animState.currentAlpha < 0.5f })
        assertEquals("", click(friends.x + 40, 160))

        // Two frames with the mouse at 0,0 are enough for the hovered width to shrink back under
        // 30.
        draws(0, 0)
        draws(0, 0)
        assertTrue(friends.width < 30, "width ${friends.width}")

        configure(TitleMenuFixConfig(disableAnimation = true))
        val still = draws(233, 160)
        // With animation off, icons keep their 20 px width and draw at full alpha even when
        // hovered.
        assertTrue(icons().all { it.width == 20 })
        assertTrue(still.filter { it.contains("icon/") }.all { it.endsWith("alpha 1.00") })
    }

    @Test
    fun `a second init leaves one set of animated buttons`() {
        // Opening the same screen again re-runs its init; the row must still hold three buttons at
        // the same places, not a second set.
        game.setScreen(game.screen)
        assertEquals(3, icons().size)
        assertEquals(listOf(179, 203, 227), icons().map { it.x })
    }

    @Test
    fun `friend requests reach the animated badge`() {
        game.incomingFriendRequests = 5
        assertTrue(draws(0, 0).any { it.startsWith("text \"5\"") })
        // Counts above 99 show as 99+.
        game.incomingFriendRequests = 120
        assertTrue(draws(0, 0).any { it.startsWith("text \"99+\"") })
    }

    @Test
    fun `config screen from mod menu saves through the bindings`() {
        // single fails unless exactly one modmenu entrypoint is found on the class path.
        val mod = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi::class.java).single()
        game.setScreen(mod.getModConfigScreenFactory().create(game.screen))
        click("Hide Realms Button: OFF")
        click("Disable Hover Animation: OFF")
        // The tick boxes only change pending values; the config stays at its defaults until Save
        // Changes applies them.
        assertEquals(TitleMenuFixConfig(), TitleMenuFixConfigManager.config)
        click("Save Changes")
        val saved = TitleMenuFixConfig(hideRealms = true, disableAnimation = true)
        assertEquals(saved, TitleMenuFixConfigManager.config)
        // Saving also writes the new values to the config file.
        assertEquals(saved, Gson().fromJson(file.readText(), TitleMenuFixConfig::class.java))
        click("Done")
        assertTrue(game.screen is TitleScreen)
        assertNull(widget("Minecraft Realms"))

        game.setScreen(mod.getModConfigScreenFactory().create(game.screen))
        // Reset sets each option's pending value back to its default and rebuilds the labels; Save
        // then brings the config back to defaults.
        click("Reset")
        assertTrue(widget("Group Realms with Multiplayer: ON") != null && widget("Hide Realms Button: OFF") != null)
        click("Save Changes")
        assertEquals(TitleMenuFixConfig(), TitleMenuFixConfigManager.config)
    }
}
