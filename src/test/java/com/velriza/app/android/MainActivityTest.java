/*
 * Robolectric tests of MainActivity navigation. They check that each side-menu entry opens its
 * screen with its title, and that back from a pushed category returns to the same home instance. A
 * signed-in header shows the number with a VIP tag, and menu rows that open no screen leave the
 * shown one in place. A restore without config restarts at the splash, and the back stack is
 * capped. Each test calls AppHarness.server() before AppHarness.main(), then drives that one
 * activity through the static helpers menu, shown, title and idle.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.idle;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.text;
import static com.velriza.app.android.AppHarness.title;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velriza.app.android.fragments.FavoriteFragment;
import com.velriza.app.android.fragments.IntroductionFragment;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.ShareFragment;
import com.velriza.app.android.fragments.clip.ClipHomeFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.livetv.TVHomeFragment;
import com.velriza.app.android.fragments.login.LoginFragment;
import com.velriza.app.android.fragments.movie.MovieCategoryFragment;
import com.velriza.app.android.fragments.movie.MovieHomeFragment;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity under test, assigned afresh in each test before any helper or lambda reads it.
     */
    private MainActivity main;

    @Test
    public void menuOpensEachScreenWithTitleAndBackReturns() throws Exception {
        AppHarness.server();
        main = AppHarness.main();
        assertEquals("Phiên bản: 1.0", text(main, R.id.tv_version));
        // Each row is menu position, expected screen class and expected title; a null title means
        // the screen shows none in the bar, as for home and login.
        Object[][] entries = {{1, FavoriteFragment.class, "Yêu thích"}, {2, FavoriteFragment.class, "Xem gần đây"},
                {4, MainHomeFragment.class, null}, {5, MovieHomeFragment.class, "Phim lẻ"}, {6, MovieHomeFragment.class, "Phim bộ"},
                {7, TVHomeFragment.class, "Truyền hình"}, {8, ClipHomeFragment.class, "Clips"},
                {10, IntroductionFragment.class, "Giới thiệu"}, {11, ShareFragment.class, "Mobifone Portal"},
                {0, LoginFragment.class, null}};
        // Rows run in order on one activity, so each tap starts from the screen the row before
        // opened, and the last row leaves login shown for the back press below.
        for (Object[] entry : entries) {
            menu(main, (Integer) entry[0]);
            assertEquals(entry[1], shown(main).getClass());
            assertEquals(entry[2], title(main));
        }

        main.onBackPressed(); // nothing to return to: home
        idle();
        final Fragment home = shown(main);
        assertEquals(MainHomeFragment.class, home.getClass());
        // The ribbon title exists only once the home ribbons are drawn, so waitFor waits for it
        // before the tap goes to its parent, the ribbon header.
        View ribbonTitle = waitFor(() -> main.findViewById(R.id.tv_ribbon_title));
        ((View) ribbonTitle.getParent()).performClick(); // the first ribbon's movie category, home to return to
        idle();
        assertEquals(MovieCategoryFragment.class, shown(main).getClass());
        // A screen pushed over home shows the back arrow; once home returns, the menu icon must be
        // visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_back).getVisibility());
        main.findViewById(R.id.iv_back).performClick();
        idle();
        // assertSame rather than a class check: back must bring the very same home fragment back,
        // not build a new one.
        assertSame(home, shown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_menu).getVisibility());
    }

    @Test
    public void signedInHeaderShowsVipNumberAndHeaderDividersFooterKeepTheScreen() throws Exception {
        // The package and the saved profile make the app start signed in; the status line must
        // read the profile's Msisdn followed by " - VIP".
        AppHarness.givePackage(AppHarness.server(), "0912345678", "1");
        Utilities.saveUserProfile(new Gson().fromJson("{\"Msisdn\":84912345678,\"Item\":[]}", UserProfile.class),
                RuntimeEnvironment.getApplication());
        main = AppHarness.main();
        waitFor(() -> text(main, R.id.tv_status).equals("84912345678 - VIP"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_exit).getVisibility());
        waitFor(() -> main.findViewById(R.id.tv_ribbon_title));
        ((ViewGroup) main.findViewById(R.id.ll)).getChildAt(2).findViewById(R.id.ll).performClick(); // TV home, from its ribbon
        idle();
        Fragment tv = shown(main);
        assertEquals(TVHomeFragment.class, tv.getClass());
        // Positions 0, 3, 9 and 12 open no screen while signed in; 0 opens login only when signed
        // out, as the first test shows. After each tap the same TV fragment must still be shown.
        for (int position : new int[] {0, 3, 9, 12}) {
            menu(main, position);
            assertSame(tv, shown(main));
        }
    }

    @Test
    public void restoredInANewProcessStartsAgainAtTheSplash() throws Exception {
        AppHarness.server();
        AppHarness.main();
        Utilities.setConfig(null); // all that a new process lacks of the start
        // The activity rebuilt by AppHarness.recreate() must finish at once, and its next started
        // activity must be the splash.
        MainActivity restored = AppHarness.recreate();
        assertTrue(restored.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStackHoldsFiveKeepingTheBottom() throws Exception {
        AppHarness.server();
        main = AppHarness.main();
        MFragment[] screens = new MFragment[7];
        // Screen 0 is the home shown at start; giving it a title lets the back walk below
        // recognise it.
        screens[0] = (MFragment) shown(main);
        screens[0].setTitle("0");
        for (int i = 1; i < 7; i++) {
            screens[i] = new MFragment();
            screens[i].setTitle("" + i);
            // Each push names the previous screen as the one left, and idle lets each transaction
            // finish before the next push.
            main.replaceFragment(screens[i], "screen " + i, screens[i - 1], true);
            idle();
        }
        // Seven screens now stand on the stack with 6 on top; the five below it are 5, 4, 3, 2 and
        // 0. So the oldest above the bottom was dropped, and the bottom screen was kept.
        assertEquals("6", title(main));
        for (String expected : new String[] {"5", "4", "3", "2", "0"}) { // 1 was dropped
            main.onBackPressed();
            idle();
            assertEquals(expected, title(main));
        }
        assertSame(screens[0], shown(main));
        // Back from the bottom screen, with nothing left to return to, shows a home screen again.
        main.onBackPressed();
        idle();
        assertEquals(MainHomeFragment.class, shown(main).getClass());
    }
}
