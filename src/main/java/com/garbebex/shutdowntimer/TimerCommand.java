/*
 * Provides a "timer" command that schedules a delayed server stop, plus "cancel" and "stop"
 * subcommands that abort it. Input such as "15m", or a value and a separate unit word, goes
 * through parseTime into seconds and through formatDuration for display, then to startTimer, which
 * runs a once-per-second countdown on a single-thread scheduler. The state shared between the
 * command handlers and the countdown is activeTask; starting a new timer cancels any pending one.
 * The countdown broadcasts milestone messages and, on reaching zero, posts the shutdown steps to
 * the server via server.execute.
 */
package com.garbebex.shutdowntimer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class TimerCommand {

    /**
     * A single worker thread, so countdown ticks never overlap; the executor is static and shared
     * by every timer started here.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * The pending countdown, or null. It is volatile because command handlers write it while the
     * countdown task reads it on the scheduler thread.
     */
    private static volatile ScheduledFuture<?> activeTask = null;

    /**
     * Digits, optional whitespace, then an optional run of Latin or Cyrillic letters, e.g. "15m"
     * or "2 hours". No sign is allowed, so negative values fail to match.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile(
            "^(\\d+)\\s*([a-zA-Zа-яА-Я]+)?$"
    );

    /**
     * Two forms reach processTimer: a single word like "10m", or a value word and a unit word
     * joined by a space ("2" and "hours" become "2 hours", which the \s* in TIME_PATTERN accepts).
     * Suggestions are only hints; any word is accepted and then validated by parseTime.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("timer")
                .requires(source -> source.method_9259(4))

                .then(class_2170.method_9247("cancel")
                        .executes(context -> cancelTimer(context.getSource())))
                .then(class_2170.method_9247("stop")
                        .executes(context -> cancelTimer(context.getSource())))

                .then(class_2170.method_9244("value", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            builder.suggest("10");
                            builder.suggest("15");
                            builder.suggest("60");
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            String input = StringArgumentType.getString(context, "value");
                            return processTimer(context.getSource(), input);
                        })

                        .then(class_2170.method_9244("unit", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("seconds");
                                    builder.suggest("minutes");
                                    builder.suggest("hours");
                                    builder.suggest("days");
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String val = StringArgumentType.getString(context, "value");
                                    String unit = StringArgumentType.getString(context, "unit");
                                    return processTimer(context.getSource(), val + " " + unit);
                                })
                        )
                )
        );
    }

    /**
     * Returns 1 when a pending countdown was cancelled and 0 otherwise; a task that has already
     * finished counts as no timer. cancel(true) also interrupts a tick that is running at that
     * moment.
     */
    private static int cancelTimer(class_2168 source) {
        if (activeTask != null && !activeTask.isDone()) {
            activeTask.cancel(true);
            activeTask = null;

            source.method_9226(() -> class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_43470("Server shutdown timer cancelled.").method_27692(class_124.field_1060)), true);
            return 1;
        } else {
            source.method_9213(class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1061)
                    .method_10852(class_2561.method_43470("No active shutdown timer found.").method_27692(class_124.field_1061)));
            return 0;
        }
    }

    /**
     * Zero is refused along with parse failures, because parseTime signals errors with -1 and the
     * check is seconds <= 0. Any pending timer is cancelled first, and startTimer then replaces
     * activeTask, so one countdown stays scheduled.
     */
    private static int processTimer(class_2168 source, String input) {
        long seconds = parseTime(input);

        if (seconds <= 0) {
            source.method_9213(class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1061)
                    .method_10852(class_2561.method_43470("Invalid format! Examples: 10s, 15m, 2h, 1d").method_27692(class_124.field_1061)));
            return 0;
        }

        if (activeTask != null && !activeTask.isDone()) {
            activeTask.cancel(true);
        }

        String formattedTime = formatDuration(seconds);

        source.method_9226(() -> class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470("Server will stop in " + formattedTime + "!").method_27692(class_124.field_1054)), true);

        startTimer(source.method_9211(), seconds);
        return 1;
    }

    /**
     * The task first runs immediately and then every second, and getAndDecrement lets the first
     * tick see the full count. For 65 seconds, ticks see 65, 64, …, 60 (announced as "1m"), …, 5
     * to 1 (counted down), then 0 on the tick about 65 seconds after start, which triggers
     * shutdown.
     */
    private static void startTimer(MinecraftServer server, long seconds) {
        AtomicLong remaining = new AtomicLong(seconds);

        activeTask = scheduler.scheduleAtFixedRate(() -> {
            long current = remaining.getAndDecrement();

            // The shutdown work is posted to the server thread, and then activeTask is cancelled
            // so the periodic ticks stop instead of running into negative counts.
            if (current <= 0) {
                server.execute(() -> {
                    class_2561 disconnectReason = class_2561.method_43470("Server was shut down by timer.").method_27692(class_124.field_1061);

                    // The loop runs over a copy, so it does not depend on the original list
                    // staying unchanged while each player is handled.
                    for (class_3222 player : new ArrayList<>(server.method_3760().method_14571())) {
                        player.field_13987.method_52396(disconnectReason);
                    }

                    server.method_3747(false);
                });

                if (activeTask != null) activeTask.cancel(false);
                return;
            }

            // Announce at fixed milestones, then count down the last five seconds
            if (current == 86400 || current == 3600 || current == 600 || current == 300 || current == 60) {
                // A milestone fires only if the timer started at or above it, e.g. a 90-second
                // timer announces just "1m"; 600 formats as "10m".
                String timeText = formatDuration(current);
                server.execute(() -> {
                    server.method_3760().method_43514(
                            class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1054)
                                    .method_10852(class_2561.method_43470("Server will stop in " + timeText + "!").method_27692(class_124.field_1054)),
                            false
                    );
                });
            }

            else if (current <= 5) {
                // Here current is between 1 and 5, since zero returned earlier, and none of the
                // milestones fall in this range.
                server.execute(() -> {
                    server.method_3760().method_43514(
                            class_2561.method_43470("[ShutdownTimer] ").method_27692(class_124.field_1061)
                                    .method_10852(class_2561.method_43470("Shutting down in " + current + "...").method_27692(class_124.field_1061)),
                            false
                    );
                });
            }

        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Returns seconds, or -1 for an unmatched format or an unknown unit; a bare number counts as
     * seconds. Lowercasing comes first, so "2H" becomes "2h", giving 2 * 3600 = 7200, while "1
     * week" matches the pattern but reaches default and gives -1.
     */
    private static long parseTime(String input) {
        Matcher matcher = TIME_PATTERN.matcher(input.trim().toLowerCase());
        if (!matcher.matches()) return -1;

        try {
            // Numbers too large for a long, here or once multiplied by the unit, throw and come back
            // as -1 through the catch.
            long num = Long.parseLong(matcher.group(1));
            String unit = matcher.group(2);

            if (unit == null || unit.isEmpty()) return num;

            return switch (unit) {
                case "s", "sec", "secs", "second", "seconds", "сек", "секунд", "секунды" -> num;

                case "m", "min", "mins", "minute", "minutes", "мин", "минут", "минуты" -> Math.multiplyExact(num, 60);

                case "h", "hr", "hrs", "hour", "hours", "ч", "час", "часов", "часа" -> Math.multiplyExact(num, 3600);

                case "d", "day", "days", "д", "день", "дня", "дней" -> Math.multiplyExact(num, 86400);

                default -> -1;
            };

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Keeps only the nonzero day, hour, minute and second fields, e.g. 90061 gives "1d 1h 1m 1s"
     * and 3600 gives "1h". Seconds are still added when every other field is zero, so 0 gives
     * "0s", not an empty string.
     */
    private static String formatDuration(long totalSeconds) {
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        // % 3600 is enough here, since whole hours are already counted; 7260 % 3600 = 60 gives 1
        // minute.
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        List<String> parts = new ArrayList<>();

        if (days > 0) parts.add(days + "d");
        if (hours > 0) parts.add(hours + "h");
        if (minutes > 0) parts.add(minutes + "m");
        if (seconds > 0 || parts.isEmpty()) parts.add(seconds + "s");

        return String.join(" ", parts);
    }
}
