/*
 * Shared helpers for Robolectric tests. startServer brings up StubServer on its default port at
 * most once per JVM. waitFor polls a condition while advancing the paused main looper.
 */
package com.evdazo.f3.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdazo.f3.stubs.StubServer;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server replacement and waits for asynchronous results in Robolectric tests. */
public class TestSupport {

    /** The server replacement on the port ClientConfig.ModuleServer names, once per JVM. */
    public static void startServer() throws Exception {
        try {
            // A second start fails to bind the port that is already in use, and that BindException
            // is taken to mean the server is already up.
            StubServer.start(StubServer.DEFAULT_PORT);
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        }
    }

    /** Runs the main looper, its clock moving on 50 ms a turn, until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Looper time moves 50 ms per turn regardless of real time, so a 3 s delayed message
            // fires after about 60 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            // The 10 s limit is wall-clock and is checked after the condition, so a condition that
            // holds on the last turn still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The real sleep gives other threads time to finish their work and post results before
            // the next turn.
            Thread.sleep(20);
        }
    }
}
