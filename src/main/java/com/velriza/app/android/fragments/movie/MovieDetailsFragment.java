/*
 * onCreateView places a MoviePlayer child and reads movieId. It then either requests /movie or,
 * once a request has succeeded, renders the movieDetail it already holds. onSuccess parses the
 * reply and posts renderData to the UI thread. Play taps and episode picks go through getLinkPlay,
 * which leads to a login alert, to a package list that can end in subscribe, or to /movie/play,
 * whose link is passed to MoviePlayer. The requests and alerts are added to MFragment's futures
 * and dialogs lists, which onDestroy cancels and dismisses.
 */
package com.velriza.app.android.fragments.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.sms.SMSAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.movie.detail.Category;
import com.velriza.app.android.models.api.movie.detail.MovieDetail;
import com.velriza.app.android.models.api.movie.detail.Relative;
import com.velriza.app.android.models.api.sms.Data;
import com.velriza.app.android.models.api.sms.Smsvo;
import com.velriza.app.android.models.movieplay.LinkPlay;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The movie detail screen. extra carries the int "movieid". It shows the movie from /movie and its
 * related movies; a series (Sequence 1) also gets the episode button, which opens its episodes in
 * the right menu. The play button plays episode 1, an episode from the menu plays that one, both
 * behind the same login and package gate as the clip screen.
 */
public class MovieDetailsFragment extends MFragment implements AdapterView.OnItemClickListener {

    private ImageView ivPoster;
    private ImageView ivBackdrop;
    private TextView tvTitle;
    private TextView tvCategory;
    private TextView tvPlot;
    private GridView gv;
    private View backdrop;
    /**
     * A new player is made on every onCreateView and replaces the one in fl_player. play is called
     * on it only after /movie/play answers.
     */
    private MoviePlayer moviePlayer;
    /**
     * Null until onSuccess parses a reply. renderData and onItemClick both read it.
     */
    private MovieDetail movieDetail;
    /**
     * Set from extra before any tap can happen, and read when the play button is tapped.
     */
    private int movieId;

    public static MovieDetailsFragment newInstance(Bundle extra) {
        MovieDetailsFragment fragment = new MovieDetailsFragment();
        fragment.extra = extra;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_detail_fragment, null);
        ivPoster = (ImageView) rootView.findViewById(R.id.iv_image);
        ivBackdrop = (ImageView) rootView.findViewById(R.id.iv_backdrop);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvCategory = (TextView) rootView.findViewById(R.id.tv_category);
        tvPlot = (TextView) rootView.findViewById(R.id.tv_plot);
        gv = (GridView) rootView.findViewById(R.id.gv);
        backdrop = rootView.findViewById(R.id.relatetiveLayoutBackdrop);
        moviePlayer = new MoviePlayer();
        // Uses the child fragment manager, which MFragment.onDetach clears so it can be built
        // again when the screen comes back.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_player, moviePlayer).commit();
        rootView.findViewById(R.id.imageViewPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button always asks for episode 1. Other episodes come from
                // EpisodeFragment.
                getLinkPlay(1, movieId);
            }
        });
        // Bundle.getInt gives 0 when "movieid" is missing.
        movieId = extra.getInt("movieid");
        // isError is still true before any success, so the screen requests. When the view is
        // rebuilt after a success, the movieDetail it holds is shown with no new request.
        if (isError) {
            getDetails(movieId);
        } else {
            renderData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the setEnableRightMenu(true) from renderData, so the episode menu does not stay
        // on once this view is gone.
        activity.setEnableRightMenu(false);
        super.onDestroyView();
    }

    public void getDetails(int movieId) {
        requestBundle = new Bundle();
        requestBundle.putInt("request_method", 0);
        requestBundle.putString("request_url", "https://api.streaming.example/movie");
        HashMap<String, String> params = new HashMap<>();
        // The int id goes into the String-valued map as text, for example 57 becomes "57".
        params.put("movieid", movieId + "");
        // The token is sent only when a user is logged in, so a guest can still open the details.
        if (userProfile != null) {
            params.put("accesstokenkey", userProfile.getAccessToken());
        }
        requestBundle.putSerializable("request_params", params);
        // this is the callback, so MFragment shows its progress dialog until the request ends.
        futures.add(apiService.requestAPI(requestBundle, this));
    }

    @Override
    public void onSuccess(String result) {
        // The flag is cleared and the reply parsed on the callback's thread. Only renderData is
        // posted to the UI thread, because it touches views.
        isError = false;
        movieDetail = gson.fromJson(result, MovieDetail.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }

    public void renderData() {
        activity.displayImage(movieDetail.getPoster(), ivPoster);
        activity.displayImage(movieDetail.getBackdrop945x530(), ivBackdrop);
        tvTitle.setText(movieDetail.getMovieName());
        String categories = "";
        for (Category category : movieDetail.getCategories()) {
            // Joins the category names with ", ". For example, [Action, Drama] gives "Action,
            // Drama". An empty list leaves the text as the label followed by ": ".
            categories += (categories.length() == 0 ? "" : ", ") + category.getCategoryName();
        }
        tvCategory.setText(getString(R.string.category) + ": " + categories);
        tvPlot.setText(movieDetail.getPlotVI());
        gv.setAdapter(new RelativeAdapter(movieDetail.getRelatives()));
        // Grid taps go to onItemClick, which uses the position as an index into the same relatives
        // list.
        gv.setOnItemClickListener(this);
        if (movieDetail.getSequence() == MovieHomeFragment.DRAMA) {
            List<Integer> episodes = new ArrayList<Integer>();
            // Episodes run from 1 to getEpisode(). A value of 3 gives [1, 2, 3], and 0 gives an
            // empty list.
            for (int i = 1; i <= movieDetail.getEpisode(); i++) {
                episodes.add(i);
            }
            // The right menu layout is set only the first time, so later renders reuse it.
            if (activity.getRightMenu().getMenu() == null) {
                activity.getRightMenu().setMenu(R.layout.right_menu);
            }
            // commitAllowingStateLoss lets the transaction go through even if the activity has
            // saved its state by the time the posted render runs.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.right_menu_frame, EpisodeFragment.newInstance(episodes, this, movieId))
                    .commitAllowingStateLoss();
            activity.setEnableRightMenu(true);
            activity.setShowEpisodeButton(true);
        }
    }

    @Override
    public boolean onActionItemClick(int itemID) {
        // Only the episode button is handled here, by opening or closing the right menu. Returning
        // true marks it handled, and any other id returns false.
        if (itemID == R.id.iv_episode) {
            activity.getRightMenu().toggle();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int relativeId = movieDetail.getRelatives().get(position).getMovieID();
        Bundle bundle = new Bundle();
        bundle.putInt("movieid", relativeId);
        // Opens the related movie as a new detail screen that can go back. Its tag holds the id,
        // so id 57 gives "movie detail fragment57".
        MovieDetailsFragment detail = newInstance(bundle);
        detail.setCanBack(true);
        activity.replaceFragment(detail, "movie detail fragment" + relativeId, null, false);
    }

    public void getLinkPlay(int episode, int movieId) {
        // Closes the episode menu first, so picking an episode there hides the menu before
        // anything else happens.
        if (activity.getRightMenu().isMenuShowing()) {
            activity.getRightMenu().toggle();
        }
        // Three cases: no user shows the login alert, a non-null but empty item list fetches the
        // packages, and anything else (a null list or at least one item) requests the play link.
        if (userProfile == null) {
            AlertDialog dialog = DialogUtils.createLoginAlert(activity, null);
            dialogs.add(dialog);
            dialog.show();
        } else if (userProfile.getItems() != null && userProfile.getItems().size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_method", 0);
            bundle.putString("request_url", "https://api.streaming.example/item/getbywhere");
            // The package list request sends no parameters.
            bundle.putSerializable("request_params", new HashMap<String, String>());
            futures.add(apiService.requestAPI(bundle, new Callback() {
                @Override
                public void onSuccess(String result) {
                    // Parsed on the callback's thread, and the dialog is then shown on the UI
                    // thread.
                    final Smsvo smsvo = gson.fromJson(result, Smsvo.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPackages(smsvo);
                        }
                    });
                }
            }));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("request_method", 0);
            bundle.putString("request_url", "https://api.streaming.example/movie/play");
            HashMap<String, String> params = new HashMap<>();
            params.put("movieid", movieId + "");
            params.put("episode", episode + "");
            params.put("accesstokenkey", userProfile.getAccessToken());
            bundle.putSerializable("request_params", params);
            futures.add(apiService.requestAPI(bundle, new Callback() {
                @Override
                public void onSuccess(String result) {
                    final LinkPlay linkPlay = gson.fromJson(result, LinkPlay.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The backdrop is hidden before playing, so the player in fl_player
                            // can be seen.
                            backdrop.setVisibility(View.GONE);
                            moviePlayer.play(linkPlay.getLinkPlay());
                        }
                    });
                }
            }));
        }
    }

    /**
     * The packages of /item/getbywhere; choosing one asks to confirm, then subscribes to it.
     */
    private void showPackages(final Smsvo smsvo) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sms);
        ListView lvSMS = (ListView) dialog.findViewById(R.id.listViewSMS);
        // Rows follow smsvo.getData(), so a tapped position indexes that same list below.
        lvSMS.setAdapter(new SMSAdapter(activity, (ArrayList<Data>) smsvo.getData()));
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lvSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list dialog closes before the confirmation opens, so only one dialog is on
                // screen at a time.
                dialog.dismiss();
                final Data data = smsvo.getData().get(position);
                // The confirmation message is the confirm_sms text with the package's item name
                // added right after it.
                new AlertDialog.Builder(activity).setTitle(R.string.title_confirm)
                        .setMessage(getString(R.string.confirm_sms) + data.getItemName())
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface confirm, int which) {
                                // Only the yes button subscribes. No just closes the confirmation.
                                subscribe(data);
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });
        dialog.show();
    }

    private void subscribe(Data data) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_method", 0);
        bundle.putString("request_url", "https://api.streaming.example/useritem/subscription");
        HashMap<String, String> params = new HashMap<String, String>();
        // The user's msisdn is sent as text, together with the chosen package id and the token.
        params.put("msisdn", String.valueOf(userProfile.getMsisdn()));
        params.put("bundle_id", data.getId());
        params.put("accesstokenkey", userProfile.getAccessToken());
        bundle.putSerializable("request_params", params);
        futures.add(apiService.requestAPI(bundle, new Callback() {
            @Override
            public void onSuccess(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.register_sms_success, Toast.LENGTH_LONG).show();
                        // activity.updateUserItem() is called only after a successful
                        // subscription, once the toast has been shown.
                        activity.updateUserItem();
                    }
                });
            }
        }));
    }

    /**
     * A request callback that shows the server's message on an error and ignores the rest unless
     * overridden.
     */
    private class Callback implements ApiService.ServiceCallback {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(int code, final String message) {
            // The callback can run off the UI thread, so the toast is posted to it. Network
            // errors, by contrast, show nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onNetworkError() {
        }

        @Override
        public void onPostExecute() {
        }
    }

    /**
     * Renders the related movies in movie_grid_view_item cells and reuses recycled views. The
     * resource id 0 is never used, because getView inflates its own layout.
     */
    private class RelativeAdapter extends ArrayAdapter<Relative> {

        public RelativeAdapter(List<Relative> relatives) {
            super(activity, 0, relatives);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.movie_grid_view_item, null);
            }
            // Both the poster and the title come from the item at the current position, so a
            // recycled cell shows only the current movie.
            activity.displayImage(getItem(position).getPoster(), (ImageView) view.findViewById(R.id.iv_image));
            ((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).getMovieName());
            return view;
        }
    }
}
