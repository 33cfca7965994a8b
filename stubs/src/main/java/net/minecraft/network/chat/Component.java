// Stand-in for Minecraft's text Component: plain text, or a key looked up in a small English table.
package net.minecraft.network.chat;

import java.util.Map;

public interface Component {
    /** English texts of the keys the stand-in title screen uses; any other key reads as itself. */
    Map<String, String> ENGLISH = Map.of(
        "menu.singleplayer", "Singleplayer", "menu.multiplayer", "Multiplayer", "menu.online", "Minecraft Realms",
        "menu.options", "Options...", "menu.quit", "Quit Game", "options.language", "Language...",
        "options.accessibility", "Accessibility Settings...", "gui.friends", "Friends");

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> ENGLISH.getOrDefault(key, key);
    }
}
