/*
 * Robolectric test of the home screen as filled from the stub store. It checks the banner count,
 * the first banner title and the five ribbon titles in order. It then taps one item of each kind,
 * two banners and each ribbon header, checking the screen class and title each one opens. The
 * private helpers find views inside the home fragment's own view through home(), which waits for
 * drawn ribbons. That way every lookup after a back press waits for home to return before touching
 * the next view.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.idle;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.text;
import static com.velriza.app.android.AppHarness.title;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.fragments.clip.ClipHomeFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.livetv.TVDetailsFragment;
import com.velriza.app.android.fragments.livetv.TVHomeFragment;
import com.velriza.app.android.fragments.movie.MovieCategoryFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {
    private MainActivity main;

    /** The home screen's view, once its ribbons are drawn. */
    private View home() throws Exception {
        // Returns null, so waitFor keeps trying, until the shown fragment is a MainHomeFragment
        // whose view holds a ribbon title; shown(main) is read anew each time.
        return waitFor(() -> shown(main) instanceof MainHomeFragment
                && shown(main).getView().findViewById(R.id.tv_ribbon_title) != null ? shown(main).getView() : null);
    }

    private View ribbon(int i) throws Exception {
        // Child i of the ribbon container ll, counted in the order the ribbons are listed.
        return ((ViewGroup) home().findViewById(R.id.ll)).getChildAt(i);
    }

    private View first(int ribbon, int list) throws Exception {
        // First child of the ribbon's list with the given id; the channel ribbon keeps its items
        // in row_1, the others in horizontal_list_item.
        return ((ViewGroup) ribbon(ribbon).findViewById(list)).getChildAt(0);
    }

    private View banner(int i) throws Exception {
        return ((ViewGroup) home().findViewById(R.id.horizontal_banner)).getChildAt(i);
    }

    /** Taps v, checks the screen and title it opens, then presses back. */
    private void opens(View v, Class<?> screen, String title) {
        v.performClick();
        idle();
        assertEquals(screen, shown(main).getClass());
        assertEquals(title, title(main));
        // Back is pressed without idling; the next lookup goes through home(), whose wait covers
        // the return.
        main.onBackPressed();
    }

    @Test
    public void homeShowsHomepageAndOpensEachTypeAndSection() throws Exception {
        AppHarness.server();
        main = AppHarness.main();
        assertEquals(4, ((ViewGroup) home().findViewById(R.id.horizontal_banner)).getChildCount());
        assertEquals("Biệt đội săn mồi", text(banner(0), R.id.tv_title));
        String[] ribbons = {"Phim hành động", "Phim tình cảm", "Kênh truyền hình", "Sự kiện", "Clip xem nhiều"};
        for (int i = 0; i < ribbons.length; i++) {
            assertEquals(ribbons[i], text(ribbon(i), R.id.tv_ribbon_title));
        }

        // Movie details show no bar title (null), while channel details show the channel name and
        // clip details show "Clips".
        opens(first(0, R.id.horizontal_list_item), MovieDetailsFragment.class, null);
        opens(first(2, R.id.row_1), TVDetailsFragment.class, "VTV1");
        opens(first(3, R.id.horizontal_list_item), TVDetailsFragment.class, "Thể thao TV");
        opens(first(4, R.id.horizontal_list_item), ClipDetailFragment.class, "Clips");
        // The banners mix kinds: the first opens a movie and the second a clip.
        opens(banner(0), MovieDetailsFragment.class, null);
        opens(banner(1), ClipDetailFragment.class, "Clips");

        // A movie ribbon's header opens its category under the ribbon's title, while both the
        // channel and the event ribbon open the TV home.
        opens(ribbon(0).findViewById(R.id.ll), MovieCategoryFragment.class, "Phim hành động");
        opens(ribbon(2).findViewById(R.id.ll), TVHomeFragment.class, "Truyền hình");
        opens(ribbon(3).findViewById(R.id.ll), TVHomeFragment.class, "Truyền hình");
        opens(ribbon(4).findViewById(R.id.ll), ClipHomeFragment.class, "Clips");
        // The last back press must still bring home back.
        home();
    }
}
