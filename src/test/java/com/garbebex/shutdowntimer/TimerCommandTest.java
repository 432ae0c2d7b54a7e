/*
 * Runs the mod's timer command end to end, through a shared dispatcher, against a stub server with
 * two players that runs queued tasks on its own thread. The mod is initialised once, but JUnit
 * makes a new instance for each test, so each test gets a fresh server, thread and message lists.
 * Tests send commands from the test thread, wait for the timer with sleeps or joins, and then
 * compare the sender's replies and the console lines in order. After each test any timer is
 * cancelled and a stop is queued, so the server thread ends.
 */
package com.garbebex.shutdowntimer;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TimerCommandTest {
    private static final String INVALID = "[ShutdownTimer] Invalid format! Examples: 10s, 15m, 2h, 1d";
    private static final String NONE = "[ShutdownTimer] No active shutdown timer found.";
    private static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    // Broadcasts and kicks go to the console, replies to the sender's feedback.
    private final List<String> console = new CopyOnWriteArrayList<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final MinecraftServer server = new MinecraftServer(console::add, "Alex", "Steve");
    private final class_2168 source = new class_2168(server, 4, feedback::add);
    /**
     * The task loop runs here as the server thread, so timer tasks that reach the server through
     * execute run apart from the test thread.
     */
    private final Thread serverThread = new Thread(() -> assertDoesNotThrow(server::runServer));

    @BeforeAll
    static void loadMod() {
        new ShutdownTimer().onInitialize();
        CommandRegistrationCallback.EVENT.invoke(dispatcher);
    }

    @BeforeEach
    void startServer() {
        serverThread.start();
    }

    @AfterEach
    void stopServer() throws InterruptedException {
        // Any timer still running is cancelled before the stop is queued.
        run("timer cancel");
        // The stop is queued rather than called, so it runs on the server thread after any earlier
        // tasks and ends the loop there. If the timer has already stopped the server, this task
        // never runs and the join returns at once.
        server.execute(() -> server.method_3747(false));
        serverThread.join(1000);
    }

    private int run(String command) {
        return dispatcher.execute(command, source);
    }

    @Test
    void countsDownThenKicksEveryPlayerAndStops() throws InterruptedException {
        assertEquals(1, run("timer 2"));
        // Up to five seconds allows the two-second countdown plus a margin; the thread ends only
        // once the timer has stopped the server.
        serverThread.join(5000);
        assertFalse(serverThread.isAlive());
        assertEquals(List.of("[ShutdownTimer] Server will stop in 2s!"), feedback);
        // Two countdown ticks come first, then one kick line for each player in list order, then
        // the stop message.
        assertEquals(List.of("[ShutdownTimer] Shutting down in 2...", "[ShutdownTimer] Shutting down in 1...",
                "Alex lost connection: Server was shut down by timer.",
                "Steve lost connection: Server was shut down by timer.", "Stopping the server"), console);
    }

    @Test
    void valueWithUnitReplacesRunningTimerAndAnnouncesMilestone() throws InterruptedException {
        run("timer 1");
        feedback.clear();
        assertEquals(1, run("timer 1 minutes"));
        // 1.5 seconds is longer than the replaced one-second timer, so a live server shows the old
        // timer no longer fires.
        Thread.sleep(1500);
        assertTrue(serverThread.isAlive());
        assertEquals(List.of("[ShutdownTimer] Server will stop in 1m!"), feedback);
        // The one-minute start message also reaches the console, which is the milestone broadcast.
        assertTrue(console.containsAll(feedback));
    }

    @Test
    void cancelEndsTimerAndStopWithoutOneFails() throws InterruptedException {
        run("timer 1");
        assertEquals(1, run("timer cancel"));
        Thread.sleep(1500);
        assertTrue(serverThread.isAlive());
        assertEquals(0, run("timer stop"));
        assertEquals(List.of("[ShutdownTimer] Server will stop in 1s!",
                "[ShutdownTimer] Server shutdown timer cancelled.", NONE), feedback);
    }

    @Test
    void completesValuesThenUnits() {
        assertEquals(List.of("cancel", "stop", "10", "15", "60"), dispatcher.getCompletions("timer ", source));
        assertEquals(List.of("seconds", "minutes", "hours", "days"), dispatcher.getCompletions("timer 10 ", source));
    }

    @Test
    void parsesEachUnitInAnyCase() {
        // A bare number counts as seconds: 3725 = 3600 + 120 + 5, shown as 1h 2m 5s. Unit words
        // are matched whatever their case, Cyrillic ones included.
        String[][] cases = {{"10s", "10s"}, {"15m", "15m"}, {"2h", "2h"}, {"1d", "1d"}, {"5 мин", "5m"},
                {"3 ЧАСА", "3h"}, {"3725", "1h 2m 5s"}};
        for (String[] timerCase : cases) {
            feedback.clear();
            assertEquals(1, run("timer " + timerCase[0]));
            assertEquals(List.of("[ShutdownTimer] Server will stop in " + timerCase[1] + "!"), feedback);
        }
    }

    @Test
    void rejectsBadInputAndStartsNothing() {
        // Zero, a non-number, an unknown unit and a value beyond the long range each give the
        // format message; the stop that follows proves none of them started a timer.
        List.of("0", "abc", "5 weeks", "99999999999999999999").forEach(input -> run("timer " + input));
        run("timer stop");
        assertEquals(List.of(INVALID, INVALID, INVALID, INVALID, NONE), feedback);
    }

    @Test
    void refusesSourceBelowLevelFour() {
        class_2168 player = new class_2168(server, 2, feedback::add);
        // Level 2 is below the four the command requires. The dispatcher then finds no matching
        // node, so execution throws.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("timer 10", player));
    }
}
