/*
 * Shows a paged grid of wallpapers fetched over HTTP, remembers the one the user taps, and on
 * destroy makes sure that wallpaper's file sits in the app's private files directory before
 * announcing it with a broadcast. loadWallpapers requests the page in currentPage, and
 * parseWallpapers either installs a new adapter for page 1 or appends later pages. The scroll
 * listener calls loadNextPage to ask for more pages. selectedIndex links the click listener to
 * onDestroy: hasLocalFile broadcasts at once if the file exists, otherwise downloadFile fetches it
 * on a background thread and broadcasts after writing it.
 */
package com.garmerio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpResponse;
import app.net.http.request.StringRequest;
import app.adapters.WallpaperAdapter;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.domain.Wallpaper;
import com.garmerio.video.domain.WallpaperInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 壁纸设置界面
 */
public class SettingWallpaperActivity extends BaseActivity implements CancelAdapt {

	// 编码后的字符串数据
	private static short[] ENCODED = {7955, 8028, 8013, 8011, 8009, 7953, 7853, 7935, 7908, 7904, 7918, 7909, 7862, 739, 686,
			672, 700, 689, 684, 680, 672, 760, 3539, 3525, 3528, 3528, 3540, 3525, 3540, 3521, 3542, 565, 567, 567, 855,
			859, 857, 794, 860, 848, 794, 855, 860, 853, 858, 851, 849, 835, 853, 856, 856, 836, 853, 836, 849, 838,
			8628, 8610, 8623, 8623, 8627, 8610, 8627, 8614, 8625, 8581, 8618, 8623, 8614, 8589, 8610, 8622, 8614,
			-31621, -813, -795, -780, -780, -791, -786, -793, -809, -799, -788, -788, -784, -799, -784, -795, -782,
			-831, -797, -780, -791, -778, -791, -780, -775, -25728, -25674, -25689, -25689, -25670, -25667, -25676,
			-25724, -25678, -25665, -25665, -25693, -25678, -25693, -25674, -25695, -25710, -25680, -25689, -25670,
			-25691, -25670, -25689, -25686};
	
	private GridView gridView;// 壁纸gridview列表
	private List<WallpaperInfo> wallpapers;// 壁纸 list
	/**
	 * -1 means nothing was tapped, so onDestroy downloads nothing; otherwise it is a grid position
	 * used as an index into wallpapers.
	 */
	private int selectedIndex = -1;// 记住下载时选择的索引
	/**
	 * Comes from the server's page count; loadNextPage stops once currentPage reaches it.
	 */
	private int totalPages;// 总页数
	/**
	 * Set to currentPage after each successful parse. After page 1 parses, maxPage=1; a scroll
	 * raises currentPage to 2, and later scroll events fail 2 <= 1 until page 2 parses, so no
	 * duplicate requests are sent.
	 */
	private int maxPage;// 最大页数
	/**
	 * Read both as the request's page parameter and by parseWallpapers to choose between appending
	 * and replacing.
	 */
	private int currentPage = 1;// 当前加载的页数

	// 解码 ENCODED 中 [start, end) 段的字符串
	private static String decode(int start, int end, int key) {
		// Each output char is the short at start+i XORed with key, so the result has end-start
		// chars.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * 初始化数据操作
	 */
	protected void findViews() {
		// Must run before setupGridView and parseWallpapers, which both dereference gridView.
		this.gridView = (GridView) this.findViewById(R.id.wallpaper_gv);
	}

	/**
	 * The order matters: the grid must be bound and its listeners set before the first page's
	 * response can reach parseWallpapers.
	 */
	protected void initViews() {
		// 控件设置
		this.findViews();
		// 网格控制
		this.setupGridView();
		// 请求壁纸获取数据
		this.loadWallpapers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The process is ended when the tamper check reports true; the same check sequence repeats
		// in onResume and onPause.
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || 
			EnvironmentChecker.isProxied() || EnvironmentChecker.isRooted()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// Reached only when none of the four environment checks is true, and only on this path
			// are the layout and views set up.
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
			setContentView(R.layout.layout_setting_wallpaper);
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is started under a name decoded from one ENCODED segment and ended in
		// onPause under a name from another segment with a different key.
		MobclickAgent.onPageStart(decode(98, 122, -25645));
		MobclickAgent.onResume(this);
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || 
			EnvironmentChecker.isProxied() || EnvironmentChecker.isRooted()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(74, 98, -896));
		MobclickAgent.onPause(this);
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || 
			EnvironmentChecker.isProxied() || EnvironmentChecker.isRooted()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
		}
	}

	@Override
	protected void onDestroy() {
		// 下载并应用最后选择的壁纸
		if (selectedIndex != -1) {
			// 需要下载保存壁纸
			String fileName = wallpapers.get(selectedIndex).getSkinpath()
					.substring(
							wallpapers.get(selectedIndex).getSkinpath()
									.lastIndexOf(decode(73, 74, -31660)) + 1);
			// The stored path is relative and is joined to CacheKeys.resourceBaseUrl. The file
			// name above is the part after the last separator, which is the name downloadFile
			// later writes, so hasLocalFile can find it.
			String url = wallpapers.get(selectedIndex).getSkinpath();
			if (!this.hasLocalFile(fileName))
				this.downloadFile(CacheKeys.resourceBaseUrl + url);
		}

		// The download thread started above keeps running after the activity is torn down and uses
		// the activity's context.
		super.onDestroy();
	}

	/**
	 * 设置网格
	 */
	protected void setupGridView() {
		// 进入移动动画效果
		LayoutAnimationController controller = new LayoutAnimationController(
				AnimationUtils.loadAnimation(context, R.anim.setbig2));
		// The delay is a fraction of the animation duration, so each child starts half an
		// animation after the previous one, in random order.
		controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
		controller.setDelay(0.5f);
		// 设置进入动画效果
		this.gridView.setLayoutAnimation(controller);
		// 滑动监听
		this.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 最后一条确认分页加载
				if (firstVisibleItem >= totalItemCount - visibleItemCount) {
					// With totalItemCount 20, visibleItemCount 10 and firstVisibleItem 10, 10 >=
					// 10 holds and a page is requested. With an empty grid, 0 >= 0 also holds, but
					// loadNextPage does nothing while totalPages is still 0.
					loadNextPage();
				}
			}
		});
		// 选择变化
		this.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Starts at 0 and holds the previous selection so the direction and size of each move
			// can be measured.
			private int lastPosition;// 最后一个选择的位置

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > this.lastPosition) { // 向下滚动
					// Scrolls down one row when the selection moved exactly 5 positions, is more
					// than 14 past the first visible item, and is not in the last row. With count
					// 23, 23 % 5 = 3 gives a limit of 20, so positions 20–22 never scroll.
					if (position - parent.getFirstVisiblePosition() > 14
							&& position - this.lastPosition == 5
							&& position < ((parent.getCount() % 5 == 0) ? (parent
									.getCount() - 5) : parent.getCount()
									- parent.getCount() % 5)) {
						// Posting defers the scroll until the current selection callback has
						// returned.
						gridView.post(new Runnable() {
							@Override
							public void run() {
								gridView.smoothScrollBy(152, 500);
							}
						});
					}
				} else {// 向上滚动
					// Scrolls up one row when the selection moved back exactly 5, lands within the
					// first 5 visible items, and the grid is not already at the top.
					if (position - parent.getFirstVisiblePosition() < 5
							&& this.lastPosition - position == 5
							&& parent.getFirstVisiblePosition() != 0) {
						gridView.post(new Runnable() {
							@Override
							public void run() {
								gridView.smoothScrollBy(-152, 500);
							}
						});
					}
				}
				// Updated only after both comparisons, so the next call measures from this
				// position.
				this.lastPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 选择后
		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private static short[] ENCODED = {4416, -6768, -1810, -14239, -25902, 2814, -13564, 4379, -4174, 3484,
					-1869, 6659, -4619, -14130, -74, -670, -12776};

			private static String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (ENCODED[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 保存下最后选择的位置
				selectedIndex = position;
				// Only confirms the choice; the file is fetched later, in onDestroy.
				AppUtils.showSingletonToast(decode(0, 17, -25858),
						context, R.drawable.toast_smile);
			}
		});
	}

	/**
	 * 获取壁纸列表
	 */
	private void loadWallpapers() {
		// The same timestamp feeds the signature and the query string, so the two values sent
		// always match.
		String timestamp = DateUtil.getTimestamp();

		((StringRequest) HttpClient.get(CacheKeys.wallpaperApiUrl + decode(0, 6, 7980)
				+ currentPage
				+ decode(6, 13, 7819)
				+ AppUtils.getSignature(context, timestamp)
				+ decode(13, 22, 709) + timestamp).tag(decode(22, 31, 3460))).enqueue(new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse<String> response) {
				// A null body is dropped without any UI change.
				final String responseJsonString = response.body();
				if (responseJsonString != null) {
					// Parsing runs on the UI thread because it replaces or notifies the grid's
					// adapter.
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
							parseWallpapers(responseJsonString);
					}
				});
				}
			}

			@Override
			public void onError(HttpResponse<String> response) {
				// Errors are ignored; currentPage stays raised while maxPage does not, so no
				// further pages load.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		});

	}
	/**
	 * 加载下页
	 */
	private void loadNextPage() {
		// 还有多余的背景
		if (this.currentPage < this.totalPages
				&& this.currentPage <= this.maxPage) {
			// Raised before the request so parseWallpapers sees a value above 1 and appends.
			this.currentPage++;
			loadWallpapers();
		}
	}

	/**
	 * 封装数据源
	 * 
	 * @param responseJsonString
	 */
	private void parseWallpapers(String responseJsonString) {
		// Stays null when the decrypted text is not valid JSON, and the null check below then
		// skips all updates.
		Wallpaper wallpaper = null;
		try {
			wallpaper = new Gson()
				.fromJson(
						SecurityChecker.decryptResponse(responseJsonString),
						Wallpaper.class);
		} catch (JsonSyntaxException e) { // 不是 JSON：按没有数据处理
		}

		// Only a response whose code equals the decoded 3-char constant changes the list or the
		// paging fields.
		if (wallpaper != null && decode(31, 34, 519).equals(wallpaper.getCode())) {
			this.totalPages = wallpaper.getTotalpage();
			this.maxPage = this.currentPage;
			// Later pages are added to the same list the adapter holds, so notifying it is enough;
			// page 1 or a first response replaces the list with a new adapter.
			if (this.wallpapers != null && this.currentPage > 1) {
				// 下一页接在后面
				this.wallpapers.addAll(wallpaper.getData());
				((WallpaperAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
				return;
			}
			this.wallpapers = wallpaper.getData();
			// 设置adapter
			this.gridView.setAdapter(new WallpaperAdapter(context,
					this.wallpapers));
		}
	}

	/**
	 * 下载变更通知
	 * 
	 * @param fileName
	 */
	private void broadcastDownloaded(String fileName) {
		// Receivers get the downloaded file's name in the extra, under a key decoded from ENCODED.
		Intent intent = new Intent();
		intent.setAction(decode(34, 56, 820));
		intent.putExtra(decode(56, 73, 8643), fileName);
		sendBroadcast(intent);
	}

	/**
	 * 判断本地是否已经存在
	 * 
	 * @param fileName
	 * @return
	 */
	private boolean hasLocalFile(String fileName) {
		// True only if getFilesDir holds a file with exactly this name; on a match it also sends
		// the broadcast, so the caller need not.
		boolean flag = false;
		File fileDir = context.getFilesDir();
		try {
			if ((fileDir.exists()) && (fileDir.isDirectory())) {
				File[] files = fileDir.listFiles();
				for (File file : files) {
					if (file.getName().equals(fileName)) {
						flag = true;
						broadcastDownloaded(fileName);// 本地已经有了，通知下就完事
						break;// 跳出循环
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *
	 */
	private void downloadFile(final String url) {
		// Runs on its own thread because execute() blocks and Android forbids network calls on the
		// main thread.
		new Thread(new Runnable() {
			private static short[] ENCODED = {-19731};

			private static String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (ENCODED[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void run() {
				// 根据文件名生成输出路径
				File file = context.getFilesDir();
				String fileName = url.substring(url.lastIndexOf(decode(0, 1, -19774)) + 1);
				if (!file.exists()) {
					file.mkdirs();
				}
				boolean flag = false;
				try {
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder()
							.url(url)
							.build();

					Response response = client.newCall(request).execute();
					// Only an explicit length of 0 is skipped; an unknown length (-1) is still
					// streamed.
					if (response.body().contentLength() != 0) {

						// 输出文件
						InputStream inputStream = response.body().byteStream();
						// openFileOutput writes into getFilesDir, the directory hasLocalFile
						// scans.
						FileOutputStream fileOutputStream = context
								.openFileOutput(fileName, Context.MODE_PRIVATE);
						// The stream is copied in 8 KiB chunks until read returns -1.
						byte[] buff = new byte[8 * 1024];
						int read;
						while ((read = inputStream.read(buff)) != -1) {
							fileOutputStream.write(buff, 0, read);
						}
						// 关闭输出流
						fileOutputStream.close();
						// 关闭读取流
						inputStream.close();
						flag = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A partial file is removed so hasLocalFile never reports a truncated download
					// as present.
					context.deleteFile(fileName);
				}
				// The broadcast goes out only after the whole file has been written and both
				// streams closed.
				if (flag) {
					broadcastDownloaded(fileName);
				}
			}
		}).start();
	}

}
