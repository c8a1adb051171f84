/*
 * Plays one live TV channel in an embedded player, lists related channels under it, and walks a
 * user without purchased items through an SMS package subscription. onCreateView checks the remote
 * config and user profile, then either shows a dialog, fetches packages into showPackages, or
 * requests the channel's play data with this fragment as callback. onSuccess parses a
 * ChannelDetail and renderData fills the grid, sets contentUri and calls getLinkPlay, which
 * repeats the checks before play releases any old player and preparePlayer builds a new one.
 * preparePlayer picks its renderer from contentType, and the SurfaceHolder callbacks attach or
 * detach the video surface. A successful subscription re-requests the play data after a delay, so
 * the same onSuccess path starts playback.
 */
package com.velriza.app.android.fragments.livetv;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.android.exoplayer.metadata.TxxxMetadata;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.SubtitleView;
import com.google.android.exoplayer.util.Util;
import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.ChannelRibbonAdapter;
import com.velriza.app.android.adapters.sms.SMSAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.livetv.Channel;
import com.velriza.app.android.models.api.livetv.detail.ChannelDetail;
import com.velriza.app.android.models.api.sms.Data;
import com.velriza.app.android.models.api.sms.Smsvo;
import com.velriza.app.android.models.movieplay.TrackStreaming;
import com.velriza.app.android.player.DashRendererBuilder;
import com.velriza.app.android.player.DefaultRendererBuilder;
import com.velriza.app.android.player.DemoPlayer;
import com.velriza.app.android.player.DemoUtil;
import com.velriza.app.android.player.EventLogger;
import com.velriza.app.android.player.HlsRendererBuilder;
import com.velriza.app.android.player.SmoothStreamingRendererBuilder;
import com.velriza.app.android.player.SmoothStreamingTestMediaDrmCallback;
import com.velriza.app.android.player.TVControllerView;
import com.velriza.app.android.player.UnsupportedDrmException;
import com.velriza.app.android.player.WidevineTestMediaDrmCallback;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;
import com.velriza.app.android.utils.RequestUtils;
import com.velriza.app.android.utils.Utilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implemented interfaces route surface lifecycle to the player, the ribbon's plus button to
 * the favourites popup, player state, text and ID3 events to the UI, and popup clicks to
 * onMenuItemClick.
 */
public class TVDetailsFragment extends MFragment implements SurfaceHolder.Callback, ChannelRibbonAdapter.Callback, DemoPlayer.Listener, DemoPlayer.TextListener, DemoPlayer.Id3MetadataListener, PopupMenu.OnMenuItemClickListener {
    private static final String TAG = "PlayerActivity";
    /**
     * Caption text size as a fraction of the display's shorter side; a 1080 px short side gives
     * 0.0533 × 1080 ≈ 57.6 px, unless the minimum dimension resource is larger.
     */
    private static final float CAPTION_LINE_HEIGHT_RATIO = 0.0533f;
    private MainActivity activity;
    private GridView gv;
    private TextView tvTitle;
    /**
     * Null until the first play response reaches onSuccess; renderData reads its channels and
     * link, sendLog its channel id.
     */
    private ChannelDetail channelDetail;
    /**
     * Taken from channelDetail in renderData; relativeItemClick indexes it by grid position, so it
     * must be the same list the adapter shows.
     */
    private List<Channel> channels;
    /**
     * Set by onPlusButtonClick before the popup opens and read when its menu item is picked, since
     * the menu callback carries no position.
     */
    private Channel currentChannel;
    /**
     * Parsed from the play link in renderData; onResume builds a player only once this is
     * non-null.
     */
    private Uri contentUri;
    /**
     * Chooses the renderer in getRendererBuilder; 0 DASH, 1 SmoothStreaming, 3 HLS, anything else
     * the default builder.
     */
    private int contentType;
    private String contentId;
    private String chanlname;
    private RelativeLayout relativeLayoutRefresh;
    private EventLogger eventLogger;
    private LinearLayout linearLayoutDetails;
    private ProgressDialog loadingDialog;
    private TVControllerView mediaController;
    private TextView textViewMessage;
    private ProgressBar progressBar;

    private View shutterView;
    private VideoSurfaceView surfaceView;
    private SubtitleView subtitleView;
    boolean onpause;

    private DemoPlayer player;
    /**
     * Set when a player is built or after a player error; preparePlayer calls prepare only while
     * it is true and then clears it.
     */
    private boolean playerNeedsPrepare;
    /**
     * Saved by releasePlayer so a rebuilt player seeks back to it; releasePlayerAndRewind sets it
     * to 0 instead.
     */
    private long playerPosition;
    /**
     * When false, onPause releases the player completely; when true, onPause only marks it
     * backgrounded.
     */
    private boolean enableBackgroundAudio;

    private View root;
    private String channelId;
    /**
     * Opens a fresh detail fragment for the tapped related channel, passing its id under
     * "channelid", the key onCreateView and the subscription retry read back; the tag includes the
     * id so each channel's fragment gets its own.
     */
    private AdapterView.OnItemClickListener relativeItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            Channel channel = channels.get(position);
            bundle.putInt("channelid", channel.getChannelID());
            TVDetailsFragment fragment = TVDetailsFragment.newInstance(bundle);
            fragment.setTitle(channel.getChannelName());
            fragment.setCanBack(true);
            activity.replaceFragment(fragment, "tv detail fragment" + channel.getChannelID(), null, false);
        }
    };

    /**
     * Stores the bundle as extra; a missing "channelid" reads as 0 because Bundle.getInt defaults
     * to 0.
     */
    public static TVDetailsFragment newInstance(Bundle bundle) {
        TVDetailsFragment fragment = new TVDetailsFragment();
        fragment.extra = bundle;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, since the fragment calls its replaceFragment,
        // setShowActionBar and updateUserItem.
        activity = ((MainActivity) getActivity());
        View view = inflater.inflate(R.layout.tv_details_fragment, null);
        gv = (GridView) view.findViewById(R.id.gv);
        tvTitle = (TextView) view.findViewById(R.id.tv_ribbon_title);

        // A fixed content id with type 3 makes getRendererBuilder return an HlsRendererBuilder for
        // every channel.
        contentId = "applemasterplaylist";
        // HLS
        contentType = 3;

        View root = view.findViewById(R.id.root);
        // A press toggles the controller and a release calls performClick; returning true consumes
        // every touch so none reach views below.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControlsVisibility();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });

        mediaController = new TVControllerView(getActivity(), this);
        // The root view is cast to FrameLayout here, so the layout must declare it as one.
        mediaController.setAnchorView((FrameLayout) root);

        shutterView = view.findViewById(R.id.shutter);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        surfaceView = (VideoSurfaceView) view.findViewById(R.id.surface_view);
        // Without this callback the player would never receive the surface when it is created
        // after preparePlayer runs.
        surfaceView.getHolder().addCallback(this);
        subtitleView = (SubtitleView) view.findViewById(R.id.subtitles);

        linearLayoutDetails = (LinearLayout) view.findViewById(R.id.linearLayoutDetails);
        relativeLayoutRefresh = (RelativeLayout) view.findViewById(R.id.relatetiveLayoutRefresh);
        // Tapping the refresh overlay hides it and calls play, which rebuilds the player from
        // position 0.
        relativeLayoutRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                relativeLayoutRefresh.setVisibility(View.GONE);
                play();
            }
        });
        textViewMessage = (TextView) view.findViewById(R.id.textViewMessage);
        DemoUtil.setDefaultCookieManager();


        // Status 2 shows an in-review dialog and sends no request, so no channel data arrives and
        // the player is never built.
        if (Utilities.getConfig().getStatus() == 2) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.title_dialog))
                    .setMessage(getActivity().getString(R.string.message_inreview))
                    .setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } else {

            // Without a profile only a login alert is shown; it is kept in dialogs alongside the
            // other dialogs the fragment tracks.
            if (userProfile == null) {

                AlertDialog alertDialog = DialogUtils.createLoginAlert(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                dialogs.add(alertDialog);
                alertDialog.show();

            } else {
                // A non-null but empty item list sends the user to package selection via
                // getByWhereCallback; a null list falls through to the play request.
                if (userProfile.getItems() != null && userProfile.getItems().size() == 0) {
                    requestBundle = new Bundle();
                    requestBundle.putInt("request_method", 0);
                    requestBundle.putString("request_url", "https://api.tvapp.example/item/getbywhere");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("accesstokenkey", userProfile.getAccessToken());
                    requestBundle.putSerializable("request_params", params);
                    futures.add(apiService.requestAPI(requestBundle, getByWhereCallback));
                } else {

                    // Concatenation turns the int id into a request string, e.g. 12 becomes "12".
                    channelId = "" + extra.getInt("channelid");
                    requestBundle = new Bundle();
                    requestBundle.putInt("request_method", 0);
                    requestBundle.putString("request_url", "https://api.tvapp.example/channel/play");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("channelid", channelId);


                    if (userProfile != null) {
                        params.put("accesstokenkey", userProfile.getAccessToken());
                    }

                    requestBundle.putSerializable("request_params", params);
                    // Passing this makes the fragment's own onSuccess parse the channel detail.
                    futures.add(apiService.requestAPI(requestBundle, this));
                }
            }
        }
        // Resetting here means each new view logs "ready" at most once, on its first READY state.
        readyLogSent = false;
        return view;
    }
    boolean readyLogSent = false;


    @Override
    public void onResume() {
        super.onResume();
        configureSubtitleView();
        try {
            if (contentUri != null) {
                if (player == null) {
                    preparePlayer();
                } else {
                    if (player != null) {
                        player.setBackgrounded(false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!enableBackgroundAudio) {
            releasePlayer();
        } else {
            player.setBackgrounded(true);
        }
        shutterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Keeps the current position and clears the reference so that onResume builds a new player
     * that seeks back to where this one stopped.
     */
    private void releasePlayer() {
        if (player != null) {
            try {
                playerPosition = player.getCurrentPosition();
                player.release();
                player = null;
                eventLogger.endSession();
                eventLogger = null;
            } catch (Exception e) {

            }
        }
    }

    // DemoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {

        // An ended stream shows the controller so the user can act; the switch then sets the
        // spinner for the new state.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_ENDED:
                progressBar.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_IDLE:
                progressBar.setVisibility(View.GONE);
                // An idle player means playback stopped, so the refresh overlay offers a restart
                // through play.
                showRefresh(activity.getResources().getString(R.string.refresh));
                // In this class sendLog's first argument is "1" for idle and error reports and "0"
                // for the ready report.
                sendLog("1", "idle");


                break;
            case ExoPlayer.STATE_PREPARING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                progressBar.setVisibility(View.GONE);
                try {
                    mediaController.hide();
                } catch (Exception e) {
                }

                // readyLogSent limits the success log to the first READY, even though buffering
                // returns here many times.
                if (!readyLogSent) {
                    sendLog("0", "ready");
                    readyLogSent = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onErrorPlayer(Exception e) {
        // Every error, whatever its type, is logged with its message and flags the player for
        // another prepare on the next preparePlayer call.
        if (e instanceof UnsupportedDrmException) {
        }
        sendLog("1", e.getMessage());
        playerNeedsPrepare = true;
        showControls();

    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        shutterView.setVisibility(View.GONE);
        surfaceView.setVideoWidthHeightRatio(
                height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    }

    // User controls

    private void toggleControlsVisibility() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            showControls();
        }
    }

    /**
     * Builds a streaming report with the channel id, device model, MSISDN, network type and item
     * type "3"; any exception, such as channelDetail or userProfile still being null, is caught so
     * reporting never disturbs playback.
     */
    private void sendLog(String value, String content) {
        try {
            TrackStreaming trackStreaming = new TrackStreaming();
            trackStreaming.setContent(content);
            trackStreaming.setContenttype(value);
            trackStreaming.setItemid(String.valueOf(channelDetail.getChannelID()));
            trackStreaming.setModel(Utilities.getDeviceName());
            trackStreaming.setOs("Android");
            trackStreaming.setMsisdn(String.valueOf(userProfile.getMsisdn()));
            trackStreaming.setType(Utilities.getTypeNetWork(getActivity()));
            trackStreaming.setItemtype("3");
            RequestUtils.sendTrackStreaming(apiService, futures, trackStreaming);
        } catch (Exception ex) {

        }

    }

    private void showControls() {
        // Used for ended streams, player errors and taps when the controller is hidden; 3000 is
        // handed to TVControllerView.show as its timeout.
        mediaController.show(3000);
    }

    // DemoPlayer.TextListener implementation

    @Override
    public void onText(String text) {
        // Null or empty cue text hides the subtitle view; INVISIBLE keeps its space in the layout
        // so the video does not shift.
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(View.INVISIBLE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(text);
        }
    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
        for (int i = 0; i < metadata.size(); i++) {
            // Only TXXX frames are logged, with their description and value.
            if (metadata.containsKey(TxxxMetadata.TYPE)) {
                TxxxMetadata txxxMetadata = (TxxxMetadata) metadata.get(TxxxMetadata.TYPE);
                Log.i(TAG, String.format("ID3 TimedMetadata: description=%s, value=%s",
                        txxxMetadata.description, txxxMetadata.value));
            }
        }
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // preparePlayer also sets the surface, so this covers the case where the player existed
        // before the surface was ready.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null) {
            // The player is detached from the surface before the holder finishes destroying it.
            player.blockingClearSurface();
        }
    }

    // Internal methods

    private void configureSubtitleView() {
        // Base size from the display, then on API 19 and above the user's caption style and font
        // scale; e.g. 57.6 px × scale 1.5 gives 86.4 px, while older systems use the default style
        // and unscaled size.
        float captionTextSize = getCaptionFontSize();

        CaptionStyleCompat captionStyle;
        if (Util.SDK_INT >= 19) {
            captionStyle = getUserCaptionStyleV19();
            captionTextSize *= getUserCaptionFontScaleV19();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
        }
        subtitleView.setStyle(captionStyle);
        subtitleView.setTextSize(captionTextSize);
    }

    private float getCaptionFontSize() {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // Using the shorter side keeps the size the same in portrait and landscape, and the
        // minimum dimension sets the smallest size allowed.
        return Math.max(getResources().getDimension(R.dimen.subtitle_minimum_font_size),
                CAPTION_LINE_HEIGHT_RATIO * Math.min(displaySize.x, displaySize.y));
    }

    @TargetApi(19)
    private float getUserCaptionFontScaleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @TargetApi(19)
    private CaptionStyleCompat getUserCaptionStyleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }


    /**
     * The direction comes from the current orientation, not from the fullScreen argument: portrait
     * goes landscape with the action bar and details hidden and zoom state 1, landscape goes back
     * with state 0.
     */
    public void toggleFullScreen(boolean fullScreen) {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.setShowActionBar(false);
                linearLayoutDetails.setVisibility(View.GONE);
                mediaController.setZoomOutIn(1);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.setShowActionBar(true);
                linearLayoutDetails.setVisibility(View.VISIBLE);
                mediaController.setZoomOutIn(0);
                break;
            default:
                break;
        }

    }

    /**
     * Must run on the UI thread, which is why onSuccess posts it with runOnUiThread.
     */
    public void renderData() {
        tvTitle.setText(activity.getString(R.string.relative_channels));
        channels = channelDetail.getChannels();
        ChannelRibbonAdapter adapter = new ChannelRibbonAdapter(activity, channels, this, R.layout.channel_grid_item);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(relativeItemClick);
        // contentUri must be set before getLinkPlay, because play and then getRendererBuilder read
        // it to build the stream source.
        contentUri = Uri.parse(channelDetail.getLinkPlay());
        getLinkPlay();
    }

    @Override
    public void onSuccess(String data) {
        isError = false;
        Log.e("TVDetail", data);
        channelDetail = gson.fromJson(data, ChannelDetail.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        // Force the popup menu to show item icons
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                // The popup's internal helper is found by its field name and told to show icons;
                // if reflection fails the menu still opens, just without icons.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragment handles the click so onMenuItemClick can add currentChannel to favourites.
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.add_favorite);
        popup.show();
    }

    /**
     * Adds the related channel whose "+" was tapped to the favourites, as ChannelFragment does;
     * other items are left unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items other than add_favorite return false so they stay unhandled here.
        if (menuItem.getItemId() != R.id.add_favorite) {
            return false;
        }
        addToFavorites(currentChannel, null);
        return true;
    }

    @Override
    public void onPlusButtonClick(ChannelRibbonAdapter adapter, View v, int position) {
        // The tapped channel is stored first because the popup's click callback cannot tell which
        // grid item opened it.
        currentChannel = adapter.getItem(position);
        showMenu(v);
    }

    public void play() {
        // After releasePlayerAndRewind the player is normally null, so play builds a fresh player from
        // position 0; the else branch only runs if release threw before the reference was cleared.
        releasePlayerAndRewind();
        if (player == null) {
            preparePlayer();
        } else {
            if (player != null) {
                player.setBackgrounded(false);
            }
        }


    }

    /**
     * Same steps as releasePlayer except the saved position is zeroed, so the next preparePlayer
     * starts the stream from 0.
     */
    private void releasePlayerAndRewind() {
        if (player != null) {
            try {
                playerPosition = 0;
                player.release();
                player = null;
                eventLogger.endSession();
                eventLogger = null;
            } catch (Exception e) {

            }
        }
    }

    private void preparePlayer() {
        // Build order: renderer from contentType, listeners for state, text and metadata, seek to
        // the saved position, flag for prepare, hook up the controller, then an event logger
        // session registered on the player.
        if (player == null) {
            player = new DemoPlayer(getRendererBuilder());
            player.addListener(this);
            player.setTextListener(this);
            player.setMetadataListener(this);
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            mediaController.setMediaPlayer(player.getPlayerControl());
            mediaController.setEnabled(true);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
        }
        // After onErrorPlayer sets the flag, calling this on an existing player prepares it again
        // without rebuilding it.
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        // The holder's surface may not exist yet; surfaceCreated passes it in later, and
        // playWhenReady starts playback as soon as the player is ready.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(true);
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // contentUri must be non-null here, since every branch reads it; type 2 and other values
        // fall to the default builder.
        String userAgent = DemoUtil.getUserAgent(getActivity());
        switch (contentType) {
            case 0:
                return new DashRendererBuilder(userAgent, contentUri.toString(), contentId,
                        new WidevineTestMediaDrmCallback(contentId), null);
            case 1:
                return new SmoothStreamingRendererBuilder(userAgent, contentUri.toString(), contentId,
                        new SmoothStreamingTestMediaDrmCallback(), null);
            case 3:
                return new HlsRendererBuilder(userAgent, contentUri.toString(), contentId);
            default:
                return new DefaultRendererBuilder(getActivity(), contentUri, null);
        }
    }


    @Override
    public boolean onSystemBackPressed() {

        // The return value tells the caller whether the press was consumed: in portrait only when
        // the controller was visible, in landscape always, first hiding the controller and on a
        // later press leaving full screen.
        boolean handled = false;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mediaController.isShowing()) {
                    mediaController.hide();
                    handled = true;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                handled = true;
                if (mediaController.isShowing()) {
                    mediaController.hide();

                } else {
                    // The same steps as the landscape branch of toggleFullScreen, restoring
                    // portrait layout.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.setShowActionBar(true);
                    linearLayoutDetails.setVisibility(View.VISIBLE);
                    mediaController.setZoomOutIn(0);

                }

                break;
            default:
                break;
        }
        return handled;
    }

    public void getLinkPlay() {


        // The same config and profile checks as onCreateView run again before playback, so play
        // runs only for a profile whose item list is non-empty or null.
        if (Utilities.getConfig().getStatus() == 2) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.title_dialog))
                    .setMessage(getActivity().getString(R.string.message_inreview))
                    .setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {


            if (userProfile == null) {

                AlertDialog alertDialog = DialogUtils.createLoginAlert(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                dialogs.add(alertDialog);
                alertDialog.show();

            } else {

                if (userProfile.getItems() != null && userProfile.getItems().size() == 0) {
                    requestBundle = new Bundle();
                    requestBundle.putInt("request_method", 0);
                    requestBundle.putString("request_url", "https://api.tvapp.example/item/getbywhere");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("accesstokenkey", userProfile.getAccessToken());
                    requestBundle.putSerializable("request_params", params);
                    futures.add(apiService.requestAPI(requestBundle, getByWhereCallback));
                } else {
                    play();
                }


            }
        }
    }

    // api call
    private ApiService.ServiceCallback linkPlayCallback = new ApiService.ServiceCallback() {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onError(int errorCode, String message) {

        }

        @Override
        public void onNetworkError() {
        }

        @Override
        public void onPostExecute() {

        }
    };


    /**
     * Turns the package list response into the selection dialog on the UI thread; a parse failure
     * is caught and no dialog appears.
     */
    private ApiService.ServiceCallback getByWhereCallback = new ApiService.ServiceCallback() {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(String data) {
            try {
                final Smsvo smsvo = gson.fromJson(data, Smsvo.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPackages(smsvo);
                    }
                });

            } catch (Exception ex) {

            }
        }

        @Override
        public void onError(int errorCode, String message) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {


                }
            });
        }

        @Override
        public void onNetworkError() {

        }

        @Override
        public void onPostExecute() {

        }
    };

    private ApiService.ServiceCallback subscriptionCallback = new ApiService.ServiceCallback() {

        @Override
        public void onPreExecute() {

            // The progress dialog is created in a posted Runnable, so it may not exist yet when
            // the later callbacks try to dismiss it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage("Vui lòng đợi trong giây lát...");
                    loadingDialog.show();
                }
            });


        }

        @Override
        public void onSuccess(String data) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.register_sms_success), Toast.LENGTH_LONG).show();
                        // The activity refreshes the user's items after a successful subscription.
                        activity.updateUserItem();

                    }
                });


                // This callback runs on a worker thread without a Looper, so the main one is used.
                Handler handler = new Handler(Looper.getMainLooper());
                // After 2000 ms the channel play request is sent again with this fragment as
                // callback, which leads through onSuccess and renderData to getLinkPlay and
                // playback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // Same request as in onCreateView, using the channel id still held in
                            // extra.
                            channelId = "" + extra.getInt("channelid");
                            requestBundle = new Bundle();
                            requestBundle.putInt("request_method", 0);
                            requestBundle.putString("request_url", "https://api.tvapp.example/channel/play");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("channelid", channelId);


                            if (userProfile != null) {
                                params.put("accesstokenkey", userProfile.getAccessToken());
                            }

                            requestBundle.putSerializable("request_params", params);
                            futures.add(apiService.requestAPI(requestBundle, TVDetailsFragment.this));
                        } catch (Exception ex) {
                        }
                    }
                }, 2000);


            } catch (Exception ex) {
                Log.i("datares", ex.getMessage());

            }
        }

        @Override
        public void onError(int errorCode, final String message) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The server message is shown as is, and the progress dialog is dismissed only
                    // if its creating Runnable has already run.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    // loadingDialog may still be null because onPreExecute creates it in a posted
                    // Runnable that might not have run yet.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onNetworkError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onPostExecute() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * The package list must be an ArrayList, because it is cast to one for SMSAdapter; each row
     * opens a confirmation with the package name.
     */
    public void showPackages(final Smsvo smsvo) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sms);
        Button btnCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        ListView lvSMS = (ListView) dialog.findViewById(R.id.listViewSMS);


        SMSAdapter smsAdapter = new SMSAdapter(activity, (ArrayList<Data>) smsvo.getData());
        lvSMS.setAdapter(smsAdapter);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        lvSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.title_confirm))
                        .setMessage(activity.getString(R.string.confirm_sms) + smsvo.getData().get(position).getItemName())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            // Yes closes both dialogs and sends the subscription with the MSISDN,
                            // the chosen package id as bundle_id and the access token, answered by
                            // subscriptionCallback.
                            public void onClick(DialogInterface confirmDialog, int whichButton) {
                                dialog.dismiss();
                                confirmDialog.dismiss();
                                requestBundle = new Bundle();
                                requestBundle.putInt("request_method", 0);
                                requestBundle.putString("request_url", "https://api.tvapp.example/useritem/subscription");
                                HashMap<String, String> params = new HashMap<>();
                                params.put("msisdn", String.valueOf(userProfile.getMsisdn()));
                                // position is final so the click handler can read the same package
                                // the user confirmed.
                                params.put("bundle_id", smsvo.getData().get(position).getId());
                                if (userProfile != null) {
                                    params.put("accesstokenkey", userProfile.getAccessToken());
                                }
                                requestBundle.putSerializable("request_params", params);
                                futures.add(apiService.requestAPI(requestBundle, subscriptionCallback));

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();


            }
        });


        dialog.show();
    }

    public void showRefresh(String message) {
        // The controller is hidden so it does not cover the overlay; tapping the overlay hides it
        // again and calls play.
        mediaController.hide();
        relativeLayoutRefresh.setVisibility(View.VISIBLE);
        textViewMessage.setText(message);
    }

    public void hideRefresh() {
        // Hides only the overlay; the player is left as it is.
        relativeLayoutRefresh.setVisibility(View.GONE);
    }
}
