// Stand-in for Minecraft's start: builds the client, runs the mods' entrypoints through the loader stand-in,
// opens the title screen, then takes typed commands from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.util.Util;

public class Main {
    private static final String USAGE = "usage: size W H | mouse X Y | click X Y | requests N | friends on|off | widgets | mods";

    public static void main(String[] args) throws Exception {
        Minecraft game = args.length == 2 ? start(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : start(427, 240);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                run(game, words);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
    }

    /** Creates the client, calls every main then every client entrypoint, and opens the title screen. */
    public static Minecraft start(int width, int height) {
        Minecraft game = new Minecraft(width, height);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        game.setScreen(new TitleScreen());
        return game;
    }

    /** Renders about half a second of frames at ~60 fps with the pointer at (x, y); returns the last frame. */
    public static GuiGraphicsExtractor frames(Screen screen, int x, int y) throws InterruptedException {
        GuiGraphicsExtractor frame = null;
        for (long end = Util.getMillis() + 500; Util.getMillis() < end; Thread.sleep(16)) {
            screen.tick();
            frame = new GuiGraphicsExtractor();
            screen.extractRenderState(frame, x, y, (Util.getMillis() % 50) / 50f);
        }
        return frame;
    }

    private static void run(Minecraft game, String[] words) throws InterruptedException {
        switch (words[0]) {
            case "size" -> {
                game.width = Integer.parseInt(words[1]);
                game.height = Integer.parseInt(words[2]);
                game.setScreen(game.screen);
            }
            case "mouse" -> frames(game.screen, Integer.parseInt(words[1]), Integer.parseInt(words[2])).draws.forEach(System.out::println);
            case "click" -> game.screen.mouseClicked(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "requests" -> game.incomingFriendRequests = Integer.parseInt(words[1]);
            case "friends" -> {
                game.friendsAvailable = words[1].equals("on");
                game.setScreen(game.screen);
            }
            case "widgets" -> game.screen.children().forEach(System.out::println);
            // Mod Menu's part: the config screen of each mod that has one, over the current screen.
            case "mods" -> {
                for (ModMenuApi mod : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    game.setScreen(mod.getModConfigScreenFactory().create(game.screen));
                }
            }
            default -> System.out.println(USAGE);
        }
    }
}
