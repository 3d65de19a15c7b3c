/*
 * Shows the details page for one video and launches playback from it. onCreate reads the Intent
 * extras, then loadDetails binds views and listeners and sends an HTTP GET. The response body goes
 * through SecurityChecker.decryptResponse and Gson into VideoDetailInfo, and bindVideoDetail fills
 * the labels, the poster, the source strip and the recommendation grid on the UI thread. Shared
 * fields such as sourceList, sourceIndex, currentUrlList and currentAlbum carry state from those
 * steps to the click handlers, which pass the chosen source's episode list and the stored album
 * settings to VideoPlayerActivity. Each lifecycle callback runs SecurityChecker and
 * EnvironmentChecker checks and kills the process when one of them reports a problem.
 */
package com.garmerio.video.vod.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vod.adapter.ItemActionListener;
import app.vod.adapter.KeyGridAdapter;
import app.vod.adapter.RecommendAdapter;
import app.vod.adapter.SourceAdapter;
import app.vod.adapter.VodUrlAdapter;
import app.vod.core.feature.db.CacheManager;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.image.cache.AppUtils;
import app.image.cache.DateUtil;
import app.image.cache.DrawableUtils;

import app.net.http.callback.HttpCallback;
import app.net.http.HttpClient;
import app.net.http.model.HttpResponse;
import app.net.http.request.PostRequest;
import app.net.http.request.StringRequest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.view.BitmapUtils;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.AboutInfo;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VideoDetailInfo;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The detail screen is reused in place: a recommendation click reruns loadDetails with new extras
 * instead of starting another activity, so every field below can be overwritten while the activity
 * lives.
 */
public class VodDetailsActivity extends BaseActivity implements CancelAdapt {
	/**
	 * Built once per instance from the first 18 entries of encodedTable with its own key.
	 */
	private final String tagName = decode(0, 18, 9036);
	/**
	 * Shared source for every string the outer decode builds. Each call reads a slice [offset,
	 * count) with its own key, and several call sites reuse the same slice and key pair.
	 */
	private static short[] encodedTable = {8986, 8995, 9000, 8968, 9001, 9016, 9005, 8997, 8992, 9023, 8973, 9007, 9016, 8997, 9018, 8997, 9016, 9013, 10953, 10955, 10962, 10957, 10945, 4711, 4717, 4715, 4716, 4722, 1546, 1604, 1621, 1612, 1547, 1621, 1613, 1621, 1546, 2926, 2921, 2933, 2930, 2498, 2446, 2434, 2435, 2443, 2436, 2442, 2514, 2457, 2434, 2438, 2440, 2435, 2512, 2765, 2688, 2702, 2706, 2719, 2690, 2694, 2702, 2774, 10589, 10586, 10589, 10560, 10615, 10587, 10586, 10578, 10589, 10579, 6050, 6075, 6064, 6048, 6061, 6052, 6065, 11317, 11308, 11303, 11312, 11319, 11298, 11319, 11302, 11862, 11869, 11840, 11852, 11860, 11857, 11862, 11859, 11784, 1489, 3479, 7669, 7674, 7669, 4722, 4713, 4720, 4720, 29658, 28856, 27558, 24301, -4292, 32430, 19429, -1484, 25516, 24782, 11713, 11715, 11738, 11717, 11721, -5360, -5335, -5342, -5374, -5341, -5326, -5337, -5329, -5334, -5323, -5369, -5339, -5326, -5329, -5328, -5329, -5326, -5313, -31866, -31809, -31820, -31852, -31819, -31836, -31823, -31815, -31812, -31837, -31855, -31821, -31836, -31815, -31834, -31815, -31836, -31831, 3194, 3192, 3169, 3198, 3186, 6652, 6595, 6606, 6607, 6597, 6638, 6607, 6622, 6603, 6595, 6598, 6627, 6596, 6604, 6597, 7126, 7044, 7071, 7067, 7061, 7070, 7117, 6450, 6527, 6513, 6509, 6496, 6525, 6521, 6513, 6441};
	// XOR-decodes the slice [offset, count) of the table with the given key
	private static String decode(int offset, int count, int key) {
		// count is an exclusive end index, not a length, so decode(23, 28, ...) yields 5 chars. A
		// count below offset would give a negative array size and throw.
		char[] sb = new char[count - offset];
		for (int i = 0; i < count - offset; i++) {
			// Both operands widen to int and the cast back to char keeps the low 16 bits, which is
			// why negative keys and negative table entries still produce chars.
			sb[i] = (char) (encodedTable[offset + i] ^ key);
		}
		return new String(sb);
	}
	/**
	 * Always this activity, assigned in onCreate. The anonymous listeners and callbacks use it
	 * where this would refer to themselves.
	 */
	private Context activityContext;
	/**
	 * Created once in onCreate. typeId 1 marks favourites and typeId 0 marks followed series,
	 * matching favButton and collectButton; getAlbums is queried with defaultMode.
	 */
	private CacheManager albumStore;
	/**
	 * First stored album for videoId. When it is non-null, replay is offered and its stored
	 * settings go to the player. A recommendation click resets it to null.
	 */
	private Album currentAlbum = null;
	
	private List<Album> albumList;
	
	/**
	 * Page selected in keyGrid. The keyList handler combines it with the row position to get an
	 * episode number.
	 */
	private int keyIndex = 0;
	
	private String videoId;  
	private String videoTitle;
	private String imageUrl;
	private String albumType;
	private String albumState;
	/**
	 * Detail URL base, taken from the Intent or from a clicked recommendation. While it is null,
	 * buildDetailRequest sends nothing.
	 */
	private String nextLink = null;
	/**
	 * Episodes of the selected source, set only by selectSource and read by every play path.
	 */
	private List<VodUrl> currentUrlList = null;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Passed as the second argument of every getAlbums call.
	 */
	private final int defaultMode = 2;

	private int smallSize = 36;
	private int largeSize = 90;
	
	/**
	 * Selected position in sourceList. It is seeded from the stored album's source type, otherwise
	 * 0, and corrected to 0 by initSourceList when out of range.
	 */
	private int sourceIndex = 0;
	private List<VideoList> sourceList = null;
	private String showName;
	private String fromSource;
	
	/**
	 * True from a recommendation click until the next grid selection event or the end of the next
	 * bindVideoDetail. While true, the next selection clears the highlight instead of marking an
	 * item.
	 */
	private boolean recommendSelected = false;
	
	private ImageView posterView;             
	private TextView nameView;                
	private TextView yearView;                
	private TextView rateView;                
	private TextView directorView;           
	private TextView typeView;               
	private TextView actorsView;              
	private TextView areaView;                 
	private TextView playTimesView;            
	private TextView introView;                  
	private LinearLayout recommendLayout;    
	private LinearLayout keyArtsLayout;      
	private LinearLayout introLayout;        
	private Button replayButton;  
	private Button playButton; 
	private Button chooseButton; 
	private Button introButton;  
	private Button favButton;    
	private Button collectButton; 
	private RecommendAdapter recommendAdapter;
	/**
	 * Holds either the "similar" list or the actor list from the response, whichever one
	 * bindVideoDetail picked.
	 */
	private ArrayList<VodDataInfo> recommendList = null;
	private GridView recommendGrid;   
	private ListView keyList;            
	private GridView keyGrid; 
	private KeyGridAdapter keyGridAdapter;
	private VodUrlAdapter urlAdapter;
	/**
	 * Page labels from AppUtils.buildPageRanges, one per keyGrid cell.
	 */
	private List<String> keyArtNames;
	/**
	 * The page of currentUrlList currently shown in keyList.
	 */
	private List<VodUrl> currentUrls;
	private DisplayImageOptions displayOptions;    
	private RecyclerView sourceRecycler;
	private SourceAdapter sourceAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Terminate the process when any runtime check fails
		if (SecurityChecker.isTampered(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() 
				|| EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// The layout must be set before loadDetails runs, because bindViews looks up every view by
		// id.
		setContentView(R.layout.mv_video_details);
		activityContext = this;
		albumStore = new CacheManager(this);
		// Must run before loadDetails: bindViews calls albumType.equals, so a missing type extra
		// would throw a NullPointerException there.
		readIntentExtras();
		loadDetails();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Unlike onResume, super is called first here, and the same three checks follow it.
		super.onPause();
		if (SecurityChecker.isTampered(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() 
				|| EnvironmentChecker.isRooted()  || EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
    	// Closes the analytics page opened by onPageStart in onResume, then reports the pause to
    	// MobclickAgent.
    	MobclickAgent.onPageEnd(decode(122, 140, -5306)); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		// The checks and reportVisit run before super.onResume, which is called last.
		if (SecurityChecker.isTampered(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() 
				|| EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// Sends a new visit request on every resume, including the first one after onCreate.
		reportVisit();
    	MobclickAgent.onPageStart(decode(140, 158, -31792)); 
		MobclickAgent.onResume(this);
		// videoId is set only by a detail response. That response arrives asynchronously, so on
		// the first resume after onCreate this block is normally skipped. Later resumes reread the
		// stored albums so any change made while paused is reflected.
		if (videoId != null) {
			// An empty or null result leaves currentAlbum at whatever value it already had.
			albumList = albumStore.getAlbums(videoId, defaultMode);
			if (albumList != null) {
				if (albumList.size() > 0) {
					currentAlbum = albumList.get(0);
				}
			}	
			if (currentAlbum != null) {
				replayButton.setVisibility(View.VISIBLE);
				replayButton.requestFocus();
				// Focus is requested immediately and again after 200 ms through the button's
				// message queue, so the request also applies after pending layout work.
				replayButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						replayButton.requestFocus();
					}
				}, 200);
			} else {
				// With no stored album the strip returns to source 0. initSourceList does nothing
				// while sourceList is still null.
				sourceIndex = 0;
				initSourceList(); // 选集和标记也回到第一个源
				replayButton.setVisibility(View.GONE);
				playButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						playButton.requestFocus();
					}
				}, 200);
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (SecurityChecker.isTampered(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() 
				|| EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// Applies the platform fade animations to the transition that follows stopping.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onBackPressed() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// Back closes the episode or intro panel first and brings back the recommendations; only a
		// back press with neither panel open finishes the activity.
		if (keyArtsLayout.getVisibility() == View.VISIBLE || introLayout.getVisibility() == View.VISIBLE) {
			introLayout.setVisibility(View.GONE);
			keyArtsLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
		} else {
			this.finish();
		}
	}
	
	/**
	 * Also invoked by a recommendation click, so a second run finds the views again, installs a
	 * new SourceAdapter, replaces every click listener and requests the new nextLink. bindViews
	 * must come first, because the listeners and callbacks use the view fields.
	 */
	protected void loadDetails() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		bindViews(); 
		prepareDetails();
		bindClickListeners();
		buildDetailRequest();
	}
	
	/**
	 * Fire-and-forget report: nothing on screen or in the fields depends on its outcome, and every
	 * error is ignored.
	 */
	private void reportVisit() { 
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(activityContext)) {
			Process.killProcess(Process.myPid());
		}
		EnvironmentChecker.check();
		
		Context context = activityContext;
		String timestamp = DateUtil.getTimestamp();
		// The URL joins two preference values (preferences comes from BaseActivity; a missing key
		// gives "") with fixed decoded segments. The signature and the trailing timestamp are
		// built from the same timestamp value.
		PostRequest request = (PostRequest) HttpClient.post(preferences.getString(decode(23, 28, 4638), "") + decode(28, 37, 1573) 
				+ preferences.getString(decode(37, 41, 2822), "") + decode(41, 55, 2541)
				+ AppUtils.getSignature(context, timestamp) + decode(55, 64, 2795) + timestamp)
				.tag(decode(64, 74, 10548));
		// enqueue returns at once; the callback fires later.
		request.enqueue(new HttpCallback() {
			@Override
			public void onError(HttpResponse<String> httpResponse) {
			}

			@Override
			public void onSuccess(HttpResponse<String> httpResponse) {
				// A null body, a status other than 200 and any exception during handling all end
				// silently.
				if (httpResponse.body() != null) {
					try {
						String result = httpResponse.body();
						if (httpResponse.code() == 200 && result != null) {
							result = SecurityChecker.decryptResponse(result);
							if (result.equals(decode(0, 7, 56))) {
							}
						}
					} catch (Exception e) { 
					}
				}
			}
			// This anonymous class has its own table and decode, which hide the outer ones inside
			// it, so decode(0, 7, 56) here reads encodedChars, not encodedTable. The listeners
			// below follow the same pattern.
			private static short[] encodedChars = {75, 77, 91, 91, 93, 75, 75};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
		}); 
	}
	
	private void readIntentExtras() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		Intent intent = getIntent();
		
		// getStringExtra returns null for an absent key. A null type breaks bindViews, a null
		// state is filled in later from the response, and a null link means no detail request.
		albumType = intent.getStringExtra(decode(74, 81, 6100));
		albumState = intent.getStringExtra(decode(81, 89, 11331));
		nextLink = intent.getStringExtra(decode(89, 97, 11832));
		 
		// One placeholder drawable serves as the stub, the empty-URI image and the failure image.
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and images are cached in
		// memory and on disk and fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()  
        	.showStubImage(R.drawable.hao260x366)  
            .showImageForEmptyUri(R.drawable.hao260x366)  
            .showImageOnFail(R.drawable.hao260x366)  
            .resetViewBeforeLoading(true)  
            .cacheInMemory(true)  
            .cacheOnDisc(true)  
            .imageScaleType(ImageScaleType.EXACTLY)  
            .bitmapConfig(Bitmap.Config.RGB_565)  
            .displayer(new FadeInBitmapDisplayer(300))  
            .build();
	}
	protected void bindViews() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		posterView = (ImageView) findViewById(R.id.iv_details_poster);
		nameView = (TextView) findViewById(R.id.tv_details_name);
		yearView = (TextView) findViewById(R.id.tv_details_year);
		rateView = (TextView) findViewById(R.id.tv_details_rate);
		directorView = (TextView) findViewById(R.id.tv_details_director);
		typeView = (TextView) findViewById(R.id.tv_details_type);
		actorsView = (TextView) findViewById(R.id.tv_details_actors);
		playTimesView = (TextView) findViewById(R.id.tv_details_playTimes);
		areaView = (TextView) findViewById(R.id.tv_details_area); 
		introView = (TextView) findViewById(R.id.tv_details_video_introduce);	
		replayButton = (Button)findViewById(R.id.b_details_replay); 
		playButton = (Button)findViewById(R.id.b_details_play); 
		chooseButton = (Button)findViewById(R.id.b_details_choose); 
		favButton = (Button)findViewById(R.id.b_details_favicon); 
		collectButton = (Button)findViewById(R.id.b_details_colection); 
		introButton = (Button)findViewById(R.id.b_details_introduce); 
		recommendLayout = (LinearLayout) findViewById(R.id.details_recommend);
		recommendGrid = ((GridView) findViewById(R.id.recommend_grid));
		// A transparent ColorDrawable replaces the default selector, so selection is drawn only by
		// the adapters (RecommendAdapter.setSelected for this grid).
		recommendGrid.setSelector(new ColorDrawable(0));
		keyArtsLayout = (LinearLayout) findViewById(R.id.details_key_arts);
		introLayout = (LinearLayout) findViewById(R.id.details_video_introduce);
		keyList = (ListView) findViewById(R.id.details_key_list);
		keyList.setSelector(new ColorDrawable(0));
		keyGrid = (GridView) findViewById(R.id.details_key_grid); 
		keyGrid.setSelector(new ColorDrawable(0));
		sourceRecycler = (RecyclerView) findViewById(R.id.source_recycler_view);
		// Horizontal, non-reversed strip of sources. initSourceList and the item listener position
		// it by index.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
		sourceRecycler.setLayoutManager(linearLayoutManager);
		// Content changes from the adapter do not resize the RecyclerView itself.
		sourceRecycler.setHasFixedSize(true);
		// A fresh adapter on every loadDetails, so a recommendation click also drops the old
		// source list from the strip.
		sourceAdapter = new SourceAdapter(this);
		sourceRecycler.setAdapter(sourceAdapter);
		// A type equal to this decoded constant shows the favourite button and hides follow and
		// episode choice; any other type shows follow and choice and hides favourite.
		if (albumType.equals(decode(158, 163, 3127))) {
			favButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.GONE);
			chooseButton.setVisibility(View.GONE);
		} else {
			collectButton.setVisibility(View.VISIBLE);
			favButton.setVisibility(View.GONE);
			chooseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hook that runs between bindViews and bindClickListeners; here it only repeats the app-name
	 * check.
	 */
	protected void prepareDetails() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
	}
	
	/**
	 * The dialog is dismissed by onDetailsBound after a response is bound, or by the error path of
	 * sendDetailRequest.
	 */
	protected void showLoading() { 
		AppUtils.showLoadingDialog(this, R.string.str_data_loading); 
	}
	
	protected void sendDetailRequest(RequestVo requestVo) {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		showLoading();

		// The GET goes to requestUrl as given; buildDetailRequest has already added the signature
		// and timestamp.
		StringRequest request = (StringRequest) HttpClient.get(requestVo.requestUrl).tag(decode(163, 178, 6570));
		request.enqueue(new HttpCallback() {
			@Override
			public void onError(HttpResponse<String> httpResponse) {
				// runOnUiThread runs the block at once if already on the UI thread, otherwise
				// posts it, so the toast and dismissal always touch views from the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						AppUtils.showToast(activityContext, getString(R.string.str_data_loading_error),
								R.drawable.toast_err);
						AppUtils.dismissLoadingDialog();
					}
				});
			}

			@Override
			public void onSuccess(HttpResponse<String> httpResponse) {
				final String result = httpResponse.body();
				// A null body posts nothing, so the loading dialog stays open and no fields
				// change.
				if (result != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							bindVideoDetail(result);
						}
					});
				}
			}
		});
	}
	
	/**
	 * requestUrl is nextLink, a fixed segment, the signature for a new timestamp, another fixed
	 * segment, then that timestamp. With nextLink null, nothing is sent and no loading dialog
	 * appears.
	 */
	protected void buildDetailRequest() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		RequestVo requestVo = new RequestVo();
		requestVo.context = activityContext;
		if (nextLink != null) {
			Context context = activityContext;
			String timestamp = DateUtil.getTimestamp();
			requestVo.requestUrl = nextLink + decode(178, 185, 7152)
					+ AppUtils.getSignature(context, timestamp) + decode(185, 194, 6420) + timestamp;
			sendDetailRequest(requestVo);
		}
	}
	
	/**
	 * Runs on the UI thread with the raw body. On a parse failure it skips all binding but still
	 * closes the dialog and resets focus.
	 */
	private void bindVideoDetail(String detailData) {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		VideoDetailInfo detail = null; 
		// The body is passed through decryptResponse before Gson sees it, so Gson parses the
		// returned text, not the raw body.
		detailData = SecurityChecker.decryptResponse(detailData);
		Gson gson = new Gson();
		try {
			// A JsonSyntaxException leaves detail null, so only the toast, onDetailsBound and the
			// focus block below run.
			detail = gson.fromJson(detailData, VideoDetailInfo.class);
		} catch (JsonSyntaxException e) {
			AppUtils.showToast(activityContext, getString(R.string.str_data_loading_error), R.drawable.toast_err);
		}
		if (detail != null) {
			videoTitle = detail.getTitle();
			// videoId now comes from the response, replacing any earlier value; the favourite and
			// follow buttons ignore clicks until this is set.
			videoId = detail.getId();
			albumList = albumStore.getAlbums(videoId, defaultMode);
			if (albumList != null) {
				if (albumList.size() > 0) {
					currentAlbum = albumList.get(0);
					// The stored album's source type becomes the selected source, so the strip
					// opens on the source that album records.
					sourceIndex = currentAlbum.getAlbumSourceType();
				}
			}			
			nameView.setText(videoTitle);                                      
			// Arrays.toString gives a bracketed, comma-separated form (a null array gives the text
			// null), and the chained replace calls swap decoded substrings in it. The same chain
			// formats director, type, actor and area.
			directorView.setText(Arrays.toString(detail.getDirector()).replace(decode(97, 98, 11859), "").replace(decode(98, 99, 1420), "")
					.replace(decode(99, 100, 3515), decode(100, 103, 7637)).replace(decode(103, 107, 4636), decode(107, 109, 5464)));  
			typeView.setText(Arrays.toString(detail.getType()).replace(decode(97, 98, 11859), "").replace(decode(98, 99, 1420), "")
					.replace(decode(99, 100, 3515), decode(100, 103, 7637)).replace(decode(103, 107, 4636), decode(107, 109, 5464)));    
			actorsView.setText(Arrays.toString(detail.getActor()).replace(decode(97, 98, 11859), "").replace(decode(98, 99, 1420), "")
					.replace(decode(99, 100, 3515), decode(100, 103, 7637)).replace(decode(103, 107, 4636), decode(107, 109, 5464))); 
			areaView.setText(Arrays.toString(detail.getArea()).replace(decode(97, 98, 11859), "").replace(decode(98, 99, 1420), "")
					.replace(decode(99, 100, 3515), decode(100, 103, 7637)).replace(decode(103, 107, 4636), decode(107, 109, 5464)));
			// A non-empty intro gets a 3-char decoded prefix and one replacement; a null or empty
			// intro shows a 5-char decoded fallback.
			if (detail.getIntro() != null && !"".equals(detail.getIntro())) {
				introView.setText(decode(109, 112, 4134) + detail.getIntro().replace(decode(103, 107, 4636), decode(107, 109, 5464))); 
			} else {
				introView.setText(decode(112, 117, 1326));		
			}
			imageUrl = detail.getImg_url();
			// Loading is asynchronous. Failure, completion and cancellation each read back
			// whatever drawable posterView holds at that moment (the loaded image or the
			// placeholder), convert it to a Bitmap and apply BitmapUtils.applyEffect with 60.
			imageLoader.displayImage(imageUrl, posterView, displayOptions, new ImageLoadingListener() {  
	            @Override  
	            public void onLoadingStarted(String imageUri, View view) {   
	                  
	            }  
	              
	            @Override  
	            public void onLoadingFailed(String imageUri, View view,  
	            FailReason failReason) { 
	            	posterView.setImageBitmap(BitmapUtils.applyEffect(DrawableUtils.toBitmap(posterView.getDrawable()), 60));
	            } 
	  
	            @Override  
	            public void onLoadingComplete(String imageUri, View view,  
	            Bitmap loadedImage) {  
	            	posterView.setImageBitmap(BitmapUtils.applyEffect(DrawableUtils.toBitmap(posterView.getDrawable()), 60));
	            }  
	  
	            @Override  
	            public void onLoadingCancelled(String imageUri, View view) {  
	            	posterView.setImageBitmap(BitmapUtils.applyEffect(DrawableUtils.toBitmap(posterView.getDrawable()), 60));
	            }  
			});  
			// May be null. initSourceList then does nothing, and currentUrlList keeps the value
			// from the previous video.
			sourceList = detail.getVideolist();
			
			// Favourite-style types check typeId 1 and hide episode choice. Other types check
			// typeId 0, and rateView shows the trunk value only when cur_episode is non-null. Both
			// branches put pubtime in yearView and playTimesView.
			if (albumType.equals(decode(117, 122, 11660))) {
				if (albumStore.isSaved(videoId, 1)) {
					favButton.setBackgroundResource(R.drawable.video_details_yifavicon_selector);
				} else {
					favButton.setBackgroundResource(R.drawable.video_details_favicon_selector);
				}
				chooseButton.setVisibility(View.GONE);
				yearView.setText(detail.getPubtime());                                  
				playTimesView.setText(detail.getPubtime());                           
			} else {
				if (albumStore.isSaved(videoId, 0)) {
					collectButton.setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
				} else {
					collectButton.setBackgroundResource(R.drawable.video_details_zhuiju_selector);
				}
				yearView.setText(detail.getPubtime());                               
				playTimesView.setText(detail.getPubtime()); 
				if (detail.getCur_episode() != null) {
					String lastAlbum = detail.getTrunk();
					// A state passed in the Intent wins; the trunk value fills albumState only
					// when it was null or empty.
					if (albumState == null || "".equals(albumState)) {
						albumState = lastAlbum;
					}
					rateView.setText(lastAlbum);				
				} else {
					rateView.setText("");		
				}
			}
			// The similar list is preferred over the actor list. If about is null or both lists
			// are empty, recommendList and recommendAdapter keep their earlier values, so on the
			// first load the grid gets a null adapter and stays empty.
			AboutInfo about = detail.getAbout();
			if (about != null) {
				// Unchecked cast: if getSimilary or getActor returns a List that is not an
				// ArrayList, this throws ClassCastException.
				@SuppressWarnings("unchecked")
				ArrayList<VodDataInfo> similarList = (ArrayList<VodDataInfo>) about.getSimilary(); 
				@SuppressWarnings("unchecked")
				ArrayList<VodDataInfo> actorList = (ArrayList<VodDataInfo>) about.getActor();
				if (similarList != null && similarList.size() > 0) { 
					recommendList = similarList;
					recommendAdapter = new RecommendAdapter(activityContext, recommendList, imageLoader); 
				} else if (actorList != null && actorList.size() > 0){
					recommendList = actorList;
					recommendAdapter = new RecommendAdapter(activityContext, recommendList, imageLoader);
				}		
			}	
			// Builds the source strip and selects a source before the grid listeners are
			// installed.
			initSourceList();
			recommendGrid.setAdapter(recommendAdapter);
	        // A click loads the chosen recommendation on this screen: its link, type and state
	        // replace the current ones, source and album are reset, and loadDetails rebinds views
	        // and requests the new details. The flag is raised after loadDetails returns, and the
	        // new response clears it at the end of bindVideoDetail.
	        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					if (recommendList != null && recommendList.size() > 0) {
						nextLink = recommendList.get(position).getNextlink();
						albumType = recommendList.get(position).getType();
						albumState = recommendList.get(position).getState();
						sourceIndex = 0;
						currentAlbum = null;
						loadDetails();
						recommendSelected = true;
					}
				}      
	        });
	        // The first selection event after a recommendation click clears the highlight with -1
	        // and lowers the flag; later events mark the selected position.
	        recommendGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					if (recommendSelected) {
						recommendAdapter.setSelected(-1, recommendSelected);
						recommendSelected = false;
					} else {
						recommendAdapter.setSelected(position, recommendSelected);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					recommendAdapter.setSelected(-1, false);
				}      
	        });
		}
		// Runs whether or not parsing succeeded, closing the dialog opened by showLoading.
		onDetailsBound();
		// Same focus rule as onResume: replay when an album is stored, otherwise play, each
		// retried after 200 ms.
		if (currentAlbum != null) {
			replayButton.setVisibility(View.VISIBLE);
			replayButton.requestFocus();
			replayButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					replayButton.requestFocus();
				}
			}, 200);
		} else {
			replayButton.setVisibility(View.GONE);
			playButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					playButton.requestFocus();
				}
			}, 200);
		}
		// Clears a flag raised by a recommendation click once its response is bound.
		recommendSelected = false;
	}
	
	/**
	 * index must be valid for sourceList; initSourceList guarantees that, while the strip listener
	 * passes the adapter position.
	 */
	private void selectSource(int index) {
		sourceIndex = index;
		currentUrlList = sourceList.get(index).getList();
		showName = sourceList.get(index).getShow();
		fromSource = sourceList.get(index).getFrom();
		// For this decoded type, episode choice appears only when the source has more than one
		// episode; nothing in this method hides it again.
		if (albumType.equals(decode(18, 23, 10884))) {
			if (currentUrlList != null && currentUrlList.size() > 1) {
				chooseButton.setVisibility(View.VISIBLE);
			}
		}
		// Replay is offered only on the source the stored album records, for example hidden on
		// source 1 when getAlbumSourceType returns 0.
		if (currentAlbum != null) {
			if (sourceIndex == currentAlbum.getAlbumSourceType()) {
				replayButton.setVisibility(View.VISIBLE);
			} else {
				replayButton.setVisibility(View.GONE);
			}
		} else {
			replayButton.setVisibility(View.GONE);
		}
		// An open episode panel is rebuilt for the new source; otherwise the recommendations are
		// shown.
		if (keyArtsLayout.getVisibility() == View.VISIBLE) {
			showKeyArts();
		} else {
			keyArtsLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
		}
    }
	
	@SuppressLint("ResourceType")
	private void initSourceList() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (sourceList != null) {
			if (sourceList.size() > 0) {
				// setVideos is posted, so it runs after this method returns and sees sourceIndex
				// as corrected by the selectSource call below.
				sourceRecycler.post(new Runnable() {
            		/**
        	        * 运行在UI线程的Runnable
        	        */
            		public void run() {
            			sourceAdapter.setVideos(sourceList, sourceIndex);
            		}
				});
				// An out-of-range index falls back to source 0. For example, a stored source type
				// of 3 with two sources calls selectSource(0), which sets sourceIndex to 0 before
				// the posted setVideos reads it.
				if (sourceList.size() > sourceIndex) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) sourceRecycler.getLayoutManager();
					// Puts the selected source at the left edge of the strip with no offset.
					layoutManager.scrollToPositionWithOffset(sourceIndex, 0);
					selectSource(sourceIndex);
				} else {
					selectSource(0);
				}
				// The listener is replaced on each call, so it always reads the current sourceList
				// through selectSource.
				sourceAdapter.setListener(new ItemActionListener() {
					@Override
					public void onItemClick(int itemIndex) {
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager)sourceRecycler.getLayoutManager();
						// The centre is the mean of the first and last visible positions; with 2
						// to 6 visible it is 4. Clicking 3 scrolls to 2, keeping one neighbour in
						// view on the left. Clicking 5 scrolls to 6. Clicking 0 scrolls to 0, as
						// nothing precedes it.
						int currentItem = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2;
						if (itemIndex < currentItem) {
							if (itemIndex <= 0) {
								sourceRecycler.smoothScrollToPosition(itemIndex);	
							} else {
								sourceRecycler.smoothScrollToPosition(itemIndex - 1);
							}
						} else {
							sourceRecycler.smoothScrollToPosition(itemIndex + 1);
						}
						// A click also switches the source, while focus (below) only scrolls.
						selectSource(itemIndex);
					}	
					@Override
					public void onItemFocus(int itemIndex) {
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager)sourceRecycler.getLayoutManager();
						int currentItem = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2;
						if (itemIndex < currentItem) {
							if (itemIndex <= 0) {
								sourceRecycler.smoothScrollToPosition(itemIndex);	
							} else {
								sourceRecycler.smoothScrollToPosition(itemIndex - 1);
							}
						} else {
							sourceRecycler.smoothScrollToPosition(itemIndex + 1);
						}
					}
				});
			}
		}
	}
	/**
	 * Hook called at the end of bindVideoDetail; here it only closes the loading dialog.
	 */
	protected void onDetailsBound() {
		AppUtils.dismissLoadingDialog();
	}
	/**
	 * Each listener reads the activity's fields when it fires, not when it is installed, so they
	 * follow any later selectSource or response.
	 */
	protected void bindClickListeners() {
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// Starts playback of the selected source from the stored skip and speed settings, but
		// without a play index or collection time.
		playButton.setOnClickListener(new View.OnClickListener() { 
			private static short[] encodedChars = {-9895, -13139, 4055, 32161, -8717, -12051, -8751, 2918, -4607, -6743, -6192, -7730, -5072, -19806, -9628, -12400, 3306, 32412, -4804, -6508, -7197, -11347, -6931, -7437, -4339, 32401, 2666, -11366, -7425, -12053, -9698, -4339, -20065, -26094, -26098, -26109, -26085, -26083, -26092, -26101, -26106, -26105, -26099, -28416, -28388, -28399, -28407, -28401, -28410, -28391, -28396, -28395, -28385, -28391, -28386, -28394, -28385, -32436, -32447, -32433, -32424, -32448, -32387, -32444, -32434, -26899, -26892, -26881, -26897, -26910, -26901, -26882, -29154, -29177, -29172, -29157, -29156, -29175, -29156, -29171, -26005, -25996, -25991, -25992, -25998, -26028, -25991, -31953, -31964, -31943, -31947, -31955, -31960, -31953, -31958, -31118, -31125, -31136, -31126, -31131, -31127, -31135, -29881, -29861, -29887, -29882, -29865, -29871, -29827, -29872, -27626, -27619, -27617, -27629, -27621, -27620, -25174, -25154, -25181, -25183, -18383, -18423, -18421, -18414, -18393, -18420, -18426, -25287, -25306, -25282, -25309, -25305, -25286, -25282, -25290, -30444, -30448, -30444, -30453, -30441, -30451, -30448, -30451, -30453, -30454, -30671, -30666, -30671, -30674, -30670, -30680, -30667, -30680, -30674, -30673, -27780, -27805, -27794, -27793, -27803, -27815, -27782, -27793, -27793, -27794};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
			@Override
			public void onClick(View arg0) {
				List<VideoInfo> videoList = new ArrayList<VideoInfo>();  
				// A null list (no source selected yet) shows a decoded error toast and stops; an
				// empty list falls through to the second toast below.
				if (currentUrlList == null) {
					AppUtils.showToast(activityContext, decode(0, 14, -32096), R.drawable.toast_err);
					return;
				}
				// Copies only the title and URL of each VodUrl into a VideoInfo for the player.
				for (int i = 0; i < currentUrlList.size(); i++) {
					VideoInfo vif = new VideoInfo(); 
					vif.title = (currentUrlList.get(i).getTitle());
					vif.url = (currentUrlList.get(i).getUrl());
					videoList.add(vif);
				}
				if (videoList.size() > 0) {
					Intent intent = new Intent(VodDetailsActivity.this, VideoPlayerActivity.class);
					// The two lists go through the shared videolist.video() holder rather than the
					// Intent; every other value travels as an extra.
					videolist.video().set(decode(33, 43, -26046), sourceList);
					videolist.video().set(decode(43, 57, -28336), videoList);
					intent.putExtra(decode(57, 65, -32467), imageUrl);
					intent.putExtra(decode(65, 72, -26981), albumType);
					intent.putExtra(decode(72, 80, -29080), albumState);
					intent.putExtra(decode(80, 87, -26083), videoId);
					intent.putExtra(decode(87, 95, -31935), nextLink);
					intent.putExtra(decode(95, 102, -31228), videoTitle);
					intent.putExtra(decode(102, 110, -29900), sourceIndex);
					intent.putExtra(decode(110, 116, -27534), showName);
					intent.putExtra(decode(116, 120, -25140), fromSource);
					// Without a stored album, four extras are 0 and the one paired with
					// getAlbumSpeed elsewhere is 2.
					if (currentAlbum != null) {
						intent.putExtra(decode(120, 127, -18334), currentAlbum.getAlbumjumpend());
						intent.putExtra(decode(127, 135, -25261), currentAlbum.getAlbumjumpstart());
						intent.putExtra(decode(135, 145, -30364), currentAlbum.getAlbumjumpstartpos());
						intent.putExtra(decode(145, 155, -30655), currentAlbum.getAlbumjumpendpos());
						intent.putExtra(decode(155, 165, -27894), currentAlbum.getAlbumSpeed());
					} else {
						intent.putExtra(decode(120, 127, -18334), 0);
						intent.putExtra(decode(127, 135, -25261), 0);
						intent.putExtra(decode(135, 145, -30364), 0);
						intent.putExtra(decode(145, 155, -30655), 0);
						intent.putExtra(decode(155, 165, -27894), 2);
					} 
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else { 
					AppUtils.showToast(activityContext, decode(14, 33, -32355), R.drawable.toast_err);
				}
			}
		});
		// Unlike play, this also sends the album's play index and collection time. It reads
		// currentAlbum without a null check, relying on the visibility rules that show this
		// button.
		replayButton.setOnClickListener(new View.OnClickListener() { 
			private static short[] encodedChars = {-14682, -11438, 4136, 25182, -15860, -12526, -15826, 5273, -3586, -1450, -2001, -463, -3121, -21155, -8794, -14254, 2856, 31070, -5378, -7850, -7135, -11153, -7377, -6863, -5937, 31059, 3496, -11176, -6851, -10455, -8740, -5937, -18851, -29213, -29185, -29198, -29206, -29204, -29211, -29190, -29193, -29194, -29188, -17689, -17669, -17674, -17682, -17688, -17695, -17666, -17677, -17678, -17672, -17666, -17671, -17679, -17672, -16441, -16438, -16444, -16429, -16437, -16394, -16433, -16443, -16895, -16872, -16877, -16893, -16882, -16889, -16878, -27559, -27584, -27573, -27556, -27557, -27570, -27557, -27574, -16855, -16842, -16837, -16838, -16848, -16874, -16837, -27373, -27382, -27391, -27381, -27388, -27384, -27392, -30898, -30894, -30904, -30897, -30882, -30888, -30860, -30887, -25285, -25296, -25299, -25311, -25287, -25284, -25285, -25282, -26035, -26023, -26044, -26042, -26944, -26933, -26935, -26939, -26931, -26934, -28884, -28880, -28867, -28891, -28907, -28878, -28872, -28871, -28892, -27477, -27481, -27484, -27484, -27475, -27477, -27460, -27487, -27481, -27482, -27492, -27487, -27483, -27475, -32692, -32685, -32674, -32673, -32683, -32663, -32694, -32673, -32673, -32674, -30635, -30638, -30635, -30646, -30634, -30644, -30639, -30644, -30646, -30645, -30053, -30049, -30053, -30076, -30056, -30078, -30049, -30078, -30076, -30075, -30242, -30271, -30247, -30268, -30272, -30243, -30247, -30255, -31749, -31805, -31807, -31784, -31763, -31802, -31796};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
			@Override
			public void onClick(View arg0) {
				List<VideoInfo> videoList = new ArrayList<VideoInfo>(); 
				if (currentUrlList == null) {
					AppUtils.showToast(activityContext, decode(0, 14, -25249), R.drawable.toast_err);
					return;
				}
				for (int i = 0; i < currentUrlList.size(); i++) {
					VideoInfo vif = new VideoInfo();
					vif.title = (currentUrlList.get(i).getTitle());
					vif.url = (currentUrlList.get(i).getUrl());
					videoList.add(vif);
				}
				if (videoList.size() > 0) { 
					Intent intent = new Intent(VodDetailsActivity.this, VideoPlayerActivity.class);
					videolist.video().set(decode(33, 43, -29261), sourceList);
					videolist.video().set(decode(43, 57, -17737), videoList);
					intent.putExtra(decode(57, 65, -16474), imageUrl);
					intent.putExtra(decode(65, 72, -16777), albumType);
					intent.putExtra(decode(72, 80, -27601), albumState);
					intent.putExtra(decode(80, 87, -16801), videoId);
					intent.putExtra(decode(87, 94, -27291), videoTitle);
					intent.putExtra(decode(94, 102, -30915), sourceIndex);
					intent.putExtra(decode(102, 110, -25259), nextLink);
					intent.putExtra(decode(110, 114, -26069), fromSource);
					intent.putExtra(decode(114, 120, -26972), showName);
					intent.putExtra(decode(120, 129, -28836), currentAlbum.getPlayIndex());
					intent.putExtra(decode(129, 143, -27448), currentAlbum.getCollectionTime());
					intent.putExtra(decode(143, 153, -32710), currentAlbum.getAlbumSpeed());
					intent.putExtra(decode(153, 163, -30683), currentAlbum.getAlbumjumpendpos());
					intent.putExtra(decode(163, 173, -29973), currentAlbum.getAlbumjumpstartpos());
					intent.putExtra(decode(173, 181, -30284), currentAlbum.getAlbumjumpstart());
					intent.putExtra(decode(181, 188, -31832), currentAlbum.getAlbumjumpend());
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else { 
					AppUtils.showToast(activityContext, decode(14, 33, -31137), R.drawable.toast_err);
				}
			}
		});
		// Toggles the episode panel against the recommendations, and always rebuilds it through
		// showKeyArts, even when closing it.
		chooseButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				if (keyArtsLayout.getVisibility() == View.VISIBLE) {
					keyArtsLayout.setVisibility(View.GONE);
					introLayout.setVisibility(View.GONE);
					recommendLayout.setVisibility(View.VISIBLE);
				} else {
					keyArtsLayout.setVisibility(View.VISIBLE);
					recommendLayout.setVisibility(View.GONE);
					introLayout.setVisibility(View.GONE);
				}
				showKeyArts();
			}
		});
		// Favourites use typeId 1. Before the first response sets videoId, a click does nothing.
		favButton.setOnClickListener(new View.OnClickListener() {  
			private static short[] encodedChars = {-8674, -8128, -5890, 2055, -4136, -8361, 29385, -3579, 4860, -2781, -14932, 26674};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
			@Override
			public void onClick(View arg0) { 
				if (videoId == null) {
					return;
				}
				// A stored album is deleted and the icon reverts; otherwise a new Album is built
				// from the current fields and added, and the marked icon is set. Each branch shows
				// a short decoded toast.
				if (albumStore.isSaved(videoId, 1)) {
					albumStore.deleteAlbum(videoId, albumType, 1);
					favButton.setBackgroundResource(R.drawable.video_details_favicon_selector);
					AppUtils.showToast(activityContext, decode(0, 7, -29240), R.drawable.toast_smile);
				} else {
					Album album = new Album();
					album.setAlbumId(videoId);
					album.setAlbumType(albumType);
					album.setTypeId(1);
					album.setAlbumState(albumState);
					album.setNextLink(nextLink);
					album.setAlbumPic(imageUrl);
					album.setAlbumTitle(videoTitle);
					albumStore.addAlbum(album);
					favButton.setBackgroundResource(R.drawable.video_details_yifavicon_selector);
					AppUtils.showToast(activityContext, decode(7, 12, -26829), R.drawable.toast_smile);
				}
			} 
		});
		// Same toggle as favourites, but with typeId 0 and the follow icons.
		collectButton.setOnClickListener(new View.OnClickListener() {  
			private static short[] encodedChars = {-5954, -10528, 13461, -5873, -9864, -5641, 17513, 1043, -9847, -5634, -9871, 29935};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
			@Override
			public void onClick(View arg0) {  
				if (videoId == null) {
					return;
				}
				if (albumStore.isSaved(videoId, 0)) {
					albumStore.deleteAlbum(videoId, albumType, 0);
					collectButton.setBackgroundResource(R.drawable.video_details_zhuiju_selector);
					AppUtils.showToast(activityContext, decode(0, 7, -17560), R.drawable.toast_smile);
				} else {
					// The stored album carries id, type, state, link, picture and title, but no
					// source index or play position.
					Album album = new Album();
					album.setAlbumId(videoId);
					album.setAlbumType(albumType);
					album.setAlbumState(albumState);
					album.setNextLink(nextLink);
					album.setTypeId(0);
					album.setAlbumPic(imageUrl);
					album.setAlbumTitle(videoTitle);
					albumStore.addAlbum(album);
					collectButton.setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
					AppUtils.showToast(activityContext, decode(7, 12, -29714), R.drawable.toast_smile);
				}
			} 
		});
		// Toggles the intro against the recommendations and always hides the episode panel.
		introButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				if (introLayout.getVisibility() == View.VISIBLE) {
					introLayout.setVisibility(View.GONE);
					recommendLayout.setVisibility(View.VISIBLE);
					keyArtsLayout.setVisibility(View.GONE);
				} else {
					keyArtsLayout.setVisibility(View.GONE);
					introLayout.setVisibility(View.VISIBLE);
					recommendLayout.setVisibility(View.GONE);
				} 
			}
		});
	}
	
	/**
	 * Episode chooser: keyGrid lists page labels and keyList lists the episodes of one page.
	 */
	protected void showKeyArts() { 
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// With no episodes, the previous adapters stay in place and only the listeners below are
		// replaced.
		if (currentUrlList != null && currentUrlList.size() > 0) {
			keyArtNames = AppUtils.buildPageRanges(currentUrlList, false);
			keyGridAdapter = new KeyGridAdapter(this, keyArtNames);
			keyGrid.setAdapter(keyGridAdapter);  
			// Every rebuild returns to page 0 and shows that page's items.
			keyIndex = 0;
			currentUrls = AppUtils.getPageItems(currentUrlList, 0);
			urlAdapter = new VodUrlAdapter(this, currentUrls);	
			keyList.setAdapter(urlAdapter); 
		}
		keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Selecting a page swaps the items in the existing urlAdapter instead of creating
				// a new one.
				keyIndex = position;
				currentUrls = AppUtils.getPageItems(currentUrlList, position); 
				urlAdapter.setUrls(currentUrls);
	        }
		});
		// The player always gets the whole episode list of the source; only the start index extra
		// depends on the page and row.
		keyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private static short[] encodedChars = {-14297, -8749, 7849, 27871, -129, -2857, -3680, -15890, -2386, -3920, -690, 27858, 6185, -15911, -3908, -15704, -14243, -690, -23588, -31030, -31018, -31013, -31037, -31035, -31028, -31021, -31010, -31009, -31019, -31264, -31236, -31247, -31255, -31249, -31258, -31239, -31244, -31243, -31233, -31239, -31234, -31242, -31233, -31575, -31580, -31574, -31555, -31579, -31592, -31583, -31573, -28038, -28061, -28056, -28040, -28043, -28036, -28055, -29296, -29303, -29310, -29291, -29294, -29305, -29294, -29309, -27339, -27330, -27357, -27345, -27337, -27342, -27339, -27344, -21894, -21915, -21912, -21911, -21917, -21947, -21912, -27310, -27317, -27328, -27318, -27323, -27319, -27327, -26780, -26760, -26782, -26779, -26764, -26766, -26786, -26765, -28083, -28090, -28092, -28088, -28096, -28089, -31482, -31470, -31473, -31475, -29078, -29102, -29104, -29111, -29060, -29097, -29091, -24997, -25020, -24996, -25023, -25019, -25000, -24996, -25004, -26612, -26616, -26612, -26605, -26609, -26603, -26616, -26603, -26605, -26606, -30831, -30826, -30831, -30834, -30830, -30840, -30827, -30840, -30834, -30833, -27594, -27607, -27612, -27611, -27601, -27629, -27600, -27611, -27611, -27612, -21876, -21872, -21859, -21883, -21835, -21870, -21864, -21863, -21884};
			private static String decode(int offset, int count, int key) {
				char[] sb = new char[count - offset];
				for (int i = 0; i < count - offset; i++) {
					sb[i] = (char) (encodedChars[offset + i] ^ key);
				}
				return new String(sb);
			}
			@SuppressLint("WrongConstant") 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				List<VideoInfo> videoList = new ArrayList<VideoInfo>();  
				// The list comes from currentUrlList, not currentUrls, so indices count from the
				// first episode of the source.
				for (int i = 0; i < currentUrlList.size(); i++) {
					VideoInfo vif = new VideoInfo();
					vif.title = (currentUrlList.get(i).getTitle());
					vif.url = (currentUrlList.get(i).getUrl());
					videoList.add(vif);
				}
				if (videoList.size() > 0) {
					Intent intent = new Intent(VodDetailsActivity.this, VideoPlayerActivity.class);
					videolist.video().set(decode(19, 29, -31078), sourceList);
					videolist.video().set(decode(29, 43, -31312), videoList);
					intent.putExtra(decode(43, 51, -31544), imageUrl);
					intent.putExtra(decode(51, 58, -28148), albumType);
					intent.putExtra(decode(58, 66, -29210), albumState);
					intent.putExtra(decode(66, 74, -27301), nextLink);
					intent.putExtra(decode(74, 81, -22004), videoId);
					intent.putExtra(decode(81, 88, -27356), videoTitle);
					intent.putExtra(decode(88, 96, -26857), sourceIndex);
					intent.putExtra(decode(96, 102, -28119), showName);
					intent.putExtra(decode(102, 106, -31392), fromSource);
					// Same extras and defaults as the play button, including 2 for the speed slot
					// when no album is stored.
					if (currentAlbum != null) {
						intent.putExtra(decode(106, 113, -29127), currentAlbum.getAlbumjumpend());
						intent.putExtra(decode(113, 121, -25039), currentAlbum.getAlbumjumpstart());
						intent.putExtra(decode(121, 131, -26500), currentAlbum.getAlbumjumpstartpos());
						intent.putExtra(decode(131, 141, -30751), currentAlbum.getAlbumjumpendpos());
						intent.putExtra(decode(141, 151, -27584), currentAlbum.getAlbumSpeed());
					} else {
						intent.putExtra(decode(106, 113, -29127), 0);
						intent.putExtra(decode(113, 121, -25039), 0);
						intent.putExtra(decode(121, 131, -26500), 0);
						intent.putExtra(decode(131, 141, -30751), 0);
						intent.putExtra(decode(141, 151, -27584), 2);
					} 
					// Each page of the key grid holds ten episodes
					intent.putExtra(decode(151, 160, -21764), keyIndex * 10 + position);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else { 
					// Reached only when the source has no episodes, which shows a 19-char decoded
					// error toast.
					AppUtils.showToast(activityContext, decode(0, 19, -27682), R.drawable.toast_err);
				}
			}
		});
	}
}
