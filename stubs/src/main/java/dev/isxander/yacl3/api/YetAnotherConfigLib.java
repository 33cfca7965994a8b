// Stand-in for YACL (YetAnotherConfigLib): builds a config screen with a tick box per option,
// Save Changes, Reset and Done.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YetAnotherConfigLib {
    private final Component title;
    private final List<ConfigCategory> categories;

    private YetAnotherConfigLib(Component title, List<ConfigCategory> categories) {
        this.title = title;
        this.categories = categories;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public Screen generateScreen(Screen parent) {
        return new ConfigScreen(title, categories, parent);
    }

    public static class Builder {
        private Component title;
        private final List<ConfigCategory> categories = new ArrayList<>();

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(title, List.copyOf(categories));
        }
    }

    /** The generated screen: the title, each category's name over its options' tick boxes, then the three buttons. */
    private static class ConfigScreen extends Screen {
        private final List<ConfigCategory> categories;
        private final Screen parent;
        private final Map<Component, Integer> headings = new LinkedHashMap<>();

        ConfigScreen(Component title, List<ConfigCategory> categories, Screen parent) {
            super(title);
            this.categories = categories;
            this.parent = parent;
            options().forEach(Option::forgetPendingValue);
        }

        private List<Option<?>> options() {
            return categories.stream().<Option<?>>flatMap(category -> category.options().stream()).toList();
        }

        @Override
        protected void init() {
            int left = width / 2 - 100;
            int y = 20;
            headings.clear();
            for (ConfigCategory category : categories) {
                headings.put(category.name(), y);
                y += 12;
                for (Option<?> option : category.options()) {
                    addRenderableWidget(option.controller().widget(left, y, () -> init(width, height)));
                    y += 22;
                }
            }
            int bottom = height - 26;
            // This only applies each option's pending value; YACL's builder also takes a save
            // callback that its screen runs after applying, and this stub has no way to set one.
            addRenderableWidget(Button.builder(Component.literal("Save Changes"), b -> options().forEach(Option::applyValue))
                .bounds(left, bottom, 64, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
                options().forEach(Option::requestSetDefault);
                init(width, height);
            }).bounds(left + 68, bottom, 64, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Done"), b -> Minecraft.getInstance().setScreen(parent))
                .bounds(left + 136, bottom, 64, 20).build());
        }

        @Override
        public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            ActiveTextCollector text = new ActiveTextCollector(graphics.draws, 1f);
            text.accept(width / 2 - 100, 6, title);
            headings.forEach((name, y) -> text.accept(width / 2 - 100, y, name));
            super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }
}
