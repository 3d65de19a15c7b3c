/*
 * Runs a search screen where on-screen key presses build a query, and each change requests keyword
 * suggestions and the first page of poster results for a grid. Scrolling near the end of the grid
 * fetches later pages, which are appended to the list. Network callbacks do not run on the UI
 * thread. Suggestions and account errors therefore reach the UI through a Handler by message code,
 * while video results are posted with runOnUiThread. search() resets the paging state
 * (currentPage, totalPages, maxPage, pageSize, videoList) and parseStringJsonVideo() updates it.
 * Clicking a poster posts signed credentials built from stored preferences before the details
 * screen opens, and most entry points first run integrity checks that can kill the process.
 */
package com.garmerio.video.vod.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.AppUtils;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.vod.adapter.HotSearchAdapter;
import app.vod.adapter.ItemActionListener;
import app.vod.adapter.VideoPosterAdapter;
import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;
import app.net.http.request.PostRequest;
import app.net.http.request.StringRequest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodTypeInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CancelAdapt is the autosize library's marker interface that exempts this activity from its
 * screen-size adaptation.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, CancelAdapt{
	// XOR-encoded string table, read through decode()
	private static short[] ENCODED = {3472, 3549, 3539, 3535, 3522, 3551, 3547, 3539, 3467, 3097, 3147, 3152, 3156, 3162,
			3153, 3074, 5896, 5901, 5912, 5901, 5727, 5701, 5707, 5698, 1904, 1914, 1916, 1915, 1893, 10279, 10345,
			10360, 10337, 10278, 10360, 10336, 10360, 10279, 175, 168, 180, 179, 2514, 2462, 2450, 2451, 2459, 2452,
			2458, 2498, 2441, 2450, 2454, 2456, 2451, 2496, 6061, 6112, 6126, 6130, 6143, 6114, 6118, 6126, 6070, 7454,
			7449, 7454, 7427, 7476, 7448, 7449, 7441, 7454, 7440, 5069, 5056, 5065, 5084, 23677, -4669, 32366, 30150,
			30419, 28653, 16639, 25655, 17340, 17226, 18806, -4658, 2233, 2214, 2239, 1275, 1248, 1252, 1258, 1249,
			1202, 5253, 5261, 5263, 5256, 5248, 5257, 281, 331, 258, 7312, 7297, 7382, 7305, 7303, 7323, 7223, 3656,
			3705, 3705, 3682, 3692, 3696, 2511, 2526, 2526, 2503, 2506, 12105, 12046, 12044, 12059, 12114, 12034, 12032,
			12059, 12038, 12032, 12033, 4477, 4477, 4477, 4477, 4393, 4425, 4425, 4393, 4448, 4448, 4388, 4428, 4428,
			4414, 4457, 4457, 4414, 4471, 4471, 11891, 11891, 11891, 11891, 11891, 11891, 11891, 11891, 11891, 8182,
			8180, 8173, 8178, 8190, 2945, 3020, 3010, 3038, 3027, 3022, 3018, 3010, 2970, 8332, 8393, 8390, 8395, 8409,
			8409, 8343, 8391, 8389, 8412, 8387, 8399, 8332, 8414, 8389, 8385, 8399, 8388, 8343, 9736, 9738, 9740, 9744,
			9757, 9733, 906, 975, 960, 973, 991, 991, 913, 984, 986, 988, 960, 973, 981, 906, 984, 963, 967, 969, 962,
			913, 7749, 7703, 7692, 7688, 7686, 7693, 7774, 30585, 26081, 31967, 32558, 26209, 4433, 4455, 4451, 4464,
			4449, 4458, 4427, 4460, 4452, 4461, -14807, -14812, -14812, 5615, 5561, 5544, 5550, 5548, 5620, -1610,
			-1664, -1660, -1641, -1658, -1651, -1628, -1658, -1647, -1652, -1645, -1652, -1647, -1636, -28361, -28415,
			-28411, -28394, -28409, -28404, -28379, -28409, -28400, -28403, -28398, -28403, -28400, -28387};
	/**
	 * Holds the most recently parsed result page.
	 */
	private VodTypeInfo typeInfo;
	/**
	 * pageSize starts at 20, but the server's page size replaces it when a later page is appended.
	 * totalPages comes from the first page's response and caps how far moreListData can go.
	 */
	private int pageSize=20,totalPages;//每页数据量
	private GridView mGridView;
	private RecyclerView mRecyclerView;
	private HotSearchAdapter mSearchAdapter;
	private VideoPosterAdapter mAdapter;
	/**
	 * Null means no first page has arrived for the current query. search() sets it back to null so
	 * the next response is bound as a fresh list rather than appended.
	 */
	private ArrayList<VodDataInfo> videoList;
	private String baseUrl="";
	private EditText mEditText;
	/**
	 * Holds the typed query; mEditText only mirrors its contents.
	 */
	private StringBuilder mStringBuilder;
	private TextView mTextView,hint_input,search_empty_text;
	/**
	 * Number of full pages held, computed as videoList.size()/pageSize. For example, 45 items at
	 * 20 per page gives 2. It gates moreListData so that only one page request is outstanding at a
	 * time.
	 */
	private int maxPage;
	private int pageNo=-1;
	private int currentPage=1;
	/**
	 * Chooses which of three URL suffixes search() appends. search() calls equals on it, so it
	 * must hold a value before any search runs.
	 */
	private String SearchType=null;
	private String aErrorUrl;
	/**
	 * Base URL of the current search without the page number. requestVideos drops any response
	 * whose URL does not start with it.
	 */
	private String mRequestUrl=null;
	/**
	 * Written on the network callback thread and read on the main thread only after message 5 is
	 * sent.
	 */
	private List<String> suggestionList;
	/**
	 * Set to 1 when the membership has not expired and to 0 when it has. startPlayVideo sets it
	 * before calling requestPlay, and requestPlay's callback reads it.
	 */
	private int playVideoType;
	private int mDataCount=0;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs on the main thread for codes 1 to 5 sent from HTTP callbacks.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		private final short[] encoded = {-815, 9838, 349, 10355, -1536, 9425, -6998, 14971, 13438, 16036, 14586, 10074,
				-7630, 12427, 8183, 14041, 11838, 14354, 11550, 10709, 11104, -9374, 4964, 7334, 10633, 483, 489, 32016,
				6705, 12189, 11092, -2357, 4478, 4509, 7980, 12195};

		// Builds end-start characters, each being encoded[start+i] XOR key; start is inclusive and
		// end exclusive.
		private String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char) (encoded[start + i] ^ key);
			}
			return new String(chars);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: // 远程调用方法错误
					AppUtils.showToast(context,decode(25, 36, 32060),R.drawable.toast_err);
					break;
				case 2: // vip 到期
					AppUtils.showToast(context,decode(16, 25, 20118),R.drawable.toast_err);
					startActivity(new Intent(context, VipActivity.class));
					break;
				case 3: // 用户被登出
					AppUtils.showToast(context,decode(6, 16, 27020),R.drawable.toast_err);
					break;
				case 4: // 用户尚未登录
					AppUtils.showToast(context,decode(0, 6, 30502),R.drawable.toast_err);
					startActivity(new Intent(context, UserActivity.class));
					break;
				case 5: // 数据获取完毕
					// Rebuilds the adapter every time suggestions arrive. Clicking a suggestion
					// searches with that text directly and leaves mStringBuilder unchanged.
					mSearchAdapter = new HotSearchAdapter(SearchActivity.this, suggestionList);
					mRecyclerView.setAdapter(mSearchAdapter);
					mSearchAdapter.setListener(new ItemActionListener() {
						@Override
						public void onItemFocus(int position) {
						}

						@Override
						public void onItemClick(int position) {
							search(suggestionList.get(position));
						}
					});
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Same scheme as the Handler's decode, but it reads from the shared ENCODED table.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById.
		setContentView(R.layout.mv_search_new);
		// check
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// killProcess on the app's own pid ends it at once, so nothing after this point runs when
		// a check fails.
		if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() ||
				EnvironmentChecker.isHooked() || EnvironmentChecker.isDebugged()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// The steps below depend on their order: SearchType must be read before any search, and
		// the views must exist before suggestion results are bound to mRecyclerView.
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// 接收传参
		getIntentDatas();
		// 初始化变量
		initAll();
		// 网络数据加载
		requestDatas(null);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This page-start call is paired with onPageEnd and onPause in onPause for analytics page
		// tracking.
		MobclickAgent.onPageStart(decode(270, 284, -28316));
		MobclickAgent.onResume(this);
		// check
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() ||
				EnvironmentChecker.isHooked() || EnvironmentChecker.isDebugged()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// checkUser runs on every resume, not only when the activity is created.
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// 检测用户
		checkUser();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(256, 270, -1563));
		MobclickAgent.onPause(this);
		// check
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() ||
				EnvironmentChecker.isHooked() || EnvironmentChecker.isDebugged()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// check
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() ||
				EnvironmentChecker.isHooked() || EnvironmentChecker.isDebugged()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		SecurityChecker.checkAppName(getString(R.string.app_name));
		// Applies a fade animation when the screen stops.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Sends the stored user credentials to the server to check the user's state.
	 */
	private void checkUser() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// The same timestamp is passed to the signature and also appended as its own parameter, so
		// the two values match.
		String Times = DateUtil.getTimestamp();
		((PostRequest) HttpClient.post(preferences.getString(decode(24, 29, 1801), "") + decode(29, 38, 10248)
				+ preferences.getString(decode(38, 42, 199), "") + decode(42, 56, 2557)
				+ AppUtils.getSignature(context, Times) + decode(56, 65, 6027) + Times)
				.tag(decode(65, 75, 7543))).enqueue(new HttpCallback() {
			private final short[] encoded = {6270, 6264, 6254, 6254, 6248, 6270, 6270};

			private String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (encoded[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onError(HttpResponse<String> response) {
				// A transport failure shows the generic error toast through message 1.
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onSuccess(HttpResponse<String> response) {
				if (response.body() != null) {
					try {
						// Only a 200 response is decrypted. An exception while decrypting falls to
						// message 1, and any other status is ignored.
						if (response.code() == 200 && response.body() != null) {
							// the comparison result is not used
							SecurityChecker.decryptResponse(response.body()).equals(decode(0, 7, 6157));
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		});
	}

	/**
	 * Receives data transferred from the previous activity.
	 */
	private void getIntentDatas() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// SearchType stays null if the intent carries no such extra.
		EnvironmentChecker.check();
		// 固定参数
		SearchType = getIntent().getStringExtra(decode(75, 79, 5017));
	}

	/**
	 * Initialize activity components and set up base listeners.
	 */
	protected void initAll() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		initViews();// 初始化view（findviewById才能做设置layoutparams）
		checkEnvironment();
		setListeners();// 设置监听
	}

	/**
	 * Initializes all related UI components
	 */
	protected void initViews() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// UI布局
		mStringBuilder = new StringBuilder();
		mEditText = (EditText) findViewById(R.id.search_keybord_input);
		mTextView = (TextView) findViewById(R.id.search_title);
		hint_input = (TextView) findViewById(R.id.search_keybord_hint);
		search_empty_text = (TextView) findViewById(R.id.search_empty_text);
		// 热搜标签
		mRecyclerView = (RecyclerView)findViewById(R.id.search_recycler_view);
		// Suggestions are listed vertically. setHasFixedSize tells the RecyclerView that content
		// changes do not resize it.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setHasFixedSize(true);
		// 网格视图
		mGridView = (GridView) findViewById(R.id.search_result);
		// A transparent ColorDrawable replaces the grid's default selection highlight.
		mGridView.setSelector(new ColorDrawable(0));
	}

	/**
	 * Runs the integrity checks only.
	 */
	protected void checkEnvironment() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
	}

	/**
	 * Set up GridView click events, scroll events, and selection listeners
	 */
	protected void setListeners() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// 网格点击
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private final short[] encoded = {-28788, -28790, -28772, -28789, -28745, -28776, -28780, -28772};

			private String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (encoded[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The user counts as logged out when the stored value is missing or empty. Message
				// 4 then shows a toast and opens UserActivity.
				if (preferences.getString(decode(0, 8, -28679),null) == null || preferences.getString(decode(0, 8, -28679),null).equals("") ) {	// 用户未登录
					// 用户尚未登录，请登录
					mHandler.sendEmptyMessage(4);
				} else { // 打开视频
					startPlayVideo(position);
				}
			}
		});
		// 网格滑动
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// The condition is true once the last visible rows reach the end. For example,
				// with 20 items and 8 visible it holds from firstVisible 12. It also holds for an
				// empty grid (0 >= 0), but totalPages is 0 then, so moreListData does nothing.
				if (firstVisibleItem >= totalItemCount - visibleItemCount ) {
					moreListData();
				}
			}
		});
		// 网格hover
		mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Initiates a network request for video data using the given request URL.
	 * Displays loading UI and processes success or failure responses.
	 *
	 * @param reqUrl Data object containing the request URL and context
	 */
	protected void requestVideos(RequestVo reqUrl) {
		showLoading();
		// The tag names the request in the HTTP client.
		StringRequest aRequest = (StringRequest) HttpClient.get(reqUrl.requestUrl).tag(decode(237, 247, 4354));
		aRequest.enqueue(new HttpCallback() {

			@Override
			public void onError(HttpResponse<String> response) {
				SearchActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AppUtils.showToast(context,getString(R.string.str_data_loading_error), R.drawable.toast_err);
						// On failure, currentPage falls back to the number of full pages held. For
						// example, 40 items at 20 per page gives 2, so the next scroll asks for
						// page 3 again; with no list it becomes 0.
						int aPage=0;
						if(videoList!=null&&videoList.size()>0){
							maxPage=videoList.size()/pageSize;
							aPage=maxPage;
						}
						currentPage=aPage;
						hideLoading();
					}
				});
			}

			@Override
			public void onSuccess(HttpResponse<String> response) {
				final String selectedList = response.body();
				// reqUrl is mRequestUrl plus a suffix and a page number. Because mRequestUrl
				// includes a timestamp, a response from any earlier search, even with the same
				// words, fails the prefix test and is dropped.
				if (selectedList != null && reqUrl.requestUrl.startsWith(mRequestUrl)) { // 之后又搜了别的词：丢弃旧的应答
					SearchActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							parseStringJsonVideo(selectedList);
						}
					});
				}
			}
		});
	}

	/**
	 * Starts a loading spinner with a fixed message.
	 */
	protected void showLoading() {
		AppUtils.showLoadingDialog(this, R.string.str_data_loading);
	}

	/**
	 * Hides the loading spinner.
	 */
	protected void hideLoading() {
		AppUtils.dismissLoadingDialog();
	}

	/**
	 * Sends a request for suggested search keywords based on user input.
	 * If input is null, it sends a request without any specific keyword.
	 * On success, it parses the returned list of suggestions to display in the UI.
	 *
	 * @param keyboardName the keyword entered by the user
	 */
	private void requestDatas(String keyboardName) {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// 带时间戳鉴权
		String Times = DateUtil.getTimestamp();
		// These two values are fixed parameter fragments placed before the timestamp and the
		// signature.
		String KobalTime = decode(0, 9, 3510);
		String KobalAuth = decode(9, 16, 3135);
		// 请求联想词列表
		if (keyboardName == null) {
			// With no keyword, the signature part follows the suggestion base URL directly.
			aErrorUrl= CacheKeys.suggestUrl+ KobalAuth+ AppUtils.getSignature(context,Times)+KobalTime+Times;
		} else {
			aErrorUrl= CacheKeys.suggestUrl+keyboardName+KobalAuth+AppUtils.getSignature(context,Times)+KobalTime+Times;
		}
		// The last built URL is kept in aErrorUrl.
		HttpClient.get(aErrorUrl)
				.enqueue(new HttpCallback() {
					@Override
					public void onError(HttpResponse<String> response) {
						mHandler.sendEmptyMessage(1);
					}
					@Override
					public void onSuccess(HttpResponse<String> response) {
						String text = response.body();
						if (text != null) {
							try {
								Type type = new TypeToken<List<String>>() {
								}.getType();
								// The decrypted body must be a JSON array of strings. A failure is
								// only printed, so the previous list and adapter stay in place.
								suggestionList = new Gson().fromJson(SecurityChecker.decryptResponse(text), type);
								// Hands the list to the main thread, where message 5 binds it.
								mHandler.sendEmptyMessage(5);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Posts the play credentials to the server.
	 * On success opens the video details or reports an expired membership;
	 * a logged-out response clears the stored login fields.
	 *
	 * @param url the play check endpoint
	 */
	private void requestPlay(String url,String cookies,String auth,int position) {
		HttpParams params=new HttpParams();
		// Sends two form fields: the RC4 cookie hex and the MD5 auth digest built by
		// startPlayVideo.
		params.put(decode(16, 20, 5996), cookies, new boolean[0]);
		params.put(decode(20, 24, 5676), auth, new boolean[0]);
		PostRequest aRequest = null;
		// 是带cookie的请求
		aRequest = (PostRequest) HttpClient.post(url)
				.params(params);
		aRequest.enqueue(new HttpCallback() {
			private final short[] encoded = {1974, 1978, 1969, 1968, 3493, 3516, 3511, 3495, 3498, 3491, 3510, 9749, 9740,
					9735, 9744, 9751, 9730, 9751, 9734, 6917, 6926, 6931, 6943, 6919, 6914, 6917, 6912, 7974, 7968,
					7990, 7969, 7965, 7986, 7998, 7990, 5021, 5004, 5022, 5022, 5050, 4994, 5023, 5001, 9824, 9832,
					9834, 9837, 9829, 9836};

			private String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (encoded[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onError(HttpResponse<String> response) {
				mHandler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(HttpResponse<String> response) {
				String text= response.body();
				if (text!= null) {
					try {
						JSONObject jsonObj = new JSONObject(text);
						// optInt returns 0 when the field is absent, so such a reply matches
						// neither 200 nor 127 and changes nothing.
						int code = jsonObj.optInt(decode(0, 4, 2005));
						if (code == 200) {
							// A 200 reply only opens the details screen when startPlayVideo judged
							// the membership still valid. Otherwise, message 2 opens VipActivity.
							if (playVideoType == 1) { // 正常打开详情
								Intent intent = new Intent(SearchActivity.this,VodDetailsActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// position indexes videoList as it stands when the reply arrives.
								intent.putExtra(decode(4, 11, 3539), videoList.get(position).getType());
								intent.putExtra(decode(11, 19, 9827), videoList.get(position).getState());
								intent.putExtra(decode(19, 27, 7019), videoList.get(position).getNextlink());
								startActivity(intent);
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							} else if (playVideoType == 0) { // vip 到期
								mHandler.sendEmptyMessage(2);
							}
						} else {
							// Code 127 shows a toast and clears three stored fields.
							if (code == 127) { // 用户被登出
								mHandler.sendEmptyMessage(3);
								// 重置登录字段
								preferences.edit()
										.putString(decode(27, 35, 8019), null)
										.putString(decode(35, 43, 5101), null)
										.putString(decode(43, 49, 9731), null)
										.apply();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	/**
	 * Triggered when a grid item is clicked.
	 * Fetches user credentials from SharedPreferences and determines whether to play the video directly
	 * or navigate to the VIP activity.
	 */
	private void startPlayVideo(int position) {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();

		// Combines a fixed prefix, a stored value, a fixed separator and the current timestamp.
		// The result is both encrypted for the cookie field and hashed for the auth field.
		String aCookies = decode(94, 100, 1167) + preferences.getString(decode(100, 106, 5350), null)
				+ decode(106, 109, 319)+DateUtil.getTimestamp();

		String aSecretKey = preferences.getString(decode(109, 115, 7394),"");
		// Rc4Codec encrypts the text with the stored secret key; a missing key falls back to the
		// empty string.
		String aCookies2 = Rc4Codec.encryptHex(aCookies,aSecretKey);
		String aAuth = preferences.getString(decode(116, 122, 3593),"");
		String aAuth1 = aCookies+decode(115, 116, 7185)+aAuth;
		// The MD5 digest covers the plain cookie text, a one-character separator and the stored
		// auth value.
		String aAuth2 = Md5Util.md5(aAuth1);

		String aAuth3 = preferences.getString(decode(122, 127, 2478),"");
		// The play-check URL is the API host, a stored value and a fixed path.
		String aPlayUrl2 = CacheKeys.apiHost +aAuth3+ decode(127, 138, 12143);

		SimpleDateFormat format = new SimpleDateFormat(decode(138, 157, 4356));
		System.out.println(System.currentTimeMillis());
		// The loop body runs at most once, because both the normal path and the ParseException
		// path end with break.
		while (true) {
			try {
				// Playback counts as valid when the current time is before the parsed expiry, or
				// when the stored expiry equals a fixed marker string. If parsing throws,
				// requestPlay is skipped entirely.
				if(!(new Date(System.currentTimeMillis()).getTime() >= format.parse(DateUtil.formatTimestamp(preferences.getString(decode(91, 94, 2255),null), "")).getTime())||preferences.getString(decode(91, 94, 2255),null).equals(decode(157, 166, 11850))){
					// 未到期
					playVideoType=1;
				}else{
					// 已到期，vip 到期
					playVideoType=0;
				}
				requestPlay(aPlayUrl2,aCookies2,aAuth2,position);
			} catch (ParseException e) {
				e.printStackTrace();
				break;
			}
			break;
		}
	}

	/**
	 * Handles user input from keyboard or special actions (e.g., delete, clear),
	 * updates the search type and input field, and triggers a suggestion request.
	 */
	public void doClick(View view) {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		int id = view.getId();
		// Clear starts a new empty builder and resets SearchType to its default key.
		if (id == R.id.search_keybord_full_clear) {
			mStringBuilder = new StringBuilder();
			SearchType = decode(247, 250, -14744);
			mEditText.setText(mStringBuilder.toString());
		} else if (id == R.id.search_keybord_full_del) {
			// Delete removes the last character. Once the text is empty, SearchType also returns
			// to the default key.
			if (mStringBuilder.length() > 0) {
				mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
			}
			if (mStringBuilder.length() <= 0) {
				SearchType = decode(247, 250, -14744);
			}
			mEditText.setText(mStringBuilder.toString());
		} else if (id == R.id.search_keybord_sj || id == R.id.search_keybord_sp) {
			SearchType = decode(247, 250, -14744);
		} else {
			// Every other key appends its view tag. For example, tag A on text B gives BA.
			Object tag = view.getTag();
			mStringBuilder.append(tag);
			mEditText.setText(mStringBuilder.toString());
		}
		onKeyboardInput();
	}

	/**
	 * Handles logic for keyboard input changes, resets UI states,
	 * and initiates a suggestion and a video request based on input length.
	 */
	private void onKeyboardInput() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// 处理光标问题
		Editable text = mEditText.getText();
		// Writing the same text back into the field resets the cursor.
		mEditText.setText(text.toString());
		// 联想请求
		if (text.toString().length() > 0) {
			// Suggestions are filtered by the text when there is any. The video search below runs
			// even for empty text, which lists everything under the all-lines title.
			requestDatas(text.toString());
		} else {
			requestDatas(null);
		}
		// 视频请求
		search(text.toString());
	}


	/**
	 * Performs a new search operation with the given keyword.
	 * Resets pagination, clears current list, builds the request URL,
	 * and loads the first page of results.
	 *
	 * @param keyboardName Keyword to search for.
	 */
	@SuppressLint("SetTextI18n")
	protected void search(String keyboardName) {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		// Resetting paging state here makes parseStringJsonVideo treat the next response as a
		// first page.
		currentPage=1;
		videoList=null;
		totalPages=0;
		maxPage=0;
		// 请求条件
		String Times = DateUtil.getTimestamp();
		String KobalTime = decode(171, 180, 2983);
		// Two SearchType values pick their own URL suffix, and any other value falls through to
		// the third.
		if (SearchType .equals( decode(166, 171, 8123)))  {
			// The keyword is URL-encoded before it goes into the path.
			mRequestUrl = CacheKeys.searchUrl+ AppUtils.urlEncode(keyboardName) +decode(180, 199, 8362)+ AppUtils.getSignature(context,Times)+KobalTime+Times;
		}else if(SearchType .equals( decode(199, 205, 9820)))  {
			mRequestUrl = CacheKeys.searchUrl+ AppUtils.urlEncode(keyboardName)+ decode(205, 225, 940)+ AppUtils.getSignature(context,Times)+KobalTime+Times;
		} else {
			mRequestUrl = CacheKeys.searchUrl+ AppUtils.urlEncode(keyboardName)+ decode(225, 232, 7779)+ AppUtils.getSignature(context,Times)+KobalTime+Times;
		}
		// A non-empty keyword is shown with a fixed suffix; an empty one shows the all-lines
		// string resource.
		if (keyboardName.length() > 0) {
			mTextView.setText(keyboardName + decode(232, 237, 509));
		} else {
			mTextView.setText(getString(R.string.search_allline));
		}
		// 向前翻页，请求数据
		loadPage();
	}

	/**
	 * Builds the page request URL and triggers the request to load the current page of videos.
	 */
	protected void loadPage() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		RequestVo reqVo = new RequestVo();
		reqVo.context = context;
		String Times = decode(250, 256, 5577);
		// The page number goes last. For example, currentPage 3 yields mRequestUrl, a fixed
		// fragment, then 3.
		reqVo.requestUrl = mRequestUrl+Times+currentPage;
		requestVideos(reqVo);
	}

	/**
	 * Loads the next page of videos if more pages are available.
	 */
	private void moreListData() {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		int tPage = currentPage;
		// After a first page of 20 items, maxPage is 1 and currentPage is 1, so one scroll
		// requests page 2. Further scrolls fail the test 2 <= 1 until that page's reply raises
		// maxPage to 2.
		if (tPage < totalPages && tPage <= maxPage) {
			tPage++;
			currentPage=tPage;
			loadPage();
		}
	}

	/**
	 * Parses and displays the video list from a JSON response.
	 * If valid data exists, binds it to the current GridView adapter.
	 * If no data is available, shows an empty list state.
	 *
	 * @param selectedList JSON string containing video information.
	 */
	private void parseStringJsonVideo(String selectedList) {
		// check
		SecurityChecker.checkAppName(getString(R.string.app_name));
		if (SecurityChecker.isTampered(context)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		EnvironmentChecker.check();
		Gson gson = new Gson();
		VodTypeInfo infos = null;
		try {
			// Malformed JSON leaves infos null, which leads to the empty-result state. Other
			// exceptions from decryption are not caught here.
			infos = gson.fromJson(SecurityChecker.decryptResponse(selectedList), VodTypeInfo.class);
		} catch (JsonSyntaxException e) { // 不是 JSON：按没有搜到处理
		}
		if (infos != null) {
			if (infos.getData() != null&& infos.getData().size()>0) {
				// A list already exists, so this response is appended as a later page. totalPages
				// is left as the first page set it.
				if (videoList!=null && videoList.size()>0) {
					typeInfo = infos;
					ArrayList<VodDataInfo> newInfos = (ArrayList<VodDataInfo>) typeInfo.getData();
					// The server's page size replaces the current one before maxPage is
					// recomputed. For example, 40 items at 20 per page gives 2.
					pageSize=typeInfo.getPagesize();
					if (newInfos != null&&newInfos.size()>0){
						// 添加可用元素
						videoList.addAll(newInfos);
						maxPage=videoList.size()/pageSize;
						// 更新适配器
						mAdapter.updateVideos(videoList);
					}
				}else{
					// First page: maxPage 1 permits exactly one further page request until more
					// data arrives.
					maxPage=1;
					typeInfo = infos;
					totalPages=typeInfo.getTotalpage();
					ArrayList<VodDataInfo> mLives = (ArrayList<VodDataInfo>) typeInfo.getData();
					if (mLives!=null&&mLives.size()>0) {
						videoList = mLives;
						mAdapter = new VideoPosterAdapter(context, videoList, imageLoader);
						mGridView.setAdapter(mAdapter);
					}
				}
			} else {
				// No data shows a toast and binds an empty list. Because its size is 0, the next
				// response goes through the first-page branch again.
				AppUtils.showToast(context,decode(79, 91, 4815),R.drawable.toast_err);
				videoList = new ArrayList<VodDataInfo>();
				mAdapter = new VideoPosterAdapter(context, videoList, imageLoader);
				mGridView.setAdapter(mAdapter);
			}
		} else {
			AppUtils.showToast(context,decode(79, 91, 4815),R.drawable.toast_err);
			videoList = new ArrayList<VodDataInfo>();
			mAdapter = new VideoPosterAdapter(context, videoList, imageLoader);
			mGridView.setAdapter(mAdapter);
		}
		// The loading dialog is hidden on every path.
		hideLoading();
	}

}
