/*
 * Builds the movie or drama home page from one request: a horizontal strip of banners followed by
 * one ribbon per category. newInstance fixes the type, which picks the sequence value in the
 * request URL. onCreateView sends the request or, when data is already held, calls renderData
 * directly. onSuccess stores banners and categories and posts renderData to the UI thread. The
 * click handlers open MovieDetailsFragment for a movie or MovieCategoryFragment for a category
 * title.
 */
package com.velriza.app.android.fragments.movie;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.movie.MovieCategoryRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.movie.Movie;
import com.velriza.app.android.models.api.movie.MovieHomeResponse;
import com.velriza.app.android.models.api.movie.MoviesBanner;
import com.velriza.app.android.models.api.movie.MoviesByCate;

import java.util.HashMap;
import java.util.List;

public class MovieHomeFragment extends MFragment {

    /**
     * Values of type; the chosen one is sent as the sequence query value and passed on to the
     * category screen.
     */
    public static final int MOVIE = 0;
    public static final int DRAMA = 1;

    private int type;
    private LinearLayout linearLayout, horizontalBanner;
    private List<MoviesBanner> banners;
    private List<MoviesByCate> categories;
    /**
     * Kept from onCreateView because renderData inflates the banner items with it.
     */
    private LayoutInflater inflater;

    public static MovieHomeFragment newInstance(int type) {
        MovieHomeFragment f = new MovieHomeFragment();
        f.type = type;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String requestUrl;
        this.inflater = inflater;
        // Any value other than MOVIE is treated as DRAMA and requests sequence=1.
        if (type == MOVIE) {
            requestUrl = "https://api.streaming.example/movie/homepage?sequence=0";
        } else {
            requestUrl = "https://api.streaming.example/movie/homepage?sequence=1";
        }
        View rootView = inflater.inflate(R.layout.movie_home_fragment, null);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);
        horizontalBanner = (LinearLayout) rootView.findViewById(R.id.horizontal_banner);
        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", requestUrl);
            // The query lives in the URL, so the parameter map is empty.
            requestBundle.putSerializable("request_params", new HashMap<String, String>());
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTitleClick(ArrayAdapter adapter) {

        // Only category ribbons carry a category; title taps from other adapters are ignored.
        if (adapter instanceof MovieCategoryRibbonAdapter) {

            final MoviesByCate category = ((MovieCategoryRibbonAdapter) adapter).getCategory();
            Bundle extra = new Bundle();
            extra.putInt("categoryid", category.getCategoryID());
            // MovieCategoryFragment sends this back as its sequence parameter, so the category
            // page stays in the same movie or drama set.
            extra.putInt("sequence", type);
            MovieCategoryFragment movieCateFragment = MovieCategoryFragment.newInstance(extra);

            movieCateFragment.setTitle(category.getCategoryName());
            activity.replaceFragment(movieCateFragment, "movie category", this, true);
        }
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        Movie item = (Movie) adapter.getItem(position);
        Bundle extra = new Bundle();
        extra.putInt("movieid", item.getMovieID());
        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(extra);
        activity.replaceFragment(movieDetailsFragment, "movie detail fragment", this, true);
    }

    public void renderData() {

        // The response may lack either list, so each section is drawn only when its list is
        // present.
        if (banners != null) {
            for (final MoviesBanner banner : banners) {
                View bannerView = inflater.inflate(R.layout.main_banner_item, null);
                ImageView iv = (ImageView) bannerView.findViewById(R.id.iv_image);
                TextView tv = (TextView) bannerView.findViewById(R.id.tv_title);
                activity.displayImage(banner.getCover(), iv);
                tv.setText(banner.getKnownAs());
                horizontalBanner.addView(bannerView);
                // banner is final, so each listener opens the movie of its own banner.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle extra = new Bundle();
                        extra.putInt("movieid", banner.getMovieID());
                        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(extra);
                        activity.replaceFragment(movieDetailsFragment, "movie detail fragment", MovieHomeFragment.this, true);
                    }
                });
            }

        }

        if (categories != null) {
            for (final MoviesByCate category : categories) {
                MovieCategoryRibbonAdapter adapter = new MovieCategoryRibbonAdapter(activity, category.getMovies(), R.layout.movie_horizontal_list_item, category);
                RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_1, category.getCategoryName(), adapter, true);
                linearLayout.addView(ribbonView.getView());
                // Item taps and title taps on the ribbon come back to onItemClick and onTitleClick
                // above.
                ribbonView.setCallback(this);
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        isError = false;

        // Parsing runs on the calling thread; renderData touches views, so it is posted to the UI
        // thread.
        MovieHomeResponse response = gson.fromJson(result, MovieHomeResponse.class);
        banners = response.getMoviesBanners();
        categories = response.getMoviesByCates();
        // Run on ui to render the view
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }
}
