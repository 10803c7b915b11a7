/*
 * Keeps its own back stack of Robolectric activity controllers and advances the app in 50 ms
 * steps. Each step idles the main looper for 50 ms, sleeps so wall time keeps pace, then follows
 * any activity the top screen or the application started and any finish of the top screen. A
 * finished screen is torn down; if it was started for a result, its result code and intent go to
 * the screen below, which is restarted and resumed unless it is finishing too. Tests call start
 * first, then until, untilScreen or run.
 */
package com.quadania.pa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as the system would: starts the activities it asks for, hands
 * their results back, and runs the main looper's clock while the gateway answers on real threads.
 */
public class AppDriver {

    /**
     * The head of the deque is the top screen; push and pop both work at the head.
     */
    private final Deque<Screen> stack = new ArrayDeque<Screen>();
    /**
     * Wall-clock time at the end of the last step, 0 before the first, so the first step sleeps
     * only 1 ms.
     */
    private long lastStep;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        /**
         * -1 for screens not started for a result; follow delivers a result only when this is 0 or
         * more.
         */
        int requestCode;
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        push(Robolectric.buildActivity(cls, intent), -1);
        return cls.cast(current());
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the app until the condition holds; fails after 20 s of real time. */
    public void until(BooleanSupplier condition) {
        // Measured in wall time; each step sleeps at least 1 ms, so the loop always reaches the
        // deadline.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, screen: " + current());
            }
            step();
        }
    }

    /** Runs the app for the given time of its own clock. */
    public void run(long millis) {
        // Rounds up to whole steps: run(120) steps at t = 0, 50 and 100, giving 150 ms of looper
        // time.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    public <T extends Activity> T untilScreen(final Class<T> cls) {
        until(() -> cls.isInstance(current()));
        return cls.cast(current());
    }

    /** One step of 50 ms: the looper's clock and the wall clock (which the app reads too) keep pace. */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Sleeps the rest of the 50 ms since the last step. If the last step ended at 1000 and now
        // is 1030, it sleeps 20 ms; if the step already took longer, it sleeps 1 ms.
        long wait = lastStep + 50 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(wait, 1));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        lastStep = System.currentTimeMillis();
        follow();
    }

    private void follow() {
        Activity top = current();
        if (top == null) {
            return;
        }
        ShadowActivity shadow = shadowOf(top);
        // Starts made from the activity carry their request code. A start made through the
        // application context has none, so it is treated as -1.
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && fromApp != null) {
            next = new ShadowActivity.IntentForResult(fromApp, -1, null);
        }
        // Only intents that name a component are followed, because push builds the activity from
        // that class name; others are dropped once read.
        if (next != null && next.intent.getComponent() != null) {
            // A screen that started another one and finished in the same step is torn down first
            // and passes on no result.
            if (top.isFinishing()) {
                stack.pop().controller.pause().stop().destroy();
            }
            push(next.intent, next.requestCode);
            return;
        }
        if (top.isFinishing()) {
            Screen done = stack.pop();
            int resultCode = shadow.getResultCode();
            Intent data = shadow.getResultIntent();
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Screen back = stack.peek();
                if (done.requestCode >= 0) {
                    // The finished screen's own intent is given as the request intent, together
                    // with its result code and data.
                    shadowOf(back.controller.get()).receiveResult(done.controller.getIntent(), resultCode, data);
                }
                // The screen below stays paused and stopped if it is itself finishing; the next
                // step then pops it.
                if (!back.controller.get().isFinishing()) {
                    back.controller.restart().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            push(Robolectric.buildActivity(cls, intent), requestCode);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        // The screen below is paused and stopped only if it is not finishing; a finishing one is
        // popped by follow instead.
        if (!stack.isEmpty() && !stack.peek().controller.get().isFinishing()) {
            stack.peek().controller.pause().stop();
        }
        Screen screen = new Screen();
        screen.controller = controller;
        screen.requestCode = requestCode;
        stack.push(screen);
        // setup() creates, starts, post-creates, resumes and shows the activity, so the new screen
        // is live on return.
        controller.setup();
    }
}
