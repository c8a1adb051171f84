/*
 * First step of registration or password reset: it takes a phone number and asks the server for a
 * one-time code. The forgetPass flag travels in the arguments Bundle, changes the title, and is
 * passed on with the parsed OTP response when the next step, RegisterFragment2, replaces this one.
 * Server errors are shown as a toast.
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
import com.velriza.app.android.models.api.register.OTPResponse;

import java.util.HashMap;

public class RegisterFragment1 extends MFragment implements View.OnClickListener{
    private View btnBack,btnSubmit;
    private EditText etPhoneNumber;
    private OTPResponse otpResponse;
    /**
     * True for the password-reset flow, false for registration; read from the arguments in
     * onCreateView.
     */
    private boolean forgetPass;

    public static RegisterFragment1 newInstance(boolean forgetPass){
        RegisterFragment1 fragment = new RegisterFragment1();
        // Storing the flag in arguments lets a recreated fragment read it again; getArguments is
        // assumed non-null in onCreateView.
        Bundle args = new Bundle();
        args.putBoolean("forgetPass", forgetPass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_step_1,null);
        forgetPass = getArguments().getBoolean("forgetPass");
        etPhoneNumber = (EditText)rootView.findViewById(R.id.et_phone_number);
        btnSubmit = rootView.findViewById(R.id.tv_submit);
        btnBack = rootView.findViewById(R.id.iv_back);
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Only the reset flow changes the title; registration keeps the layout's own title.
        if(forgetPass){
            TextView tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
            tvTitle.setText(activity.getString(R.string.change_password_form_title));
        }
        return rootView;
    }

    /**
     * Shows the action bar again after onResume hid it while this step was visible.
     */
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
                // The phone number is sent unchecked as msisdn; any format error surfaces only
                // through onError.
                String phoneNumber = etPhoneNumber.getText().toString();
                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", "https://api.tvservice.example/otpcode/requestotp");
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("msisdn",phoneNumber);
                requestBundle.putSerializable("request_params",params);
                futures.add(apiService.requestAPI(requestBundle,this));
                break;
        }
    }

    @Override
    public void onResume() {
        activity.setShowActionBar(false);
        super.onResume();

    }

    @Override
    public void onSuccess(String result) {
        // The parsed response is kept in a field because the UI-thread runnable reads it to build
        // step 2.
        otpResponse = gson.fromJson(result,OTPResponse.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Step 2 gets the OTP response and the same forgetPass flag, so the chosen flow
                // continues.
                RegisterFragment2 fragment = RegisterFragment2.newInstance(otpResponse,forgetPass);
                activity.replaceFragment(fragment,"register 2",RegisterFragment1.this,true);
            }
        });
    }

    @Override
    public void onError(int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(activity,msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
