package com.velriza.app.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.Utilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Does the host's part for tests: starts the stand-in server with fresh data, the app's service and
 * its launcher, and waits on the main looper for what the worker threads post back. Also holds the
 * steps several test classes take: the left menu, signing in, finding and tapping a text.
 */
public final class AppHarness {
    private AppHarness() {
    }

    public static Store server() throws Exception {
        Store store = StubServer.start();
        store.reset();
        // The app asks the API over https: port 80 answers only the media and pages that answers link to.
        final StubServer stub = new StubServer();
        HttpServer http = ((HttpServer[]) System.getProperties().get("stubserver.listeners"))[0];
        http.removeContext("/");
        http.createContext("/", x -> {
            if (x.getRequestURI().getPath().matches("/(img|hls|log|comments|download)/.*|/wap")) {
                stub.handle(x);
            } else {
                x.sendResponseHeaders(403, -1);
                x.close();
            }
        });
        return store;
    }

    /** Android starts the service on startService; Robolectric leaves that to the host. */
    public static ActivityController<SplashActivity> splash() {
        Robolectric.setupService(ApiService.class);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static ActivityController<MainActivity> mainController;

    /** From the splash screen to MainActivity. */
    public static MainActivity start() throws Exception {
        final SplashActivity splash = splash().get();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(splash).getNextStartedActivity();
            }
        });
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    /** The system recreates MainActivity from its saved state, as after the app was stopped in the background. */
    public static MainActivity recreate() {
        return mainController.recreate().get();
    }

    /** From the splash screen to MainActivity, the tutorial already seen. */
    public static MainActivity main() throws Exception {
        Utilities.saveTutorial(RuntimeEnvironment.getApplication());
        final MainActivity main = start();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the left menu with its button and taps the entry at the list position (header 0); the menu closes. */
    public static void menu(MainActivity main, int position) {
        main.findViewById(R.id.iv_menu).performClick();
        ListView list = (ListView) main.findViewById(R.id.lv_slide_menu);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, position, 0);
        idle();
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Gives the user the package (ID of data.json "packages") for a day: billing never does, only tests may. */
    public static void givePackage(Store store, String msisdn, String packageId) {
        synchronized (store) {
            store.user(msisdn).packs.put(packageId, System.currentTimeMillis() + 86400000L);
        }
    }

    /** Signs the test user 0912345678 in as LoginFragment does, with the server's answer to the login request. */
    public static void signIn(MainActivity main) throws Exception {
        String r = JsonParser.parseReader(new InputStreamReader(new URL("https://api.tvservice.example/user/applogin?msisdn="
                + "0912345678&password=" + Utilities.md5("123456")).openStream(), "UTF-8")).getAsJsonObject().get("r").toString();
        Utilities.saveUserProfile(new Gson().fromJson(r, UserProfile.class), main);
        main.login();
    }

    /** Fills the login screen shown with the number and password and submits them. */
    public static void submitLogin(MainActivity main, String phone, String password) {
        View login = shown(main).getView();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
    }

    /** The action bar's title, or null while it shows the logo. */
    public static String title(MainActivity main) {
        return main.findViewById(R.id.header_title).getVisibility() == View.VISIBLE ? text(main, R.id.header_title) : null;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under v showing exactly the text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void tap(MainActivity main, String text) {
        tap(shown(main).getView(), text);
    }

    /** Taps the text as a user would: its clickable view or the list item holding it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) p;
                a.performItemClick(v, a.getPositionForView(v), 0);
                break;
            }
            v = (View) p;
        }
        if (v.hasOnClickListeners()) v.performClick();
        idle();
    }

    /** Taps the "+" of the grid item showing the text. */
    public static void plus(View root, String text) {
        View v = find(root, text);
        while (v.findViewById(R.id.iv_plus) == null) v = (View) v.getParent();
        v.findViewById(R.id.iv_plus).performClick();
    }

    /** Picks the item of the popup menu shown last. */
    public static void pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    public static Callable<Boolean> hasToast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The package list of the dialog the package gate shows, once it shows. */
    public static ListView packages() throws Exception {
        return waitFor(new Callable<ListView>() {
            public ListView call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d == null ? null : (ListView) d.findViewById(R.id.listViewSMS);
            }
        });
    }
}
