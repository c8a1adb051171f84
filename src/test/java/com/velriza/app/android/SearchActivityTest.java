/*
 * Drives SearchActivity through Robolectric in one test: a two-character search only raises a
 * toast and keeps the screen open, the clear icon empties the field, a three-character search
 * finishes with RESULT_OK and the text under "search text", and a tap on the root layout of a
 * fresh instance closes it with no result.
 */
package com.velriza.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchNeedsThreeCharactersClearsAndClosesOnOutsideTap() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText field = (EditText) activity.findViewById(R.id.et_search);

        field.setText("ab");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; "ab" is one
        // character short of the three the next step needs.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.warning_too_short_keyword), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", field.getText().toString());

        field.setText("abc");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("abc", shadowOf(activity).getResultIntent().getStringExtra("search text"));

        // A second instance is needed because the first is already finishing; its null result
        // intent shows an outside tap hands back no text.
        SearchActivity other = Robolectric.setupActivity(SearchActivity.class);
        other.findViewById(R.id.rl_root).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getResultIntent());
    }
}
