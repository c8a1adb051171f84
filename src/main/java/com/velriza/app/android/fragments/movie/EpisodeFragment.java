/*
 * Shows a grid of episode numbers for one title and, when one is tapped, asks the owning details
 * screen to load that episode. newInstance puts the episode list, the details fragment and the
 * movie id straight into fields rather than into arguments. onCreateView keeps its inflater for
 * the adapter and wires a grid tap to getLinkPlay, then getDetails, on that fragment.
 */
package com.velriza.app.android.fragments.movie;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velriza.app.android.R;

import java.util.List;

public class EpisodeFragment extends Fragment {

    private List<Integer> episodes;
    private MovieDetailsFragment movieDetailsFragment;
    private int movieId;
    private LayoutInflater inflater;

    public static EpisodeFragment newInstance(List<Integer> episodes, MovieDetailsFragment movieDetailsFragment, int movieId) {
        EpisodeFragment f = new EpisodeFragment();
        f.episodes = episodes;
        f.movieDetailsFragment = movieDetailsFragment;
        f.movieId = movieId;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.right_menu_gridview_part_movies, null);

        // Saved before the adapter is built, because EpisodeAdapter.getView inflates its item
        // views through this field.
        this.inflater = inflater;
        EpisodeAdapter adapter = new EpisodeAdapter(getActivity(), episodes);
        // The inflated root is itself the GridView, so it is cast directly.
        GridView gv = (GridView) rootView;
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows; for episodes [1, 2, 3], a tap
                // on the second cell loads episode 2.
                movieDetailsFragment.getLinkPlay(episodes.get(position),movieId);
                movieDetailsFragment.getDetails(movieId);
            }
        });
        return rootView;
    }

    public class EpisodeAdapter extends ArrayAdapter<Integer> {

        private List<Integer> episodes;

        public EpisodeAdapter(Context context, List<Integer> objects) {
            super(context, 0, objects);
            this.episodes = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // A recycled cell is reused as it is; a new one is inflated only when none is passed
            // in.
            if (itemView == null) {
                itemView = inflater.inflate(R.layout.right_menu_gridview_part_movies_item, null);
            }

            TextView btn = (TextView) itemView.findViewById(R.id.btn);
            // Prefixing an empty string turns the Integer into text, so 3 becomes "3".
            btn.setText("" + episodes.get(position));
            return itemView;
        }
    }
}
