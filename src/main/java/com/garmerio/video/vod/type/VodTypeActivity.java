package com.garmerio.video.vod.type;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.cache.AppUtils;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.vod.adapter.VideoPosterAdapter;
import app.vod.adapter.SubTitleAdapter;

import app.net.http.callback.HttpCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.domain.VodTypeInfo;
import com.garmerio.video.vod.search.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

// 影片分类列表页，支持按分类、地区、类型、年份筛选
public class VodTypeActivity extends BaseActivity implements CancelAdapt {
    private static String baseUrl;
    private VodTypeBean typeBean;
    private int typeId;
    private TextView typeTitle;
    private TextView totalCountText;
    private LinearLayout filterMenu;
    private LinearLayout classFilterLayout, typeFilterLayout, yearFilterLayout, areaFilterLayout;
    private ImageView filterButton;
    private RecyclerView typeRecycler, yearRecycler, areaRecycler, searchRecycler, subclassRecycler;
    private GridView gridView;
    private ArrayList<VodDataInfo> videoList;
    private VideoPosterAdapter videoAdapter;
    private List<String> subclassNames, areaList, typeList, yearList;
    private VodTypeInfo typeInfo;
    private int pageIndex = 1, totalPages, lastPosition, maxPageIndex;
    private String filterQuery = "", areaQuery = "", typeQuery = "", yearQuery = "";
    private final String prefKeyOne = decode(0,18,456), prefKeyTwo = decode(18,26,8078), prefKeyThree = decode(26,36,2612);
    private int accessState;
    private String typeName;
    private final String defaultText = "";
    private int gridHeight;
    private static int pageSize = 30;
    private long lastRequestTime;
    private final int noneIndex = -1;
    // 保存上一次选中的视图引用
    private TextView selectedClassView = null;
    private TextView selectedAreaView = null;
    private TextView selectedTypeView = null;
    private TextView selectedYearView = null;
    private TextView yearText;

    private static short[] encodedChars = {390, 429, 447, 414, 423, 428, 412, 433, 440, 429, 393, 427, 444, 417, 446, 417, 444, 433, 8152, 8129, 8138, 8145, 8138, 8143, 8154, 8143, 2658, 2683, 2672, 2667, 2674, 2685, 2680, 2656, 2673, 2662, 10361, 10367, 10344, 10345, 10342, 10347, 10361, 10361, 18717, -30563, 4168, 4187, 4172, 4168, 2781, 2714, 2697, 2718, 2714, 2758, 10734, 10723, 10730, 10751, 7566, 7644, 7633, 7640, 7629, 7573, 6382, 6386, 6390, 6373, 1673, 1750, 1738, 1742, 1757, 1682, 7126, 7123, 7110, 7123, 7248, 7242, 7236, 7245, 11140, 11137, 11156, 11137, 4378, 4352, 4366, 4359, 4657, 4667, 4669, 4666, 4644, 3431, 3369, 3384, 3361, 3430, 3384, 3360, 3384, 3431, 4962, 4965, 4985, 4990, 3552, 3500, 3488, 3489, 3497, 3494, 3496, 3568, 3515, 3488, 3492, 3498, 3489, 3570, 11829, 11896, 11894, 11882, 11879, 11898, 11902, 11894, 11822, 4961, 4966, 4961, 4988, 4939, 4967, 4966, 4974, 4961, 4975, 4175, 4162, 4171, 4190, 4183, 4178, 4168, 4175, 23730, 30454, 6233, 6235, 6210, 6237, 6225, 19619, 19797, 31474, 25548, 28350, 31425, 31712, -28494, 16592, -32432, -29862, 19616, 5168, 5167, 5174, 3114, 3121, 3125, 3131, 3120, 3171, 12086, 12094, 12092, 12091, 12083, 12090, 3916, 3870, 3927, 2039, 2022, 1969, 2030, 2016, 2044, 21, 6062, 6047, 6047, 6020, 6026, 6038, 7029, 7012, 7012, 7037, 7024, 1367, 1296, 1298, 1285, 1356, 1308, 1310, 1285, 1304, 1310, 1311, 2231, 2231, 2231, 2231, 2275, 2179, 2179, 2275, 2218, 2218, 2286, 2182, 2182, 2292, 2211, 2211, 2292, 2237, 2237, 3165, 3165, 3165, 3165, 3165, 3165, 3165, 3165, 3165, 6354, 6349, 6356, 417, 442, 446, 432, 443, 488, 10907, 10899, 10897, 10902, 10910, 10903, 3027, 2945, 3016, 2181, 2196, 2243, 2204, 2194, 2190, 11316, 3170, 3155, 3155, 3144, 3142, 3162, 5258, 5275, 5275, 5250, 5263, 175, 232, 234, 253, 180, 228, 230, 253, 224, 230, 231, 2173, 2173, 2173, 2173, 2089, 2121, 2121, 2089, 2144, 2144, 2084, 2124, 2124, 2110, 2153, 2153, 2110, 2167, 2167, 2507, 2507, 2507, 2507, 2507, 2507, 2507, 2507, 2507, 8183, 8177, 8167, 8176, 8140, 8163, 8175, 8167, 11194, 11191, 11198, 11179, 11153, 11178, 11179, 11194, 11183, 11175, 11170, 11197, 11153, 11197, 11195, 11171, 10387, 10378, 10369, 10394, 10369, 10372, 10385, 10372, -9797, -9840, -9854, -9821, -9830, -9839, -9823, -9844, -9851, -9840, -9804, -9834, -9855, -9828, -9853, -9828, -9855, -9844, -31025, -31004, -30986, -31017, -30994, -31003, -31019, -30984, -30991, -31004, -31040, -31006, -30987, -31000, -30985, -31000, -30987, -30984, 1679, 1686, 1693, 1670, 1693, 1688, 1677, 1688, 1770, 1724, 1709, 1707, 1705, 1777, 436, 486, 509, 505, 503, 508, 431, 12072, 12133, 12139, 12151, 12154, 12135, 12131, 12139, 12083};
    private static String decode(int start, int end, int key) {
        char[] cha = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cha[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(cha);
    }
    // 按所选筛选项重新请求第一页
    private void applyFilter(String type, int index) {
        SecurityChecker.checkAppName(this.getString(com.qsyy.vip.R.string.app_name));
        videoList = null;
        pageIndex = 1;

        if (type.equals(decode(36,44,10250))) {
            baseUrl = CacheKeys.vodListUrl + ((subclassNames.get(index).equals(decode(44,46,6261))) ? typeId : typeBean.getSubclass().get(index - 1).getId());
        }
        if (type.equals(decode(46,50,4137))) {
            areaQuery = (areaList.get(index).equals(decode(44,46,6261))) ? "" : decode(50,56,2811) + AppUtils.urlEncode(areaList.get(index));
        }
        if (type.equals(decode(56,60,10650))) {
            typeQuery = (typeList.get(index).equals(decode(44,46,6261))) ? "" : decode(60,66,7592) + AppUtils.urlEncode(typeList.get(index));
        }
        if (type.equals(decode(66,70,6295))) {
            yearQuery = (yearList.get(index).equals(decode(44,46,6261))) ? "" : decode(70,76,1711) + AppUtils.urlEncode(yearList.get(index));
        }

        filterQuery = areaQuery + typeQuery + yearQuery;
        requestPage(filterQuery);
    }

    // 完全重置筛选条件
    private void resetFilters() {
        videoList = null;
        pageIndex = 1;
        baseUrl = CacheKeys.vodListUrl + typeId;
        areaQuery = typeQuery = yearQuery = filterQuery = "";
        // 重新请求数据
        requestPage("");
    }



    private void requestVideoDetail(String detailUrl, String rc4EncodedData, String md5Signature, final int videoSeq) {

        app.net.http.model.HttpParams requestParams = new app.net.http.model.HttpParams();
        requestParams.put(decode(76,80,7090), rc4EncodedData, new boolean[0]);
        requestParams.put(decode(80,84,7203), md5Signature, new boolean[0]);

        ((app.net.http.request.PostRequest) app.net.http.HttpClient.post(detailUrl)
                .params(requestParams)).enqueue(new HttpCallback() {
            private final short[] encodedChars = {4068, 4072, 4067, 4066, 8771, 8794, 8785, 8769, 8780, 8773, 8784, 7406, 7415, 7420, 7403, 7404, 7417, 7404, 7421, 4710, 4717, 4720, 4732, 4708, 4705, 4710, 4707, 3072, 3078, 3088, 3079, 3131, 3092, 3096, 3088, 148, 133, 151, 151, 179, 139, 150, 128, 2306, 2314, 2312, 2319, 2311, 2318};

            private String decode(int start, int end, int key) {
                char[] cha = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    cha[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(cha);
            }

            @Override
            public void onSuccess(app.net.http.model.HttpResponse<String> result) {
                String responseData = result.body();

                if (responseData != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        int responseCode = jsonResponse.optInt(decode(0,4,3975));

                        if (responseCode == 200) {
                            if (accessState == 1) {
                                Intent videoIntent = new Intent(VodTypeActivity.this, VodDetailsActivity.class);
                                videoIntent.putExtra(decode(4,11,8757), typeName);
                                videoIntent.putExtra(decode(11,19,7320), videoList.get(videoSeq).getState());
                                videoIntent.putExtra(decode(19,27,4616), videoList.get(videoSeq).getNextlink());
                                startActivity(videoIntent);
                                VodTypeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (accessState == 0) {
                                messageHandler.sendEmptyMessage(2);
                            }
                        } else if (responseCode == 127) {
                            messageHandler.sendEmptyMessage(3);
                            preferences.edit()
                                    .putString(decode(27,35,3189), null)
                                    .putString(decode(35,43,228), null)
                                    .putString(decode(43,49,2401), null).apply();
                        }

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(app.net.http.model.HttpResponse<String> errorResponse) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    // 校验授权状态
    private void verifyAccess(String accessUrl, String rc4UserData, String md5AccessToken) {

        app.net.http.model.HttpParams authParams = new app.net.http.model.HttpParams();
        authParams.put(decode(84,88,11232), rc4UserData, new boolean[0]);
        authParams.put(decode(88,92,4457), md5AccessToken, new boolean[0]);

        ((app.net.http.request.PostRequest) app.net.http.HttpClient.post(accessUrl)
                .params(authParams)).enqueue(new HttpCallback() {
            private final short[] encodedChars = {9262, 9250, 9257, 9256, 9843, 9845, 9827, 9844, 9800, 9831, 9835, 9827, 5675, 5690, 5672, 5672, 5644, 5684, 5673, 5695, 7619, 7627, 7625, 7630, 7622, 7631};

            private String decode(int start, int end, int key) {
                char[] cha = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    cha[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(cha);
            }

            @Override
            public void onSuccess(app.net.http.model.HttpResponse<String> result) {

                String jsonResponse = result.body();

                if (jsonResponse != null) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonResponse);
                        int statusCode = responseObj.optInt(decode(0,4,9293));

                        if (statusCode == 200) {
                            if( accessState == 1) {

                            } else if (accessState == 0) {
                                messageHandler.sendEmptyMessage(2);
                            }
                        } else if (statusCode == 127) {
                            messageHandler.sendEmptyMessage(3);
                            preferences.edit()
                                    .putString(decode(4,12,9734), null)
                                    .putString(decode(12,20,5723), null)
                                    .putString(decode(20,26,7584), null).apply();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(app.net.http.model.HttpResponse<String> errorResponse) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    // 授权验证
    private void verifyLogin() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        if (SecurityChecker.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        EnvironmentChecker.check();

        String timeStamp = DateUtil.getTimestamp();

        ((app.net.http.request.PostRequest) app.net.http.HttpClient.post(preferences.getString(decode(92,97,4680), "") + decode(97,106,3400) + preferences.getString(decode(106,110,4874), "") + decode(110,124,3535) +
                AppUtils.getSignature(context,timeStamp) + decode(124,133,11795) + timeStamp).tag(decode(133,143,4872)))
                .enqueue(new HttpCallback() {
                    private final short[] encodedChars = {3606, 3600, 3590, 3590, 3584, 3606, 3606};

                    private String decode(int start, int end, int key) {
                        char[] cha = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            cha[i] = (char) (encodedChars[start + i] ^ key);
                        }
                        return new String(cha);
                    }

                    @Override
                    public void onSuccess(app.net.http.model.HttpResponse<String> result) {
                        if( result.body() != null) {
                            try {
                                if (result.code() == 200 && result.body() != null) {
                                    String decryptResult = SecurityChecker.decryptResponse(result.body());
                                    if (decryptResult.equals(decode(0,7,3685))) {

                                    }
                                }
                            } catch (Exception e) {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }
                    }

                    @Override
                    public void onError(app.net.http.model.HttpResponse<String> response) {

                        messageHandler.sendEmptyMessage(1);

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.qsyy.vip.R.layout.activity_vod);

        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isProxied() || EnvironmentChecker.isDebugged() || EnvironmentChecker.isRooted()) {
            Process.killProcess(Process.myPid());
        }

        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));
        View rootView = (View) findViewById(com.qsyy.vip.R.id.vod);
        rootView.setBackgroundResource(com.qsyy.vip.R.drawable.video_details_bg);

        initAll();
        // 初始化影视类型数据
        initTypeData();

    }

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        private final short[] encodedChars = {-15629, 6220, 16255, 5713, -15326, 6899, -6264, 14681, 14172, 15750, 15320, 9336, -7920, 13225, 7381, 13819, 7221, 2585, 7957, 7134, 6507, -5783, 8559, 11949, 7042, 14037, 14047, 18982, 11527, 6315, 7266, -15875, 9800, 9899, 10266, 6293};

        private String decode(int start, int end, int key) {
            char[] cha = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                cha[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(cha);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppUtils.showToast(context, decode(25,36,18954), com.qsyy.vip.R.drawable.toast_err);
                    break;
                case 2:
                    AppUtils.showToast(context, decode(16,25,31901), com.qsyy.vip.R.drawable.toast_err);
                    startActivity(new Intent(context, VipActivity.class));
                    break;
                case 3:
                    AppUtils.showToast(context, decode(6,16,27310), com.qsyy.vip.R.drawable.toast_err);
                    break;
                case 4:
                    AppUtils.showToast(context, decode(0,6,18692), com.qsyy.vip.R.drawable.toast_err);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
            }
        }
    };

    // 初始化影片类型
    private void initTypeData() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        Intent intent = this.getIntent();
        typeBean = (VodTypeBean) intent.getSerializableExtra(decode(143,151,4123));
        typeId = typeBean.getTypeId();
        typeTitle.setText(typeBean.getName());
        typeName = (typeBean.getName().contains(decode(151,153,10631))) ? decode(153,158,6164) : typeBean.getName();
        baseUrl = CacheKeys.vodListUrl + typeId;
        setupFilterLists(); // 设置筛选选项
        requestPage("");
    }

    //初始化筛选选项列表
    private void setupFilterLists() {
        // 查询操作列表：第0项打开搜索，第1项清空筛选
        ArrayList<String> actions = new ArrayList<>();
        actions.add(decode(158,162,7918));
        actions.add(decode(162,166,187));

        // 设置分类筛选列表
        if (typeBean.getSubclass() != null && typeBean.getSubclass().size() > 0) {
            subclassNames = new ArrayList<>();
            for (int i =0; i< typeBean.getSubclass().size();i++)
                subclassNames.add(typeBean.getSubclass().get(i).getName());

            subclassNames.add(0,decode(166,168,4536));
            subclassRecycler.setAdapter(new SubTitleAdapter(context, subclassNames, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encodedChars = {2238, 2232, 2223, 2222, 2209, 2220, 2238, 2238};

                private String decode(int start, int end, int key) {
                    char[] cha = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        cha[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(cha);
                }

                @Override
                public void onItemClick(TextView v, int position) {
                    checkPlayAccess();
                    if (accessState == 1) {
                        // 重置之前选中的视图样式
                        if (selectedClassView != null) {
                            selectedClassView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        // 设置新选中的视图样式
                        v.setTextColor(getResources().getColor(com.qsyy.vip.R.color.detail_point));
                        selectedClassView = v;
                        applyFilter(decode(0,8,2253), position);
                    }
                }
            }));
        } else {
            classFilterLayout.setVisibility(View.GONE);
        }

        // 设置区域筛选列表
        if (typeBean.getExtendArea() != null && typeBean.getExtendArea().size() > 0) {
            areaList = new ArrayList<>(typeBean.getExtendArea());
            areaList.add(0,decode(166,168,4536));
            areaRecycler.setAdapter(new SubTitleAdapter(context, areaList, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encodedChars = {9090, 9105, 9094, 9090};

                private String decode(int start, int end, int key) {
                    char[] cha = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        cha[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(cha);
                }

                @Override
                public void onItemClick(TextView v, int position) {
                    checkPlayAccess();
                    if (accessState == 1) {
                        // 重置之前选中的视图样式
                        if (selectedAreaView != null) {
                            selectedAreaView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        // 设置新选中的视图样式
                        v.setTextColor(getResources().getColor(com.qsyy.vip.R.color.detail_point));
                        selectedAreaView = v;
                        applyFilter(decode(0,4,9187), position);
                    }
                }
            }));
        } else {
            areaFilterLayout.setVisibility(View.GONE);
        }

        // 设置类型筛选列表
        if (typeBean.getExtendClass() != null && typeBean.getExtendClass().size() > 0) {
            typeList = new ArrayList<>(typeBean.getExtendClass());
            typeList.add(0,decode(166,168,4536));
            typeRecycler.setAdapter(new SubTitleAdapter(context, typeList, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encodedChars = {802, 815, 806, 819};

                private String decode(int start, int end, int key) {
                    char[] cha = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        cha[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(cha);
                }

                @Override
                public void onItemClick(TextView v, int position) {
                    checkPlayAccess();
                    if (accessState == 1) {
                        // 重置之前选中的视图样式
                        if (selectedTypeView != null) {
                            selectedTypeView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        // 设置新选中的视图样式
                        v.setTextColor(getResources().getColor(com.qsyy.vip.R.color.detail_point));
                        selectedTypeView = v;
                        applyFilter(decode(0,4,854), position);
                    }
                }
            }));
        } else {
            typeFilterLayout.setVisibility(View.GONE);
        }

        // 设置年份筛选列表
        if (typeBean.getExtendYear() != null && typeBean.getExtendYear().size() > 0) {
            yearList  = new ArrayList<>(typeBean.getExtendYear());
            yearList .add(0,decode(166,168,4536));
            yearRecycler.setAdapter(new SubTitleAdapter(context, yearList , new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encodedChars = {6310, 6330, 6334, 6317};

                private String decode(int start, int end, int key) {
                    char[] cha = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        cha[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(cha);
                }

                @Override
                public void onItemClick(TextView v, int position) {
                    checkPlayAccess();
                    if (accessState == 1) {
                        // 重置之前选中的视图样式
                        if (selectedYearView != null) {
                            selectedYearView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        // 设置新选中的视图样式
                        v.setTextColor(getResources().getColor(com.qsyy.vip.R.color.detail_point));
                        selectedYearView = v;
                        applyFilter(decode(0,4,6367), position);
                    }
                }
            }));
        } else {
            yearFilterLayout.setVisibility(View.GONE);
        }

        // 设置查询操作列表
        searchRecycler.setAdapter(new SubTitleAdapter(context, actions, new SubTitleAdapter.SubTitleClickListener() {
            private final short[] encodedChars = {8675, 8698, 8689, 8682, 8673, 8684, 8677, 8688, 8209, 8220, 8213, 8192};

            private String decode(int start, int end, int key) {
                char[] cha = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    cha[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(cha);
            }

            @Override
            public void onItemClick(TextView v, int position) {
                checkPlayAccess();
                if (accessState == 1) {
                    if (position == 0) {
                        // 搜索操作
                        Intent searchIntent = new Intent(context, SearchActivity.class);
                        searchIntent.putExtra(decode(0,8,8629), baseUrl);
                        searchIntent.putExtra(decode(8,12,8261), typeName);
                        startActivity(searchIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else if (position == 1) {
                        // 清空筛选条件
                        resetFilters();

                        // 恢复所有选中项的文字颜色
                        if (selectedAreaView!= null) {
                            selectedAreaView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        if (selectedYearView!= null) {
                            selectedYearView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        if (selectedTypeView!= null) {
                            selectedTypeView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                        if (selectedClassView!= null) {
                            selectedClassView.setTextColor(getResources().getColor(com.qsyy.vip.R.color.color_CCFFFFFF));
                        }
                    }
                } else if (accessState == 0) {
                    lastPosition = 0;
                }
            }
        }));
    }

    // 滚动到底部时加载下一页
    private void loadNextPage() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));
        if (pageIndex < totalPages && pageIndex <= maxPageIndex) {
            pageIndex++;
            requestPage(filterQuery);
        }
    }

    // 解析筛选过滤视频数据
	private void parseVideoList(String encodedVideoList) {

        Gson gson = new Gson();
        VodTypeInfo videoListData = null;
        try {
            videoListData = gson.fromJson(SecurityChecker.decryptResponse(encodedVideoList), VodTypeInfo.class);
        } catch (JsonSyntaxException e) { // 不是 JSON：按没有数据处理
        }

        String totalUnit = decode(168,169,7090);
        String nocountText = decode(169,170,7633);

        if (videoListData == null || videoListData.getData() == null || videoListData.getData().size() <= 0) {

            if (videoList == null || videoList.size() <= 0) {
                videoList = new ArrayList<>();
                totalCountText.setText(nocountText + videoList.size() + totalUnit);
                videoAdapter = new VideoPosterAdapter(context, videoList, imageLoader);
                gridView.setAdapter(videoAdapter);
                pageIndex = 0;
            } else {
                pageIndex = totalPages;
            }

        } else if (videoList != null && videoList.size() > 0) {
            typeInfo = videoListData;
            if (videoListData.getPagesize() > 0) pageSize = videoListData.getPagesize();

            ArrayList<VodDataInfo> data =  (ArrayList<VodDataInfo>) videoListData.getData();

            if (data != null && data.size() > 0) {
                videoList.addAll(data);
                int size = videoList.size();
                maxPageIndex = size / pageSize;
                videoAdapter.updateVideos(videoList);
            }

        }else {
            typeInfo = videoListData;
            totalCountText.setText(nocountText + typeInfo.getVideonum() + totalUnit);
            totalPages = typeInfo.getTotalpage();
            maxPageIndex = 1;

            ArrayList<VodDataInfo> data =  (ArrayList<VodDataInfo>) videoListData.getData();
            if (data != null && data.size() > 0) {
                videoList = data;
                videoAdapter = new VideoPosterAdapter(context, videoList, imageLoader);
                gridView.setAdapter(videoAdapter);
            } else {
                pageIndex = 2;
                videoAdapter.videos.clear();
                videoAdapter.notifyDataSetChanged();
            }
        }
        hideLoading();
    }
    // 点击影片时校验权限后请求详情
    private void openVideoItem(final int videoIndex) {
        String preferenceKeyOne = decode(170,173,5190);
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        String deviceCode = decode(173,179,3166) + preferences.getString(decode(179,185,12117), null) + decode(185,188,3946) + DateUtil.getTimestamp();
        String requestVerify = Rc4Codec.encryptHex(deviceCode, preferences.getString(decode(188,194,1925), ""));
        String md5Token = Md5Util.md5(deviceCode + decode(194,195,51) + preferences.getString(decode(195,201,6127), ""));
        String verifyUrl = CacheKeys.apiHost + preferences.getString(decode(201,206,6932), "") + decode(206,217,1393);

        SimpleDateFormat dateFormatter = new SimpleDateFormat(decode(217,236,2254));
        try {
            long currentTime = new Date(System.currentTimeMillis()).getTime();
            long accessExpireTime = dateFormatter.parse(DateUtil.formatTimestamp(preferences.getString(preferenceKeyOne,null),"")).getTime();
            if (currentTime < accessExpireTime || preferences.getString(preferenceKeyOne,null).equals(decode(236,245,3172))) {
                accessState = 1;
            } else {
                accessState = 0;
                lastPosition = 0;
            }
            // 跳转视频详情播放页
            requestVideoDetail(verifyUrl, requestVerify, md5Token, videoIndex);

        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
    }
    //检查播放权限
    private void checkPlayAccess() {
        String preferenceKeyOne = decode(245,248,6308);
        String deviceCode = decode(248,254,469) + preferences.getString(decode(254,260,11000), null) + decode(260,263,3061) + DateUtil.getTimestamp();

        String requestVerify = Rc4Codec.encryptHex(deviceCode, preferences.getString(decode(263,269,2295), ""));
        
        String md5Token = Md5Util.md5(deviceCode + decode(269,270,11282) + preferences.getString(decode(270,276,3107), ""));
        String verifyUrl = CacheKeys.apiHost + preferences.getString(decode(276,281,5355), "") + decode(281,292,137);

        SimpleDateFormat dateFormatter = new SimpleDateFormat(decode(292,311,2052));
        try {
            long currentTime = new Date(System.currentTimeMillis()).getTime();
            long accessExpireTime = dateFormatter.parse(DateUtil.formatTimestamp(preferences.getString(preferenceKeyOne,null),"")).getTime();
            if (currentTime < accessExpireTime || preferences.getString(preferenceKeyOne,null).equals(decode(311,320,2546))) {
                accessState = 1;
            } else {
                accessState = 0;
                lastPosition = 0;
            }
            // 验证播放权限
            verifyAccess(verifyUrl, requestVerify, md5Token);

        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
    }

    @Override
    protected void bindListeners() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        // 绑定筛选按钮点击事件
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterMenu();
            }
        });

        // 网格视图项长按事件
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                filterMenu.setVisibility(View.VISIBLE);
                gridView.clearFocus();
                gridView.setFocusable(false);
                boolean openflag = filterMenu.requestFocus();

                return openflag;
            }
        });
        // 网格视图项点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private final short[] encodedChars = {-26199, -26193, -26183, -26194, -26222, -26179, -26191, -26183};

                private String decode(int start, int end, int key) {
                    char[] cha = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        cha[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(cha);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String accessToken = preferences.getString(decode(0,8,-26148), null);
                    if (accessToken != null && !accessToken.equals(defaultText)) {
                        // 打开视频详情
                        openVideoItem(position);
                    } else {
                        messageHandler.sendEmptyMessage(4);// 用户未登陆
                    }
                }

        });
        // 网格视图滚动监听 - 滚动到底部时加载更多数据
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastItem = totalItemCount - visibleItemCount;
                // 底部状态，请求加载下一页
                if (lastItem != 0 && firstVisibleItem >= lastItem) {
                    loadNextPage();
                }
            }
        });

        // 选择监听
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            //没有条目被选中触发的方法
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

	protected void toggleFilterMenu() {
        String playerToken = preferences.getString(decode(320,328,8066), null);
        if (playerToken != null && !playerToken.equals(defaultText)) {
            SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));
            if (filterMenu.getVisibility() != View.VISIBLE) {
                filterMenu.setVisibility(View.VISIBLE);
                gridView.clearFocus();
                gridView.setFocusable(false);
                filterMenu.requestFocus();
            } else {
                filterMenu.clearFocus();
                filterMenu.setVisibility(View.GONE);
                gridView.setFocusable(true);
            }

        } else {
            messageHandler.sendEmptyMessage(4);// 用户未登陆

        }

    }

    // 显示加载对话框
    protected void showLoading() {
        AppUtils.showLoadingDialog(this, com.qsyy.vip.R.string.str_data_loading);
    }

    // 隐藏加载对话框
    protected void hideLoading() {

        AppUtils.dismissLoadingDialog();
    }

    @Override
    protected void initViews() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        // 初始化筛选布局
        classFilterLayout = (LinearLayout) findViewById(com.qsyy.vip.R.id.filter_class);
        typeFilterLayout = (LinearLayout) findViewById(com.qsyy.vip.R.id.filter_type);
        yearFilterLayout = (LinearLayout) findViewById(com.qsyy.vip.R.id.filter_year);
        areaFilterLayout = (LinearLayout) findViewById(com.qsyy.vip.R.id.filter_area);
        // 初始化顶部标题和计数
        typeTitle = (TextView) findViewById(com.qsyy.vip.R.id.type_details_type);
        totalCountText = (TextView) findViewById(com.qsyy.vip.R.id.type_details_sum);
        int onLoading = preferences.getInt(decode(328,344,11214), 0);
        if (onLoading == 0) totalCountText.setVisibility(View.GONE);
        filterButton = (ImageView) findViewById(com.qsyy.vip.R.id.type_details_fliter);
        gridView = (GridView) findViewById(com.qsyy.vip.R.id.type_details_grid);
        gridView.setSelector(new ColorDrawable(0));

        filterMenu = (LinearLayout) findViewById(com.qsyy.vip.R.id.type_details_menulayout);
        yearText = (TextView)filterMenu.findViewById(com.qsyy.vip.R.id.tv_filter_year);
        // 初始化筛选列表
        typeRecycler = (RecyclerView) filterMenu.findViewById(com.qsyy.vip.R.id.filter_list_type);
        //设置布局管理器
        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeRecycler.setHasFixedSize(true);
        typeRecycler.setItemViewCacheSize(50);

        yearRecycler = (RecyclerView) filterMenu.findViewById(com.qsyy.vip.R.id.filter_list_year);
        //设置布局管理器
        yearRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yearRecycler.setHasFixedSize(true);
        yearRecycler.setItemViewCacheSize(50);

        areaRecycler = (RecyclerView) filterMenu.findViewById(com.qsyy.vip.R.id.filter_list_area);
        //设置布局管理器
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        areaRecycler.setHasFixedSize(true);
        areaRecycler.setItemViewCacheSize(50);

        searchRecycler = (RecyclerView) filterMenu.findViewById(com.qsyy.vip.R.id.filter_list_seach);
        //设置布局管理器
        searchRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchRecycler.setHasFixedSize(true);

        subclassRecycler = (RecyclerView) filterMenu.findViewById(com.qsyy.vip.R.id.filter_list_class);
        //设置布局管理器
        subclassRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subclassRecycler.setHasFixedSize(true);
        subclassRecycler.setItemViewCacheSize(50);
    }
//从服务器获取数据的请求方法
    protected void requestVideoList(RequestVo requestParams) {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        showLoading();
        if (AppUtils.isNetworkAvailable(context)) {
            if (Objects.equals(requestParams.type, decode(344,352,10437))) {
                ((app.net.http.request.PostRequest) app.net.http.HttpClient.post(requestParams.requestUrl).tag(requestParams.type))
                        .enqueue(new HttpCallback() {
                            @Override
                            public void onSuccess(app.net.http.model.HttpResponse<String> response) {
                                final String encodedVideoList = response.body();
                                if (encodedVideoList != null) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            //准备视频播放列表数据
                                            parseVideoList(encodedVideoList);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(app.net.http.model.HttpResponse<String> response) {
                                // 在UI线程上显示Toast，使用runOnUiThread确保在主线程执行
                                runOnUiThread(new Runnable() {
                                    private final short[] encodedChars = {-12715, -24812, 4044};

                                    private String decode(int start, int end, int key) {
                                        char[] cha = new char[end - start];
                                        for (int i = 0; i < end - start; i++) {
                                            cha[i] = (char) (encodedChars[start + i] ^ key);
                                        }
                                        return new String(cha);
                                    }

                                    public void run() {
                                        AppUtils.showToast(context, getString(com.qsyy.vip.R.string.str_data_loading_error), com.qsyy.vip.R.drawable.toast_err);
                                        hideLoading();
                                        if (videoList != null && videoList.size() > 0) {
                                            pageIndex = maxPageIndex;
                                        } else {
                                            pageIndex = 0;
                                            totalCountText.setText(decode(0,3,-24796));
                                        }
                                    }
                                });
                            }
                        });

            }
        } else {
            messageHandler.sendEmptyMessage(1);
            hideLoading();
        }

    }

    // 离开页面时的切换动画
    @Override
    protected void onStop() {
        super.onStop();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (filterMenu.getVisibility() == View.VISIBLE) {
                    filterMenu.clearFocus();
                    filterMenu.setVisibility(View.GONE);
                    gridView.setFocusable(true);
                    return true;
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case KeyEvent.KEYCODE_MENU:
                toggleFilterMenu();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initAll() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

        initViews();
        initData();
        bindListeners();
        gridHeight = gridView.getHeight();

    }

    @Override
    protected void initData() {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(352,370,-9739));
        MobclickAgent.onPause(this);// Pause 页面时调用

        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isEmulator()||EnvironmentChecker.isProxied()||EnvironmentChecker.isDebugged()||EnvironmentChecker.isRooted()) {
            Process.killProcess(Process.myPid());
        }
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(370,388,-31103));
        MobclickAgent.onResume(this);//Resume 页面时调用
        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        verifyLogin();
    }

    protected void requestPage(String filterConditions) {
        SecurityChecker.checkAppName(getString(com.qsyy.vip.R.string.app_name));
        RequestVo typeRequest = new RequestVo();
        typeRequest.context = context;
        typeRequest.type = decode(388,396,1753);
        String timeStamp = DateUtil.getTimestamp();
        typeRequest.requestUrl = baseUrl + decode(396,402,1740) + pageIndex + filterConditions + decode(402,409,402) + AppUtils.getSignature(context,timeStamp) + decode(409,418,12046) + timeStamp;
        lastRequestTime = System.currentTimeMillis();
        requestVideoList(typeRequest);
    }

}
