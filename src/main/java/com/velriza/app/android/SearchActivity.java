/*
 * Collects a search keyword and hands it back to the calling activity. Submitting with the
 * keyboard's search action returns the text under the "search text" extra with RESULT_OK, then
 * closes. Tapping the background closes with no result, and the clear button empties the field.
 */
package com.velriza.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

public class SearchActivity extends Activity implements View.OnClickListener {
	private EditText etSearch;
	private View rootView, btnClear;
	private Gson gson;
	private View progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gson = new Gson();
		setContentView(R.layout.activity_search);

		etSearch = (EditText) findViewById(R.id.et_search);

		progressBar = findViewById(R.id.pb);

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean consumed = false;
				// Other editor actions return false, so their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					consumed = true;

					String searchText = etSearch.getText().toString();
					// Keywords need at least 3 characters: "abc" is returned, while "ab" only
					// shows a warning and the screen stays open.
					if (searchText.length() > 2) {
						performSearch(searchText);
					} else {
						Toast.makeText(
								SearchActivity.this,
								getString(R.string.warning_too_short_keyword),
								Toast.LENGTH_LONG).show();
					}
				}

				return consumed;
			}
		});

		btnClear = findViewById(R.id.iv_clear);
		rootView = findViewById(R.id.rl_root);

		btnClear.setOnClickListener(this);
		rootView.setOnClickListener(this);
	}

	public void performSearch(String searchText) {
		Intent intent = new Intent();
		intent.putExtra("search text", searchText);

		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing without setResult leaves the result as RESULT_CANCELED, which MainActivity
		// ignores.
		case R.id.rl_root:
			finish();
			break;

		case R.id.iv_clear:
			etSearch.setText("");
			break;
		}

	}
}
