// Stand-in for Minecraft's TitleScreen, laid out as the game lays it out; each button prints what it would open.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.FriendsButton;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class TitleScreen extends Screen {
    private FriendsButton friends;

    public TitleScreen() {
        super(Component.literal("Minecraft"));
    }

    @Override
    protected void init() {
        int top = height / 4;
        int left = width / 2 - 100;
        addRenderableWidget(button("menu.singleplayer", "singleplayer", left, top + 24, 200));
        addRenderableWidget(button("menu.multiplayer", "multiplayer", left, top + 48, 200));
        addRenderableWidget(button("menu.online", "realms", left, top + 72, 200));
        addRenderableWidget(icon("options.language", "language", width / 2 - 124, top + 96));
        addRenderableWidget(button("menu.options", "options", left, top + 96, 98));
        // Quitting calls System.exit here, while Minecraft stops the client through its own
        // shutdown.
        addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> System.exit(0))
            .bounds(width / 2 + 2, top + 96, 98, 20).build());
        addRenderableWidget(icon("options.accessibility", "accessibility", width / 2 + 104, top + 96));
        friends = addRenderableWidget(new FriendsButton(20, open("friends"), Minecraft.getInstance().friendsAvailable));
        friends.setX(width / 2 + 128);
        friends.setY(top + 96);
    }

    /** Hands the game's incoming friend-request count to whatever button the friends field holds. */
    @Override
    public void tick() {
        if (friends != null) friends.setIncomingRequestCount(Minecraft.getInstance().incomingFriendRequests);
    }

    /** Declared here, as in the game, so that mixins can inject into the title screen's own frame. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the widgets are drawn here, unlike Minecraft, whose title screen also draws the
        // panorama, logo, splash text and version line.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private static Button button(String key, String opens, int x, int y, int width) {
        return Button.builder(Component.translatable(key), open(opens)).bounds(x, y, width, 20).build();
    }

    private static SpriteIconButton icon(String key, String name, int x, int y) {
        SpriteIconButton button = new SpriteIconButton.CenteredIcon(20, 20, Component.translatable(key), 15, 15, 0, 0,
            new WidgetSprites(Identifier.withDefaultNamespace("icon/" + name)), open(name), Component.translatable(key), null, false);
        button.setX(x);
        button.setY(y);
        return button;
    }

    private static Button.OnPress open(String what) {
        return button -> System.out.println("open: " + what);
    }
}
