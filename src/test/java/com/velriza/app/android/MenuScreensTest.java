package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void introductionShowsItsTextAndPortalOpensTheWapLink() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();

        MovieDetailsTest.menu(main, 10);
        assertEquals(main.getString(R.string.introduction), ((TextView) main.findViewById(R.id.header_title)).getText().toString());
        assertTrue(MovieDetailsTest.texts(shown(main).getView()).contains(main.getString(R.string.introduction_text)));

        MovieDetailsTest.menu(main, 11);
        WebView portal = (WebView) ((ViewGroup) shown(main).getView()).getChildAt(0);
        assertEquals("http://api.videoapp.example/wap", shadowOf(portal).getLastLoadedUrl());
    }
}
