// Stand-in for the Minecraft client: window size, open screen, font, whether friends are available and the
// incoming friend-request count.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public int width;
    public int height;
    public Screen screen;
    public boolean friendsAvailable = true;
    public int incomingFriendRequests;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens a screen at the window's size; opening the same one again is a resize. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.init(width, height);
    }

    /** The game's font, with every character 6 px wide. */
    public static class Font {
        public int width(String text) {
            return text.length() * 6;
        }

        public int width(Component text) {
            return width(text.getString());
        }
    }
}
