/*
 * Shows the movie part of a search response as a grid and opens a movie's detail screen on a tap.
 * newInstance stores the Movie as JSON in the arguments, and onCreateView parses it back with the
 * inherited gson. Its data list is bound to the grid through DataResultAdapter using the movie
 * grid item layout. onItemClick reads the same list at the tapped position, puts its movie ID
 * under "movieid" and passes a MovieDetailsFragment plus the owning SearchFragment to the
 * activity.
 */
package com.velriza.app.android.fragments.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.search.DataResultAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;
import com.velriza.app.android.models.api.search.Data;
import com.velriza.app.android.models.api.search.Movie;

public class MovieResultFragment extends MFragment implements AdapterView.OnItemClickListener {
    private GridView gv;
    private Movie movie;
    private SearchFragment searchFragment;

    /**
     * The movie is kept in the arguments, so a recreated tab still has it; searchFragment is kept
     * in a field.
     */
    public static MovieResultFragment newInstance(Movie movie, SearchFragment searchFragment) {
        MovieResultFragment fragment = new MovieResultFragment();
        Bundle args = new Bundle();
        args.putString("movie", new Gson().toJson(movie));
        fragment.setArguments(args);
        fragment.searchFragment = searchFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_category_fragment, null);
        gv = (GridView) rootView.findViewById(R.id.gv);
        movie = gson.fromJson(getArguments().getString("movie"), Movie.class);
        // renderData needs both gv and movie, so it runs only after both have been assigned.
        renderData();
        return rootView;
    }

    public void renderData() {
        DataResultAdapter adapter = new DataResultAdapter(activity, movie.getData(), R.layout.movie_grid_view_item);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the list the adapter was built from; position 0 is the first
        // movie in the response.
        Data data = movie.getData().get(position);
        Bundle extra = new Bundle();
        extra.putInt("movieid", data.getMovieID());
        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(extra);
        activity.replaceFragment(movieDetailsFragment, "movie detail fragment", searchFragment, true);
    }
}
