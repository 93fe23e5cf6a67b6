// Stand-in (stubs/), not the game.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listens to the event type the consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Registers the @SubscribeEvent methods: static ones of a class, or instance ones of an object. */
    void register(Object target);

    /** @return whether the event was cancelled. */
    boolean post(Event event);
}
