/*
 * Robolectric tests of the movie details screen, reached from a home banner or ribbon item. A
 * series opens its episode grid in the right menu and plays an episode, recording it in history
 * and showing the duration and a clock-driven position. A single movie hides the episode button
 * and opens a related movie. Signed out, play asks for login, and without a package it shows the
 * package list. The Store from AppHarness.server() is read for the history the app sends.
 * showsDetail waits on the details title, since the content appears only after loading.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.find;
import static com.velriza.app.android.AppHarness.idle;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.packages;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.signIn;
import static com.velriza.app.android.AppHarness.submitLogin;
import static com.velriza.app.android.AppHarness.text;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velriza.app.android.fragments.login.LoginFragment;
import com.velriza.app.android.fragments.movie.EpisodeFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {
    /**
     * Number used both to give the package and to read the user's record in the store.
     */
    private static final String USER = "0912345678";

    @Test
    public void seriesEpisodeFromTheRightMenuPlaysAndIsListedInHistory() throws Exception {
        Store store = AppHarness.server();
        AppHarness.givePackage(store, USER, "1");
        final MainActivity main = AppHarness.main();
        signIn(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) main.findViewById(R.id.horizontal_banner)).getChildCount() > 2;
            }
        });
        // The third home banner is the series 20 "Hồ sơ bí ẩn", 8 episodes of 2700 s.
        ((ViewGroup) main.findViewById(R.id.horizontal_banner)).getChildAt(2).performClick();
        showsDetail(main, "Hồ sơ bí ẩn");
        // find gives a non-null view only if some view under rl_root shows the genre text.
        assertNotNull(find(main.findViewById(R.id.rl_root), "Thể loại: Hành động"));

        View episodeButton = main.findViewById(R.id.iv_episode);
        assertEquals(View.VISIBLE, episodeButton.getVisibility());
        episodeButton.performClick();
        // The episode button opens the right menu, whose frame holds the EpisodeFragment; its
        // first child is the grid, with one cell per episode, 8 here.
        assertTrue(main.getRightMenu().isMenuShowing());
        final EpisodeFragment episodes = (EpisodeFragment) main.getSupportFragmentManager().findFragmentById(R.id.right_menu_frame);
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) episodes.getView()).getChildAt(0);
        assertEquals(8, grid.getCount());
        // Third cell, so episode 3.
        click(grid, 2);

        final Store.User user = store.user(USER);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !user.history.isEmpty();
            }
        });
        long[] entry = user.history.get(0);
        // Fields 0, 1 and 3 of the first history entry must be 1, the series id 20 and episode 3;
        // field 2 is not checked.
        assertArrayEquals(new long[] {1, 20, 3}, new long[] {entry[0], entry[1], entry[3]});
        // Picking an episode also closes the right menu.
        assertTrue(!main.getRightMenu().isMenuShowing());

        // The stream's playlist gives the length; the position moves with the clock.
        final View player = (View) main.findViewById(R.id.surface_view).getParent();
        final View progress = player.findViewById(R.id.progressBar);
        // Playback counts as started once the backdrop is gone and the progress spinner hidden.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.relatetiveLayoutBackdrop).getVisibility() == View.GONE
                        && progress.getVisibility() == View.GONE;
            }
        });
        // The click shows the player's controls so their texts can be read.
        player.performClick();
        // 2700 s is 45 minutes, so 45:00; after 2.5 s of main-looper time the position reads
        // 00:02, in whole seconds.
        assertEquals("45:00", text(player, R.id.ctrl_duration));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(player, R.id.ctrl_time));

        main.findViewById(R.id.iv_back).performClick();
        // Menu position 2 opens the second FavoriteFragment list, which must come to show the
        // series just played.
        menu(main, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(shown(main).getView(), "Hồ sơ bí ẩn") != null;
            }
        });
    }

    @Test
    public void singleMovieHasNoEpisodeButtonAndARelatedMovieOpens() throws Exception {
        AppHarness.server();
        final MainActivity main = AppHarness.main();
        // The first item of the first home ribbon is the single movie 10.
        ((ViewGroup) main.findViewById(R.id.horizontal_list_item)).getChildAt(0).performClick();
        showsDetail(main, "Biệt đội săn mồi");
        // A single movie has no episodes, so its episode button is gone.
        assertEquals(View.GONE, main.findViewById(R.id.iv_episode).getVisibility());

        AdapterView<?> related = (AdapterView<?>) shown(main).getView().findViewById(R.id.gv);
        // Tapping the first related cell replaces the details with that movie's, and the back
        // arrow shows there is a screen to return to.
        assertEquals("Cuộc đua tử thần", text(related.getChildAt(0), R.id.tv_title));
        click(related, 0);
        showsDetail(main, "Cuộc đua tử thần");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void playAsksLoginThenShowsPackagesWithoutOne() throws Exception {
        Store store = AppHarness.server();
        final MainActivity main = AppHarness.main();
        ((ViewGroup) main.findViewById(R.id.horizontal_list_item)).getChildAt(0).performClick();
        showsDetail(main, "Biệt đội săn mồi");

        main.findViewById(R.id.imageViewPlay).performClick();
        // Signed out, play raises a dialog titled with the login string, and its positive button
        // opens LoginFragment.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_login_title), shadowOf(login).getTitle());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(main) instanceof LoginFragment);
        // After sign-in the app returns to the same details; this user has no package, so play now
        // lists three packages, adds no history and leaves the backdrop over the player.
        submitLogin(main, USER, "123456");
        showsDetail(main, "Biệt đội săn mồi");

        main.findViewById(R.id.imageViewPlay).performClick();
        assertEquals(3, packages().getAdapter().getCount());
        assertTrue(store.user(USER).history.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relatetiveLayoutBackdrop).getVisibility());
    }

    /**
     * Idles first so the adapter view has laid out the child for getChildAt, and after so the
     * click's effects run; the item id passed is 0.
     */
    static void click(AdapterView<?> view, int position) {
        idle();
        view.performItemClick(view.getChildAt(position), position, 0);
        idle();
    }

    private static void showsDetail(final MainActivity main, final String name) throws Exception {
        // Matching the title tells one details screen from the next, as when a related movie
        // replaces the current one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main) instanceof MovieDetailsFragment && shown(main).getView() != null
                        && name.equals(text(shown(main).getView(), R.id.tv_title));
            }
        });
    }
}
