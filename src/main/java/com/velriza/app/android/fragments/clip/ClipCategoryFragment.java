/*
 * Shows the clips of one category in a grid and opens a clip's detail view on tap. newInstance
 * stores the category name and id. onCreateView either requests that category's clips or, once
 * isError is clear, re-renders the list kept in items. onSuccess parses the answer into items and
 * renders on the UI thread, and the grid click handler reads the tapped clip from that same list.
 */
package com.velriza.app.android.fragments.clip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.clip.ClipRelativeAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.clip.Item;

import java.util.HashMap;
import java.util.List;

public class ClipCategoryFragment extends MFragment implements AdapterView.OnItemClickListener {

    /**
     * Parsed clip list; the adapter and onItemClick both index into it, so grid positions match
     * list positions.
     */
    private List<Item> items;

    private String categoryName;

    private int categoryId;

    private View rootView;

    private GridView gv;

    public static ClipCategoryFragment newInstance(String categoryName, int categoryId) {
        ClipCategoryFragment clipCategoryFragment = new ClipCategoryFragment();
        clipCategoryFragment.categoryName = categoryName;
        clipCategoryFragment.categoryId = categoryId;
        return clipCategoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clip_category_fragment, null);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_ribbon_title);
        gv = (GridView) rootView.findViewById(R.id.gv);

        tvTitle.setText(categoryName);
        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/video/getbycategory");
            HashMap<String, String> params = new HashMap<>();
            // The id is sent as a string, e.g. 12 becomes "12".
            params.put("categoryid", categoryId + "");
            requestBundle.putSerializable("request_params", params);
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }
        return rootView;
    }

    @Override
    public void onSuccess(String result) {
        // Clearing isError lets a recreated view call renderData with the stored items instead of
        // requesting again.
        isError = false;
        // The anonymous TypeToken subclass carries the List<Item> type to Gson, which a plain
        // List.class could not, because generic types are erased.
        items = gson.fromJson(result, new TypeToken<List<Item>>() {
        }.getType());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }

    /**
     * Expects items from an earlier onSuccess; a new adapter and click listener are set on every
     * call.
     */
    private void renderData() {
        ClipRelativeAdapter adapter = new ClipRelativeAdapter(activity, items);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoid", items.get(position).getVideoID());
        ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
        detailFragment.setTitle("Clips");
        // Uses this fragment as the source passed to replaceFragment along with the fixed tag.
        activity.replaceFragment(detailFragment, "clip detail", this, true);
    }
}
