package com.velriza.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.Utilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Does the host's part for tests: starts the stand-in server with fresh data, the app's service and
 * its launcher, and waits on the main looper for what the worker threads post back.
 */
public final class AppHarness {
    private AppHarness() {
    }

    public static Store server() throws Exception {
        Store store = StubServer.start();
        store.reset();
        return store;
    }

    /** Android starts the service on startService; Robolectric leaves that to the host. */
    public static ActivityController<SplashActivity> splash() {
        Robolectric.setupService(ApiService.class);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** From the splash screen to MainActivity, the tutorial already seen. */
    public static MainActivity main() throws Exception {
        Utilities.saveTutorial(RuntimeEnvironment.getApplication());
        final SplashActivity splash = splash().get();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(splash).getNextStartedActivity();
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_ribbon_title) != null;
            }
        });
        return main;
    }

    /** The screen shown in MainActivity's content frame. */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_root);
    }

    /** Runs the main looper until the condition gives a value other than null or false (10 s at most). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
