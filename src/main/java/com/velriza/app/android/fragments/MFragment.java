package com.velriza.app.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.livetv.ChannelFragment;
import com.velriza.app.android.models.api.livetv.Channel;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;
import com.velriza.app.android.utils.Utilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Base of every screen. It is its own request callback: by default a request shows progressDialog
 * until it ends. It hears the action bar and the back key while resumed, and cancels its requests
 * and closes its dialogs when destroyed.
 */
public class MFragment extends Fragment implements ApiService.ServiceCallback, RibbonView.Callback, MainActivity.ActionItemClickListener {
    protected MainActivity activity;
    protected ApiService apiService;
    /**
     * Read again each time the fragment is attached, so a screen shown after login sees the user.
     */
    protected UserProfile userProfile;
    protected Gson gson = new Gson();
    protected Bundle requestBundle;
    /**
     * The screen's arguments, set by the newInstance factories.
     */
    protected Bundle extra;
    /**
     * True until a request has succeeded; screens request while it is true and otherwise render
     * what they already hold.
     */
    protected boolean isError = true;
    protected List<Future<?>> futures = new ArrayList<Future<?>>();
    protected List<AlertDialog> dialogs = new ArrayList<AlertDialog>();
    protected ProgressDialog progressDialog;

    private String title;
    private boolean canBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        apiService = ApiService.instance;
        userProfile = Utilities.getUserProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.addActionItemClickListener(this);
    }

    @Override
    public void onPause() {
        activity.removeActionItemClickListener(this);
        super.onPause();
    }

    /**
     * Drops the child fragment manager, as TVHomeFragment does: support-v4 19.1 keeps the old one,
     * which has lost its activity, and a screen shown again by back could not add its children.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        for (Future<?> future : futures) {
            future.cancel(true);
        }
        futures.clear();
        for (AlertDialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * The action bar title; null shows the logo.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanBack() {
        return canBack;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds the channel to the user's favourites (/favorite/add, type 3) for the screens whose "+"
     * offers it; onAddToFavorite, if not null, hears of the channel once it is added.
     */
    protected void addToFavorites(final Channel channel, final ChannelFragment.OnAddToFavorite onAddToFavorite) {
        // A null userProfile shows a login alert instead of sending the request. The
        // alert's click handler does nothing.
        if (userProfile != null) {
            if (channel != null) {
                Bundle requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", "https://api.videoapp.example/favorite/add");
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstokenkey", userProfile.getAccessToken());
                params.put("type", "3");
                // Appending "" turns the int id into a String for the String-valued params
                // map.
                params.put("itemid", channel.getChannelID() + "");
                requestBundle.putSerializable("request_params", params);

                futures.add(apiService.requestAPI(requestBundle, new ApiService.ServiceCallback() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result may arrive off the UI thread, so the Toast and the
                        // listener call are posted to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, activity.getString(R.string.added_to_favorite_list), Toast.LENGTH_SHORT).show();

                                if (onAddToFavorite != null) {
                                    onAddToFavorite.onAddToFavorite(channel);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, activity.getString(R.string.failed_favorite), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Network errors show nothing, unlike server errors, which show
                    // failed_favorite.
                    @Override
                    public void onNetworkError() {
                    }

                    @Override
                    public void onPostExecute() {
                    }
                }));
            }
        } else {
            AlertDialog dialog = DialogUtils.createLoginAlert(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialogs.add(dialog);
            dialog.show();
        }
    }

    @Override
    public void onPreExecute() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.getString(R.string.dialog_loading));
                }
                progressDialog.show();
            }
        });
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
    }

    @Override
    public void onNetworkError() {
        dismissProgressDialog();
    }

    @Override
    public void onPostExecute() {
        dismissProgressDialog();
    }

    @Override
    public void onTitleClick(ArrayAdapter adapter) {
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
    }

    @Override
    public boolean onActionItemClick(int itemID) {
        return false;
    }

    @Override
    public boolean onSystemBackPressed() {
        return false;
    }
}
