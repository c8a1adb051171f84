/*
 * Shows the signed-in user's favorite live TV channels in a grid and lets the user open or remove
 * them. When the view is created it either requests the favorite list from the server or, once a
 * list is already held, binds that list again. The adapter is built on the same list object held
 * in the response, so removals and additions change that list and then call notifyDataSetChanged
 * to refresh the grid. The channel tab reports new favorites through onAddToFavorite, which only
 * updates the local list.
 */
package com.velriza.app.android.fragments.livetv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.ChannelFavoriteRibbonAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.livetv.Channel;
import com.velriza.app.android.models.api.livetv.favorite.FavoriteListResponse;
import com.velriza.app.android.models.api.livetv.favorite.Item;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Acts as its own adapter callback, popup-menu listener, grid item listener and add-to-favorite
 * listener, so every user action on the grid returns to this instance.
 */
public class FavoriteFragment extends MFragment implements ChannelFavoriteRibbonAdapter.Callback, PopupMenu.OnMenuItemClickListener,
        AdapterView.OnItemClickListener,ChannelFragment.OnAddToFavorite{
    private GridView gv;
    private ChannelFavoriteRibbonAdapter adapter;
    private FavoriteListResponse response;
    /**
     * Item whose delete button was tapped last; read when the remove menu entry is chosen.
     */
    private Item currentChannel;
    /**
     * The parent is stored in a plain field rather than in the arguments Bundle; it is later
     * passed along when a channel detail fragment replaces this one.
     */
    public static FavoriteFragment newInstance(MFragment parent){
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.parent = parent;
        return fragment;
    }

    private MFragment parent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout. live_tv_favorite_fragment, null);
        // With no user profile, nothing is loaded and gv stays null, so the fragment shows an
        // empty layout.
        if(userProfile != null){
            gv = (GridView)rootView.findViewById(R.id.gv);
            // isError decides between fetching and reusing: onSuccess clears it, so a recreated
            // view binds the held response instead of requesting the list again.
            if(isError){
                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", "https://api.tvservice.example/favorite/getlist");
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("accesstokenkey",userProfile.getAccessToken());
                params.put("type","3");
                params.put("status","1");
                requestBundle.putSerializable("request_params",params);
                futures.add(apiService.requestAPI(requestBundle, this));
            }else{
                renderData();
            }
        }
        return rootView;
    }

    /**
     * Builds the remove popup anchored at the tapped view and shows it.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        // Uses reflection to find the popup's private mPopup helper and call its
        // setForceShowIcon(true), so menu icons are drawn. Any failure here is only printed, and
        // the menu still shows without icons.
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.remove_favorite);
        popup.show();

    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true only for the remove entry; any other id returns false so it is not treated
        // as handled.
        switch (menuItem.getItemId()) {
            case R.id.remove_favorite:
                if(userProfile != null) {
                    if(currentChannel != null) {
                        // Copied into a final local so the callback removes the item chosen now,
                        // even if another delete tap changes currentChannel before the server
                        // answers.
                        final Item itemToRemove = currentChannel;
                        Bundle bundle = new Bundle();
                        bundle.putInt("request_method", 0);
                        bundle.putString("request_url", "https://api.tvservice.example/favorite/remove");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("accesstokenkey", userProfile.getAccessToken());
                        params.put("type", "3");
                        params.put("itemid", "" + currentChannel.getChannelID());
                        bundle.putSerializable("request_params", params);
                        futures.add(apiService.requestAPI(bundle, new ApiService.ServiceCallback() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onSuccess(String result) {
                                // Server callbacks are switched to the UI thread because they
                                // touch the toast, the list and the adapter.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity,activity.getString(R.string.success_remove_favorite),Toast.LENGTH_SHORT).show();
                                        // The item leaves the local list only after the server
                                        // reports success; on error the grid stays unchanged and a
                                        // failure toast is shown.
                                        response.getData().remove(itemToRemove);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity,activity.getString(R.string.failed_favorite),Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNetworkError() {

                            }

                            @Override
                            public void onPostExecute() {

                            }
                        }));
                    }
                }else{
                    // A user who is not signed in gets a login alert instead; its click handler is
                    // empty, and the dialog is added to dialogs.
                    AlertDialog loginAlert = DialogUtils.createLoginAlert(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogs.add(loginAlert);
                    loginAlert.show();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDeleteButtonClick(ChannelFavoriteRibbonAdapter adapter, View v,final int position) {
        // The adapter's item at this position becomes currentChannel before the menu opens, so the
        // menu action knows which channel to remove.
        currentChannel = adapter.getItem(position);
        showMenu(v);
    }

    /**
     * Requires response to be set. The adapter wraps response.getData() itself, not a copy made
     * here, which is why the later list changes show up after notifyDataSetChanged.
     */
    public void renderData(){
        adapter = new ChannelFavoriteRibbonAdapter(activity,response.getData(),this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }
    @Override
    public void onSuccess(String result) {
        isError = false;
        // Parsing runs on the callback's thread; only the binding is posted to the UI thread.
        response = gson.fromJson(result,FavoriteListResponse.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extra = new Bundle();
        // The position indexes response.getData(), the same list the adapter displays, so the grid
        // cell and the item always match.
        Item channel = response.getData().get(position);
        extra.putInt("channelid",channel.getChannelID());
        TVDetailsFragment tvDetailsFragment = TVDetailsFragment.newInstance(extra);
        tvDetailsFragment.setTitle(channel.getChannelName());
        activity.replaceFragment(tvDetailsFragment,"tv detail fragment",this.parent,true);
    }

    @Override
    public void onAddToFavorite(Channel channel) {
        final Item item = new Item();
        item.setChannelID(channel.getChannelID());
        item.setPoster(channel.getChannelImage());
        item.setChannelName(channel.getChannelName());
        if(response != null && adapter != null){
            for (Item existing : response.getData()){
                if(existing.getChannelID() == item.getChannelID()){
                    return;
                }
            }
            response.getData().add(item);
            adapter.notifyDataSetChanged();
        }
    }
}
