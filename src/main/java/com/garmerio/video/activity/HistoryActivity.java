package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapters.MixedAdapter;
import app.vod.core.feature.db.CacheManager;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.image.cache.AppUtils;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class HistoryActivity extends BaseActivity implements CancelAdapt {
    private static short[] pool = {753, 720, 714, 717, 726, 715, 704, 760, 730, 717, 720, 719, 720, 717, 704, 17958, 6007,
            5413, -31251, 19060, 26434, 19677, 24523, 24550, -4141, 24498, -24822, 31859, 30683, -26352, 26585, -25758,
            20359, 17460, -4141, -4516, -4483, -4505, -4512, -4485, -4506, -4499, -4523, -4489, -4512, -4483, -4510,
            -4483, -4512, -4499, -30728, -30759, -30781, -30780, -30753, -30782, -30775, -30735, -30765, -30780, -30759,
            -30778, -30759, -30780, -30775};
    private CacheManager historyDb;
    private final String tag = decode(0, 15, 697);
    private TextView sumText;
    private GridView historyGrid;
    private LinearLayout typeDetailsLayout;
    private TextView noDataText;
    private List<Album> albums = null;
    private Boolean isLoading = true;
    private ListView menuList;
    private PopupWindow menuPopup;
    private int historyType = 2;
    private MenuAdapter menuAdapter = null;
    private int selectedPosition = -1;
    private MixedAdapter albumAdapter = null;
    private ImageView lineImage;
    private Boolean isDestroyed = false;

    private void loadAlbums() {
        this.isLoading = false;
        this.albums = this.historyDb.getAlbums(2);
        if (this.albums == null || this.albums.size() <= 0) {
            this.noDataText.setVisibility(View.VISIBLE);
            this.noDataText.setText(decode(21, 35, 4306));
            if (this.albumAdapter != null) {
                this.albumAdapter.clear();
                this.albumAdapter.notifyDataSetChanged();
            }
        } else {
            Collections.reverse(this.albums);
            this.sumText.setText(decode(15, 17, 5975) + this.albums.size() + decode(17, 21, 5381));
            this.noDataText.setVisibility(View.GONE);
            this.albumAdapter = new MixedAdapter<>(this, this.albums, this.imageLoader, this.isLoading);
            if (this.historyGrid.getVisibility() != View.VISIBLE) {
                this.historyGrid.setVisibility(View.VISIBLE);
            }
            this.historyGrid.setAdapter(this.albumAdapter);
        }
    }

    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (pool[start + i] ^ key);
        }
        return new String(out);
    }

    //隐藏弹出的菜单
    private void hideMenu() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    private void showMenu() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        if (menuPopup != null) {
            menuAdapter = new MenuAdapter(this, AppUtils.getDefaultLabels(0));
            menuList.setAdapter(menuAdapter);
            menuPopup.setAnimationStyle(R.style.AnimationMenu);//设置动画
            menuPopup.showAtLocation(typeDetailsLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);//显示popWindow，设置窗口所要显示在的位置
            menuPopup.update(0, 0, getResources().getDimensionPixelSize(R.dimen.x220), screenHeight);//对原有的popupWindow更新，不能用于创建
        }
    }

    protected void initViews() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        findViewById(R.id.vod_histiry).setBackgroundResource(R.drawable.video_details_bg);
        this.sumText = (TextView) findViewById(R.id.history_details_sum);
        this.noDataText = (TextView) findViewById(R.id.tv_no_data);
        this.historyGrid = (GridView) findViewById(R.id.history_grid);
        this.historyGrid.setSelector(new ColorDrawable(0));
        this.lineImage = (ImageView) findViewById(R.id.iv_line760);
        this.typeDetailsLayout = (LinearLayout) findViewById(R.id.ll_type_details);
    }

    //初始化
    protected void initAll() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        initViews();
        setupMenu();
        setupListeners();
    }

    protected void setupListeners() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        this.historyGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HistoryActivity.this.selectedPosition = position;//记录焦点位置
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.historyGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!HistoryActivity.this.isLoading) {
                    //长按Item弹出菜单
                    HistoryActivity.this.selectedPosition = position;//记录焦点位置
                    showMenu();
                }
                return true;
            }
        });
        this.historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static short[] pool = {-25231, -25240, -25245, -25229, -25218, -25225, -25246, -32180, -32171, -32162,
                    -32183, -32178, -32165, -32178, -32161, -20861, -20856, -20843, -20839, -20863, -20860, -20861,
                    -20858};

            private static String decode(int start, int end, int key) {
                char[] out = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    out[i] = (char) (pool[start + i] ^ key);
                }
                return new String(out);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, VodDetailsActivity.class);
                String albumType = HistoryActivity.this.albums.get(position).getAlbumType();
                intent.putExtra(decode(0, 7, -25337), albumType);
                String albumState = HistoryActivity.this.albums.get(position).getAlbumState();
                intent.putExtra(decode(7, 15, -32198), albumState);
                String nextLink = HistoryActivity.this.albums.get(position).getNextLink();
                intent.putExtra(decode(15, 23, -20755), nextLink);
                HistoryActivity.this.startActivity(intent);
            }
        });
    }

    protected void setupMenu() {
        createPopupMenu();
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
    }

    public void createPopupMenu() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        if (SecurityChecker.isTampered(this.context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        EnvironmentChecker.check();
        View popupMenuView = View.inflate(this, R.layout.mv_controler_menu, null);
        this.menuList = (ListView) popupMenuView.findViewById(R.id.media_controler_menu);
        this.menuPopup = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.menuPopup.setOutsideTouchable(true);
        this.menuPopup.setTouchable(true);
        this.menuPopup.setFocusable(true);
        this.menuList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        HistoryActivity.this.menuPopup.dismiss();
                        break;
                    default:
                        break;
                }
                return false;
            }

        });
        this.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static short[] pool = {-2625, -10622, -15124, -12476, -2244, -9718, -1118, -6488, -14776, 15913, -725,
                    -3632, 7840, -551, -2447, 369, -8363, -15528, 1820, -6148, -12791, -7361};

            private static String decode(int start, int end, int key) {
                char[] out = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    out[i] = (char) (pool[start + i] ^ key);
                }
                return new String(out);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Album selectedAlbum = null;
                if (HistoryActivity.this.selectedPosition != -1) {
                    selectedAlbum = HistoryActivity.this.albums.get(HistoryActivity.this.selectedPosition);
                }
                switch (position) {
                    case 0:
                        if (selectedAlbum != null) {
                            HistoryActivity.this.historyDb.deleteAlbum(selectedAlbum.getAlbumId(), selectedAlbum.getAlbumType(), selectedAlbum.getTypeId());
                            HistoryActivity.this.albums = HistoryActivity.this.historyDb.getAlbums(selectedAlbum.getTypeId());
                            HistoryActivity.this.albumAdapter.removeAt(HistoryActivity.this.selectedPosition);
                            HistoryActivity.this.albumAdapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showToast(HistoryActivity.this, decode(11, 22, -28296), R.drawable.toast_smile);
                        }
                        break;
                    case 1:
                        HistoryActivity.this.albums = HistoryActivity.this.historyDb.getAlbums(HistoryActivity.this.historyType);
                        if (HistoryActivity.this.albums == null || HistoryActivity.this.albums.size() <= 0) {
                            AppUtils.showToast(HistoryActivity.this, decode(0, 11, -22451), R.drawable.toast_shut);
                        } else {
                            HistoryActivity.this.albumAdapter.clear();
                            HistoryActivity.this.albumAdapter.notifyDataSetChanged();
                        }
                        HistoryActivity.this.historyDb.deleteAlbums(HistoryActivity.this.historyType);
                        break;
                    default:
                        return;
                }
                HistoryActivity.this.selectedPosition = -1;
                HistoryActivity.this.hideMenu();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                hideMenu();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isDebugged()
                || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        SecurityChecker.checkAppName(getString(R.string.app_name));
        EnvironmentChecker.check();
        this.historyDb = new CacheManager(this);
        initAll();
        loadAlbums();
    }

    //销毁界面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isDestroyed = true;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//页面切换动画
    }

    //友盟 统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(35, 50, -4588));
        MobclickAgent.onPause(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isDebugged()
                || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        SecurityChecker.checkAppName(getString(R.string.app_name));
        EnvironmentChecker.check();
    }

    //友盟 统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(50, 65, -30800));
        MobclickAgent.onResume(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isDebugged()
                || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        SecurityChecker.checkAppName(getString(R.string.app_name));
        EnvironmentChecker.check();
    }

    /**
     * 适配器 Adapter
     */
    class MenuAdapter extends BaseAdapter {
        ArrayList<String> items;
        private final Context context;

        public MenuAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SecurityChecker.checkAppName(HistoryActivity.this.getString(R.string.app_name));
            if (SecurityChecker.isTampered(this.context)) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            EnvironmentChecker.check();
            View itemView = null;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            itemView = layoutInflater.inflate(R.layout.mv_controler_menu_item, null);
            TextView mView = (TextView) itemView.findViewById(R.id.tv_menu_item);
            mView.setText(items.get(position));
            return itemView;
        }

    }
}
