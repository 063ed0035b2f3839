/*
 * Brings the dashboard up through setupActivity, which takes it to resumed and visible so its
 * decor view has a size, then walks that view tree for texts before drawing the tree into a bitmap
 * written as PNG.
 */
package com.mivorio.dev677622.app866489;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, under Robolectric: prints the texts that the dashboard
 * shows and saves its screen as target/screenshot.png. Run by the README's start command, not with
 * the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final MainDashboardActivity activity = Robolectric.setupActivity(MainDashboardActivity.class);
        final View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // createBitmap throws on a zero width or height, so this needs the laid-out size that
        // setupActivity gave the decor view.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(final View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden texts are
        // skipped, and so are empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, each subtree before the next sibling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
