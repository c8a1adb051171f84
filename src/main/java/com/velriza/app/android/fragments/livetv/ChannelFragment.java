/*
 * Shows live TV channels as grid ribbons, one per channel group, and lets the user add a channel
 * to favorites from a popup menu. The first view build requests the channel list, and onSuccess
 * parses the JSON array into groups and posts renderData to the UI thread. Tapping a channel opens
 * its TV details, passing parent to replaceFragment. Tapping a channel's plus button stores it in
 * currentChannel before the menu appears, so the menu handler knows which channel to add.
 */
package com.velriza.app.android.fragments.livetv;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.ChannelRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.livetv.Channel;
import com.velriza.app.android.models.api.livetv.GroupChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class ChannelFragment extends MFragment implements ChannelRibbonAdapter.Callback, PopupMenu.OnMenuItemClickListener, RibbonView.Callback {
    private LinearLayout linearLayout;
    private List<GroupChannel> groupChannels;
    /**
     * Set only by newInstance and held in a field, not in the arguments. onItemClick passes it to
     * replaceFragment.
     */
    private MFragment parent;
    /**
     * Written by onPlusButtonClick and read by onMenuItemClick, so the plus tap must come before
     * the menu choice.
     */
    private Channel currentChannel;
    /**
     * Null until setOnAddToFavoriteListener is called; it is passed to addToFavorites as it is.
     */
    private OnAddToFavorite onAddToFavorite;

    public static ChannelFragment newInstance(MFragment parent) {
        ChannelFragment result = new ChannelFragment();
        result.parent = parent;

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is taken from the host here, before the request or renderData uses it.
        activity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.live_tv_chanel_fragment, null);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);

        // While isError is set, the channel list is requested; otherwise the groups already held
        // are rendered.
        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/channel/channellist");
            requestBundle.putSerializable("request_params", new HashMap<String, Object>());
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }

        return rootView;
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);

        // force show icon in menu
        try {
            // Searches PopupMenu's declared fields for "mPopup" and, by reflection, calls
            // setForceShowIcon(true) on the helper object that field holds. If the field or method
            // is absent or the call throws, the exception is printed and the menu still shows,
            // just without forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);

                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.add_favorite);
        popup.show();
    }

    @Override
    public void onPlusButtonClick(ChannelRibbonAdapter adapter, View v, int position) {
        currentChannel = adapter.getItem(position);
        showMenu(v);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.add_favorite:
                addToFavorites(currentChannel, onAddToFavorite);
                break;
            default:
                break;
        }

        // Returns true for every item, including ones it ignores, so the click always counts as
        // handled.
        return true;
    }


    /**
     * Group titles have no action.
     */
    @Override
    public void onTitleClick(ArrayAdapter adapter) {

    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        Bundle extra = new Bundle();
        Channel channel = (Channel) adapter.getItem(position);
        extra.putInt("channelid", channel.getChannelID());
        TVDetailsFragment tvDetailsFragment = TVDetailsFragment.newInstance(extra);
        tvDetailsFragment.setTitle(channel.getChannelName());
        activity.replaceFragment(tvDetailsFragment, "tv detail fragment", parent, true);
    }

    public void renderData() {
        // Expects groupChannels to be set. It is assigned only in onSuccess, which posts this call
        // after parsing, or it is already held when the view is rebuilt.
        for (GroupChannel groupChannel : groupChannels) {
            // The adapter gets this fragment as its callback so plus taps reach onPlusButtonClick,
            // while the ribbon's callback handles title and item taps.
            ChannelRibbonAdapter adapter = new ChannelRibbonAdapter(activity, groupChannel.getSubChannels(), this, R.layout.channel_grid_item);
            RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_grid_view, groupChannel.getGroupName(), adapter, false);
            ribbonView.setCallback(this);
            linearLayout.addView(ribbonView.getView());
        }
    }

    @Override
    public void onSuccess(String result) {
        isError = false;
        // The response is a JSON array, so a TypeToken supplies the generic List type that a plain
        // class literal cannot express.
        groupChannels = gson.fromJson(result, new TypeToken<List<GroupChannel>>() {
        }.getType());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }

    @Override
    public void onDetach() {
        // These lifecycle overrides only log at error level and then defer to the superclass.
        Log.e("Event", "Detach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.e("Event", "Destroyed");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.e("Event", "Destroyed View");
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Log.e("Event", "Stop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.e("Event", "Pause");
        super.onPause();
    }

    public void setOnAddToFavoriteListener(OnAddToFavorite listener) {
        onAddToFavorite = listener;
    }

    public static interface OnAddToFavorite {
        public void onAddToFavorite(Channel channel);
    }
}
