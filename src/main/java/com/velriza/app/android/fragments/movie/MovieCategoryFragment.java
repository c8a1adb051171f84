/*
 * Lists the movies of one category, either as a single grid or as several horizontal ribbons.
 * onCreateView either requests the category list using the ids in the extra bundle or, when data
 * is already loaded, draws it again. onSuccess parses the JSON into categories, sets isError to
 * false and posts renderData to the UI thread. Taps from the grid and from the ribbons both open
 * MovieDetailsFragment for the chosen movie id.
 */
package com.velriza.app.android.fragments.movie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.main.MovieRibbonAdapter;
import com.velriza.app.android.adapters.movie.MovieCategoryAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.movie.Movie;
import com.velriza.app.android.models.api.movie.category.Category;

import java.util.HashMap;
import java.util.List;

public class MovieCategoryFragment extends MFragment implements AdapterView.OnItemClickListener {

    private GridView gv;
    private LinearLayout ll;
    private List<Category> categories;
    private View sv, rootView;
    private int categoryId;

    public static MovieCategoryFragment newInstance(Bundle extra){
        MovieCategoryFragment f = new MovieCategoryFragment();
        f.extra = extra;
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.movie_category_fragment, null);
        gv = (GridView) rootView.findViewById(R.id.gv);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        sv = rootView.findViewById(R.id.sv);

        // isError decides whether to fetch: once onSuccess has cleared it, a recreated view
        // redraws the stored categories without a new request.
        if (isError) {
            categoryId = extra.getInt("categoryid");
            // sequence is the type that MovieHomeFragment passes in: 0 for MOVIE, 1 for DRAMA.
            int sequence = extra.getInt("sequence");
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.streaming.example/movie/getbycategory");
            HashMap<String, String> params = new HashMap<>();
            // Parameters are sent as strings, so category 12 becomes "12".
            params.put("categoryid", "" + categoryId);
            params.put("sequence", "" + sequence);
            requestBundle.putSerializable("request_params", params);
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }
        return rootView;
    }

    /**
     * Needs categories to be set; here it runs only after onSuccess has parsed them or when
     * isError is already false.
     */
    public void renderData() {
        // Exactly one category fills the grid and hides the ribbon scroller. Any other count, zero
        // included, hides the grid and adds one ribbon per category, so an empty list shows
        // nothing.
        if (categories.size() == 1) {
            Category category = categories.get(0);
            MovieCategoryAdapter adapter = new MovieCategoryAdapter(activity, category.getData());
            gv.setAdapter(adapter);
            gv.setOnItemClickListener(this);
            sv.setVisibility(View.GONE);
        } else {
            gv.setVisibility(View.GONE);
            for (Category category : categories) {
                MovieRibbonAdapter movieRibbonAdapter = new MovieRibbonAdapter(activity, category.getData(), R.layout.movie_horizontal_list_item);
                RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_1, category.getCategoryName(), movieRibbonAdapter, false);
                ll.addView(ribbonView.getView());
                // A tap on a ribbon item comes back to onItemClick(ArrayAdapter, int) below.
                ribbonView.setCallback(this);
            }
        }
    }

    @Override
    public void onSuccess(String result) {

        isError = false;
        Log.e("Movie category", result);
        categories = gson.fromJson(result, new TypeToken<List<Category>>() {
        }.getType());
        // Parsing runs on the calling thread; only the view work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });

        super.onSuccess(result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is set up only in the single-category layout, so position indexes the movies of
        // the first category.
        Movie movie = categories.get(0).getData().get(position);
        Bundle extra = new Bundle();
        extra.putInt("movieid", movie.getMovieID());
        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(extra);
        activity.replaceFragment(movieDetailsFragment, "movie detail fragment", this, true);
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        Movie item = (Movie) adapter.getItem(position);
        Bundle extra = new Bundle();
        extra.putInt("movieid", item.getMovieID());
        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(extra);
        activity.replaceFragment(movieDetailsFragment, "movie detail fragment", this, true);
    }

    @Override
    public void onDestroy() {

    	super.onDestroy();
    }
    
}
