/*
 * Mod entry point: on initialization it calls the config manager's load, and id builds identifiers
 * in the mod's own namespace.
 */
package com.garberex.titlemenufix

import com.garberex.titlemenufix.config.TitleMenuFixConfigManager
import net.fabricmc.api.ModInitializer
import net.minecraft.resources.Identifier

object TitleMenuFix : ModInitializer {

    const val MOD_ID = "titlemenufix"

    override fun onInitialize() {
        TitleMenuFixConfigManager.load()
    }

    fun id(path: String): Identifier =
        Identifier.fromNamespaceAndPath(MOD_ID, path)
}
