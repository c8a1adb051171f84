/*
 * Signs a user in with a phone number and password, and starts the register or forgot-password
 * flows. Submitting sends the phone number and an MD5 hash of the password to the login endpoint.
 * On success it saves the returned profile, marks the activity as logged in and goes back. On
 * error it shows the server message. The action bar is hidden while the screen is resumed.
 */
package com.velriza.app.android.fragments.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.Utilities;

import java.util.HashMap;

/**
 * Acts as the click listener for all four buttons; onClick tells them apart by view id.
 */
public class LoginFragment extends MFragment implements View.OnClickListener{
    private View btnClose,btnSubmit,btnForgetPass,btnRegister;
    private EditText etPassword,etNumberPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment,null);
        etPassword = (EditText)rootView.findViewById(R.id.et_password);
        etNumberPhone = (EditText)rootView.findViewById(R.id.et_phone_number);
        btnClose = rootView.findViewById(R.id.iv_cancel);
        btnSubmit = rootView.findViewById(R.id.tv_submit);
        btnForgetPass = rootView.findViewById(R.id.tv_forget_password);
        btnRegister = rootView.findViewById(R.id.tv_register);
        btnRegister.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnForgetPass.setOnClickListener(this);
        return rootView;
    }

    /**
     * Restores the action bar hidden in onResume, so screens shown after this one get it back.
     */
    @Override
    public void onPause() {
        activity.setShowActionBar(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        activity.setShowActionBar(false);
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel:
                activity.back();
                break;
            case R.id.tv_submit:
                // Only the MD5 hash of the password is sent. Fields are not checked, so empty text
                // is submitted as is.
                String password= Utilities.md5(etPassword.getText().toString());
                String phoneNumber = etNumberPhone.getText().toString();

                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", "https://api.tvservice.example/user/applogin");
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("msisdn",phoneNumber);
                params.put("password",password);
                requestBundle.putSerializable("request_params",params);
                // Goes through ApiService.instance rather than the apiService field that the other
                // fragments use.
                futures.add(ApiService.instance.requestAPI(requestBundle,this));
                break;
            case R.id.tv_forget_password:
                // The same RegisterFragment1 serves both flows; true makes it show the
                // change-password title.
                RegisterFragment1 forgetPasswordFragment = RegisterFragment1.newInstance(true);
                activity.replaceFragment(forgetPasswordFragment,"register 1",this,true);
                break;
            case R.id.tv_register:
                RegisterFragment1 registerFragment = RegisterFragment1.newInstance(false);
                activity.replaceFragment(registerFragment,"register 1",this,true);
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // Parsing and saving happen on the callback thread; only the activity's login and back
        // navigation are posted to the UI thread.
        UserProfile userProfile = gson.fromJson(result,UserProfile.class);
        Utilities.saveUserProfile(userProfile,activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.login();
                activity.back();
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
