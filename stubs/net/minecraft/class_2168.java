// Stand-in for Minecraft's command source (intermediary name).
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, int permissionLevel, Consumer<String> output) {
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /**
     * The broadcastToOps flag is ignored here, whereas Minecraft also relays such feedback to
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        output.accept(error.getString());
    }
}
