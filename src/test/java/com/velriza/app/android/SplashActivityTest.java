/*
 * Runs SplashActivity against StubServer, swapping the server's root handler so that https
 * requests are recorded or connections are dropped. The tests cover which startup calls are made
 * on mobile data and on wifi, the three version-check dialogs, the reload view after a failed
 * request, and ApiService's callbacks for success, error and network failure. An @After method
 * puts a plain StubServer back, so one test's handler does not carry into the next.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Synchronized because the server's handler threads add entries while the test thread reads
     * and clears the list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    /** Puts handler in front of the stand-in server's listeners; new StubServer() is the server itself. */
    private static void serve(HttpHandler handler) {
        // Every HttpServer listed under the "stubserver.listeners" system property gets the new
        // root handler, so it applies on each port the app may call.
        for (HttpServer s : (HttpServer[]) System.getProperties().get("stubserver.listeners")) {
            s.removeContext("/");
            s.createContext("/", handler);
        }
    }

    /** The server answers as usual and notes the method and path of each request that came over https. */
    private void record() {
        StubServer server = new StubServer();
        serve(x -> {
            // Plain http requests are left out, so the list holds only the API calls made over
            // https.
            if (x instanceof HttpsExchange) asked.add(x.getRequestMethod() + " " + x.getRequestURI().getPath());
            server.handle(x);
        });
    }

    /** Connections are closed unanswered, as when the network is down. */
    private static void down() {
        // Closing the exchange without sending a response makes the client see a failed
        // connection.
        serve(x -> x.close());
    }

    @After
    public void up() {
        serve(new StubServer());
    }

    private SplashActivity splash;

    private static Intent next() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started, not the same one again.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void mainStarts() throws Exception {
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Starts the splash screen and returns the dialog it shows, checking its title. */
    private AlertDialog dialog(int title) throws Exception {
        // Clearing earlier dialogs makes the latest one belong to the splash started on the next
        // line.
        ShadowAlertDialog.reset();
        splash = AppHarness.splash().get();
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(splash.getString(title), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void startAsksVersionThenApploginOnMobileDataAndOpensMain() throws Exception {
        AppHarness.server();
        record();
        AppHarness.splash();
        mainStarts();
        // On the default mobile connection the config request comes first and applogin second; the
        // order is part of the check.
        assertEquals(Arrays.asList("GET /config/index", "GET /applogin"), asked);
        assertNull(Utilities.getUserProfile());
        assertEquals("1.0", Utilities.getConfig().getVersionName());

        asked.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.splash();
        mainStarts();
        assertEquals(Arrays.asList("GET /config/index"), asked);
    }

    @Test
    public void versionCheckOutcomes() throws Exception {
        Store store = AppHarness.server();
        String link = "http://api.videoapp.example/download/app.apk";

        // Minimum 1.0 with latest 1.1 gives the optional dialog: its negative button continues to
        // MainActivity, its positive one opens the link and finishes the splash.
        store.setVersions("1.0", "1.1"); // Status 4: later goes on, update opens the link
        dialog(R.string.dialog_new_version_title).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mainStarts();
        // Each dialog() call starts a new splash, so the second button is tried on a fresh screen.
        dialog(R.string.dialog_new_version_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(link, next().getDataString());
        assertTrue(splash.isFinishing());

        // With minimum and latest both 1.1 the forced-update dialog appears instead, and its only
        // button tested opens the same link.
        store.setVersions("1.1", "1.1"); // 93: forced update
        dialog(R.string.dialog_force_update_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(link, next().getDataString());
        assertTrue(splash.isFinishing());

        // 97: a version the server does not know
        Application app = RuntimeEnvironment.getApplication();
        // Changing the installed package's versionName gives a version the server does not
        // recognise.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0-x";
        dialog(R.string.dialog_invalid_version_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> splash.isFinishing());
        // The invalid-version dialog only finishes the splash; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void networkErrorShowsReloadWhichAsksAgain() throws Exception {
        AppHarness.server();
        down();
        final View reload = AppHarness.splash().get().findViewById(R.id.tv_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // Requests are answered again only from here, so the click on reload is what reaches the
        // server.
        record();
        reload.performClick();
        mainStarts();
        assertEquals("GET /config/index", asked.get(0));
    }

    @Test
    public void apiServiceSuccessErrorAndNetworkError() throws Exception {
        AppHarness.server();
        // The service is created before call() uses ApiService.instance.
        Robolectric.setupService(ApiService.class);
        record();
        for (int method = 0; method <= 1; method++) { // GET query, POST form
            List<String> calls = call(method, "123456");
            assertEquals(3, calls.size());
            assertEquals("pre", calls.get(0));
            // The number sent as 0912345678 comes back in the JSON as 84912345678.
            assertTrue(calls.get(1), calls.get(1).startsWith("success {") && calls.get(1).contains("\"Msisdn\":84912345678"));
            assertEquals("post", calls.get(2));
        }
        assertEquals(Arrays.asList("GET /user/applogin", "POST /user/applogin"), asked);
        // Unlike success, a wrong password or a network failure is followed by no onPostExecute,
        // so "post" is missing from both lists.
        assertEquals("[pre, error 5 Số điện thoại hoặc mật khẩu không đúng.]", call(0, "654321").toString());
        down();
        assertEquals("[pre, network]", call(0, "123456").toString());
    }

    /** Signs 0912345678 in through ApiService; the Future ends after the last callback. */
    private static List<String> call(int method, String password) throws Exception {
        // A plain list is enough because get() waits for the Future before the list is read.
        final List<String> calls = new ArrayList<String>();
        Bundle request = new Bundle();
        request.putInt("request_method", method);
        request.putString("request_url", "https://api.tvservice.example/user/applogin");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msisdn", "0912345678");
        // The password is sent as the MD5 of the plain text, which is also the form Store keeps.
        params.put("password", Utilities.md5(password));
        request.putSerializable("request_params", params);
        ApiService.instance.requestAPI(request, new ApiService.ServiceCallback() {
            public void onPreExecute() {
                calls.add("pre");
            }

            public void onSuccess(String result) {
                calls.add("success " + result);
            }

            public void onError(int code, String message) {
                calls.add("error " + code + " " + message);
            }

            public void onNetworkError() {
                calls.add("network");
            }

            public void onPostExecute() {
                calls.add("post");
            }
        }).get();
        return calls;
    }
}
