/*
 * Hosts one content container and swaps screen fragments into it, keeping a custom action bar, a
 * left sliding menu, a bounded stack of parent fragments and the signed-in user's status in step
 * with it. A menu pick is stored in fragment and tag and is shown only when the left menu reports
 * that it has closed. back() pops the stack, or falls back to the home screen when the stack is
 * empty. Registered action-item listeners see bar clicks and the system back key before the
 * default handling runs. On each resume the activity registers for accelerometer updates and
 * requests the user's items; the reply updates the saved profile and reruns login.
 */
package com.velriza.app.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velriza.app.android.adapters.SlideMenuAdapter;
import com.velriza.app.android.fragments.FavoriteFragment;
import com.velriza.app.android.fragments.IntroductionFragment;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.ShareFragment;
import com.velriza.app.android.fragments.clip.ClipHomeFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.livetv.TVHomeFragment;
import com.velriza.app.android.fragments.login.LoginFragment;
import com.velriza.app.android.fragments.movie.MovieHomeFragment;
import com.velriza.app.android.fragments.search.SearchFragment;
import com.velriza.app.android.fragments.tutorial.TutorialFragment;
import com.velriza.app.android.models.api.user.Item;
import com.velriza.app.android.models.api.user.UserProfile;
import com.velriza.app.android.models.ui.SlideMenuItem;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class MainActivity extends FragmentActivity implements View.OnClickListener, SensorEventListener {
    private FragmentManager fm;
    /**
     * Tag of the fragment last shown by replaceFragment. A request with the same tag is skipped,
     * and back() clears this tag so going back is never blocked.
     */
    private String currentTag;
    private ListView lvSlideMenu;
    private ArrayList<SlideMenuItem> items;
    private SlideMenuAdapter slideMenuAdapter;
    /**
     * Pending menu pick. The item click handler sets it, and it is shown and then cleared when the
     * left menu finishes closing.
     */
    private MFragment fragment;
    private String tag;
    private View logo;
    private TextView tvHeaderTitle;
    private View btnBack, btnSearch, btnEpisode, btnExit, btnMenu;
    private View actionBar;
    /**
     * Fragments register here to see action-bar clicks and back presses before the activity
     * handles them.
     */
    private ArrayList<ActionItemClickListener> actionItemClickListeners;
    
    private TextView tvStatus, tvVersion;

    /**
     * Parent fragments to return to, newest on top. replaceFragment caps the stack at five entries
     * and back() pops it.
     */
    public Stack<MFragment> backStack;

    private SlidingMenu slidingMenuRight;
    private SlidingMenu slidingMenuLeft;

    /**
     * Null while signed out; login sets it and logout clears it.
     */
    private UserProfile userProfile;

    private SensorManager mSensorManager;

    /**
     * Last orientation reported to the listener, so each change is reported only once. It starts
     * as portrait.
     */
    private int orientation = Surface.ROTATION_0;

    private OrientationChangeListener orientationChangeListener;
    
    /**
     * A listener returns true to mark a bar click or system back press as handled. Any true stops
     * the activity's own handling.
     */
    public interface ActionItemClickListener {
    	public boolean onActionItemClick(int itemID);
    	public boolean onSystemBackPressed();    	
    }
    
    /**
     * Receives only Surface.ROTATION_90 or Surface.ROTATION_0, from onSensorChanged.
     */
    public interface OrientationChangeListener{
    	public void onOrientationChange(int orientation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[1] is the acceleration along the device's y axis in m/s². Held upright, gravity
        // puts about 9.8 there, which is outside the ±6.5 band and reads as portrait. Turned on
        // its side, the value drops near 0, inside the band, and reads as landscape.
        if ((event.values[1] < 6.5) && event.values[1] > -6.5) {
            // The listener fires only when the state changes, not on every sensor event.
            if (orientation != Surface.ROTATION_90) {
                Log.e("Sensor", "Landscape");
                if(orientationChangeListener != null)
                	orientationChangeListener.onOrientationChange(Surface.ROTATION_90);
            }
            orientation = Surface.ROTATION_90;
        } else {
            if (orientation != Surface.ROTATION_0) {
                Log.e("Sensor", "Portrait");
                if(orientationChangeListener != null)
                	orientationChangeListener.onOrientationChange(Surface.ROTATION_0);
            }
            orientation = Surface.ROTATION_0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
		this.orientationChangeListener = orientationChangeListener;
	}
    
    public void removeOrientationListener(){
    	this.orientationChangeListener = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A process that the system restored lacks the config and the service that SplashActivity
        // sets up, so the app starts there again.
        if (Utilities.getConfig() == null) {
            // super.onCreate must still run before finish. Passing null keeps saved fragment state
            // from being restored into an activity that closes at once.
            super.onCreate(null);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        actionItemClickListeners = new ArrayList<MainActivity.ActionItemClickListener>();
        backStack = new Stack<MFragment>();
        fm = getSupportFragmentManager();

        // init ImageLoader
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_bg)
                .showImageOnFail(R.drawable.default_bg)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Uses two loader threads. Images saved to disk are limited to 480 by 320, and the disk
        // cache to 50 × 1024 × 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(imageOptions)
                .threadPoolSize(2)
                .diskCacheExtraOptions(480, 320, null)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .build();

        // displayImage relies on this setup and these default options.
        ImageLoader.getInstance().init(config);

        // Runs full screen, with the screen kept on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LayoutInflater inflater = getLayoutInflater();

        setContentView(R.layout.activity_main);

        actionBar = findViewById(R.id.action_bar);
        btnEpisode = actionBar.findViewById(R.id.iv_episode);
        btnSearch = actionBar.findViewById(R.id.iv_search);
        btnBack = actionBar.findViewById(R.id.iv_back);
        btnMenu = actionBar.findViewById(R.id.iv_menu);

        btnSearch.setOnClickListener(this);
        btnEpisode.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        tvHeaderTitle = (TextView) actionBar.findViewById(R.id.header_title);
        logo = actionBar.findViewById(R.id.logo);
        btnMenu.setOnClickListener(this);

        // The right menu starts with sliding turned off, and no menu layout is set for it here.
        // Fragments turn it on through setEnableRightMenu and reach it through getRightMenu.
        slidingMenuRight = new SlidingMenu(this);
        slidingMenuRight.setMode(SlidingMenu.RIGHT);
        slidingMenuRight.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenuRight.setShadowDrawable(R.drawable.shadow);
        slidingMenuRight.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenuRight.setFadeDegree(0.35f);
        slidingMenuRight.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenuRight.setSlidingEnabled(false);

        slidingMenuLeft = new SlidingMenu(this);
        slidingMenuLeft.setMode(SlidingMenu.LEFT);
        slidingMenuLeft.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenuLeft.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenuLeft.setShadowDrawable(R.drawable.shadow);
        slidingMenuLeft.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenuLeft.setFadeDegree(0.35f);
        slidingMenuLeft.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenuLeft.setMenu(R.layout.menu);

        lvSlideMenu = (ListView) slidingMenuLeft.getMenu().findViewById(R.id.lv_slide_menu);

        // Inflated without a parent because the ListView attaches them itself as header and
        // footer.
        View menuHeader = inflater.inflate(R.layout.menu_header, null);
        View menuFooter = inflater.inflate(R.layout.menu_footer, null);

        tvStatus = (TextView) menuHeader.findViewById(R.id.tv_status);
        btnExit = menuHeader.findViewById(R.id.iv_exit);
        
        tvVersion = (TextView) menuFooter.findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.version) + ": " + Utilities.getConfig().getVersionName());

        // The header and footer are added before setAdapter, which older ListView versions
        // require. The header takes position 0, so each item sits one past its index in items:
        // Favorite, at index 0, is position 1.
        lvSlideMenu.addHeaderView(menuHeader);
        lvSlideMenu.addFooterView(menuFooter);

        // The two entries with a null title and a zero icon land at positions 3 and 9, and the
        // cases for those positions pick nothing.
        items = new ArrayList<SlideMenuItem>();
        items.add(new SlideMenuItem(getString(R.string.favorite), R.drawable.ic_menu_yeuthich, false));
        items.add(new SlideMenuItem(getString(R.string.watched), R.drawable.ic_menu_lichsu, false));
        items.add(new SlideMenuItem(null, 0, true));
        items.add(new SlideMenuItem(getString(R.string.home_page), R.drawable.home, false));
        items.add(new SlideMenuItem(getString(R.string.single_movie), R.drawable.ic_menu_phimbo, false));
        items.add(new SlideMenuItem(getString(R.string.drama_movie), R.drawable.ic_menu_phimbo, false));
        items.add(new SlideMenuItem(getString(R.string.channel), R.drawable.ic_menu_kenh, false));
        items.add(new SlideMenuItem(getString(R.string.clip), R.drawable.ic_menu_clips, false));
        items.add(new SlideMenuItem(null, 0, true));
        items.add(new SlideMenuItem(getString(R.string.introduction), R.drawable.ic_menu_gioithieu, false));
        items.add(new SlideMenuItem(getString(R.string.mobifone_portal), R.drawable.ic_menu_share, false));

        slideMenuAdapter = new SlideMenuAdapter(this, R.layout.menu_item, items);

        lvSlideMenu.setAdapter(slideMenuAdapter);

        // Shows the fragment picked in onItemClick once the menu has finished closing, then forgets
        // it, so a later close without a pick shows nothing. A null fragment, or the tag already
        // shown, makes this a no-op.
        slidingMenuLeft.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                replaceFragment(fragment, tag, null, false);
                fragment = null;
            }
        });

        lvSlideMenu.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Menu click", position + "");

                // toggle starts closing the menu. The closed listener then shows whatever the
                // switch below picks.
                slidingMenuLeft.toggle();
                switch (position) {
                // With a user signed in, the header picks nothing; signed out, it opens login. The
                // footer, at position 12, matches no case and also picks nothing.
                case 0: // menu header
                    if (userProfile == null) {
                        fragment = new LoginFragment();
                        tag = "login fragment";
                    }
                    break;
                case 1: // yeu thich
                    fragment = FavoriteFragment.newInstance(FavoriteFragment.FAVORITE);
                    fragment.setTitle(getString(R.string.favorite));
                    tag = "favorite fragment";
                    break;

                case 2: // xem gan day
                    fragment = FavoriteFragment.newInstance(FavoriteFragment.HISTORY);
                    fragment.setTitle(getString(R.string.watched));
                    tag = "history fragment";
                    break;

                case 3:
                    break;

                case 4:
                    fragment = new MainHomeFragment();
                    tag = "main home fragment";
                    break;

                case 5:
                    fragment = MovieHomeFragment.newInstance(MovieHomeFragment.MOVIE);
                    fragment.setTitle(getString(R.string.single_movie));
                    tag = "movie home fragment";
                    break;

                case 6: // phim bo
                    fragment = MovieHomeFragment.newInstance(MovieHomeFragment.DRAMA);
                    fragment.setTitle(getString(R.string.drama_movie));
                    tag = "drama home fragment";
                    break;

                case 7: // kenh tivi
                    fragment = TVHomeFragment.newInstance(TVHomeFragment.PAGE_CHANNEL);
                    fragment.setTitle(getString(R.string.tv));
                    tag = "tv channel fragment";
                    break;

                case 8: // clips
                    fragment = new ClipHomeFragment();
                    fragment.setTitle(getString(R.string.clips));
                    tag = "clip home fragment";
                    break;

                case 9:
                    break;

                case 10: // gioi thieu
                    fragment = new IntroductionFragment();
                    fragment.setTitle(getString(R.string.introduction));
                    tag = "introduction fragment";
                    break;

                case 11:
                    fragment = new ShareFragment();
                    fragment.setTitle(getString(R.string.mobifone_portal));
                    tag = "share fragment";
                    break;
                }
            }
        });

        // Loads the saved profile before the first screen, so the menu header shows the user's
        // status.
        login();

        // After a restore, the fragment manager re-adds the shown fragment itself, so home is
        // added only on a fresh start. When isTutorial returns false, the tutorial is shown
        // instead on every create.
        if (Utilities.isTutorial(this)) {
            if (savedInstanceState == null) {
                fragment = new MainHomeFragment();
                tag = "main home fragment";
                replaceFragment(fragment, tag, null, false);
                fragment = null; // shown, so no pick is left for the menu's close listener
            }
        } else {
            replaceFragment(new TutorialFragment(), "tutorial fragment", null, false);
        }
    }

    @Override
    protected void onResume() {

        // Requests the user's items on every resume. It does nothing while signed out.
        updateUserItem();

        super.onResume();
        // The accelerometer drives onSensorChanged, which tells the player of a turn.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        // mSensorManager is set in onResume, which runs before every onPause.
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        // The settings item is reported as handled but does nothing.
        case R.id.action_settings: {
            return true;
        }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        boolean isConsumed = false;
        int id = v.getId();
        
        // Every listener is called, even after one returns true, because |= does not
        // short-circuit. The default action runs only if no listener returned true.
        for(ActionItemClickListener listener : actionItemClickListeners)
        	isConsumed |= listener.onActionItemClick(id);
        if(isConsumed) return;
        
        switch (id) {
        case R.id.iv_menu:
            slidingMenuLeft.toggle();
            break;

        case R.id.iv_back:
            back();
            break;

        case R.id.iv_search:
            openSearchActivity();
            break;

        // The exit view lives in the menu header and gets this listener only from login, that is,
        // only while a user is signed in.
        case R.id.iv_exit:
            logout();
            break;
        }

    }

    public void openSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search, such as a tap on the background in SearchActivity, comes back
        // without RESULT_OK and changes nothing.
        if (requestCode == 1) {
            switch (resultCode) {

            case RESULT_OK:
                // data is present here because SearchActivity always attaches an intent when it
                // sets RESULT_OK.
                String searchText = data.getExtras().getString("search text");
                SearchFragment searchFragment = SearchFragment.newInstance(searchText);
                searchFragment.setTitle(searchText);
                // The tag includes the text, so a new keyword shows a new fragment. Repeating the
                // keyword already shown is skipped by replaceFragment's tag check.
                tag = "search fragment" + searchText;
                replaceFragment(searchFragment, tag, null, false);
                break;
            }
        }
    }

    /**
     * Puts newFragment in the content container with a fade, then updates the header to match. A
     * set title replaces the logo. A fragment that can go back shows the back button, hides the
     * menu button and locks the left menu. With addBackStack true, the fragment is marked as able
     * to go back and parent, if any, is pushed; otherwise the fragment's own flag decides. A null
     * fragment, or the tag already shown, is ignored.
     */
    public void replaceFragment(MFragment newFragment, String tag, MFragment parent, boolean addBackStack) {
        if (newFragment == null) {
            return;
        }

        if (currentTag != null && currentTag.equals(tag)) {
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        String title = newFragment.getTitle();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.rl_root, newFragment, tag);

        if (addBackStack) {
            newFragment.setCanBack(true);
            if (parent != null) {
                backStack.push(parent);

                // Keeps at most five parents. On the sixth push the entry at index 1 is dropped,
                // so the bottom entry (index 0) and the four newest remain.
                if (backStack.size() > 5) {
                    backStack.remove(1); // keep the back stack bounded
                }
            }
        }

        if (title != null) {
            logo.setVisibility(View.INVISIBLE);
            tvHeaderTitle.setVisibility(View.VISIBLE);
            tvHeaderTitle.setText(title);
        } else {
            logo.setVisibility(View.VISIBLE);
            tvHeaderTitle.setVisibility(View.INVISIBLE);
        }

        setEnableLeftMenu(newFragment.isCanBack() ? false : true);

        if (newFragment.isCanBack()) {
            btnBack.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.INVISIBLE);
        } else {
            btnBack.setVisibility(View.INVISIBLE);
            btnMenu.setVisibility(View.VISIBLE);
        }

        // Allows the commit after the activity has saved its state, at the cost of losing this
        // change if the activity is recreated.
        ft.commitAllowingStateLoss();

        // Every new screen starts with the search button shown and the episode button hidden.
        setShowEpisodeButton(false);

        // Set only after a commit, so a skipped call leaves the previous tag in place.
        currentTag = tag;
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        // A plain commit throws IllegalStateException if it is called after the activity has saved
        // its state.
        ft.remove(fragment).commit();
    }

    public void removeFragment(List<Fragment> fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }

        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // ApiService.instance is static; it is stopped when this activity finishes, not when the
        // system recreates it.
        if (isFinishing() && ApiService.instance != null) {
            ApiService.instance.stopSelf();

            Log.e("API SERVICE", "SERVICE KILLED");
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the layout gives the bar's space to the content.
     */
    public void toggleActionbar() {
        if (actionBar.getVisibility() == View.VISIBLE) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    public void setShowActionBar(boolean show) {
        if (show) {
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    public void back() {
        // Drops any unshown menu pick and the current tag, so the replace below is never skipped
        // as a repeat.
        fragment = null;
        currentTag = null;

        if (!backStack.empty()) {
            MFragment previous = backStack.pop();
            // The parent is shown without pushing anything. Repeated back presses therefore walk
            // down the stack until it is empty, then land on home.
            replaceFragment(previous, previous.getTag(), null, false);
        } else {
            MainHomeFragment mainHomeFragment = new MainHomeFragment();
            replaceFragment(mainHomeFragment, "main home fragment", null, false);
        }
    }

    /**
     * Swaps which of the episode and search buttons is shown. This method and setShowEpisodeButton
     * keep exactly one of the two visible.
     */
    public void toggleEpisodeButton() {
        if (btnEpisode.getVisibility() == View.VISIBLE) {
            btnEpisode.setVisibility(View.GONE);
            btnSearch.setVisibility(View.VISIBLE);
        } else {
            btnEpisode.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.GONE);
        }
    }

    public void setShowEpisodeButton(boolean show) {
        if (show) {
            btnEpisode.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.GONE);
        } else {
            btnEpisode.setVisibility(View.GONE);
            btnSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the button's space, unlike the GONE used by the episode-button methods.
     */
    public void setShowButtonSearch(boolean show) {
        if (show) {
            btnSearch.setVisibility(View.VISIBLE);
        } else {
            btnSearch.setVisibility(View.INVISIBLE);
        }
    }

    public void addActionItemClickListener(ActionItemClickListener actionItemClickListener) {
        this.actionItemClickListeners.add(actionItemClickListener);
    }

    public void removeActionItemClickListener(ActionItemClickListener actionItemClickListener) {
        this.actionItemClickListeners.remove(actionItemClickListener);
    }

    public void setEnableRightMenu(boolean flag) {
        slidingMenuRight.setSlidingEnabled(flag);
    }

    public SlidingMenu getRightMenu() {
        return slidingMenuRight;
    }

    public void displayImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    public void setEnableLeftMenu(boolean flag) {
        // Guards against calls made before onCreate builds the left menu.
        if (slidingMenuLeft != null) {
            slidingMenuLeft.setSlidingEnabled(flag);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isConsumed = false;
        // Follows the same rule as onClick: every listener is asked, and back() runs only if none
        // consumed the press.
        for(ActionItemClickListener listener : actionItemClickListeners)
        	isConsumed |= listener.onSystemBackPressed();
        if(isConsumed) return;

        back();
    }

    public MFragment getLastFragment() {
        // Returns the top parent without removing it, or null when the stack is empty.
        return backStack.size() == 0 ? null : backStack.get(backStack.size() - 1);
    }

    public void clearBackStack() {
        backStack.clear();
    }

    public void login() {
        // Reloads the profile from storage each time, so after the item callback saves, the header
        // reflects the new items.
        Utilities.loadUserProfile(this);
        userProfile = Utilities.getUserProfile();
        // When no profile is stored, the header is left as it was.
        if (userProfile != null) {
            // A non-null item from isVip adds a yellow VIP tag after the number, rendered through
            // Html.fromHtml.
            Item vipItem = userProfile.isVip();
            if (vipItem != null) {
                String status = userProfile.getMsisdn() + " - <font color='yellow'>VIP</font>";
                tvStatus.setText(Html.fromHtml(status));
            } else {
                tvStatus.setText(userProfile.getMsisdn() + "");
            }

            btnExit.setVisibility(View.VISIBLE);

            btnExit.setOnClickListener(this);
        }
    }

    public void logout() {
        // Clears the stored profile and the header, but leaves the current screen as it is.
        Utilities.removeUserProfile(this);
        userProfile = null;
        tvStatus.setText("");
        btnExit.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles the reply to updateUserItem. Its UI work goes through runOnUiThread, which runs the
     * work at once when already on the main thread and posts it otherwise.
     */
    private ApiService.ServiceCallback getUserItemCallback = new ApiService.ServiceCallback() {

        @Override
        public void onSuccess(String result) {
            Log.e("result", result);

            Gson gson = new Gson();
            // TypeToken keeps the List<Item> element type, which Gson needs in order to build Item
            // objects.
            Type listType = new TypeToken<List<Item>>() {
            }.getType();
            final List<Item> userItems = gson.fromJson(result, listType);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Keeps only the first returned entry as the user's items, saves the profile,
                    // then reruns login to redraw the status. A user who logged out meanwhile is left so.
                    if (userProfile == null) return;
                    userProfile.getItems().clear();
                    if (!userItems.isEmpty()) userProfile.getItems().add(userItems.get(0));
                    Utilities.saveUserProfile(userProfile, MainActivity.this);
                    login();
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
        public void onError(int code, String msg) {
            Log.e("error", msg);

            switch (code) {
            // Error code 2 clears the user's items and saves that change; every other code is only
            // logged.
            case 2:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (userProfile == null) return;
                        userProfile.getItems().clear();
                        Utilities.saveUserProfile(userProfile, MainActivity.this);
                        login();
                    }
                });
                break;
            }
        }

        @Override
        public void onNetworkError() {

        }
    };

    public void updateUserItem() {
        // Does nothing when signed out. Otherwise it sends a method-0 request with the msisdn as
        // its only parameter, and the reply goes to getUserItemCallback.
        if (userProfile != null) {
            Bundle requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/useritem/getuseritem");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msisdn", String.valueOf(userProfile.getMsisdn()));
            requestBundle.putSerializable("request_params", params);
            ApiService.instance.requestAPI(requestBundle, getUserItemCallback);
        }
    }
}
