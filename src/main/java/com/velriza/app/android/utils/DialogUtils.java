package com.velriza.app.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.login.LoginFragment;

/**
 * Builds the app's alert dialogs; callers show them. The splash dialogs cannot be cancelled, so
 * one of their buttons always decides what happens next.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * BUTTON_POSITIVE updates, BUTTON_NEGATIVE continues with this version.
     */
    public static AlertDialog createVersionAlertDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_new_version_title)
                .setMessage(R.string.dialog_new_version_message)
                .setPositiveButton(R.string.dialog_update, listener)
                .setNegativeButton(R.string.dialog_later, listener)
                .setCancelable(false)
                .create();
    }

    public static AlertDialog createInvalidVersionDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_invalid_version_title)
                .setMessage(R.string.dialog_invalid_version_message)
                .setPositiveButton(R.string.exit, listener)
                .setCancelable(false)
                .create();
    }

    /**
     * BUTTON_POSITIVE updates, BUTTON_NEGATIVE leaves.
     */
    public static AlertDialog createForceUpdateDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_force_update_title)
                .setMessage(R.string.dialog_force_update_message)
                .setPositiveButton(R.string.dialog_update, listener)
                .setNegativeButton(R.string.exit, listener)
                .setCancelable(false)
                .create();
    }

    /**
     * The login button calls listener (which may be null) and then opens the login screen, with
     * the screen now shown as the one to come back to.
     */
    public static AlertDialog createLoginAlert(final MainActivity activity, final DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_login_title)
                .setMessage(R.string.dialog_login_message)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                        MFragment current = (MFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_root);
                        activity.replaceFragment(new LoginFragment(), "login fragment", current, true);
                    }
                })
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }
}
