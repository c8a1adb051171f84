/*
 * Robolectric test that menu position 10 shows the introduction text string somewhere in its view.
 * It also checks that position 11 holds, as the first child of its view, a WebView that has loaded
 * the portal address.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.find;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void introductionShowsItsTextAndPortalOpensTheWapLink() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();

        menu(main, 10);
        assertNotNull(find(shown(main).getView(), main.getString(R.string.introduction_text)));

        menu(main, 11);
        WebView portal = (WebView) ((ViewGroup) shown(main).getView()).getChildAt(0);
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call, so the page itself is
        // never fetched.
        assertEquals("http://api.videoapp.example/wap", shadowOf(portal).getLastLoadedUrl());
    }
}
