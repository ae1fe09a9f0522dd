package com.app.telefunken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import webservice.WebServiceStandIn;

/** Starts the web-service stand-in for each test and offers waits for the app's own tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WebServiceStandIn server;
    /**
     * This map is static because next() and restore() are static. It maps each activity to its
     * controller so restore() can drive that activity's lifecycle.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() {
        server = WebServiceStandIn.start(0);
        // Every request the app makes reads its base address from this property.
        System.setProperty("webservice.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("webservice.base");
        // The map is cleared so that no activity outlives its test.
        controllers.clear();
    }

    /** Points the app's requests at a closed loopback port, as when the network drops. */
    protected static void networkDown() {
        // This lasts until @After clears the property, so later steps in the same test also see no
        // network.
        System.setProperty("webservice.base", "http://127.0.0.1:1");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs main-thread work posted by background tasks, and the sleep lets those
            // tasks progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is tested before the deadline, so a condition true at the last poll
            // still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for `from` to start an activity of the given class, then starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent;
            // This drains the started intents. Starts of other classes are dropped and cannot be
            // checked afterwards.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // The new activity is built from the found intent, so it receives the same extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, found[0]).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The process dies in the background and the user comes back: a new activity made from the saved state alone. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T restore(T activity) {
        Bundle state = new Bundle();
        // Only activities made by next() or restore() are in the map; any other activity gives a
        // NullPointerException here.
        controllers.get(activity).pause().stop().saveInstanceState(state);
        // setup(state) hands the bundle to onCreate, so restored fragments are rebuilt from it
        // alone.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state);
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Logs the seeded customer in through the login screen and returns the home screen. */
    protected com.app.telefunken.activity.DashBoardActivity login() {
        com.app.telefunken.activity.LoginActivity login = Robolectric.setupActivity(com.app.telefunken.activity.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_contact)).setText("9876543210");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("secret123");
        login.findViewById(R.id.btn_login).performClick();
        return next(login, com.app.telefunken.activity.DashBoardActivity.class);
    }
}
