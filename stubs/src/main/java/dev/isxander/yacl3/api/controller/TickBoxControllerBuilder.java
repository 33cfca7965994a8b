// Stand-in for YACL's TickBoxControllerBuilder: shows a boolean option as a tick box.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class TickBoxControllerBuilder {
    private final Option<Boolean> option;

    private TickBoxControllerBuilder(Option<Boolean> option) {
        this.option = option;
    }

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder(option);
    }

    /** The tick box, labelled with the option's name and pending value; a press flips the pending value, then onChange runs. */
    public Button widget(int x, int y, Runnable onChange) {
        String label = option.name().getString() + ": " + (option.pendingValue() ? "ON" : "OFF");
        Button box = Button.builder(Component.literal(label), button -> {
            option.requestSet(!option.pendingValue());
            onChange.run();
        }).bounds(x, y, 200, 20).build();
        box.setTooltip(Tooltip.create(option.description().text()));
        return box;
    }
}
