// Stand-in for Minecraft's player manager (intermediary name).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    final MinecraftServer server;
    // Copy-on-write, so a player can leave while a loop goes over the list.
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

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
