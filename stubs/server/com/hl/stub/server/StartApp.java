// The start command's host (stands in for the device that would run the app): starts the API server stand-in,
// launches the manifest's launcher activity inside Robolectric as Android's launcher would, prints the texts the
// first screen shows and saves a PNG of it, once its pictures have landed, as target/screen.png. Run it with the
// README's start command.
package com.hl.stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        View root = a.getWindow().getDecorView();
        // The texts land in the first 2 s; the pictures (Glide, on its own threads) may take up to 10 s.
        for (int i = 0; i < 500 && (i < 100 || blank(root)); i++) {
            // Unlike a device, whose main looper runs posted work by itself, here the loop drives
            // it: each idle() runs the tasks that are due on the main thread, such as Glide's
            // deliveries, and the screen is always the w360dp-h640dp-xhdpi one set by Config, not
            // a device's own.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + cls.getName());
        print(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== saved target/screen.png");
    }

    /** Whether a shown ImageView with a size has no picture yet. */
    private static boolean blank(View v) {
        if (v instanceof ImageView && v.isShown() && v.getWidth() > 0 && ((ImageView) v).getDrawable() == null) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (blank(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
