/*
 * Starts MainActivity under Robolectric with native graphics and lets its network answers and
 * pictures arrive. It then saves a PNG of the whole window to target/main-window.png and prints
 * every visible, non-empty text. HTTP traffic goes through a proxy on the local host whose port
 * comes from the joycity.port property, or 8099 if that is unset.
 */
package com.vallador.joycity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test (surefire's normal run leaves it out): MainActivity against the
 * stand-in API server on port -Djoycity.port, its window saved as target/main-window.png, and the
 * texts it shows printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("joycity.port", "8099"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) { // the answers and pictures arrive on other threads
            ServerTest.settle();
        }
        View root = activity.getWindow().getDecorView();
        // Drawing the decor view into a bitmap of its own size captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-window.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Only TextViews with some on-screen area and non-empty text are printed. The children of
        // a group are then visited in order, depth first.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
