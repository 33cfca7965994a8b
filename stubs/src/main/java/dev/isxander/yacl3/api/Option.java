// Stand-in for YACL's Option: a value bound to a default, a getter and a setter, with a pending value
// that the screen edits until it is saved.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class Option<T> {
    private final Component name;
    private final OptionDescription description;
    private final T defaultValue;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private final TickBoxControllerBuilder controller;
    /**
     * Starts as null, where YACL's option starts it at the getter's value; here ConfigScreen fills
     * it through forgetPendingValue.
     */
    private T pendingValue;

    private Option(Builder<T> builder) {
        name = builder.name;
        description = builder.description;
        defaultValue = builder.defaultValue;
        getter = builder.getter;
        setter = builder.setter;
        controller = builder.controller.apply(this);
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public Component name() { return name; }
    public OptionDescription description() { return description; }
    public TickBoxControllerBuilder controller() { return controller; }
    public T pendingValue() { return pendingValue; }
    public void requestSet(T value) { pendingValue = value; }
    public void requestSetDefault() { pendingValue = defaultValue; }
    public void forgetPendingValue() { pendingValue = getter.get(); }

    /** Hands the pending value to the setter when it differs from what the getter gives. */
    public void applyValue() {
        if (!Objects.equals(pendingValue, getter.get())) setter.accept(pendingValue);
    }

    public static class Builder<T> {
        private Component name;
        private OptionDescription description;
        private T defaultValue;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, TickBoxControllerBuilder> controller;

        public Builder<T> name(Component name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.defaultValue = defaultValue;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, TickBoxControllerBuilder> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Option<>(this);
        }
    }
}
