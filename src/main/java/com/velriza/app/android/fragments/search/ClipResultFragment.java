/*
 * Shows the video (clip) part of a search response as a grid and opens a clip's detail screen when
 * a cell is tapped. newInstance turns the Video into JSON in the arguments, and onCreateView
 * parses it back with the inherited gson. renderData then binds its data list to the grid through
 * DataResultAdapter. A tap indexes that same list by grid position, takes the video ID and hands a
 * ClipDetailFragment to the activity along with the owning SearchFragment. The list given to the
 * adapter and the one indexed on tap must stay the same, and in the same order.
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
import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.models.api.search.Data;
import com.velriza.app.android.models.api.search.Video;

public class ClipResultFragment extends MFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private GridView gv;
    private Video video;
    private SearchFragment searchFragment;

    /**
     * The video is kept in the arguments, so a recreated tab still has it; searchFragment is kept
     * in a field.
     */
    public static ClipResultFragment newInstance(Video video, SearchFragment searchFragment) {
        ClipResultFragment fragment = new ClipResultFragment();
        Bundle args = new Bundle();
        args.putString("video", new Gson().toJson(video));
        fragment.setArguments(args);
        fragment.searchFragment = searchFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clip_result_fragment, null);
        gv = (GridView) rootView.findViewById(R.id.gv);
        // The argument is parsed again on each view creation, so video always matches what
        // newInstance stored.
        video = gson.fromJson(getArguments().getString("video"), Video.class);
        renderData();
        return rootView;
    }

    public void renderData() {
        DataResultAdapter adapter = new DataResultAdapter(activity, video.getData(), R.layout.clip_relative_item);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight onto the data list: tapping the third cell gives position 2 and
        // so getData().get(2).
        Data data = video.getData().get(position);
        Bundle extra = new Bundle();
        extra.putInt("videoid", data.getVideoID());
        ClipDetailFragment clipDetailFragment = ClipDetailFragment.newInstance(extra);
        activity.replaceFragment(clipDetailFragment, "clip detail fragment", searchFragment, true);
    }

}
