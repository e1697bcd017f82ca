/*
 * Lets tests wait for replies that reach the main looper from OkHttp's threads. await pumps the
 * looper in 20 ms steps for up to 10 s, and settle and dialog build on it. answered looks only at
 * the dialogs shown so far. settle reads the client's private static OkHttpClient by reflection to
 * see its dispatcher.
 */
package com.hl.yingtongquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Runs the main looper until the client's reply has been handled (the HTTP call itself runs on OkHttp's thread). */
public final class Replies {
    private Replies() {
    }

    /** Returns as soon as done holds, with no run of the looper after it, so what the caller asserts next is what done saw. */
    public static void await(BooleanSupplier done) {
        // On timeout, await simply returns, so the caller's next assertion is what reports the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs the tasks OkHttp's threads have already posted; the sleep gives them
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the screens have no HTTP request left: none in the client's dispatcher (its replies
     * chain further requests) and no OkHttp thread running a call (two mall tabs make calls of their own), twice in a
     * row, so that no reply lands after the test, in the next test's set-up or first steps, on this test's screens.
     * Each test class calls it @After.
     */
    public static void settle() {
        Dispatcher calls;
        try {
            Field http = com.hy.http.MyHttpClient.class.getDeclaredField("HTTP");
            http.setAccessible(true);
            calls = ((OkHttpClient) http.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Counts consecutive quiet checks inside an array so the lambda can update it; any busy
        // check resets the count to zero.
        int[] quiet = {0};
        await(() -> {
            // Also matches OkHttp worker threads by name, so calls running outside this dispatcher
            // count as busy too.
            boolean busy = calls.runningCallsCount() + calls.queuedCallsCount() > 0
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] > 1;
        });
    }

    /** Whether no client's loading dialog is showing, that is, every request made with one has been answered. */
    public static boolean answered() {
        // Counts only ProgressDialog instances that are still showing; any other dialog is
        // ignored.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Runs the main looper until the latest dialog shown is a cls, and answers it, kept before a later reply can show another. */
    public static <D extends Dialog> D dialog(Class<D> cls) {
        Dialog[] shown = new Dialog[1];
        // Keeps the dialog it tested, so the one returned is the one that matched and not a later
        // one.
        await(() -> cls.isInstance(shown[0] = ShadowDialog.getLatestDialog()));
        return cls.cast(shown[0]);
    }
}
