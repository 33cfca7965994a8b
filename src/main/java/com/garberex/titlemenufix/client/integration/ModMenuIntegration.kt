/*
 * Gives Mod Menu a config screen for this mod, built with YetAnotherConfigLib. Mod Menu asks for a
 * factory. The factory passes the screen to return to into createConfigScreen, which builds two
 * categories of tick-box options. Each option reads its value from
 * TitleMenuFixConfigManager.config. It writes by copying the current config with one field changed
 * and handing the copy to update. The manager holds all the state, and this screen keeps no values
 * of its own.
 */
package com.garberex.titlemenufix.client.integration

import com.garberex.titlemenufix.config.TitleMenuFixConfigManager
import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi
import dev.isxander.yacl3.api.ConfigCategory
import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.OptionDescription
import dev.isxander.yacl3.api.YetAnotherConfigLib
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

/**
 * Implements only the config-screen part of Mod Menu's API. No other ModMenuApi method is
 * overridden here, so everything else comes from the interface defaults.
 */
class ModMenuIntegration : ModMenuApi {

    /**
     * A new screen is built each time Mod Menu calls the factory, so the options are created
     * against the config as it stands at that moment. The incoming parent is handed through to
     * generateScreen as the screen to go back to.
     */
    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> =
        ConfigScreenFactory { parent -> createConfigScreen(parent) }

    /**
     * Builds two categories. "Icon Buttons" has four boolean options: hide friends, hide language,
     * hide accessibility and disable hover animation. "Realms" has two: hide Realms and group
     * Realms with Multiplayer. Every option uses a tick box and a binding of default, getter and
     * setter. The default is false for all of them except realmsGroupWithMultiplayer, which
     * defaults to true. No option disables or hides another, so the two Realms options can both be
     * on. Adding an option needs a matching config field that copy accepts by name.
     */
    private fun createConfigScreen(parent: Screen): Screen {
        // Each setter reads TitleMenuFixConfigManager.config when it runs, not a value captured
        // when the screen was built, so it copies whatever the manager holds at that moment. For
        // example, ticking Hide Friends calls copy(hideFriends = true). The other five fields are
        // kept as the current config has them, and the result goes to update. Update is called
        // once for each option whose setter YACL invokes, so saving several changes sends several
        // successive configs to the manager.
        return YetAnotherConfigLib.createBuilder()
            .title(Component.literal("Title Menu Fix Config"))
            .category(
                ConfigCategory.createBuilder()
                    .name(Component.literal("Icon Buttons"))
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Hide Friends Button"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Hide the friends button.")
                                )
                            )
                            .binding(
                                false,
                                { TitleMenuFixConfigManager.config.hideFriends },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(hideFriends = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Hide Language Button"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Hide the language button.")
                                )
                            )
                            .binding(
                                false,
                                { TitleMenuFixConfigManager.config.hideLanguage },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(hideLanguage = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Hide Accessibility Button"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Hide the accessibility button.")
                                )
                            )
                            .binding(
                                false,
                                { TitleMenuFixConfigManager.config.hideAccessibility },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(hideAccessibility = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Disable Hover Animation"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Disable the hover expand animation. Buttons remain as small icons without text expansion.")
                                )
                            )
                            .binding(
                                false,
                                { TitleMenuFixConfigManager.config.disableAnimation },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(disableAnimation = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .build()
            )
            .category(
                ConfigCategory.createBuilder()
                    .name(Component.literal("Realms"))
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Hide Realms Button"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Completely remove the Realms button from the title screen.")
                                )
                            )
                            .binding(
                                false,
                                { TitleMenuFixConfigManager.config.hideRealms },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(hideRealms = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(Component.literal("Group Realms with Multiplayer"))
                            .description(
                                OptionDescription.of(
                                    Component.literal("Place the Realms button on the same row as Multiplayer.")
                                )
                            )
                            .binding(
                                true,
                                { TitleMenuFixConfigManager.config.realmsGroupWithMultiplayer },
                                { v -> TitleMenuFixConfigManager.update(TitleMenuFixConfigManager.config.copy(realmsGroupWithMultiplayer = v)) }
                            )
                            .controller { TickBoxControllerBuilder.create(it) }
                            .build()
                    )
                    .build()
            )
            .build()
            .generateScreen(parent)
    }
}
