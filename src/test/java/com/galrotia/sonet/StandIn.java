package com.galrotia.sonet;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the stand-in server (stubs/standin) as its own process on a folder of files,
 * waits for the app's replies, and clears the app's static state between tests.
 */
public final class StandIn {

    /**
     * At most one server process at a time, shared by all tests in this JVM.
     */
    private static Process server;

    private StandIn() {
    }

    /** A new empty folder for the server to serve. */
    public static File folder() throws IOException {
        return Files.createTempDirectory("standin").toFile();
    }

    public static void put(File folder, String path, String content) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void start(File folder) throws IOException {
        // Stops any earlier server, so only one is serving.
        stop();
        // Runs in the same JVM as the tests. The relative paths need the project root as working
        // directory; the arguments are the served folder, the key store and its password.
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/classes", "standin.StandInServer",
                folder.getPath(), "target/standin/server.p12", "changeit");
        // With stderr merged, a startup error is the first line read and shows in the assertion
        // message.
        builder.redirectErrorStream(true);
        server = builder.start();
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its first line, or gives null if it exits first.
        String line = output.readLine();
        assertTrue("stand-in server did not start: " + line, line != null && line.startsWith("listening"));
        // Keeps reading so the server never blocks on a full output pipe; as a daemon it does not
        // keep the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (output.readLine() != null) {
                    // Requests are logged by the server; nothing to keep.
                }
            } catch (IOException ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    public static void stop() {
        if (server != null) {
            server.destroy();
            try {
                server.waitFor(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        assertTrue("condition not met in time", runLooper(10000, condition));
    }

    /** Lets the main looper run for a while, for replies that should change nothing. */
    public static void settle(long millis) {
        runLooper(millis, () -> false);
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds or the time is up;
     * tells whether the condition held.
     */
    private static boolean runLooper(long millis, BooleanSupplier condition) {
        // Each pass advances the looper clock 20 ms, then sleeps 20 ms of real time, so the clock
        // never runs ahead of real time and replies from other threads can arrive. The condition
        // is checked after the first pass, so settle(0) still idles once.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The page of the given kind that the activity holds. */
    public static <T> T page(android.support.v4.app.FragmentActivity activity, Class<T> kind) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** Forgets what the app keeps in static fields, so each test starts as a fresh process. */
    public static void resetApp() throws ReflectiveOperationException {
        // Names must match the app's private static fields: a rename gives NoSuchFieldException,
        // and a final field fails in set.
        clear(com.galrotia.sonet.fragments.NewsFragment.class, "cachedArticles");
        clear(com.galrotia.sonet.fragments.OtherNewsFragment.class, "articles");
        clear(com.galrotia.sonet.database.CareerAndOpportunityDatabase.class, "instance");
        clear(com.galrotia.sonet.cache.ApiClient.ClientBuilder.class, "sharedClient");
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
