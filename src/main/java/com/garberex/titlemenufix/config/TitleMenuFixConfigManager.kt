/*
 * Keeps the active settings in memory and saves them as pretty-printed JSON in the loader's config
 * directory. load reads the file if it exists, otherwise writes defaults. update swaps the value
 * and then saves it.
 */
package com.garberex.titlemenufix.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.FileReader
import java.io.FileWriter
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object TitleMenuFixConfigManager {
    private val LOGGER: Logger = LoggerFactory.getLogger("TitleMenuFixConfig")
    private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
    private val CONFIG_PATH: Path = FabricLoader.getInstance().configDir.resolve("titlemenufix.json")
    
    /**
     * Volatile, so a config replaced on one thread is seen by readers on other threads.
     */
    @Volatile
    var config: TitleMenuFixConfig = TitleMenuFixConfig()
        private set
    
    fun load() {
        try {
            if (CONFIG_PATH.toFile().exists()) {
                FileReader(CONFIG_PATH.toFile()).use { reader ->
                    val type = object : TypeToken<TitleMenuFixConfig>() {}.type
                    // Gson returns null for an empty file, so this falls back to defaults.
                    config = GSON.fromJson(reader, type) ?: TitleMenuFixConfig()
                }
            } else {
                config = TitleMenuFixConfig()
                // On first run this creates the file with default values.
                save()
            }
        } catch (e: Exception) {
            LOGGER.error("Failed to load config, using defaults", e)
            // A read or parse failure keeps defaults in memory but leaves the file as it is.
            config = TitleMenuFixConfig()
        }
    }
    
    fun save() {
        try {
            CONFIG_PATH.parent.toFile().mkdirs()
            FileWriter(CONFIG_PATH.toFile()).use { writer ->
                GSON.toJson(config, writer)
            }
        } catch (e: Exception) {
            // Failures are only logged, so the in-memory config may differ from the file.
            LOGGER.error("Failed to save config", e)
        }
    }
    
    fun update(newConfig: TitleMenuFixConfig) {
        config = newConfig
        save()
    }
}
