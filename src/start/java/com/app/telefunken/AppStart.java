/*
 * Runs as a JUnit test under Robolectric with native graphics, so the launch screen can be drawn
 * into a real bitmap. It starts the local web service and publishes its address in the
 * webservice.base system property before any activity exists. It then builds LoginActivity through
 * create, start and resume and makes it visible. Finally it prints the screen's visible text and
 * writes the picture as a PNG.
 */
package com.app.telefunken;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.telefunken.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import webservice.WebServiceStandIn;

/**
 * The start command (mvn -Pstart test): starts the web-service stand-in on loopback, points the
 * app at it, launches the launcher activity in Robolectric, prints what the screen shows and saves
 * a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the one actually bound.
        WebServiceStandIn server = WebServiceStandIn.start(0);
        System.setProperty("webservice.base", server.baseUrl());
        System.out.println("Web-service stand-in at " + server.baseUrl());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(root);
        // The bitmap takes the decor view's size after layout; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        server.stop();
    }

    /**
     * Walks the view tree depth-first and skips an invisible view together with its whole subtree.
     * An EditText prints as its hint in brackets followed by its text, even when the text is
     * empty, while other TextViews print only when they hold text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
