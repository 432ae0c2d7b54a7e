// Stand-in for Minecraft's server: a task loop on the server thread, its players and its console.
package net.minecraft.server;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import net.minecraft.class_3324;

public class MinecraftServer {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Consumer<String> console;
    private final class_3324 playerManager;
    private volatile boolean running = true;

    public MinecraftServer(Consumer<String> console, String... playerNames) {
        this.console = console;
        this.playerManager = new class_3324(this, playerNames);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // The server thread: runs the queued tasks in order until a task stops the server.
    public void runServer() throws InterruptedException {
        while (running) {
            tasks.take().run();
        }
    }

    public void method_3747(boolean waitForShutdown) {
        log("Stopping the server");
        running = false;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void log(String line) {
        console.accept(line);
    }
}
