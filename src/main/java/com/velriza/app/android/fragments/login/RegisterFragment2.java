/*
 * Second step of registration or password reset: it checks the one-time code the user enters
 * against the server. The OTP response from step 1 arrives as a JSON string in the arguments and
 * is parsed back when the view is created. Its phone number is sent with the code and then passed
 * to RegisterFragment3 together with the forgetPass flag. Errors dismiss any progress dialog and
 * show the server message.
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

import com.google.gson.Gson;
import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.register.OTPResponse;

import java.util.HashMap;

public class RegisterFragment2 extends MFragment implements View.OnClickListener{
    private OTPResponse otpResponse;
    private View btnBack,btnSubmit;
    private EditText etConfirmCode;
    private boolean forgetPass;

    /**
     * The OTP response is stored in the arguments as a JSON string, since a Bundle holds strings
     * but not this type, and onCreateView parses it back.
     */
    public static RegisterFragment2 newInstance(OTPResponse otpResponse,boolean forgetPass){
        RegisterFragment2 fragment = new RegisterFragment2();
        Bundle args = new Bundle();
        args.putString("otpResponse", new Gson().toJson(otpResponse));
        args.putBoolean("forgetPass", forgetPass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_step_2,null);
        // Must run before any click, because onClick and onSuccess both read
        // otpResponse.getPhone().
        otpResponse = gson.fromJson(getArguments().getString("otpResponse"), OTPResponse.class);
        forgetPass = getArguments().getBoolean("forgetPass");
        etConfirmCode = (EditText)rootView.findViewById(R.id.et_confirm_code);
        btnSubmit = rootView.findViewById(R.id.tv_submit);
        btnBack = rootView.findViewById(R.id.iv_back);
        btnSubmit.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // As in step 1, only the reset flow swaps in the change-password title.
        if(forgetPass){
            TextView tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
            tvTitle.setText(activity.getString(R.string.change_password_form_title));
        }
        return rootView;
    }

    @Override
    public void onResume() {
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
        switch (v.getId()){
            case R.id.iv_back:
                activity.back();
                break;
            case R.id.tv_submit:
                String confirmCode = etConfirmCode.getText().toString();
                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", "https://api.tvservice.example/otpcode/checkcodeexist");
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("code",confirmCode);
                // The phone number comes from the step-1 response, not from user input, so the
                // code is checked against the number the OTP was requested for.
                params.put("msisdn",otpResponse.getPhone());
                requestBundle.putSerializable("request_params",params);
                futures.add(apiService.requestAPI(requestBundle,this));
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // The response body is not parsed; any success moves on to step 3.
        isError = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Step 3 gets only the phone number and the flow flag; the OTP response goes no
                // further.
                RegisterFragment3 fragment = RegisterFragment3.newInstance(otpResponse.getPhone(),forgetPass);
                activity.replaceFragment(fragment,"register 3",RegisterFragment2.this,true);
            }
        });
    }

    @Override
    public void onError(int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progressDialog may be null, so it is dismissed only when present.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(activity,msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
