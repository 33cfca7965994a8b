// Stand-in for Minecraft's GuiGraphicsExtractor. Nothing is rendered: each draw is recorded as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public enum HoveredTextEffects { NONE }

    /** The draws of this frame, in the order they were made. */
    public final List<String> draws = new ArrayList<>();

    public void blitSprite(Identifier sprite, int x, int y, int width, int height, float alpha) {
        draws.add(String.format(Locale.ROOT, "sprite %s at %d,%d size %dx%d alpha %.2f", sprite, x, y, width, height, alpha));
    }

    public ActiveTextCollector textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
        return new ActiveTextCollector(draws, widget.getAlpha());
    }
}
