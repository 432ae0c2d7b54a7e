// Stand-in for Fabric API's command registration event.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event EVENT = new Event();

    // The mod uses neither the registry access nor the environment.
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);

    class Event {
        private final List<CommandRegistrationCallback> listeners = new CopyOnWriteArrayList<>();

        public void register(CommandRegistrationCallback listener) {
            listeners.add(listener);
        }

        public void invoke(CommandDispatcher<class_2168> dispatcher) {
            listeners.forEach(listener -> listener.register(dispatcher, null, null));
        }
    }
}
