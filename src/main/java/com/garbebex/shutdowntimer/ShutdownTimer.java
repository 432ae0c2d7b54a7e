/*
 * Mod entry point: on initialization it hooks command registration so TimerCommand.register runs
 * for each dispatcher the callback supplies, then logs one randomly chosen line from a fixed list.
 */
package com.garbebex.shutdowntimer;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShutdownTimer implements ModInitializer {
    public static final String MOD_ID = "shutdowntimer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final List<String> EASTER_EGG_MESSAGES = List.of(
            "Meow!",
            "Mrrp!",
            "nyaa~",
            ":3",
            "Purr...",
            "owo whats this?",
            "Timer loaded successfully! ~nya"
    );

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            TimerCommand.register(dispatcher);
        });
        // nextInt(size) gives an index from 0 to size - 1, here 0 to 6 for the seven entries, so
        // every pick is in range.
        String randomMessage = EASTER_EGG_MESSAGES.get(new Random().nextInt(EASTER_EGG_MESSAGES.size()));
        LOGGER.info("[ShutdownTimer] {}", randomMessage);
    }
}
