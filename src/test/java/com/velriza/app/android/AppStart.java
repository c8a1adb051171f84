/*
 * Starts the app against the stub server, prints every visible non-empty text of the home screen
 * in view-tree order and saves a PNG of the decor view under target.
 */
package com.velriza.app.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as its host would (mvn -q test -Dtest=AppStart), against the stand-in
 * server, prints the texts of the home screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        // The sleep gives those threads time to finish before drawing.
        Thread.sleep(1000); // the image loader's threads
        View root = main.getWindow().getDecorView();
        // Waits until layout has given the decor view a width, since a bitmap cannot be made zero
        // wide.
        AppHarness.waitFor(() -> root.getWidth() > 0);
        print(root);
        // Draws the whole decor view into an ARGB_8888 bitmap of its measured size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
