/*
 * Walks the browsing screens of MainActivity under Robolectric against the stub server: movie and
 * series lists, clips, live TV tabs, search, favourites and history. Screens are opened with the
 * left menu or by tapping a visible text. see waits until the shown fragment is of the expected
 * class and shows every given text. opened reads the id that the detail screen was opened with
 * from its "extra" bundle. Tests that need a user call signIn first and, for favourites and
 * history, change that user's lists in the Store directly. They then check both what the screens
 * show and what reached the Store.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.find;
import static com.velriza.app.android.AppHarness.hasToast;
import static com.velriza.app.android.AppHarness.idle;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.pick;
import static com.velriza.app.android.AppHarness.plus;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.signIn;
import static com.velriza.app.android.AppHarness.tap;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.velriza.app.android.fragments.FavoriteFragment;
import com.velriza.app.android.fragments.clip.ClipCategoryFragment;
import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.fragments.clip.ClipHomeFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.livetv.ChannelFragment;
import com.velriza.app.android.fragments.livetv.TVHomeFragment;
import com.velriza.app.android.fragments.login.LoginFragment;
import com.velriza.app.android.fragments.movie.MovieCategoryFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;
import com.velriza.app.android.fragments.movie.MovieHomeFragment;
import com.velriza.app.android.fragments.search.SearchFragment;
import com.velriza.app.android.services.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

/**
 * Each test starts the server with fresh data and a new MainActivity through AppHarness.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void moviesAndSeriesOpenCategoryGridAndDetail() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        // Menu position 5 gives a MovieHomeFragment with the action category and without the
        // titles that position 6 shows.
        menu(main, 5);
        see(main, MovieHomeFragment.class, "Hành động", "Biệt đội săn mồi", "The Cat Adventure");
        // A title from the other list is absent, so the screen is filtered and not merely
        // populated.
        assertNull(find(shown(main).getView(), "Hồ sơ bí ẩn"));
        tap(main, "Hành động");
        see(main, MovieCategoryFragment.class, "Biệt đội săn mồi", "Cuộc đua tử thần");
        tap(main, "Cuộc đua tử thần");
        // The detail screen must have been opened with movieid 11 for the tapped title.
        assertEquals(11, opened(main, MovieDetailsFragment.class, "movieid"));

        // Two backs leave the detail and the category screen before the menu is used again.
        main.back();
        main.back();
        menu(main, 6);
        see(main, MovieHomeFragment.class, "Hồ sơ bí ẩn", "Gia đình là số một");
        assertNull(find(shown(main).getView(), "Biệt đội săn mồi"));
        tap(main, "Thám tử nhí");
        assertEquals(22, opened(main, MovieDetailsFragment.class, "movieid"));
    }

    @Test
    public void clipsOpenCategoryAndDetail() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        // Position 8 opens the clip home.
        menu(main, 8);
        see(main, ClipHomeFragment.class, "Liên khúc mùa xuân", "Hài", "Âm nhạc", "Tiểu phẩm: Xe buýt");
        tap(main, "Thể thao");
        see(main, ClipCategoryFragment.class, "Thể thao", "Bàn thắng đẹp tuần qua", "Khoảnh khắc V-League");
        assertNull(find(shown(main).getView(), "Tiểu phẩm: Xe buýt"));
        tap(main, "Khoảnh khắc V-League");
        assertEquals(221, opened(main, ClipDetailFragment.class, "videoid"));
        // Waits for the related-clips grid of the detail screen to show another clip from the same
        // category.
        waitFor(() -> find(main.findViewById(R.id.gv), "Bàn thắng đẹp tuần qua"));
        tap(main, "Bình luận");
        assertTrue(main.findViewById(R.id.wv).isShown());
        // The comments tab shows the WebView and loads the comments page ending in the clip's id
        // 221.
        assertEquals("http://api.videoapp.example/comments/221", shadowOf((WebView) main.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void liveTvTabsAddAndRemoveFavouriteChannel() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        // Signs in first, so the favourite is stored for 0912345678.
        signIn(main);
        menu(main, 7);
        see(main, TVHomeFragment.class, "Bóng đá: Hà Nội - Hải Phòng", "Kênh quốc gia", "VTV1");
        // The channel tab is selected when the live TV screen opens from the menu.
        assertTrue(find(main.findViewById(R.id.sliding_tabs), "Kênh").isSelected());
        // Opens the popup menu of the VTV1 item on the channel page; pick then chooses the add
        // entry.
        plus(page(main, ChannelFragment.class), "VTV1");
        pick(R.id.add_favorite);
        waitFor(hasToast(main.getString(R.string.added_to_favorite_list)));
        // This is the Store's own list, so the emptiness checked later reflects the removal.
        List<long[]> favourites = store.user("0912345678").favorites;
        assertEquals(1, favourites.size());
        assertEquals(3, favourites.get(0)[0]);
        assertEquals(1, favourites.get(0)[1]);
        // The favourites tab page of live TV lists VTV1 at once; the class is named in full
        // because another FavoriteFragment is imported.
        assertNotNull(find(page(main, com.velriza.app.android.fragments.livetv.FavoriteFragment.class), "VTV1"));

        main.back();
        menu(main, 7);
        // After reopening the screen, waits until its favourites page exists and lists VTV1, and
        // keeps that page's view.
        View favouritePage = waitFor(() -> {
            View v = page(main, com.velriza.app.android.fragments.livetv.FavoriteFragment.class);
            return v != null && find(v, "VTV1") != null ? v : null;
        });
        tap(main.findViewById(R.id.sliding_tabs), "Yêu thích");
        plus(favouritePage, "VTV1");
        pick(R.id.remove_favorite);
        waitFor(hasToast(main.getString(R.string.success_remove_favorite)));
        assertTrue(favourites.isEmpty());
        // The item is gone from the same page view once removed.
        assertNull(find(favouritePage, "VTV1"));
    }

    @Test
    public void searchShowsMovieAndClipTabsThatOpenDetails() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        // Accented search text.
        search(main, "mùa");
        see(main, SearchFragment.class, "Phim", "Clip", "Mùa thu Hà Nội", "Chuyện tình mùa hạ", "Liên khúc mùa xuân");
        assertNull(find(shown(main).getView(), "Biệt đội săn mồi"));
        tap(main, "Mùa thu Hà Nội");
        assertEquals(12, opened(main, MovieDetailsFragment.class, "movieid"));
        main.back();
        see(main, SearchFragment.class, "Liên khúc mùa xuân");
        tap(main, "Clip");
        tap(main, "Liên khúc mùa xuân");
        assertEquals(210, opened(main, ClipDetailFragment.class, "videoid"));
        main.back();
        // After recreation the search screen again shows both result tabs' titles, and the API
        // service has not stopped itself.
        see(AppHarness.recreate(), SearchFragment.class, "Mùa thu Hà Nội", "Liên khúc mùa xuân");
        assertFalse(shadowOf(ApiService.instance).isStoppedBySelf());
    }

    @Test
    public void favouritesAndHistoryShowTheUsersItems() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        signIn(main);
        Store.User user = store.user("0912345678");
        long now = System.currentTimeMillis();
        // The entries are added after sign-in but before the screen opens, so the screen's first
        // load already sees them.
        user.favorites.add(new long[] {1, 12, now, 1});
        user.favorites.add(new long[] {2, 210, now, 1});
        user.history.add(new long[] {1, 20, now, 2});
        user.history.add(new long[] {2, 220, now, 0});
        menu(main, 1);
        see(main, FavoriteFragment.class, "Phim", "Mùa thu Hà Nội", "Clip", "Liên khúc mùa xuân");
        tap(main, "Mùa thu Hà Nội");
        assertEquals(12, opened(main, MovieDetailsFragment.class, "movieid"));
        main.back();
        see(main, FavoriteFragment.class, "Liên khúc mùa xuân");
        tap(main, "Liên khúc mùa xuân");
        assertEquals(210, opened(main, ClipDetailFragment.class, "videoid"));
        main.back();

        // Position 2 also shows a FavoriteFragment, here with the history entries and without the
        // favourites.
        menu(main, 2);
        see(main, FavoriteFragment.class, "Hồ sơ bí ẩn", "Bàn thắng đẹp tuần qua");
        assertNull(find(shown(main).getView(), "Mùa thu Hà Nội"));
        tap(main, "Bàn thắng đẹp tuần qua");
        assertEquals(220, opened(main, ClipDetailFragment.class, "videoid"));
    }

    @Test
    public void tvTabFollowsThePageArgument() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        // Tapping the events entry on home opens live TV with the events tab selected.
        tap(main, "Sự kiện");
        see(main, TVHomeFragment.class, "Giải trí", "Gala ca nhạc cuối tuần");
        assertTrue(find(main.findViewById(R.id.sliding_tabs), "Sự kiện").isSelected());
        main.back();
        see(main, MainHomeFragment.class, "Kênh truyền hình");
        // Tapping the channels entry opens the same screen with the channel tab selected instead.
        tap(main, "Kênh truyền hình");
        see(main, TVHomeFragment.class, "VTV1");
        assertTrue(find(main.findViewById(R.id.sliding_tabs), "Kênh").isSelected());
    }

    @Test
    public void signedOutFavouritesAndPlusAskForLogin() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        // Signed out, the favourites screen shows the no-data text and a login dialog whose
        // positive button opens the login screen.
        menu(main, 1);
        see(main, FavoriteFragment.class, main.getString(R.string.no_data));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.dialog_login_message), shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(main) instanceof LoginFragment);

        // Two backs leave the login and favourites screens.
        main.back();
        main.back();
        menu(main, 7);
        see(main, TVHomeFragment.class, "VTV1");
        plus(page(main, ChannelFragment.class), "VTV1");
        pick(R.id.add_favorite);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.dialog_login_message), shadowOf(alert).getMessage());
        // The add is refused with the same login dialog, and nothing reaches the Store.
        assertTrue(store.user("0912345678").favorites.isEmpty());
    }

    @Test
    public void categoryAndKeywordFiltering() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        menu(main, 6);
        see(main, MovieHomeFragment.class, "Hài hước");
        tap(main, "Hài hước");
        see(main, MovieCategoryFragment.class, "Gia đình là số một");
        // The category screen shows only the titles of its category.
        assertNull(find(shown(main).getView(), "Ông bố bất đắc dĩ"));

        // The search text has no diacritics; only "Chuyện tình mùa hạ" is expected, while two
        // other titles containing "mùa" are not.
        search(main, "mua ha");
        see(main, SearchFragment.class, "Chuyện tình mùa hạ");
        assertNull(find(shown(main).getView(), "Mùa thu Hà Nội"));
        assertNull(find(shown(main).getView(), "Liên khúc mùa xuân"));
    }

    // ---- helpers

    /** Searches from the action bar's search button through SearchActivity. */
    private static void search(MainActivity main, String text) {
        main.findViewById(R.id.iv_search).performClick();
        // Robolectric records the started activity instead of starting it, so SearchActivity is
        // built from that intent here.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = (EditText) searchActivity.findViewById(R.id.et_search);
        field.setText(text);
        // Acts as the keyboard's search key on the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Hands SearchActivity's result intent back to MainActivity as an OK result for the same
        // request.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(searchActivity).getResultIntent());
        idle();
    }

    /** The argument key of the detail screen now shown, which must be of the class. */
    private static int opened(MainActivity main, Class<?> screen, String key) throws Exception {
        // Runs the looper first, so a detail screen opened by the tap is the one shown.
        idle();
        Fragment f = shown(main);
        assertTrue(String.valueOf(f), screen.isInstance(f));
        // Walks up from the fragment's class to the first class declaring a field named extra.
        for (Class<?> c = f.getClass(); ; c = c.getSuperclass()) {
            try {
                Field extra = c.getDeclaredField("extra");
                extra.setAccessible(true);
                // Bundle.getInt gives 0 when the key is absent, so a wrong key fails the caller's
                // id assertion.
                return ((Bundle) extra.get(f)).getInt(key);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** The view of the shown screen's tab page of the class. */
    private static View page(MainActivity main, Class<?> tab) {
        // Tab pages are child fragments of the shown screen; the view of the first one of the
        // class is returned, which is null before its view exists.
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Waits until the shown screen is of the class and shows all the texts. */
    private static View see(final MainActivity main, final Class<?> screen, final String... texts) throws Exception {
        // The lambda returns null until the fragment has the class, a view and every text, so
        // waitFor keeps running the looper until all show or 10 s pass.
        return waitFor(() -> {
            Fragment f = shown(main);
            if (!screen.isInstance(f) || f.getView() == null) return null;
            for (String t : texts) if (find(f.getView(), t) == null) return null;
            return f.getView();
        });
    }
}
