/*
 * Dialog fragment with two share buttons whose clicks go to a callback given to newInstance. The
 * callback lives in a plain field rather than in fragment arguments, so the instance is retained
 * to keep it. onCreateDialog wraps the inflated share layout in an alert dialog.
 */
package com.velriza.app.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.velriza.app.android.R;

public class ShareDialog extends DialogFragment {
    private Callback callback;

    /**
     * Create the dialog through this method; an instance made through the default constructor has
     * a null callback.
     */
    public static ShareDialog newInstance(Callback callback) {
        ShareDialog dialog = new ShareDialog();
        dialog.callback = callback;
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        View v = getActivity().getLayoutInflater().inflate(R.layout.share_dialog, null);
        View btnFb = v.findViewById(R.id.btn_share_fb);
        View btnG = v.findViewById(R.id.btn_share_gg);

        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not close the dialog here; whether to dismiss is left to the
                // callback.
                callback.onFacebookButtonClick();
            }
        });

        btnG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGoogleButtonClick();
            }
        });

        builder.setView(v);

        Dialog dialog = builder.create();
        // A touch outside the dialog closes it without calling either callback method.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * The dialog is retained, so it keeps its callback when the activity is recreated, as on a
     * rotation; its closing as the old window goes must not remove it.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface Callback {
        void onFacebookButtonClick();

        void onGoogleButtonClick();
    }
}
