/*
 * Robolectric tests of clip and channel playback. They cover a clip playing to its end and
 * replaying, and the clip controller's pause, seek, favourite and full-screen buttons. They also
 * cover live channel playback with sensor-driven full screen, the login and package gate with
 * refused billing, a server refusal, an unreachable package list, the streaming log and the
 * DemoPlayer state sequence. The helpers start an activity with an optional package and sign-in,
 * open screens by tapping their text, and advance the main looper clock with idle(ms), so
 * positions and control texts follow simulated time. Tests that add failing contexts to the stub
 * HttpServers remove them again in a finally block.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.find;
import static com.velriza.app.android.AppHarness.hasToast;
import static com.velriza.app.android.AppHarness.packages;
import static com.velriza.app.android.AppHarness.pick;
import static com.velriza.app.android.AppHarness.plus;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.signIn;
import static com.velriza.app.android.AppHarness.tap;
import static com.velriza.app.android.AppHarness.text;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.exoplayer.ExoPlayer;
import com.sun.net.httpserver.HttpServer;
import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.livetv.TVDetailsFragment;
import com.velriza.app.android.player.DemoPlayer;
import com.velriza.app.android.player.HlsRendererBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** J8 clip playback, J10 channel playback, J17 streaming log, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Local form of the number; the streaming log reports it as 84912345678.
     */
    static final String MSISDN = "0912345678";

    /** Taps the item showing the text on the shown screen and waits for the screen it opens. */
    static <T extends Fragment> T open(final MainActivity main, String text, final Class<T> screen) throws Exception {
        tap(main, text);
        // The callable gives null until the shown fragment is of the requested class, then that
        // fragment cast to it.
        return waitFor(() -> screen.isInstance(shown(main)) ? screen.cast(shown(main)) : null);
    }

    static boolean visible(MainActivity main, int id) {
        // isShown is true only if the view and all its ancestors are visible, so a view inside a
        // hidden parent counts as not visible.
        return main.findViewById(id).isShown();
    }

    static void idle(long ms) {
        // Moves Robolectric's main looper clock forward by ms and runs whatever falls due, so
        // player positions and timers advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on the picture, which shows or hides the controls. */
    static void touchPlayer(MainActivity main) {
        View root = main.findViewById(R.id.root);
        // A down and an up at (10, 10) on the root view together make the tap.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The device's part: the screen turns as the app asked. */
    static void turn(MainActivity main) {
        // Applies the orientation the activity asked for as a qualifier, so the configuration
        // changes as it would on a device.
        RuntimeEnvironment.setQualifiers(main.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
    }

    static MainActivity start(Store store, boolean signIn, String pack) throws Exception {
        // A null pack gives the user no package, and signIn false leaves the app signed out.
        if (pack != null) {
            AppHarness.givePackage(store, MSISDN, pack);
        }
        MainActivity main = AppHarness.main();
        if (signIn) {
            signIn(main);
        }
        return main;
    }

    static ClipDetailFragment playClip(final MainActivity main) throws Exception {
        final ClipDetailFragment clip = open(main, "Liên khúc mùa xuân", ClipDetailFragment.class);
        // The related clip showing in the grid means the details have loaded before play is
        // pressed.
        waitFor(() -> find(main.findViewById(R.id.gv), "Bài ca Hà Nội"));
        main.findViewById(R.id.imageViewPlay).performClick();
        return clip;
    }

    static void waitPlaying(final MainActivity main) throws Exception {
        // Playing means the shutter and the spinner are both hidden.
        waitFor(() -> !visible(main, R.id.shutter) && !visible(main, R.id.progressBar));
    }

    @Test
    public void clipPlaysToTheEndAndOffersReplay() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = start(store, true, "7");
        playClip(main);
        assertEquals("Liên khúc mùa xuân", text(main, R.id.tv_title));
        waitPlaying(main);
        assertFalse(visible(main, R.id.relatetiveLayoutBackdrop));
        // Field 1 of the first history entry is the clip id 210.
        assertEquals(210, store.user(MSISDN).history.get(0)[1]);

        touchPlayer(main);
        assertEquals("00:00", text(main, R.id.ctrl_time));
        // The clip is 360 s, so the duration reads 06:00; 2.5 s later the time reads 00:02.
        assertEquals("06:00", text(main, R.id.ctrl_duration));
        idle(2500);
        assertEquals("00:02", text(main, R.id.ctrl_time));

        // 360 s more runs past the end: the replay overlay shows its message and the time sits at
        // 06:00.
        idle(360000);
        assertTrue(visible(main, R.id.relatetiveLayoutRefresh));
        assertEquals("xem lại clip", text(main, R.id.textViewMessage));
        assertEquals("06:00", text(main, R.id.ctrl_time));
        // Replay hides the overlay and shows the spinner at once; once playing again, the position
        // is back at 00:00.
        main.findViewById(R.id.relatetiveLayoutRefresh).performClick();
        idle(0);
        assertFalse(visible(main, R.id.relatetiveLayoutRefresh));
        assertTrue(visible(main, R.id.progressBar));
        waitPlaying(main);
        touchPlayer(main);
        assertEquals("00:00", text(main, R.id.ctrl_time));
    }

    @Test
    public void clipControllerPausesSeeksTogglesFavouriteAndFullScreen() throws Exception {
        final Store store = AppHarness.server();
        final MainActivity main = start(store, true, "30");
        final ClipDetailFragment clip = playClip(main);
        waitPlaying(main);
        touchPlayer(main);
        // The first tap pauses, so 5 s later the time still reads 00:00; the second resumes, so
        // after 2.5 s it reads 00:02.
        main.findViewById(R.id.ctrl_play).performClick();
        idle(5000);
        touchPlayer(main);
        assertEquals("00:00", text(main, R.id.ctrl_time));
        main.findViewById(R.id.ctrl_play).performClick();
        idle(2500);
        touchPlayer(main);
        idle(100);
        assertEquals("00:02", text(main, R.id.ctrl_time));

        SeekBar seek = (SeekBar) main.findViewById(R.id.ctrl_seek);
        // x is the middle of the track between the paddings, so the tap seeks to half of 06:00,
        // that is 03:00, and a second later the time reads 03:01.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * 0.5f;
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("03:00", text(main, R.id.ctrl_time));
        waitPlaying(main);
        touchPlayer(main);
        idle(1000);
        assertEquals("03:01", text(main, R.id.ctrl_time));

        // The first tap adds clip 210 to the store's favourites and sets isFavorite to 1; the
        // second removes it.
        main.findViewById(R.id.ctrl_favorite).performClick();
        waitFor(hasToast("Thêm yêu thích thành công"));
        assertEquals(1, clip.clipDetail.getIsFavorite());
        assertEquals(210, store.user(MSISDN).favorites.get(0)[1]);
        main.findViewById(R.id.ctrl_favorite).performClick();
        waitFor(hasToast("Xóa yêu thích thành công"));
        assertTrue(store.user(MSISDN).favorites.isEmpty());

        // Full screen asks for landscape and hides the action bar and ll. turn applies the
        // orientation before the second tap asks for portrait, which brings both back.
        main.findViewById(R.id.ctrl_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertFalse(visible(main, R.id.action_bar));
        assertFalse(visible(main, R.id.ll));
        turn(main);
        main.findViewById(R.id.ctrl_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue(visible(main, R.id.action_bar));
        assertTrue(visible(main, R.id.ll));
    }

    @Test
    public void channelPlaysLiveAndTurnsFullScreen() throws Exception {
        Store store = AppHarness.server();
        final MainActivity main = start(store, true, "1");
        open(main, "VTV3", TVDetailsFragment.class);
        waitFor(() -> find(main.findViewById(R.id.gv), "VTV1") != null && find(main.findViewById(R.id.gv), "VTV2") != null);
        assertEquals("Kênh liên quan", text(main, R.id.tv_ribbon_title));
        // VTV2's add-favourite action must store channel 2 as the user's first favourite.
        plus(main.findViewById(R.id.gv), "VTV2");
        pick(R.id.add_favorite);
        waitFor(hasToast(main.getString(R.string.added_to_favorite_list)));
        assertEquals(2, store.user(MSISDN).favorites.get(0)[1]);
        waitPlaying(main);
        // A live stream has no end: after an hour the replay overlay stays hidden, the time reads
        // 1:00:00 with no seek bar, and 5 s of pause leave it at 1:00:00.
        idle(3600000);
        assertFalse(visible(main, R.id.relatetiveLayoutRefresh));
        touchPlayer(main);
        assertEquals("1:00:00", text(main, R.id.ctrl_time));
        assertFalse(visible(main, R.id.ctrl_seek));
        main.findViewById(R.id.ctrl_play).performClick();
        idle(5000);
        touchPlayer(main);
        assertEquals("1:00:00", text(main, R.id.ctrl_time));

        // The phone is turned on its side: the accelerometer's y falls into the landscape band.
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertFalse(visible(main, R.id.action_bar));
        assertFalse(visible(main, R.id.linearLayoutDetails));
        turn(main);
        // In landscape the first back only hides the controls and stays full screen. The second
        // returns to portrait with the details on the same screen, and after turn a third back
        // leaves for home.
        main.onBackPressed();
        assertFalse(visible(main, R.id.ctrl_play));
        assertFalse(visible(main, R.id.action_bar));
        main.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue(visible(main, R.id.action_bar));
        assertTrue(visible(main, R.id.linearLayoutDetails));
        assertTrue(shown(main) instanceof TVDetailsFragment);
        turn(main);
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof MainHomeFragment);
    }

    @Test
    public void gateAsksLoginThenOffersPackagesThatBillingRefuses() throws Exception {
        Store store = AppHarness.server();
        final MainActivity main = start(store, false, null);
        // Signed out, both a clip and a channel raise the login dialog, and back returns to home
        // each time.
        playClip(main);
        assertEquals(main.getString(R.string.dialog_login_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof MainHomeFragment);
        open(main, "VTV1", TVDetailsFragment.class);
        assertEquals(main.getString(R.string.dialog_login_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof MainHomeFragment);

        // Signed in without a package, opening a channel lists three packages.
        signIn(main);
        open(main, "VTV1", TVDetailsFragment.class);
        ListView packages = packages();
        assertEquals(3, packages.getAdapter().getCount());
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof MainHomeFragment);

        playClip(main);
        packages = packages();
        // Choosing "Gói tuần" asks for confirmation with the confirm_sms text followed by the
        // package name. Confirming yields the billing refusal toast, leaves the user with no
        // active package and keeps the backdrop.
        shadowOf(packages).clickFirstItemContainingText("Gói tuần");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.confirm_sms) + "Gói tuần", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(hasToast("Giao dịch chưa được thanh toán, gói cước chưa được đăng ký."));
        assertFalse(store.user(MSISDN).active());
        assertTrue(visible(main, R.id.relatetiveLayoutBackdrop));
    }

    @Test
    public void clipPlayRefusedByServerBringsBackPlayButton() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = start(store, true, "7");
        store.user(MSISDN).packs.clear(); // the package ended after sign-in
        playClip(main);
        // The server refuses the play request, so a toast shows and the backdrop with the play
        // button returns.
        waitFor(hasToast("Bạn chưa đăng ký gói cước nào."));
        assertTrue(visible(main, R.id.relatetiveLayoutBackdrop));
    }

    @Test
    public void packageListOutOfReachClosesItsWaitDialog() throws Exception {
        Store store = AppHarness.server();
        final MainActivity main = start(store, true, null);
        open(main, "Liên khúc mùa xuân", ClipDetailFragment.class);
        waitFor(() -> find(main.findViewById(R.id.gv), "Bài ca Hà Nội"));
        // Kept so the wait below can tell the new wait dialog from any earlier one.
        final Dialog before = ShadowDialog.getLatestDialog();
        HttpServer https = ((HttpServer[]) System.getProperties().get("stubserver.listeners"))[1];
        // Listener 1 is the HTTPS server; every /item/ exchange there is closed unanswered.
        https.createContext("/item/", x -> x.close()); // the connection drops unanswered
        try {
            main.findViewById(R.id.imageViewPlay).performClick();
            // Passes once a dialog newer than before exists and is no longer showing, meaning the
            // wait dialog opened and then closed on the failure.
            waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            https.removeContext("/item/");
        }
    }

    @Test
    public void streamingLogTellsFailureAndStart() throws Exception {
        final Store store = AppHarness.server();
        final MainActivity main = start(store, true, "1");
        HttpServer[] servers = (HttpServer[]) System.getProperties().get("stubserver.listeners");
        try {
            for (HttpServer s : servers) {
                // Every listener answers /hls/ with 404 and no body, so the channel's playlist
                // cannot load.
                s.createContext("/hls/", x -> {
                    x.sendResponseHeaders(404, -1);
                    x.close();
                });
            }
            open(main, "VTV1", TVDetailsFragment.class);
            // The failure must post two log entries; the contexts come off before the checks so
            // that the refresh below can load.
            waitFor(() -> store.logs.size() == 2);
        } finally {
            for (HttpServer s : servers) {
                s.removeContext("/hls/");
            }
        }
        assertTrue(visible(main, R.id.relatetiveLayoutRefresh));
        assertEquals(main.getString(R.string.refresh), text(main, R.id.textViewMessage));
        List<String> contents = new ArrayList<>();
        for (Map<String, String> log : store.logs) {
            // Every entry must carry contenttype 1, itemid 1, itemtype 3 and the number in
            // international form; the contents are one "idle" and one with the 404 and the
            // playlist address.
            assertEquals(Arrays.asList("1", "1", "3", "84912345678"), Arrays.asList(log.get("contenttype"), log.get("itemid"),
                    log.get("itemtype"), log.get("msisdn")));
            contents.add(log.get("content"));
        }
        assertTrue(contents.contains("idle"));
        assertTrue(contents.contains("Lỗi HTTP 404: http://api.videoapp.example/hls/channel/1/index.m3u8"));

        // Refresh retries, and once playing exactly one more entry arrives, with content "ready"
        // and contenttype 0. A minute of looper time plus a short real sleep, letting requests on
        // other threads land, shows no further post.
        main.findViewById(R.id.relatetiveLayoutRefresh).performClick();
        waitPlaying(main);
        waitFor(() -> store.logs.size() == 3);
        idle(60000);
        Thread.sleep(200);
        assertEquals(3, store.logs.size());
        assertEquals("ready", store.logs.get(2).get("content"));
        assertEquals("0", store.logs.get(2).get("contenttype"));
    }

    @Test
    public void playerStatesSeekBeforePrepareAndEndOfFiniteStream() throws Exception {
        AppHarness.server();
        final List<Integer> states = new ArrayList<>();
        // A DemoPlayer built straight on an HLS address, outside any activity; the listener
        // records every playback state.
        DemoPlayer player = new DemoPlayer(new HlsRendererBuilder("test", "http://api.streaming.example/hls/video/200/index.m3u8", ""));
        player.addListener(new DemoPlayer.Listener() {
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                states.add(playbackState);
            }

            public void onErrorPlayer(Exception e) {
            }

            public void onVideoSizeChanged(int width, int height, float ratio) {
            }
        });
        // Seeking before prepare: the states run 2, 2, 3, 4, which are ExoPlayer's preparing,
        // buffering and ready. The 300000 ms duration comes from the playlist, and the position
        // starts at the 290000 seek.
        player.seekTo(290000);
        player.prepare();
        player.setPlayWhenReady(true);
        waitFor(() -> states.contains(ExoPlayer.STATE_READY));
        assertEquals(Arrays.asList(2, 2, 3, 4), states);
        assertEquals(300000, player.getPlayerControl().getDuration());
        assertEquals(290000, player.getCurrentPosition());

        // Paused for 5 s the position stays at 290000; playing for 5 s moves it to 295000.
        player.setPlayWhenReady(false);
        idle(5000);
        assertEquals(290000, player.getCurrentPosition());
        player.setPlayWhenReady(true);
        idle(5000);
        assertEquals(295000, player.getCurrentPosition());
        states.clear();
        // A seek buffers again (3, then 4); from 298000 the 300000 end is 2 s away, so state 5
        // (ended) comes after the second idle.
        player.seekTo(298000);
        idle(0);
        assertEquals(Arrays.asList(3, 4), states);
        idle(1000);
        assertEquals(299000, player.getCurrentPosition());
        idle(1000);
        assertEquals(Arrays.asList(3, 4, 5), states);
        assertEquals(300000, player.getCurrentPosition());
        // After release, a seek adds no state.
        player.release();
        player.seekTo(0);
        idle(1000);
        assertEquals(Arrays.asList(3, 4, 5), states);
    }
}
