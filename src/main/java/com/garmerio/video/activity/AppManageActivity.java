/*
 * Shows the launchable apps in a grid with the user's loved packages first, starts an app on
 * click, and offers a popup menu that toggles the love mark or starts an activity for the chosen
 * package. On creation a background thread runs loadApps and then loadSystemPackages; each builds
 * a local list and assigns it to its field in one step. loadApps then posts a message, and the
 * handler, on the main thread, rebinds the grid adapter and restores the selection. Selection,
 * long-click and key handlers share selectedPosition, selectedPackage and selectedAction, which
 * the menu then reads. Each lifecycle callback first runs the SecurityChecker and
 * EnvironmentChecker calls and kills the process when they fail.
 */
package com.garmerio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import core.common.app.data.LoveStore;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.application.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own item-click and item-selected listener for the grid, so grid focus moves
 * and clicks both update the shared selection state and move borderView.
 */
public class AppManageActivity extends BaseActivity implements OnItemClickListener,
		OnItemSelectedListener {
	private GridView gridView;
	private List<AppInfo> apps;
	private List<String> systemPackages = new ArrayList<String>();
	private ListView menuList;
	private String selectedPackage;
	private LoveStore loveStore;
	private PopupWindow menuPopup;
	private LinearLayout rootLayout;
	/**
	 * Holds FLAG_MENU_ADD or FLAG_MENU_DELETE for the selected app, or -1 after onNothingSelected;
	 * buildMenuItems turns it into the menu rows.
	 */
	private int selectedAction;
	private ImageView borderView;
	private final int loadedMessage = 1001;
	/**
	 * Starts at -1, meaning no selection yet; loadHandler reads it to put the selection back after
	 * the list is rebuilt.
	 */
	private int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appmgr);
		// The process is killed if isTampered returns true; otherwise setup continues only when
		// all four EnvironmentChecker queries return false.
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()
				&& !EnvironmentChecker.isEmulator()) {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
			// initAll must run before initReceiverAndBorder, because the loader thread that
			// initReceiverAndBorder starts calls loadApps, which reads loveStore, and the handler
			// it posts to uses gridView.
			initAll();
			initReceiverAndBorder();
			return;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same gate as in onCreate runs on every resume, so a failed check ends the process
		// before the analytics calls run.
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()
				&& !EnvironmentChecker.isEmulator()) {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
			// Starts the analytics page session under a page name built by decode; onPause ends a
			// page under a name built from a different range of STRINGS.
			MobclickAgent.onPageStart(decode(STRINGS, 146, 163, -29442));
			MobclickAgent.onResume(this);
			return;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()
				&& !EnvironmentChecker.isEmulator()) {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
			MobclickAgent.onPageEnd(decode(STRINGS, 129, 146, -2865));
			MobclickAgent.onPause(this);
			return;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that initReceiverAndBorder registered, so no further broadcasts
		// reach this activity after it is destroyed.
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an intent whose action equals this built string triggers a reload; the gridView
			// check skips broadcasts that arrive before initViews has set the grid.
			if (intent.getAction().equals(decode(RECEIVER_STRINGS, 0, 37, 31823))) {
				if (gridView != null) {
					loadApps();
				}
			}
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main looper, and the grid is touched only on the UI thread even when loadApps
	 * ran on the worker thread.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case loadedMessage:
				// A fresh adapter is built on every load, so the grid always reflects the list
				// that loadApps last assigned to apps.
				gridView.setAdapter(new AppGridAdapter());
				gridView.setOnItemSelectedListener(AppManageActivity.this);
				// With an empty list nothing can be selected, and the selection state is left as
				// it was.
				if (apps.isEmpty()) break;
				// Chooses where the selection lands after a reload; for example, with five apps
				// and selectedPosition 5 after the last app was removed, the final branch selects
				// position 4, while any larger stale position returns without changing the
				// selection.
				if (selectedPosition == -1 || selectedPosition == 0) {
					gridView.setSelection(0);
					selectedPackage = apps.get(0).getPackageName();
					// These fields are set directly here, because onItemSelected only updates them
					// once the grid reports a selected view.
					selectedAction = apps.get(0).isLove() ? FLAG_MENU_DELETE
							: FLAG_MENU_ADD;
				} else if (selectedPosition != -1
						&& selectedPosition < apps.size()) {
					gridView.setSelection(selectedPosition);
				} else if (selectedPosition == -1 || selectedPosition != apps.size()) {
					return;
				} else {
					gridView.setSelection(selectedPosition - 1);
				}
			default:
				break;
			}
		}
	};

	private void loadSystemPackages() {
		List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES);
		List<String> systemPackages = new ArrayList<String>(); // 填好后再交出，别的线程不会读到半张表
		for (PackageInfo info : pkgs) {
			// Counts only preinstalled apps that have not been updated: FLAG_SYSTEM must be set
			// and FLAG_UPDATED_SYSTEM_APP must be clear.
			int flags = info.applicationInfo.flags;
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0
					&& (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				systemPackages.add(info.packageName);
			}
		}
		this.systemPackages = systemPackages;
	}

	/**
	 * A linear search over systemPackages; until the loader thread has run loadSystemPackages the
	 * list is empty, so every package is reported as non-system.
	 */
	private boolean isSystemPackage(String pkg) {
		for (String s : systemPackages) {
			if (pkg.equals(s)) {
				return true;
			}
		}
		return false;
	}

	private void initReceiverAndBorder() {
		// The package queries run off the UI thread; loadApps hands its result to loadHandler,
		// while loadSystemPackages only replaces the list that isSystemPackage reads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadApps();
				loadSystemPackages();
			}
		}).start();
		initMenu();
		IntentFilter filter = new IntentFilter();
		// The receiver is registered for one action plus a data scheme, both built by decode, so
		// only broadcasts whose data URI carries that scheme match the filter.
		filter.addAction(decode(STRINGS, 13, 50, 9593));
		filter.addDataScheme(decode(STRINGS, 50, 57, 4365));
		registerReceiver(packageReceiver, filter);
		borderView = (ImageView) findViewById(R.id.blue_border);
		// Gives the border its starting size and position; onItemSelected and onItemClick later
		// move and scale it with animateBorder.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.x130),
				getResources().getDimensionPixelSize(R.dimen.x110));
		layoutParams.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.x150);
		layoutParams.topMargin = getResources().getDimensionPixelSize(
				R.dimen.x120);
		borderView.setLayoutParams(layoutParams);
		borderView.setVisibility(View.VISIBLE);
	}

	private void loadApps() {
		// Loved packages come first in the order loveStore returns them, and the remaining
		// launchable entries follow in the order the package manager returned them.
		List<String> loves = loveStore.getLovedPackages();
		Intent intent = new Intent(decode(STRINGS, 57, 83, 6028));
		intent.addCategory(decode(STRINGS, 83, 115, 2592));
		List<ResolveInfo> validApps = getPackageManager()
				.queryIntentActivities(intent, 0);

		List<AppInfo> apps = new ArrayList<AppInfo>(); // 同上：加载线程和包变更广播各建各的表
		List<AppInfo> loveApps = new ArrayList<AppInfo>();
		List<AppInfo> noloveApps = new ArrayList<AppInfo>();

		// Holds the last matched entry; it is removed after each pass.
		ResolveInfo lastMatch = null;
		for (ResolveInfo info : validApps) {
			// Drops at most one entry, the first whose package name equals this built string; if
			// none matches, lastMatch stays null and removing null leaves the list unchanged.
			if (decode(STRINGS, 115, 129, 2196).equals(info.activityInfo.packageName)) {
				lastMatch = info;
				break;
			}
		}
		validApps.remove(lastMatch);
		for (String s : loves) {
			for (ResolveInfo info : validApps) {
				// Every resolved entry of a loved package is added, but only the last one matched
				// is removed afterwards; a loved package with two launcher entries therefore keeps
				// one in validApps and also appears in the non-loved part.
				if (s.equals(info.activityInfo.packageName)) {
					AppInfo love = new AppInfo();
					love.setIcon(info.loadIcon(getPackageManager()));
					love.setName(info.loadLabel(getPackageManager()).toString());
					love.setPackageName(info.activityInfo.packageName);
					love.setLove(true);
					loveApps.add(love);
					lastMatch = info;
				}
			}
			validApps.remove(lastMatch);
		}
		for (ResolveInfo info : validApps) {
			AppInfo noLove = new AppInfo();
			noLove.setIcon(info.loadIcon(getPackageManager()));
			noLove.setName(info.loadLabel(getPackageManager()).toString());
			noLove.setPackageName(info.activityInfo.packageName);
			noLove.setLove(false);
			noloveApps.add(noLove);
		}
		apps.addAll(loveApps);
		apps.addAll(noloveApps);
		// Assigned in one step, so the adapter never sees a half-filled list; the message then
		// makes the handler rebind the grid on the main thread.
		this.apps = apps;
		loadHandler.sendEmptyMessage(loadedMessage);
	}

	protected void initViews() {
		gridView = (GridView) findViewById(R.id.my_app_manage_gv);
		rootLayout = (LinearLayout) findViewById(R.id.my_app_layout);
		rootLayout.setBackgroundResource(R.drawable.video_details_bg);
		// loveStore is created here, so initViews has to run before any call to loadApps.
		loveStore = new LoveStore(this);
	}

	protected void initAll() {
		initViews();
		setupGridListeners();
	}

	class AppGridAdapter extends BaseAdapter {
		/**
		 * One holder field is shared by every call, and it is only valid for the view that getView
		 * is handling at that moment.
		 */
		private ViewHolder holder;

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(AppManageActivity.this,
						R.layout.myapp_gridview_item, null);
				holder.iconView = (ImageView) view
						.findViewById(R.id.myapp_gridview_item_iv);
				holder.loveView = (ImageView) view
						.findViewById(R.id.myapp_gridview_item_love_iv);
				holder.nameView = (TextView) view
						.findViewById(R.id.myapp_gridview_item_tv);
				holder.flagView = (TextView) view
						.findViewById(R.id.myapp_gridview_item_flag_tv);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The -10 top margin pulls the name text and the item's relative layout upward;
				// both views receive the same params object.
				params.setMargins(0, -10, 0, 0);
				holder.nameView.setLayoutParams(params);
				RelativeLayout mLayout = (RelativeLayout) view
						.findViewById(R.id.myapp_rl);
				mLayout.setLayoutParams(params);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			AppInfo app = apps.get(position);
			holder.iconView.setImageDrawable(app.getIcon());
			holder.nameView.setText(app.getName());
			// The package name goes into a text view of each cell, and onItemClick reads it back
			// from there to start the app.
			holder.flagView.setText(app.getPackageName());
			Map<String, String> map = new HashMap<String, String>();
			String appName = app.getName();
			map.put(decode(GRID_STRINGS, 0, 11, -22906), appName);
			// An analytics event carrying the app name is sent each time a cell is bound, so
			// scrolling and every reload send it again.
			MobclickAgent.onEvent(AppManageActivity.this,
					decode(GRID_STRINGS, 11, 24, -21820),
					map);
			if (app.isLove()) {
				holder.loveView.setVisibility(View.VISIBLE);
			} else {
				holder.loveView.setVisibility(View.GONE);
			}
			return view;
		}

	}

	class ViewHolder {
		public ImageView iconView;
		public ImageView loveView;
		public TextView nameView;
		public TextView flagView;
	}

	protected void setupGridListeners() {
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sets the selection itself, because a long click can hit an item that never
				// received focus; returning true keeps the long click from also firing
				// onItemClick.
				selectedPosition = position;
				selectedPackage = apps.get(position).getPackageName();
				selectedAction = apps.get(position).isLove() ? FLAG_MENU_DELETE
						: FLAG_MENU_ADD;
				showMenu(selectedAction);
				return true;
			}
		});
	}

	private static final int FLAG_MENU_ADD = 1003;
	private static final int FLAG_MENU_DELETE = 1002;

	/**
	 * For an unknown flag, such as -1 after onNothingSelected, it returns an empty list and the
	 * menu opens with no rows. Otherwise it returns two rows: the add or remove row at index 0 and
	 * the shared row at index 1, the indices the menu click handler switches on.
	 */
	private ArrayList<String> buildMenuItems(int flag) {
		ArrayList<String> list = new ArrayList<String>();
		String info = decode(STRINGS, 0, 2, 4848);
		switch (flag) {
		case FLAG_MENU_ADD:
			list.add(decode(STRINGS, 8, 13, 8032));
			break;
		case FLAG_MENU_DELETE:
			list.add(decode(STRINGS, 2, 8, 5413));
			break;
		default:
			return list;
		}
		list.add(info);
		return list;
	}

	class MenuAdapter extends BaseAdapter {
		ArrayList<String> items;
		private Context mcontext;

		public MenuAdapter(Context context, ArrayList<String> arrayList) {
			super();
			this.mcontext = context;
			this.items = arrayList;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			// Each row is inflated anew with no reuse of convertView; with at most two rows this
			// costs little.
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.mv_controler_menu_item, null);
			TextView textview = (TextView) convertView
					.findViewById(R.id.tv_menu_item);
			textview.setText(items.get(position));
			return convertView;
		}

	}

	public void initMenu() {
		View menuView = View.inflate(this, R.layout.controler_menu, null);
		menuList = (ListView) menuView.findViewById(R.id.media_controler_menu);
		menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setTouchable(true);
		menuPopup.setFocusable(true);
		menuList.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events act; returning false in every case lets the list still
				// handle the key itself.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					return false;
				}
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					menuPopup.dismiss();
				}
				return false;
			}
		});
		menuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				switch (pos) {
				case 0:
					// Index 0 toggles the love mark according to selectedAction, then calls
					// loadApps on the UI thread so the app moves to or out of the loved group.
					if (selectedAction == FLAG_MENU_DELETE) {
						loveStore.removeLove(selectedPackage);
					} else {
						loveStore.addLove(selectedPackage);
					}
					dismissMenu();
					loadApps();
					break;
				case 1:
					if (selectedPackage != null) {
						// For a preinstalled package the toast is shown and the method returns, so
						// the menu stays open; other packages get the built intent with a URI of
						// the prefix plus the package name.
						if (isSystemPackage(selectedPackage)) {
							Toast.makeText(AppManageActivity.this, decode(MENU_STRINGS, 0, 10, -25228), 0).show();
							return;
						}
						Uri packageURI = Uri.parse(decode(MENU_STRINGS, 10, 18, -22314) + selectedPackage);
						Intent uninstallIntent = new Intent(
								decode(MENU_STRINGS, 18, 46, -27087)
								, packageURI);
						startActivity(uninstallIntent);
					}
					dismissMenu();
					break;
				}
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// A null view means the grid has no real row to point at, so the selection state and the
		// border are left unchanged.
		if (view != null) {
			selectedPosition = pos;
			selectedPackage = apps.get(pos).getPackageName();
			selectedAction = apps.get(pos).isLove() ? FLAG_MENU_DELETE
					: FLAG_MENU_ADD;
			borderView.setVisibility(View.VISIBLE);
			float toY, toX;
			// The border target is the item's position plus fixed offsets; onItemClick uses
			// different offsets and passes the same two sizes to animateBorder.
			toX = view.getX()
					+ getResources().getDimensionPixelSize(R.dimen.x100);
			toY = view.getY()
					+ getResources().getDimensionPixelSize(R.dimen.x120);
			animateBorder(
					getResources().getDimensionPixelSize(R.dimen.x130),
					getResources().getDimensionPixelSize(R.dimen.x120),
					toX, toY);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Clearing selectedAction to -1 means a later Menu key opens an empty menu, via the
		// default case of buildMenuItems.
		selectedPackage = null;
		selectedPosition = -1;
		selectedAction = -1;
		borderView.setVisibility(View.INVISIBLE);
	}

	private void animateBorder(int newWidth, int newHeight, float x, float y) {
		if (borderView == null) {
			return;
		}

		int oldWidth = borderView.getWidth();
		int oldHeight = borderView.getHeight();
		ViewPropertyAnimator anim = borderView.animate();
		anim.setDuration(150);
		// The scale is relative to the border's current laid-out size; for example, with a current
		// width of 130 px and a target of 130 px, scaleX is 1.0 and only the position moves, over
		// 150 ms.
		anim.scaleX(newWidth / (float) oldWidth);
		anim.scaleY(newHeight / (float) oldHeight);
		anim.x(x).y(y);
		anim.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		borderView.setVisibility(View.VISIBLE);
		float toY, toX;
		toX = view.getX()
				+ getResources().getDimensionPixelSize(R.dimen.x120);
		toY = view.getY()
				+ getResources().getDimensionPixelSize(R.dimen.x130);
		animateBorder(getResources()
				.getDimensionPixelSize(R.dimen.x130),
				getResources().getDimensionPixelSize(R.dimen.x120), toX,
				toY);

		TextView PackageNameTv = (TextView) view
				.findViewById(R.id.myapp_gridview_item_flag_tv);
		// The package is read from the cell's text view, which getView filled with the package
		// name, not from the apps list.
		String packageName = PackageNameTv.getText().toString();
		PackageManager packageManager = getPackageManager();
		Intent intent = packageManager
				.getLaunchIntentForPackage(packageName);
		startActivity(intent);
	}

	private void dismissMenu() {
		// Guarded so that calls from the Back key and from both menu branches are harmless when
		// the popup is already closed.
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called again after the default back handling.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissMenu();
		} else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == 1192) {
			showMenu(selectedAction);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showMenu(int flag) {
		// A new adapter is built each time, so the rows always match the flag passed in.
		menuList.setAdapter(new MenuAdapter(AppManageActivity.this,
				buildMenuItems(flag)));
		menuPopup.setAnimationStyle(R.style.AnimationMenu);
		// The popup is anchored to the top right of rootLayout, then resized to the x300 width and
		// the screenHeight value.
		menuPopup.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, 0, 0);
		menuPopup.update(0, 0, getResources().getDimensionPixelSize(R.dimen.x300),
				screenHeight);
	}

	private static final short[] STRINGS = {16776, -25203, 23531, 19229, 24589, 23304, 18181, -31935, 29339, 19904,
			19792, 16728, 27208, 9496, 9495, 9501, 9483, 9494, 9488, 9501, 9559, 9488, 9495, 9485, 9500, 9495, 9485,
			9559, 9496, 9498, 9485, 9488, 9494, 9495, 9559, 9513, 9528, 9530, 9522, 9528, 9534, 9532, 9510, 9515, 9532,
			9524, 9526, 9519, 9532, 9533, 4477, 4460, 4462, 4454, 4460, 4458, 4456, 6125, 6114, 6120, 6142, 6115, 6117,
			6120, 6050, 6117, 6114, 6136, 6121, 6114, 6136, 6050, 6125, 6127, 6136, 6117, 6115, 6114, 6050, 6081, 6093,
			6085, 6082, 2625, 2638, 2628, 2642, 2639, 2633, 2628, 2574, 2633, 2638, 2644, 2629, 2638, 2644, 2574, 2627,
			2625, 2644, 2629, 2631, 2639, 2642, 2649, 2574, 2668, 2657, 2677, 2670, 2659, 2664, 2661, 2674, 2295, 2299,
			2297, 2234, 2285, 2273, 2296, 2289, 2234, 2274, 2301, 2288, 2289, 2299, -2930, -2881, -2881, -2942, -2898,
			-2911, -2898, -2904, -2902, -2930, -2900, -2885, -2906, -2887, -2906, -2885, -2890, -29505, -29554, -29554,
			-29517, -29537, -29552, -29537, -29543, -29541, -29505, -29539, -29558, -29545, -29560, -29545, -29558,
			-29561};

	private static final short[] RECEIVER_STRINGS = {31790, 31777, 31787, 31805, 31776, 31782, 31787, 31841, 31782,
			31777, 31803, 31786, 31777, 31803, 31841, 31790, 31788, 31803, 31782, 31776, 31777, 31841, 31775, 31758,
			31756, 31748, 31758, 31752, 31754, 31760, 31773, 31754, 31746, 31744, 31769, 31754, 31755};

	private static final short[] MENU_STRINGS = {-7793, -7253, -15392, -6052, -25256, -11399, 7561, -12788, 4617,
			-25259, -22362, -22345, -22347, -22339, -22345, -22351, -22349, -22292, -27056, -27041, -27051, -27069,
			-27042, -27048, -27051, -27105, -27048, -27041, -27067, -27052, -27041, -27067, -27105, -27056, -27054,
			-27067, -27048, -27042, -27041, -27105, -27019, -27020, -27011, -27020, -27035, -27020};

	private static final short[] GRID_STRINGS = {-22838, -22807, -22811, -22809, -22841, -22794, -22794, -22840,
			-22809, -22805, -22813, -21880, -21877, -21881, -21883, -21861, -21883, -21868, -21868, -21861, -21878,
			-21883, -21879, -21887};

	// Rebuilds the string stored XOR-encoded in data[start, end) with the given key.
	private static String decode(short[] data, int start, int end, int key) {
		// Each output char is the element XORed with the key, keeping the low 16 bits; for
		// example, element 5 with key 3 gives char 6. The result has end minus start characters.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (data[start + index] ^ key);
		}
		return new String(chars);
	}

}
