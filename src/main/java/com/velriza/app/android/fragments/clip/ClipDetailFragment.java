/*
 * Shows one video clip's details (poster, title, a comment web page and a grid of related clips)
 * together with an embedded streaming player in the same layout. On view creation it either
 * requests the clip detail through the inherited apiService or renders an already loaded
 * clipDetail. Tapping play runs getLinkPlay, which checks review status, sign-in and the user's
 * item list before requesting a play link. linkPlayCallback stores the link in contentUri and
 * play() builds a DemoPlayer whose renderer getRendererBuilder picks from contentType. Player
 * callbacks drive the progress bar, the refresh overlay and tracking logs, and lifecycle methods
 * release the player and rebuild it at the saved position.
 */
package com.velriza.app.android.fragments.clip;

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
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.main.ClipRibbonAdapter;
import com.velriza.app.android.adapters.sms.SMSAdapter;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.clip.ClipDetail;
import com.velriza.app.android.models.api.clip.Item;
import com.velriza.app.android.models.api.sms.Data;
import com.velriza.app.android.models.api.sms.Smsvo;
import com.velriza.app.android.models.movieplay.ResposeApi;
import com.velriza.app.android.models.movieplay.TitleData;
import com.velriza.app.android.models.movieplay.TrackStreaming;
import com.velriza.app.android.player.ClipControllerView;
import com.velriza.app.android.player.DashRendererBuilder;
import com.velriza.app.android.player.DefaultRendererBuilder;
import com.velriza.app.android.player.DemoPlayer;
import com.velriza.app.android.player.DemoUtil;
import com.velriza.app.android.player.EventLogger;
import com.velriza.app.android.player.HlsRendererBuilder;
import com.velriza.app.android.player.SmoothStreamingRendererBuilder;
import com.velriza.app.android.player.SmoothStreamingTestMediaDrmCallback;
import com.velriza.app.android.player.UnsupportedDrmException;
import com.velriza.app.android.player.WidevineTestMediaDrmCallback;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;
import com.velriza.app.android.utils.RequestUtils;
import com.velriza.app.android.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implementing these interfaces lets the fragment itself be the comment-button click handler, the
 * surface callback, the player state, text and ID3 listener, and the related-grid item listener.
 */
public class ClipDetailFragment extends MFragment implements OnClickListener,
		SurfaceHolder.Callback, DemoPlayer.Listener, DemoPlayer.TextListener,
		DemoPlayer.Id3MetadataListener, AdapterView.OnItemClickListener {
	/**
	 * Shared request bundle: the detail request, the package lookup and the subscription
	 * confirmation each replace it before sending.
	 */
	protected Bundle requestBundle;
	private static final String TAG = "PlayerActivity";
	private ProgressDialog loadingDialog;
	/**
	 * Track menu items must carry this group id, or onTrackItemClick ignores them.
	 */
	private static final int MENU_GROUP_TRACKS = 1;
	/**
	 * Track menu item ids are the track index plus this offset, so an item with id 3 selects track
	 * 1.
	 */
	private static final int ID_OFFSET = 2;

	/**
	 * The bundle is stored in the field rather than set as arguments, so it must hold an int
	 * "videoid"; Bundle.getInt gives 0 if the key is absent, and a fragment built without this
	 * factory has a null extra and throws in onCreateView.
	 */
	public static ClipDetailFragment newInstance(Bundle extra) {
		ClipDetailFragment detail = new ClipDetailFragment();
		detail.extra = extra;
		return detail;
	}

	private Bundle extra;

	private View btnComment;
	private WebView wv;
	private GridView gv;
	private ImageView ivPoster;
	private TextView tvTitle;
	private View linearLayoutDetails;
	private View rootView;
	private int videoId;
	/**
	 * Filled by onSuccess from the detail response. renderData, sendLog, the favorite calls and
	 * onItemClick all dereference it, so it must be loaded before any of them run.
	 */
	public ClipDetail clipDetail;
	/**
	 * Request parameters for the detail request, replaced with a new map when a play link is
	 * requested.
	 */
	private HashMap<String, String> detailParams;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent.
		rootView = inflater.inflate(R.layout.clip_detail_fragment, null);
		btnComment = rootView.findViewById(R.id.tv_comment);
		wv = (WebView) rootView.findViewById(R.id.wv);
		btnComment.setOnClickListener(this);
		gv = (GridView) rootView.findViewById(R.id.gv);
		ivPoster = (ImageView) rootView.findViewById(R.id.iv_image);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		linearLayoutDetails = rootView.findViewById(R.id.ll);
		videoId = extra.getInt("videoid");
		// isError is inherited. When it is true the detail is fetched and onSuccess renders it;
		// otherwise clipDetail must already be set, because renderData reads it at once.
		if (isError) {
			requestBundle = new Bundle();
			requestBundle.putInt("request_method", 0);
			requestBundle.putString("request_url",
					"https://api.streaming.example/video");
			detailParams = new HashMap<>();
			detailParams.put("videoid", videoId + "");
			// Without a profile the detail request goes out with the video id only.
			if (userProfile != null) {
				detailParams.put("accesstokenkey",
						userProfile.getAccessToken());
			}
			requestBundle.putSerializable("request_params", detailParams);
			// The returned future is kept in the inherited futures list, and this fragment is the
			// callback, so the response arrives in onSuccess.
			futures.add(apiService.requestAPI(requestBundle, this));
		} else {
			renderData();
		}
		// Fixed stream settings: contentType 3 makes getRendererBuilder pick the HLS builder, and
		// contentId is passed to that builder.
		contentId = "applemasterplaylist";
		contentType = 3;
		// Starts empty here; showSUB indexes this list, so entries must be added before it is
		// called.
		m_lstSubtitleData = new ArrayList<TitleData>();
		Log.i("sizetitle", "_" + m_lstSubtitleData.size());
		root = rootView.findViewById(R.id.root);
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					toggleControlsVisibility();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.performClick();
				}
				return true;
			}
		});

		shutterView = rootView.findViewById(R.id.shutter);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		surfaceView = (VideoSurfaceView) rootView
				.findViewById(R.id.surface_view);
		// Registering the callback lets surfaceCreated and surfaceDestroyed attach and detach the
		// player's output surface.
		surfaceView.getHolder().addCallback(this);
		subtitleView = (SubtitleView) rootView.findViewById(R.id.subtitles);

		mediaController = new ClipControllerView(activity, this);
		DemoUtil.setDefaultCookieManager();
		root = rootView.findViewById(R.id.root);
		relativeLayoutBackDrop = (RelativeLayout) rootView
				.findViewById(R.id.relatetiveLayoutBackdrop);
		// Returning false leaves backdrop touches unconsumed.
		relativeLayoutBackDrop.setOnTouchListener( new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Set on root a second time, replacing the earlier listener. A press toggles the
		// controller and a release counts as a click; returning true consumes every event on root.
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					toggleControlsVisibility();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.performClick();
				}
				return true;
			}
		});
		imageViewPlay = (ImageView) rootView.findViewById(R.id.imageViewPlay);
		// The controller is anchored to root before the link request, so it is placed when
		// playback starts.
		imageViewPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaController.setAnchorView((FrameLayout) root);
				getLinkPlay();
			}
		});
		relativeLayoutRefresh = (RelativeLayout) rootView.findViewById(R.id.relatetiveLayoutRefresh);
		// The refresh overlay hides itself and restarts playback from the beginning through
		// play().
		relativeLayoutRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				relativeLayoutRefresh.setVisibility(View.GONE);
				play();
			}
		});
		textViewMessage = (TextView) rootView.findViewById(R.id.textViewMessage);
		// Reset per view so the "ready" tracking log goes out once per created view.
		readyLogSent = false;
		return rootView;
	}

	/**
	 * releasePlayerAndRewind zeroes the position and nulls the player, so preparePlayer builds a
	 * new player that starts at 0 with the current contentUri.
	 */
	public void play(){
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
	 * Same as releasePlayer, but rewinds to 0 instead of saving the position. Exceptions are
	 * swallowed, so fields assigned after a throwing call keep their old values.
	 */
	private void releasePlayerAndRewind() {
		if (player != null) {
			try {
				playerPosition = 0;
				player.release();
				player = null;
				eventLogger.endSession();
				eventLogger = null;
			}catch (Exception e){}
		}
	}

	/**
	 * Switches between the comment web page and the related grid, so one of the two is shown and
	 * the other is gone.
	 */
	private void toggleComment() {
		if (wv.getVisibility() == View.VISIBLE) {
			wv.setVisibility(View.GONE);
			gv.setVisibility(View.VISIBLE);
		} else {
			wv.setVisibility(View.VISIBLE);
			gv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment:
			toggleComment();
			break;
		}
	}

	/**
	 * Needs a non-null clipDetail. Grid item taps go to onItemClick, which indexes the same
	 * relatives list given to the adapter.
	 */
	public void renderData() {
		activity.displayImage(clipDetail.getPoster(), ivPoster);
		tvTitle.setText(clipDetail.getVideoName());
		wv.loadUrl(clipDetail.getFacebook_Comment());
		List<Item> relatives = clipDetail.getRelatives();
		ClipRibbonAdapter adapter = new ClipRibbonAdapter(activity, relatives, R.layout.clip_relative_item, null);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
	}

	/**
	 * Clears the inherited error flag, parses the detail, and posts renderData to the UI thread
	 * because it touches views.
	 */
	@Override
	public void onSuccess(String result) {
		isError = false;
		Log.e("ClipDetalFragment", result);
		clipDetail = gson.fromJson(result, ClipDetail.class);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				renderData();
			}
		});
	}

	// Activity lifecycle
	@Override
	public void onResume() {
		super.onResume();
		// Subtitle style and size are recomputed each resume, so changes to system caption
		// settings apply.
		configureSubtitleView();

		try {
			// contentUri is set only after a play link arrives, so a resume before that builds no
			// player. When it does build one, it resumes at the position saved by releasePlayer.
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
		// Releasing saves the current position for onResume. The shutter covers the surface until
		// onVideoSizeChanged hides it again.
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

	// Internal methods
	private DemoPlayer.RendererBuilder getRendererBuilder() {
		String userAgent = DemoUtil.getUserAgent(activity);
		DemoPlayer.RendererBuilder builder;
		switch (contentType) {
		case 0:
			builder = new DashRendererBuilder(userAgent, contentUri.toString(),
					contentId, new WidevineTestMediaDrmCallback(contentId),null);
			break;
		case 1:
			 builder = new SmoothStreamingRendererBuilder(userAgent,
			 contentUri.toString(),
			 contentId, new SmoothStreamingTestMediaDrmCallback(), null);
			break;
		case 3:
			builder = new HlsRendererBuilder(userAgent, contentUri.toString(), contentId);
			break;
		default:
			builder = new DefaultRendererBuilder(activity, contentUri, null);
			break;
		}
		return builder;
	}

	/**
	 * Creates and wires the player only when none exists, then seeks to playerPosition before
	 * prepare so playback resumes where it was saved. The playerNeedsPrepare flag lets
	 * onErrorPlayer force prepare again on an existing player.
	 */
	private void preparePlayer() {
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
		// Prepare runs once per flag set, either at creation or after an error.
		if (playerNeedsPrepare) {
			player.prepare();
			playerNeedsPrepare = false;
		}
		// The surface is set on every call, because surfaceCreated attaches it only when a player
		// already exists.
		player.setSurface(surfaceView.getHolder().getSurface());
		player.setPlayWhenReady(true);
	}

	/**
	 * Saves the position before release, so the next preparePlayer seeks back to it.
	 */
	private void releasePlayer() {
		if (player != null) {
			try {
				playerPosition = player.getCurrentPosition();
				player.release();
				player = null;
				eventLogger.endSession();
				eventLogger = null;
			}catch (Exception e){}
		}
	}

	// DemoPlayer.Listener implementation

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		// At the end of a clip the controller is shown before the state switch below runs.
		if (playbackState == ExoPlayer.STATE_ENDED) {
			showControls();
		}
		String text = "playWhenReady=" + playWhenReady + ", playbackState=";
		switch (playbackState) {
		case ExoPlayer.STATE_BUFFERING:
			text += "buffering";
			progressBar.setVisibility(View.VISIBLE);
			break;
		case ExoPlayer.STATE_ENDED:
			text += "ended";
			progressBar.setVisibility(View.GONE);
			// The end state offers a replay through the refresh overlay, whose click calls play().
			showRefresh("xem lại clip");
			break;
		// Idle is reported as tracking type "1" and offers a refresh.
		case ExoPlayer.STATE_IDLE:
			progressBar.setVisibility(View.GONE);
			showRefresh(activity.getResources().getString(R.string.refresh));
			sendLog("1", "idle");
			text += "idle";
			break;
		case ExoPlayer.STATE_PREPARING:
			progressBar.setVisibility(View.VISIBLE);
			text += "preparing";
			text += "preparing";
			break;
		// Hides the controller once playback is ready and sends the type "0" log only the first
		// time per view.
		case ExoPlayer.STATE_READY:
			progressBar.setVisibility(View.GONE);
			try {
				mediaController.hide();
			}catch (Exception e){}
			text += "ready";
			if(!readyLogSent) {
				sendLog("0", "ready");
				readyLogSent = true;
			}
			break;
		default:
			text += "unknown";
			break;
		}
		Log.i("stateplay", text);
		System.out.print(text);
	}

	@Override
	public void onErrorPlayer(Exception e) {
		if (e instanceof UnsupportedDrmException) {
		}
		sendLog("1", e.getMessage());
		playerNeedsPrepare = true;
		showControls();
	}

	/**
	 * Builds a streaming tracking record for this clip and sends it through RequestUtils. Any
	 * exception, such as a null clipDetail or userProfile, drops the log silently.
	 */
	private void sendLog(String type, String msg) {
		try {
			TrackStreaming trackvo = new TrackStreaming();
			trackvo.setContent(msg);
			trackvo.setContenttype(type);
			trackvo.setItemid(String.valueOf(clipDetail.getVideoID()));
			trackvo.setModel(Utilities.getDeviceName());
			trackvo.setOs("Android");
			trackvo.setMsisdn(String.valueOf(userProfile.getMsisdn()));
			trackvo.setType(Utilities.getTypeNetWork(activity));
			// 2 : clip
			trackvo.setItemtype("2");
			RequestUtils.sendTrackStreaming(apiService, futures, trackvo);
		}catch (Exception e){}
	}
	
	@Override
	public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
		// The first known video size means frames are coming, so the shutter is removed.
		shutterView.setVisibility(View.GONE);
		// Ratio is width × pixel aspect ÷ height, for example 1280 × 1.0 ÷ 720 ≈ 1.78. A zero
		// height gives 1 to avoid division by zero.
		surfaceView.setVideoWidthHeightRatio(
				height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
	}

	// User controls
	private boolean haveTracks(int type) {
		// True only when a player exists and reports a track list for the given type.
		return player != null && player.getTracks(type) != null;
	}

	public void showTextPopup(View v) {
		// The popup is anchored at v; this method adds no menu items.
		PopupMenu popup = new PopupMenu(activity, v);
		popup.show();
	}

	private boolean onTrackItemClick(MenuItem item, int type) {
		// Returns false for other menu groups or without a player, so the event can be handled
		// elsewhere.
		if (player == null || item.getGroupId() != MENU_GROUP_TRACKS) {
			return false;
		}
		player.selectTrack(type, item.getItemId() - ID_OFFSET);
		return true;
	}

	private void toggleControlsVisibility() {
		// Each root press flips the controller between shown and hidden.
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			showControls();
		}
	}

	private void showControls() {
		mediaController.show(3000);
	}

	// DemoPlayer.TextListener implementation

	@Override
	public void onText(String text) {
		// A null or empty cue hides the subtitles; other text is rendered as HTML.
		if (TextUtils.isEmpty(text)) {
			subtitleView.setVisibility(View.INVISIBLE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(Html.fromHtml(text));
		}
	}

	// DemoPlayer.Id3MetadataListener implementation

	@Override
	public void onId3Metadata(Map<String, Object> metadata) {
		// Only the TXXX frame is read and logged; other ID3 frames are ignored.
		for (int i = 0; i < metadata.size(); i++) {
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
		// Before the player exists there is nothing to attach; preparePlayer sets the surface
		// later.
		if (player != null) {
			player.setSurface(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Do nothing.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// Clears the surface from the player, blocking the caller, before the surface goes
			// away.
			player.blockingClearSurface();
		}
	}

	/**
	 * Base size is the larger of the minimum dimension and 0.0533 of the shorter screen side. On
	 * API 19+ the user's font scale multiplies it and the user's caption style is used. For
	 * example, 1080 px × 0.0533 = 57.56, which a 1.5 scale turns into 86.35.
	 */
	private void configureSubtitleView() {
		CaptionStyleCompat captionStyle;
		float captionTextSize = getCaptionFontSize();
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
		// The dimension resource sets a floor, so small screens do not shrink captions below it.
		return Math.max(getResources().getDimension(R.dimen.subtitle_minimum_font_size),
				CAPTION_LINE_HEIGHT_RATIO * Math.min(displaySize.x, displaySize.y));
	}

	@TargetApi(19)
	private float getUserCaptionFontScaleV19() {
		CaptioningManager captioningManager = (CaptioningManager) activity
				.getSystemService(Context.CAPTIONING_SERVICE);
		return captioningManager.getFontScale();
	}

	@TargetApi(19)
	private CaptionStyleCompat getUserCaptionStyleV19() {
		CaptioningManager captioningManager = (CaptioningManager) activity
				.getSystemService(Context.CAPTIONING_SERVICE);
		return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
	}

	/**
	 * Fraction of the shorter screen side used as the caption line height.
	 */
	private static final float CAPTION_LINE_HEIGHT_RATIO = 0.0533f;

	public void toggleFullScreen(boolean fullScreen) {
		// The direction is chosen from the current orientation. Portrait hides details and the
		// action bar, forces landscape and sets controller zoom 1. Landscape restores the details
		// and the action bar, forces portrait and sets zoom 0.
		switch (this.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			linearLayoutDetails.setVisibility(View.GONE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.setShowActionBar(false);
			mediaController.setZoomOutIn(1);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			linearLayoutDetails.setVisibility(View.VISIBLE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.setShowActionBar(true);
			mediaController.setZoomOutIn(0);
			break;
		}
	}

	public int currentSub = 0;

	/**
	 * Records the chosen index and downloads that subtitle file only if it has no parsed titles
	 * yet. The position must be a valid index into m_lstSubtitleData, or get throws.
	 */
	public void showSUB(final int position) {
		currentSub = position;
		if (m_lstSubtitleData.get(position).mTitles.size() <= 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(m_lstSubtitleData.get(position).getLinkSub(), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					// called when response HTTP status is "200 OK"
					try {
						// The body is decoded as UTF-8 before it is handed to loadDataSub.
						String responses = new String(response, "UTF-8");
						m_lstSubtitleData.get(position).loadDataSub(responses);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
					// called when response HTTP status is "4XX" (eg. 401, 403, 404)
					error.getMessage();
				}
			});
		}
	}

	public ArrayList<TitleData> m_lstSubtitleData;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideRefresh();
		Bundle extra = new Bundle();
		extra.putInt("videoid", clipDetail.getRelatives().get(position).getVideoID());
		ClipDetailFragment detail = newInstance(extra);
		detail.setTitle("Clips");
		detail.setCanBack(true);
		activity.replaceFragment(detail, ("clip detail" + clipDetail.getRelatives().get(position).getVideoID()), null, false);
	}

	@Override
	public boolean onSystemBackPressed() {
		switch (this.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			if (mediaController.isShowing()) {
				mediaController.hide();
				return true;
			}
			return false;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (mediaController.isShowing()) {
				mediaController.hide();
				return true;
			}
			linearLayoutDetails.setVisibility(View.VISIBLE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.setShowActionBar(true);
			mediaController.setZoomOutIn(0);
			return true;
		}
		// Other orientations leave back handling to the caller.
		return false;
	}

	/**
	 * Needs a signed-in profile and a loaded clipDetail; if either is null it throws before any
	 * request. Success requires a parsed response with error code 0 and a true result; then the
	 * favorite flag is set to 1 and the controller reloads its data. HTTP failures are silent.
	 */
	public void addFavorite() {
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("itemid", String.valueOf(clipDetail.getVideoID()));
		params.put("accesstokenkey", userProfile.getAccessToken());
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "https://api.streaming.example/favorite/add";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// called when response HTTP status is "200 OK"
				try {
					String responses = new String(response, "UTF-8");
					ResposeApi resposeApi = gson.fromJson(responses, ResposeApi.class);
					if (resposeApi != null && resposeApi.getErrorCode() == 0 && resposeApi.isResult()) {
						Toast.makeText(activity, "Thêm yêu thích thành công", Toast.LENGTH_LONG).show();
						clipDetail.setIsFavorite(1);
						mediaController.setData();
					} else {
						Toast.makeText(activity, "Thêm yêu thích thất bại", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
				// called when response HTTP status is "4XX" (eg. 401, 403, 404)
			}
		});
	}

	/**
	 * Mirror of addFavorite using the remove endpoint; on success the favorite flag goes back to
	 * 0.
	 */
	public void removeFavorite() {
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("itemid", String.valueOf(clipDetail.getVideoID()));
		params.put("accesstokenkey", userProfile.getAccessToken());
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "https://api.streaming.example/favorite/remove";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// called when response HTTP status is "200 OK"
				try {
					String responses = new String(response, "UTF-8");
					ResposeApi resposeApi = gson.fromJson(responses, ResposeApi.class);
					if (resposeApi != null && resposeApi.getErrorCode() == 0 && resposeApi.isResult()) {
						Toast.makeText(activity, "Xóa yêu thích thành công", Toast.LENGTH_LONG).show();
						clipDetail.setIsFavorite(0);
						mediaController.setData();
					} else {
						Toast.makeText(activity, "Xóa yêu thích thất bại", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
				// called when response HTTP status is "4XX" (eg. 401, 403, 404)
			}
		});
	}

	/**
	 * Written by releasePlayer, zeroed by releasePlayerAndRewind, and read by preparePlayer's
	 * seekTo.
	 */
	private long playerPosition;

	/**
	 * Checks in order: config status 2 shows an information dialog; no profile shows a login
	 * alert; a profile whose item list is empty fetches packages to subscribe to; otherwise a play
	 * link is requested. A null item list falls through to the play-link branch.
	 */
	public void getLinkPlay() {
		if (Utilities.getConfig().getStatus() == 2) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.title_dialog))
					.setMessage(activity.getString(R.string.message_inreview)).setPositiveButton("Thoát", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}  else if (userProfile == null) {// chưa đăng nhập
			AlertDialog dialog = DialogUtils.createLoginAlert(activity, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			// Tracked in the inherited dialogs list alongside the other dialogs there.
			dialogs.add(dialog);
			dialog.show();
		} else if (userProfile != null && userProfile.getItems() != null && userProfile.getItems().size() == 0) {
			requestBundle = new Bundle();
			requestBundle.putInt("request_method", 0);
			requestBundle.putString("request_url", "https://api.streaming.example/item/getbywhere");
			HashMap<String, String> params = new HashMap<String, String>();
			requestBundle.putSerializable("request_params", params);
			// The package list comes back to getByWhereCallback, which shows it in showPackages.
			futures.add(apiService.requestAPI(requestBundle, getByWhereCallback));
		} else {
			mediaController.setData();
			// The backdrop is hidden before the response; linkPlayCallback.onError shows it again
			// on failure.
			relativeLayoutBackDrop.setVisibility(View.GONE);
			Bundle bundles = new Bundle();
			bundles.putInt("request_method", 0);
			bundles.putString("request_url", "https://api.streaming.example/video/play");
			detailParams = new HashMap<>();
			detailParams.put("videoid", videoId + "");
			detailParams.put("ip", "");
			detailParams.put("accesstokenkey", userProfile.getAccessToken());
			bundles.putSerializable("request_params", detailParams);
			futures.add(apiService.requestAPI(bundles, linkPlayCallback));
		}
	}

	/**
	 * A response without "LinkPlay" goes to onError with no message, so no toast appears. A JSON
	 * parse failure is only logged.
	 */
	private ApiService.ServiceCallback linkPlayCallback = new ApiService.ServiceCallback() {

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onSuccess(final String result) {
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.has("LinkPlay")) {
					// Setting contentUri here is also what lets onResume rebuild the player later.
					contentUri = Uri.parse(obj.getString("LinkPlay"));
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							relativeLayoutBackDrop.setVisibility(View.GONE);
							play();
						}
					});
				} else {
					onError(0, null);
				}
			} catch (Exception e) {
				Log.i("datares", e.getMessage());
			}
		}

		@Override
		public void onError(int errorCode, final String message) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The play button comes back, so the user can try again.
					relativeLayoutBackDrop.setVisibility(View.VISIBLE);
					if (message != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			});
		}

		@Override
		public void onNetworkError() {
			onError(0, null);
		}

		@Override
		public void onPostExecute() {

		}
	};

	/**
	 * The progress dialog opens in onPreExecute and closes on error, network error or
	 * post-execute. On success the user is told and the activity refreshes the user's items.
	 */
	private ApiService.ServiceCallback subscriptionCallback = new ApiService.ServiceCallback() {

		@Override
		public void onPreExecute() {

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
		public void onSuccess(final String result) {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, activity.getString(R.string.register_sms_success), Toast.LENGTH_LONG).show();
						activity.updateUserItem();
					}
				});
			} catch (Exception e) {
				Log.i("datares", e.getMessage());
			}
		}

		@Override
		public void onError(int errorCode, final String message) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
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
	 * Guards the one-time "ready" tracking log in onStateChanged.
	 */
	boolean readyLogSent = false;
	/**
	 * Parses the package list and shows it. The progress dialog is dismissed after success and on
	 * error. loadingDialog is shared with subscriptionCallback, and each onPreExecute replaces it.
	 */
	private ApiService.ServiceCallback getByWhereCallback = new ApiService.ServiceCallback() {

		@Override
		public void onPreExecute() {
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
		public void onSuccess(String result) {
			try {
				final Smsvo sms = gson.fromJson(result, Smsvo.class);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showPackages(sms);
					}
				});

				Log.i("", result);
			} catch (Exception e) {
				Log.i("datares", e.getMessage());
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingDialog.dismiss();
				}
			});
		}

		@Override
		public void onError(int errorCode, final String message) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingDialog.dismiss();
				}
			});
		}

		@Override
		public void onNetworkError() {
			Log.i("", "");
			onError(0, null);
		}

		@Override
		public void onPostExecute() {
			Log.i("", "");
		}
	};

	/**
	 * Lists the packages in a dialog; smsvo.getData() must be a non-null ArrayList for the cast.
	 * Tapping a package closes the list and asks for confirmation with its name.
	 */
	public void showPackages(final Smsvo smsvo) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sms);

		Button btnCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		ListView lvSMS = (ListView) dialog.findViewById(R.id.listViewSMS);
		SMSAdapter adapter = new SMSAdapter(activity, (ArrayList<Data>)smsvo.getData());
		lvSMS.setAdapter(adapter);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lvSMS.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				dialog.dismiss();
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.title_confirm))
						.setMessage(activity.getString(R.string.confirm_sms) + smsvo.getData().get(position).getItemName())
						.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

							// On confirmation, a subscription request goes out with the phone
							// number, the package id and the access token.
							public void onClick(DialogInterface confirmDialog, int whichButton) {
								dialog.dismiss();
								confirmDialog.dismiss();
								requestBundle = new Bundle();
								requestBundle.putInt("request_method", 0);
								requestBundle.putString("request_url", "https://api.streaming.example/useritem/subscription");
								HashMap<String, String> params = new HashMap<String, String>();
								// getMsisdn runs before the null check below, so a null profile
								// throws here.
								params.put("msisdn", String.valueOf(userProfile.getMsisdn()));
								params.put("bundle_id", smsvo.getData().get(position).getId());
								if (userProfile != null) {
									params.put("accesstokenkey", userProfile.getAccessToken());
								}
								requestBundle.putSerializable("request_params", params);
								futures.add(apiService.requestAPI(requestBundle, subscriptionCallback));
							}
						}).setNegativeButton(android.R.string.no, null).show();
			}
		});
		dialog.show();
	}

	private View root;

	private ImageView imageViewPlay;
	private ProgressBar progressBar;
	private RelativeLayout relativeLayoutRefresh;
	private RelativeLayout relativeLayoutBackDrop;
	private View shutterView;
	private VideoSurfaceView surfaceView;
	private ClipControllerView mediaController;
	private SubtitleView subtitleView;
	private TextView textViewMessage;
	private DemoPlayer player;
	private EventLogger eventLogger;
	/**
	 * When true, onPause backgrounds the player instead of releasing it.
	 */
	private boolean enableBackgroundAudio;

	/**
	 * Null until a play link arrives; getRendererBuilder and onResume depend on it.
	 */
	private Uri contentUri;
	private int contentType;
	private String contentId;

	/**
	 * Set when a player is created or after an error; cleared once prepare runs.
	 */
	private boolean playerNeedsPrepare;
	/**
	 * Hides the controller so it does not cover the overlay. The overlay's click handler restarts
	 * playback.
	 */
	public void showRefresh(String message){
		mediaController.hide();
		relativeLayoutRefresh.setVisibility(View.VISIBLE);
		textViewMessage.setText(message);
	}

	public void hideRefresh(){
		// Called before leaving for a related clip, so the overlay is not left showing.
		relativeLayoutRefresh.setVisibility(View.GONE);
	}
}
