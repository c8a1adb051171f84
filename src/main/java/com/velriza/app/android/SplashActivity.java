/*
 * Runs the startup check: it shows a progress view and starts ApiService if needed. A worker
 * thread then waits for ApiService.instance, builds a config request carrying the installed
 * version name and sends it with checkVersionCallback. The parsed Config is stored through
 * Utilities. Its status either goes straight to profile loading or first shows an update dialog,
 * while errors show a dialog or the reload button, which resends the same configBundle. Profile
 * loading uses the activity itself as the ServiceCallback, and each of its outcome callbacks
 * except onSuccess opens MainActivity.
 */
package com.velriza.app.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velriza.app.android.models.api.config.Config;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.services.ApiService.ServiceCallback;
import com.velriza.app.android.utils.DialogUtils;
import com.velriza.app.android.utils.Utilities;

import java.util.HashMap;

public class SplashActivity extends Activity implements ServiceCallback {

    /**
     * Installed version name, read on the worker thread in onCreate, sent as the version parameter
     * and copied onto the Config on success.
     */
    private String versionName;
    /**
     * Config request built once by the worker thread and reused by the reload button, so a retry
     * sends identical parameters.
     */
    private Bundle configBundle;
    /**
     * Progress view for the config request; every outcome of checkVersionCallback hides it except
     * error code 97.
     */
    private View checkVersion;
    /**
     * Reload control, made visible after a network error or an error code other than 97 or 93.
     */
    private View btnReload;
    private Gson gson;

    /**
     * Handles the config response; every view change and dialog here is posted through
     * runOnUiThread rather than done directly in the callback.
     */
    private ServiceCallback checkVersionCallback = new ServiceCallback() {

        @Override
        public void onSuccess(String result) {
            // The Config is parsed and stored in Utilities before the UI runnable is posted, so it
            // is already there when any branch below runs.
            final Config config = gson.fromJson(result, Config.class);
            config.setVersionName(versionName);
            Utilities.setConfig(config);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    checkVersion.setVisibility(View.GONE);

                    // Statuses 2 and 3 both go on to profile loading, and 4 shows the optional
                    // update dialog. Any other status only hides the progress view and leaves the
                    // user on this screen.
                    switch (config.getStatus()) {
                    case 2:
                        getUserProfileStartActivity();
                        break;

                    case 3:
                        getUserProfileStartActivity();
                        break;
                    case 4: // have new version
                        DialogUtils.createVersionAlertDialog(SplashActivity.this, new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining continues startup. Accepting opens the link and
                                // finishes only if a viewer was found, otherwise it falls back to
                                // profile loading.
                                switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    getUserProfileStartActivity();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    boolean updated = updateApp(config.getLink());
                                    if (updated) {
                                        finish();
                                    } else {
                                        getUserProfileStartActivity();
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                        }).show();
                        break;

                    default:
                        break;
                    }
                }
            });
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute() {

        }

        @Override
        public void onNetworkError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnReload.setVisibility(View.VISIBLE);
                    checkVersion.setVisibility(View.GONE);
                }
            });
        }

        // Code 97 shows a dialog whose only action closes the activity. Code 93 shows a forced
        // update dialog where msg is used as the update link. All other codes reveal the reload
        // button.
        @Override
        public void onError(int errorCode, final String msg) {
            // check update error
            switch (errorCode) {
            case 97:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.createInvalidVersionDialog(SplashActivity.this, new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    }
                });
                break;

            // @require force update
            case 93:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkVersion.setVisibility(View.GONE);
                        DialogUtils.createForceUpdateDialog(SplashActivity.this, new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Either button finishes the activity; only the positive one first
                                // tries to open the link, and updateApp's result is not checked.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    updateApp(msg);
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }).show();
                    }
                });
                break;
            default:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnReload.setVisibility(View.VISIBLE);
                        checkVersion.setVisibility(View.GONE);
                    }
                });
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();

        setContentView(R.layout.splash_activity);

        checkVersion = findViewById(R.id.ll_check_version);
        btnReload = findViewById(R.id.tv_reload);

        // Retries the config request with the bundle the worker thread built, after swapping the
        // reload button back to the progress view.
        btnReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkVersion.setVisibility(View.VISIBLE);
                btnReload.setVisibility(View.GONE);
                ApiService.instance.requestAPI(configBundle, checkVersionCallback);
            }
        });
        // Starts the service only when no instance exists yet; the worker thread below waits for
        // the instance either way.
        if (ApiService.instance == null) {
            Intent intent = new Intent(this, ApiService.class);
            startService(intent);
        }
        // Runs off the main thread because it blocks, polling once a second until
        // ApiService.instance is set.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                // wait for service init
                while (ApiService.instance == null)
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                // If the package lookup throws, versionName keeps its previous value, which is
                // null on a first run.
                try {
                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                    versionName = info.versionName;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
                configBundle = new Bundle();
                configBundle.putInt("request_method", 0);
                configBundle.putString("request_url", "https://api.videoapp.example/config/index");
                HashMap<String, String> configParams = new HashMap<String, String>();
                configParams.put("version", versionName);
                configParams.put("language", "vi");
                configParams.put("platformid", "2");
                configBundle.putSerializable("request_params", configParams);
                ApiService.instance.requestAPI(configBundle, checkVersionCallback);
            }
        });
        thread.start();
    }

    /**
     * Reloads the stored profile into Utilities first. With no stored profile and a connection
     * reported by is3GAvailable, it sends a login request with this activity as callback.
     * Otherwise it opens MainActivity directly on the UI thread.
     */
    public void getUserProfileStartActivity() {
        Utilities.loadUserProfile(getBaseContext());
        if (Utilities.getUserProfile() == null) {
            if (Utilities.is3GAvailable(getBaseContext())) {
                Bundle userProfileBundle = new Bundle();
                userProfileBundle.putInt("request_method", 0);
                userProfileBundle.putString("request_url", "https://videoapp.example/applogin");
                HashMap<String, String> userProfileParams = new HashMap<String, String>();
                userProfileBundle.putSerializable("request_params", userProfileParams);
                ApiService.instance.requestAPI(userProfileBundle, this);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startMainActivity();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            });
        }
    }

    public void startMainActivity() {
        Intent createIntent = new Intent(this, MainActivity.class);
        startActivity(createIntent);
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Saves the login response as the user profile; this method does not open MainActivity,
     * onPostExecute does.
     */
    @Override
    public void onSuccess(String result) {
        UserProfile userProfile = gson.fromJson(result, UserProfile.class);
        Utilities.saveUserProfile(userProfile, this);
    }

    /**
     * A login error still continues into MainActivity, so startup never stops at this screen on a
     * failed login.
     */
    @Override
    public void onError(int errorCode, String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent createIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(createIntent);
            }
        });
    }

    @Override
    public void onNetworkError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        });
    }

    @Override
    public void onPostExecute() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        });
    }

    /**
     * Returns true when an activity accepted the ACTION_VIEW intent for link. When none can handle
     * it, it shows a toast and returns false, so the optional-update dialog can fall back to
     * profile loading.
     */
    public boolean updateApp(String link) {
        boolean result = true;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SplashActivity.this, this.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }
}
