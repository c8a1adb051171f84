package com.velriza.app.android.models.api.register;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of otpcode/requestotp: the phone number the code was sent to.
 */
public class OTPResponse {
    private static final String FIELD_PHONE = "Phone";

    @SerializedName(FIELD_PHONE)
    private String mPhone;

    public String getPhone() {
        return mPhone;
    }
}
