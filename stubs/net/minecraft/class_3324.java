// Stand-in for Minecraft's player manager (intermediary name).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    final MinecraftServer server;
    // A plain list, as the host's: a disconnect takes the player off it at once.
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server, String... playerNames) {
        this.server = server;
        for (String name : playerNames) {
            players.add(new class_3222(name, this));
        }
    }

    public List<class_3222> method_14571() {
        return players;
    }

    // One console line stands for the message that each player gets.
    public void method_43514(class_2561 message, boolean overlay) {
        server.log(message.getString());
    }
}
