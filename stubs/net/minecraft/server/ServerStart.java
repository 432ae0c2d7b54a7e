// Stand-in for the host: a server that loads the mod as Fabric Loader does and gives it a console.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;

public class ServerStart {
    public static void main(String[] playerNames) throws Exception {
        MinecraftServer server = new MinecraftServer(System.out::println, playerNames);
        // The console shows the mod's log, even where Maven's -q quiets other loggers.
        System.setProperty("org.slf4j.simpleLogger.log.shutdowntimer", "info");

        // The mod's manifest names the class of its main entrypoint.
        String manifest = new String(ServerStart.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[?\\s*\"([^\"]+)\"").matcher(manifest);
        main.find();
        ((ModInitializer) Class.forName(main.group(1)).getConstructor().newInstance()).onInitialize();

        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoke(dispatcher);
        class_2168 console = new class_2168(server, 4, server::log);

        // A daemon, so the end of input closes the console but not the server.
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines()
                .forEach(line -> server.execute(() -> runCommand(server, dispatcher, console, line))));
        reader.setDaemon(true);
        reader.start();
        server.log("Done!");
        server.runServer();
        // The mod's timer thread is not a daemon, so the process ends here once the server stops.
        System.exit(0);
    }

    private static void runCommand(MinecraftServer server, CommandDispatcher<class_2168> dispatcher, class_2168 console, String line) {
        if (line.endsWith("\t")) {
            server.log(String.join(" ", dispatcher.getCompletions(line.substring(0, line.length() - 1), console)));
        } else if (!line.isBlank()) {
            try {
                dispatcher.execute(line, console);
            } catch (IllegalArgumentException e) {
                server.log("Unknown or incomplete command: " + line);
            }
        }
    }
}
