/*
 * Final step of the sign-up and password-reset flow: it collects a new password twice and sends it
 * to the server. newInstance stores the phone number and a mode flag in the arguments, and
 * onCreateView reads them back. The flag then decides the title, the endpoint and the parameter
 * name used in onClick. The request answers through onSuccess or onError, which post their work to
 * the UI thread; on success the user lands on a fresh login screen.
 */
package com.velriza.app.android.fragments.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.utils.Utilities;

import java.util.HashMap;

public class RegisterFragment3 extends MFragment implements View.OnClickListener {

	private View btnSubmit, btnBack;
    private EditText etPassword, etConfirmPassword;
    /**
     * Phone number from the arguments; it is sent as "msisdn" when resetting a password and as
     * "username" when registering.
     */
    private String msisdn;
    /**
     * True when the screen resets a password instead of creating an account.
     */
    private boolean forgetPass;

    public static RegisterFragment3 newInstance(String msisdn, boolean forgetPass){
        RegisterFragment3 f = new RegisterFragment3();
        Bundle args = new Bundle();
        args.putString("msisdn", msisdn);
        args.putBoolean("forgetPass", forgetPass);
        f.setArguments(args);
        return f;
    }

    @Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.register_step_3, null);
        msisdn = getArguments().getString("msisdn");
        forgetPass = getArguments().getBoolean("forgetPass");

        etConfirmPassword = (EditText) rootView.findViewById(R.id.et_confirm_password);
        etPassword = (EditText) rootView.findViewById(R.id.et_password);
        btnSubmit = rootView.findViewById(R.id.tv_submit);
        btnBack = rootView.findViewById(R.id.iv_back);

        btnSubmit.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // Only reset mode changes the title; registration keeps the title from the layout.
        if (forgetPass){
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvTitle.setText(activity.getString(R.string.change_password_form_title));
        }

		return rootView;
	}

	@Override
	public void onResume() {
		// The action bar is hidden while this screen is visible and shown again in onPause, so the
		// two calls must stay paired.
		activity.setShowActionBar(false);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		activity.setShowActionBar(true);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.back();
			break;
        case R.id.tv_submit:
            String password = etPassword.getText().toString();
            String confirmPassword = etConfirmPassword.getText().toString();

            // Plain string comparison, so two empty fields count as a match and still send a
            // request.
            if (password.equals(confirmPassword)) {
                // The password is replaced by its MD5 hash before it goes into the parameters, so
                // the typed text itself is not sent.
                password = Utilities.md5(password);
                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                HashMap<String, String> params = new HashMap<>();
                if (forgetPass) {
                    requestBundle.putString("request_url", "https://api.streaming.example/user/changepassword");
                    params.put("msisdn", msisdn);
                } else {
                    requestBundle.putString("request_url", "https://api.streaming.example/user/registerclient");
                    params.put("username", msisdn);
                }
                params.put("password", password);
                requestBundle.putSerializable("request_params", params);
                // The pending call is kept in futures, and the result comes back through onSuccess
                // or onError below.
                futures.add(apiService.requestAPI(requestBundle, this));
            } else {
                Toast.makeText(activity, activity.getString(R.string.confirm_password_incorrect), Toast.LENGTH_LONG).show();
            }
            break;
		}
	}

    @Override
    public void onSuccess(String result) {

        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (forgetPass) {
                    Toast.makeText(activity, activity.getString(R.string.success_change_password), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.success_register), Toast.LENGTH_LONG).show();
                }
                // The back stack is cleared first, so Back on the new login screen cannot return
                // to these registration steps.
                activity.clearBackStack();
                LoginFragment f = new LoginFragment();
                activity.replaceFragment(f, "login fragment", null, false);
            }
        });
    }

    @Override
    public void onError(int statusCode, final String reason) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog may never have been shown, which is why it is checked for null.
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
            }
        });
    }
}
