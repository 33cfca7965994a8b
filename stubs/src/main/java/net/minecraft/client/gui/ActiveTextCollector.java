// Stand-in for Minecraft's ActiveTextCollector: records each text it is given, with its place, opacity and alpha.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;

public class ActiveTextCollector {
    public record Parameters(float opacity) {
        public Parameters withOpacity(float opacity) {
            return new Parameters(opacity);
        }
    }

    private final List<String> draws;
    private final float alpha;

    public ActiveTextCollector(List<String> draws, float alpha) {
        this.draws = draws;
        this.alpha = alpha;
    }

    public Parameters defaultParameters() {
        return new Parameters(1f);
    }

    public void accept(int x, int y, Component text) {
        draws.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d alpha %.2f", text.getString(), x, y, alpha));
    }

    /** Text centred on centerX, clipped to left..right. */
    public void acceptScrolling(Component text, int centerX, int left, int right, int top, int bottom, Parameters parameters) {
        // Only records the call; the game's collector scrolls text that is too wide for
        // left..right back and forth over time.
        draws.add(String.format(Locale.ROOT, "text \"%s\" centred on %d in %d..%d, %d..%d opacity %.2f alpha %.2f",
            text.getString(), centerX, left, right, top, bottom, parameters.opacity(), alpha));
    }
}
