// Stand-in for Minecraft's FriendsButton: the friends icon button, with a badge counting incoming friend requests.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class FriendsButton extends SpriteIconButton {
    private int incomingRequestCount;

    public FriendsButton(int width, OnPress onPress, boolean friendsAvailable) {
        super(width, 20, Component.translatable("gui.friends"), 15, 15, 0, 0,
            new WidgetSprites(Identifier.withDefaultNamespace("icon/friends")), onPress, null, null, false);
        active = friendsAvailable;
    }

    /** The game's tick hands the current count to the button. */
    public void setIncomingRequestCount(int count) {
        incomingRequestCount = count;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractContents(graphics, mouseX, mouseY, a);
        if (incomingRequestCount > 0) {
            graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE)
                .accept(getX() + 14, getY() + 2, Component.literal(String.valueOf(incomingRequestCount)));
        }
    }
}
