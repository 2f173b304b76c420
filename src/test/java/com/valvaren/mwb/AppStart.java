/*
 * Launches the main screen with native graphics and waits for its looper to go idle. It then walks
 * the visible view tree to print every non-empty text, renders the window into a bitmap saved as
 * PNG, and passes only if some text was found.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvaren.mwb.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine: `mvn -B test -Dtest=AppStart` starts the server stand-in, the Model
 * service, MWBApplication and MainActivity, prints what the first screen shows and saves its picture
 * in target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        waitFor("the first screen", () -> !main.isFinishing());
        idle();
        layout(main);
        View root = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("First screen shows:" + shown);
        // Same 480x800 size that layout() measured and placed the window with, so the drawing
        // covers the whole laid-out screen.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(shown.length() > 0);
    }

    /**
     * Depth-first walk; a view that is not VISIBLE is skipped with its whole subtree, so text
     * inside a hidden or gone parent is left out.
     */
    private static void collectText(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            shown.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), shown);
    }
}
