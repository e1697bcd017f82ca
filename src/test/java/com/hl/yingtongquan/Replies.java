package com.hl.yingtongquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the client's reply has been handled (the HTTP call itself runs on OkHttp's thread). */
public final class Replies {
    private Replies() {
    }

    /** Returns as soon as done holds, with no run of the looper after it, so what the caller asserts next is what done saw. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether no client's loading dialog is showing, that is, every request made with one has been answered. */
    public static boolean answered() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Runs the main looper until the latest dialog shown is a cls, and answers it, kept before a later reply can show another. */
    public static <D extends Dialog> D dialog(Class<D> cls) {
        Dialog[] shown = new Dialog[1];
        await(() -> cls.isInstance(shown[0] = ShadowDialog.getLatestDialog()));
        return cls.cast(shown[0]);
    }
}
