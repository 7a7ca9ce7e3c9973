/*
 * Runs the splash screen: it checks the network, asks for server time, a blacklist result and a
 * background splash ad, and then runs a version check that is skipped for two hours after it last
 * completed. Every step is posted as a numbered message to one Handler, and presenter callbacks
 * and EventBus events feed results back into that Handler. After the check, it tries an IFLY
 * native ad and falls back to the background splash ad when the native ad is off or fails. Any of
 * several timers, clicks or onResume then asks for the site 1 ad, whose reply opens AdActivity or
 * the game/free screen and finishes the activity. Flags shared across callbacks decide which ad
 * path is live and stop the move-on step from running twice.
 */
package com.zalrezo.elfin.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.activity.AdActivity;
import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.counttimer.SecondTimer;
import com.zalrezo.elfin.dialog.DialogManager;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.entity.AdPassData;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.entity.TemplateStatus;
import com.zalrezo.elfin.listener.IFLYADListener;
import com.zalrezo.elfin.mvp.managers.BackgroundSettingsAdStatistics;
import com.zalrezo.elfin.mvp.managers.GetServerTimeManager;
import com.zalrezo.elfin.mvp.managers.IFLYAdCountStatistics;
import com.zalrezo.elfin.mvp.managers.IFLYAdSwitchManager;
import com.zalrezo.elfin.mvp.presenters.AdImagePresenter;
import com.zalrezo.elfin.mvp.presenters.BlackListPresenter;
import com.zalrezo.elfin.mvp.presenters.RecommendGamesPresenter;
import com.zalrezo.elfin.mvp.presenters.TemplatePresenter;
import com.zalrezo.elfin.mvp.views.AdImageView;
import com.zalrezo.elfin.mvp.views.BlackListView;
import com.zalrezo.elfin.mvp.views.RecommendGamesView;
import com.zalrezo.elfin.mvp.views.TemplateView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.services.PhoneStateService;
import com.zalrezo.elfin.services.SavePicService;
import com.zalrezo.elfin.util.AppDeviceUtils;
import com.zalrezo.elfin.util.IntentUtils;
import com.zalrezo.elfin.util.NetworkUtils;
import com.zalrezo.elfin.util.ToastUtils;
import com.zalrezo.mobileanjian.ipc.IpcService;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragment extends BaseFragement implements TemplateView, AdImageView, RecommendGamesView, BlackListView {
    /**
     * One-second step for CountTimeRunnable, and the unit that AD_SHOW_TIME is multiplied by for
     * the background ad's delay.
     */
    private static final int TIME_INTERTAL_Millis = 1000;
    private static final int CIRCLE_TOTAL_COUNT = 6;
    /**
     * Count at which CountTimeRunnable moves on; from 0 that is 10 one-second ticks, and after a
     * click it is preset to 9, so one tick remains.
     */
    public static final int TOTAL_TIME = 10;
    /**
     * Seconds the native ad (CloseAdTimer) and the background ad (delayed post) stay up before the
     * site 1 ad is requested.
     */
    public static final int AD_SHOW_TIME = 8;
    /**
     * Milliseconds between dot steps, so with 6 dots the highlight goes round once every 600 ms.
     */
    private static final int CYCLE_TIME_DOT = 100;
    /**
     * Dot diameter, corner radius and right-hand gap, in dp, converted per dot.
     */
    private static final float CIRCLE_SIZE_VALUE = 8;
    private static final String COLOR_GRAY = "#bababa";
    private static final String COLOR_BLUE = "#3c7ac5";
    /**
     * Handler message codes; codes 10 (template check) and 11 (single package check) are used as
     * literals.
     */
    public static final int BACK_AD_REQ_MESSAGE = 12;
    public static final int OTHERS_AD_REQ_MESSAGE = 13;
    public static final int CHECKED_XUNFEI_REQ_MESSAGE = 14;
    public static final int ILFY_REQ_COUNT_MESSAGE = 15;//更新讯飞广告请求显示的数量
    private static final int ILFY_AD_REPLACE_MESSAGE = 16;
    /**
     * Retry limit for failed checks; countReq counts failures of both checks together and is never
     * reset.
     */
    public static final int REQ_TOTAL_COUNT = 5;
    /**
     * Length of the "10"/"11" prefix cut from an error message before it is shown.
     */
    public static final int STR_START_INTERCEPT = 2; //把收到的string截位
    /**
     * Bounds for appContext.runTime in setBlackListResult: HALF_AN_HOUR + random * AN_HOUR gives
     * 30 to 89 after the int cast.
     */
    public static final int AN_HOUR = 60; //一小时
    public static final int HALF_AN_HOUR = 30; //半小时

    /**
     * Status values parsed from TemplateStatus.status in apkCheckedResult.
     */
    private static final int APP_CLOSED = 1; //数据请求成功服务器返回客户端弹框关闭
    private static final int APP_USE_TIPS = 2; //数据请求成功服务器返回客户端弹框提示
    private static final int APP_PASS = 3; //数据请求成功服务器返回客户端通过



    private TemplatePresenter templatePresenter;
    private AdImagePresenter adImagePresenter;

    /**
     * false while waiting for the template check reply (message 10), true while waiting for the
     * single package reply (message 11); each reply flips it.
     */
    private boolean isSecondRequestFlag = false; //判断是否第二次必须要调用

    private RecommendGamesPresenter recommendGamesPresenter;
    private List<ImageView> imageViewLists = new ArrayList<ImageView>();
    private int countReq = 0; //版本校验请求失败的次数

    /**
     * Server time in ms since the epoch from the last good reply; the two-hour skip mark is
     * computed from it.
     */
    private long saveServerTime = 0;
    private ImageView mImgAdFullScreen, mImgBgLogo;
    private TextView mTvAdMark;
    /**
     * Tip text from the first check reply; after the second reply it is shown in preference to the
     * second remark.
     */
    private String remarkText;

    /**
     * Grows on every dot step; its value modulo the dot count picks the blue dot.
     */
    private int currentDotCounts;
    private LinearLayout mLinearCircleDot;
    /**
     * Only two drawables are kept, the blue one from dot 0 and the gray one from the last dot, and
     * after the first step every dot view shares one of them.
     */
    private GradientDrawable mGrayGradientDrawable, mBlueGradientDrawable;
    private RunnableTask mRunnableTask;
    private RelativeLayout mRlBottomLayout;
    private TextView mTvCloseAd;
    private CloseAdTimer mCloseAdTimer;
    /**
     * Result of adItem.onClicked; when true, CloseAdTimer's finish does not request the site 1 ad.
     */
    private boolean adImgClicker;
    /**
     * Set by the first click on either ad. It blocks later clicks and the background ad's timed
     * move-on, and it makes onResume move on.
     */
    private boolean isClickerFirst = false;
    /**
     * Makes sure the site 1 ad reply is acted on only once.
     */
    private boolean checkedResultReq = false;
    /**
     * Seconds counted by CountTimeRunnable toward TOTAL_TIME.
     */
    private int countTimeAdd = 0;
    private CountTimeRunnable mCountRunnable;
    /**
     * Ticks counted by CloseAdTimer; the close button reads it to pick between an ad click and
     * moving on.
     */
    private int countAdTimer;
    /**
     * Set when the native ad path is given up: switch off, load failure, image failure or bus
     * message 1009.
     */
    private boolean XunFeiFlag = false;
    /**
     * Set as soon as the site 3 reply arrives, even when it holds no ad.
     */
    private boolean isOpenScreenLoad = false;
    /**
     * True once the background ad image is shown; it picks the branch of OnImageClick.
     */
    private boolean isDisplayScreenAd = false;
    /**
     * First site 3 ad item, or null when the reply had none.
     */
    private Ad.DataBean adDataBean;
    private BackgroundSettingsAdStatistics backgroundAdStatistics;
    private BlackListPresenter blackListPresenter;
    /**
     * First item of the latest native ad load; the close button and clickXunFeiAd use it.
     */
    private NativeADDataRef adItem;

    /**
     * 处理消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            commonLog.e("handler发送消息：" + msg.what);
            switch (msg.what) {
                case 10: //模板校验
                    // Template check; the presenter replies through apkCheckedResult, or through
                    // onErrorMsg with a message starting "10" on failure.
                    templatePresenter.singleApkOrTemplateChecked(SplashFragment.class.getCanonicalName(), getActivity(), "GetTemplateManager");
                    break;
                case 11: //单体安装包校验
                    // Single package check, sent only after the first check passes; it replies
                    // through the same callbacks, with "11" on failure.
                    templatePresenter.singleApkOrTemplateChecked(SplashFragment.class.getCanonicalName(), getActivity(), "GetMonomerInstallationPackage");
                    break;
                case BACK_AD_REQ_MESSAGE:
                    commonLog.e("BACK_AD_REQ_MESSAGE");
                    // Asks for the site 1 ad. Its reply in imgAdResult leaves the splash, so every
                    // ad path ends here.
                    adImagePresenter.adShow(getActivity(), 1, AdFragment.class.getCanonicalName());
                    break;
                case OTHERS_AD_REQ_MESSAGE:
                    // Loads one native ad and starts the 10-second timeout; mNativeListener either
                    // cancels the timeout or falls back.
                    nativeAd.loadAd(1);
                    if (mCountRunnable == null) {
                        mCountRunnable = new CountTimeRunnable();
                    }
                    mCountRunnable.onStart();
                    commonLog.e("开始加载讯飞插件广告handleMessage");
                    break;
                case CHECKED_XUNFEI_REQ_MESSAGE:
                    IFLYAdSwitchManager iflySwitchManager = new IFLYAdSwitchManager();
                    // Asks whether the native ad is switched on; the answer comes back as a
                    // CheckedSwitchAdEvent.
                    iflySwitchManager.checkedSwitchAd(getActivity(), 1);
                    break;
                case ILFY_REQ_COUNT_MESSAGE:
                    // Native ad count statistics; onDestroy cancels them.
                    IFLYAdCountStatistics.requestCountStatistics(getActivity(), 2);
                    break;
                case ILFY_AD_REPLACE_MESSAGE:
                    // Runs only when both the native ad has been given up and the site 3 reply has
                    // come, so whichever of the two events comes later shows the background ad.
                    if (XunFeiFlag) {
                        if (isOpenScreenLoad) {
                            commonLog.e("ILFY_AD_REPLACE_MESSAGE==" + adDataBean);
                            // No background splash ad was returned, so it goes straight to the
                            // site 1 request.
                            if (adDataBean == null) {
                                mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                                return;
                            }
                            Picasso.with(appContext).load(adDataBean.Url).into(mImgAdFullScreen, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    mImgBgLogo.setVisibility(View.GONE);
                                    mRlBottomLayout.setVisibility(View.GONE);
                                    backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), adDataBean.Id, "3");
                                    isDisplayScreenAd = true;
                                    mImgAdFullScreen.setOnClickListener(OnImageClick);
                                    // After 8 s (8 × 1000 ms) continue, unless the user has
                                    // already clicked. In that case onResume, or the click
                                    // itself when it opens nothing, continues instead.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isClickerFirst) {
                                                mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                                            }
                                        }
                                    }, AD_SHOW_TIME * TIME_INTERTAL_Millis);
                                }

                                @Override
                                public void onError() {
                                    // The background image failed to load, so it moves on at once.
                                    mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private IFLYNativeListener mNativeListener = new IFLYADListener() {
        @Override
        public void onADLoaded(List<NativeADDataRef> list) {
            // An empty list changes nothing here; the CountTimeRunnable started with the load
            // still moves on after 10 seconds unless onStop removed it.
            if (list.size() > 0) {
                adItem = list.get(0);
                commonLog.e("aditem:" + adItem);
                Picasso.with(appContext).load(adItem.getImage()).into(mImgAdFullScreen, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // The image is on screen, so count statistics are sent and the logo, dots
                        // and bottom bar are hidden behind it.
                        mHandler.obtainMessage(ILFY_REQ_COUNT_MESSAGE).sendToTarget();
                        mImgBgLogo.setVisibility(View.GONE);
                        mRlBottomLayout.setVisibility(View.GONE);
                        mImgAdFullScreen.setOnClickListener(OnImageClick);
                        mTvAdMark.setVisibility(View.VISIBLE);
                        mTvCloseAd.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            mTvAdMark.setText(String.format(getString(R.string.ad_source_mark), adItem.getAdSourceMark()));
                        }
                        // Stops the dot animation, and the null lets initView start a new task if
                        // the view is built again.
                        if (mRunnableTask != null) {
                            mHandler.removeCallbacks(mRunnableTask);
                            mRunnableTask = null;
                        }
                        // The ad is showing, so the load timeout is removed and CloseAdTimer takes
                        // over the 8-second display time.
                        if (mCountRunnable != null) {
                            mHandler.removeCallbacks(mCountRunnable);
                        }
                        if (mCloseAdTimer == null) {
                            mCloseAdTimer = new CloseAdTimer(AD_SHOW_TIME);
                        }
                        mCloseAdTimer.start();
                    }

                    @Override
                    public void onError() {
                        commonLog.e("Picasso onError，开始加载后台配置的广告");
                        // The native image failed, so the background ad path is opened.
                        XunFeiFlag = true;
                        mHandler.obtainMessage(ILFY_AD_REPLACE_MESSAGE).sendToTarget();
                    }
                });
                // Exposure is reported right after the image load starts, without waiting for
                // Picasso's result.
                adItem.onExposured(mImgAdFullScreen);
            }
        }

        @Override
        public void onAdFailed(AdError adError) {
            commonLog.e("onAdFailed讯飞加载失败，开始加载后台配置的广告");
            // The native ad failed to load, so the background ad is used instead.
            XunFeiFlag = true;
            mHandler.obtainMessage(ILFY_AD_REPLACE_MESSAGE).sendToTarget();
        }
    };
    private IFLYNativeAd nativeAd;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean netFlag = NetworkUtils.isAvailable(getActivity());
        templatePresenter = new TemplatePresenter(this);
        adImagePresenter = new AdImagePresenter(this);
        recommendGamesPresenter = new RecommendGamesPresenter(this);
        blackListPresenter = new BlackListPresenter(this);
        backgroundAdStatistics = new BackgroundSettingsAdStatistics();
        isHasNetwork(netFlag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives MsgItem events on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 判断是否有网络
     *
     * @param netFlag true表示有网，否则无网
     */
    private void isHasNetwork(boolean netFlag) {
        // Without a network, a dialog that cannot be cancelled offers a retry or the system
        // settings, and nothing else is requested.
        if (!netFlag) {//没有网络
            AlertDialog mAlertDialog = DialogManager.getInstance().showMessageDialog(
                    getActivity(), R.layout.dialog_network_inspection, R.style.Theme_Dialog);
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
            TextView mTvReset = mAlertDialog.findViewById(R.id.id_tv_reset);
            TextView mTvSetting = mAlertDialog.findViewById(R.id.id_tv_setting);
            // Retry dismisses the dialog and runs this method again, which may show a new dialog.
            mTvReset.setOnClickListener(new ResetNetworkListener(mAlertDialog));
            mTvSetting.setOnClickListener(new SettingNetworkListener());
        } else {//有网络
            //创建讯飞原生广告
            nativeAd = new IFLYNativeAd(getActivity(), "YOUR_IFLY_AD_UNIT_ID", mNativeListener);
            // Three requests start together: server time (answered by the GetServerTime event),
            // blacklist (setBlackListResult) and the site 3 splash ad (imgAdResult).
            initGetServerTime();
            blackListPresenter.isSetBlackList(getActivity());
            //请求开屏广告
            adImagePresenter.adShow(getActivity(), 3, AdFragment.class.getCanonicalName());
        }

    }

    /**
     * 获取服务器时间
     */
    private void initGetServerTime() {
        GetServerTimeManager serverTimeManager = new GetServerTimeManager();
        serverTimeManager.getServerTime(getActivity());
    }

    /**
     * 事件总线在主线程接收消息
     *
     * @param msgItem -消息实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(MsgItem msgItem) {
        // 1006 leaves for the free screen, 1007 starts the template check, and 1009 gives up the
        // native ad; other codes are ignored.
        switch (msgItem.getMsgType()) {
            case 1006:
                ElfinFreeActivity.toCallActivity(getActivity());
                getActivity().finish();
                break;
            case 1007:
                mHandler.obtainMessage(10).sendToTarget();
                break;
            case 1009:
                XunFeiFlag = true;
                mHandler.obtainMessage(ILFY_AD_REPLACE_MESSAGE).sendToTarget();
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否需要加载讯飞广告回调
     *
     * @param switchAdEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(MsgItem.CheckedSwitchAdEvent switchAdEvent) {
        // The native ad is loaded only when status is "1" and isShow is set; anything else falls
        // back to the background ad.
        if (switchAdEvent.status.equals("1") && switchAdEvent.isShow) {
            mHandler.obtainMessage(OTHERS_AD_REQ_MESSAGE).sendToTarget();
        } else {
            XunFeiFlag = true;
            mHandler.obtainMessage(ILFY_AD_REPLACE_MESSAGE).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(MsgItem.GetServerTime serverTime) {
        try {
            // Expected reply: a JSON object with "Code" and, when Code is "0", a "Data" timestamp.
            JSONObject jsonObject = new JSONObject(serverTime.data);
            if (jsonObject.getString("Code").equals("0")) {
                String dataTime = jsonObject.getString("Data");
                // The pattern is parsed in the device's default time zone, and the result is
                // stored as ms since the epoch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(dataTime);
                saveServerTime = date.getTime();
                long saveTime = appContext.mSharePre.getLong("server_time", 0L);
                commonLog.e("saverServerTime=" + saveServerTime + ",SaveTime=" + saveTime);
                // The saved mark is two hours after the last completed check: a check finished at
                // 10:00 stores 12:00, so at 11:30 the check is skipped and the switch check runs;
                // at 12:00 or later it checks again.
                if (saveServerTime >= saveTime) {
                    mHandler.obtainMessage(10).sendToTarget();
                } else {
                    commonLog.e("验证在两小时之内，开始加载讯飞");
                    mHandler.obtainMessage(CHECKED_XUNFEI_REQ_MESSAGE).sendToTarget();
                }

            } else {
                // Any other Code, and either parse failure below, runs the template check rather
                // than skipping it.
                mHandler.obtainMessage(10).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.obtainMessage(10).sendToTarget();
        } catch (ParseException e) {
            e.printStackTrace();
            mHandler.obtainMessage(10).sendToTarget();
        }
    }

    /**
     * 根据服务器返回提示弹框
     *
     * @param resultCode -服务器提示的标志码
     * @param remark     -服务器提示的msg
     */
    private void getDialogMessageByServer(int resultCode, String remark) {
        AlertDialog mAlertDialog = DialogManager.getInstance().showMessageDialog(
                getActivity(), R.layout.dialog_version_inspection, R.style.Theme_Dialog);
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
        TextView mTvMessage = mAlertDialog.findViewById(R.id.id_tv_message);
        // CR/LF pairs are removed so the server remark shows as one block.
        String text = remark.replace("\r\n", "");
        // A close notice with an empty remark falls back to the default disabled-version text.
        if (resultCode == APP_CLOSED && TextUtils.isEmpty(text)) {
            mTvMessage.setText(getString(R.string.version_disable));
        } else {
            mTvMessage.setText(text);
        }
        TextView mTvIKnown = mAlertDialog.findViewById(R.id.id_tv_known);
        // What the button does depends on resultCode; see VersionKnownListener.
        mTvIKnown.setOnClickListener(new VersionKnownListener(mAlertDialog, resultCode));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 初始化View
     *
     * @param view -fragment的根布局View
     */
    private void initView(View view) {
        mImgAdFullScreen = view.findViewById(R.id.iv_splash_ad_fullscreen);
        mTvAdMark = view.findViewById(R.id.tv_splash_ad_mark);
        mImgBgLogo = view.findViewById(R.id.iv_splash_bg_logo);
        mRlBottomLayout = view.findViewById(R.id.rl_splash_bottom_layout);
        mLinearCircleDot = view.findViewById(R.id.id_ll_dot);
        mTvCloseAd = view.findViewById(R.id.tv_close_ad);
        // The close label is shown only together with a loaded native ad.
        mTvCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCloseTimer();
                // The timer is cancelled first so its finish cannot also move on. While
                // countAdTimer is 4 or less, a press counts as a click on the native ad; after
                // that it requests the site 1 ad.
                if (countAdTimer <= 4) {
                    clickXunFeiAd(mImgAdFullScreen);
                } else {
                    mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                }
            }
        });
        // Dots are built and animated as soon as the view exists, and only one task is started.
        initDot();
        if (mRunnableTask == null) {
            mRunnableTask = new RunnableTask();
            mRunnableTask.start();
        }
    }

    private void initDot() {
        // Clearing first lets the dots be rebuilt without duplicates in the layout or the list.
        mLinearCircleDot.removeAllViews();
        imageViewLists.clear();
        for (int i = 0; i < CIRCLE_TOTAL_COUNT; i++) {
            ImageView imageView = new ImageView(getActivity());
            GradientDrawable dotDrawable = new GradientDrawable();
            dotDrawable.setShape(GradientDrawable.OVAL);
            dotDrawable.setCornerRadius(AppDeviceUtils.getDipToPx(getActivity(), CIRCLE_SIZE_VALUE));
            dotDrawable.setSize(AppDeviceUtils.getDipToPx(getActivity(), CIRCLE_SIZE_VALUE),
                    AppDeviceUtils.getDipToPx(getActivity(), CIRCLE_SIZE_VALUE));
            // Dot 0 starts blue and the rest gray, and the drawables kept here are the ones shared
            // later.
            if (i == 0) {
                dotDrawable.setColor(Color.parseColor(COLOR_BLUE));
                mBlueGradientDrawable = dotDrawable;
            } else {
                dotDrawable.setColor(Color.parseColor(COLOR_GRAY));
                if (i == CIRCLE_TOTAL_COUNT - 1) {
                    mGrayGradientDrawable = dotDrawable;
                }
            }
            imageView.setImageDrawable(dotDrawable);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(0, 0, AppDeviceUtils.getDipToPx(getActivity(), CIRCLE_SIZE_VALUE), 0);
            mLinearCircleDot.addView(imageView, mParams);
            imageViewLists.add(imageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IFLYAdCountStatistics.cancelReqCountStatistics();
        if (mRunnableTask != null) {
            mHandler.removeCallbacks(mRunnableTask);
            mRunnableTask = null;
        }
        cancelCloseTimer();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        VolleyManager.cancelAllReq();
    }

    /**
     * Safe to call more than once; the null makes the next native ad display create a new timer.
     */
    private void cancelCloseTimer() {
        if (mCloseAdTimer != null) {
            mCloseAdTimer.cancel();
            mCloseAdTimer = null;
        }
    }


    /**
     * templatePresenter -多次请求返回的状态码处理
     *
     * @param templateStatus -服务器返回状态码
     */
    @Override
    public void apkCheckedResult(TemplateStatus templateStatus) {
        // Replies alternate: the first comes from the template check and the second from the
        // single package check, and the flag flips each time.
        if (templateStatus != null) {
            if (!isSecondRequestFlag) {
                isSecondRequestFlag = true;
                String status = templateStatus.status;
                if (!TextUtils.isEmpty(status)) {
                    // Status 2 saves its remark and falls through to status 3, so both send
                    // message 11; other values send nothing.
                    switch (Integer.parseInt(status)) {
                        case APP_CLOSED: //1.提示并退出
                            commonLog.e("文本提示：" + templateStatus.remark);
                            getDialogMessageByServer(APP_CLOSED, templateStatus.remark);
                            break;
                        case APP_USE_TIPS:  //2.可以使用（会提示）
                            remarkText = templateStatus.remark;
                        case APP_PASS:   //3.可以使用（不提示）
                            mHandler.obtainMessage(11).sendToTarget();
                            break;
                    }
                }
            } else {
                isSecondRequestFlag = false;
                String status = templateStatus.status;
                if (!TextUtils.isEmpty(status)) {
                    //两小时内不再重复校验
                    appContext.mSharePre.edit().putLong("server_time", saveServerTime + 7200000L).commit();
                    commonLog.e("serverSaveTime=" + saveServerTime);
                    switch (Integer.parseInt(status)) {
                        case APP_CLOSED: //1.提示并退出
                            getDialogMessageByServer(APP_CLOSED, templateStatus.remark);
                            break;
                        case APP_USE_TIPS:  //2.可以使用（会提示）
                            String secondRemark = templateStatus.remark;
                            // A tip from the first reply wins over the second reply's tip; with
                            // neither, no dialog appears and the flow waits.
                            if (!TextUtils.isEmpty(remarkText)) {
                                getDialogMessageByServer(APP_USE_TIPS, remarkText);
                            } else if (!TextUtils.isEmpty(secondRemark)) {
                                getDialogMessageByServer(APP_USE_TIPS, secondRemark);
                            }
                            break;
                        case APP_PASS:   //3.可以使用（不提示）
                            // Pass, but the first reply carried a tip, so it is shown first; its
                            // button then sends message 14.
                            if (!TextUtils.isEmpty(remarkText)) {
                                getDialogMessageByServer(APP_USE_TIPS, remarkText);
                            } else {
                                commonLog.e("验证界面加载完");
                                mHandler.obtainMessage(CHECKED_XUNFEI_REQ_MESSAGE).sendToTarget();
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * templatePresenter
     */
    @Override
    public void onErrorMsg(String message, String authority) {
        // Failure of the game recommendation request leaves straight for the free screen.
        if ("GetFreeElfGameRecommended_New".equals(authority)) {
            ElfinFreeActivity.toCallActivity(getActivity());
            getActivity().finish();
        } else {
            countReq++;
            commonLog.e("请求失败" + countReq + ",message" + message);
            if (isAdded()) {
                //失败不超过5次时重新请求
                if (message.startsWith("10") && countReq <= REQ_TOTAL_COUNT) {
                    mHandler.obtainMessage(10).sendToTarget();
                    message = String.format(getString(R.string.req_count_template), countReq) + message.substring(STR_START_INTERCEPT);
                    commonLog.e("network onErrorMsg,吐司信息：" + message);
                } else if (message.startsWith("11") && countReq <= REQ_TOTAL_COUNT) {
                    mHandler.obtainMessage(11).sendToTarget();
                    message = String.format(getString(R.string.req_count_template), countReq) + message.substring(STR_START_INTERCEPT);
                }

            }
            // The toast shows on every failure, with the count prefix only when a retry was sent.
            ToastUtils.showToastLong(getActivity(), message);
        }
    }

    /**
     * adImagePresenter
     *
     */
    @Override
    public void imgAdResult(Ad ad) {
        commonLog.e("imgAdResult,ad=" + ad);
        // Site 3 is the background splash ad requested at start. Its arrival is recorded even when
        // empty, and it is reported with code "2" when present.
        if (ad.site == 3) {
            isOpenScreenLoad = true;
            if (ad.Data != null && ad.Data.size() > 0) {
                adDataBean = ad.Data.get(0);
                backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), adDataBean.Id, "2");
            }
            // Shows the ad only if the native ad has already been given up; otherwise the native
            // ad's failure sends this message again later.
            mHandler.obtainMessage(ILFY_AD_REPLACE_MESSAGE).sendToTarget();
        } else if (ad.site == 1) {
            // Site 1 is handled once, whichever of the timers, clicks or onResume asked for it.
            if (!checkedResultReq && ad != null && ad.Data != null && ad.Data.size() > 0) {
                checkedResultReq = true;
                Ad.DataBean dataBean = ad.Data.get(0);
                AdPassData adPassData = new AdPassData();
                adPassData.adImgUrl = dataBean.Url;
                adPassData.adDataId = dataBean.Id;
                adPassData.adJumpLink = dataBean.Link;
                adPassData.adLinkType = dataBean.LinkType;
                adPassData.adTitle = dataBean.AdvertisementTitle;

                backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), adPassData.adDataId, "2");

                // Missing means true: the ad's data is saved for later and the game switch decides
                // the next screen. When it is false, AdActivity shows this ad.
                boolean isFirst = appContext.mSharePre.getBoolean("ad_is_first", true);
                commonLog.e("isFirst:是否进入广告页面" + isFirst);
                if (!isFirst) {//isFirst为true表示首次进入
                    Intent intent = new Intent(getActivity(), AdActivity.class);
                    intent.putExtra(AdActivity.class.getCanonicalName(), adPassData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    // The activity is finished only if it is still attached and not already
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                } else {
                    commonLog.e("广告图片的加载url：" + dataBean.Url);
                    // The image URL goes to SavePicService, and the ad's fields are kept under the
                    // last_ad_* keys.
                    Intent intent = new Intent(appContext, SavePicService.class);
                    intent.putExtra(SavePicService.class.getCanonicalName(), dataBean.Url);
                    appContext.startService(intent);
                    SharedPreferences.Editor editor = appContext.mSharePre.edit();
                    editor.putString("last_ad_id", adPassData.adDataId);
                    editor.putString("last_ad_link_url", adPassData.adImgUrl);
                    editor.putString("last_ad_link_type", adPassData.adLinkType);
                    editor.putString("last_ad_jump_linkurl", adPassData.adJumpLink);
                    editor.putString("last_ad_title", adPassData.adTitle);
                    editor.apply();
                    recommendGamesPresenter.gameJumpSwitch(getActivity());
                }
            } else if (!checkedResultReq) {
                checkedResultReq = true;
                recommendGamesPresenter.gameJumpSwitch(getActivity());
            }
        }
    }

    /**
     * recommendGamesPresenter
     *
     */
    @Override
    public void gamesSwitch(GameSwitchBean gameSwitchBean) {
        // With no switch data it opens the free screen.
        if (gameSwitchBean == null || gameSwitchBean.Data == null) {
            ElfinFreeActivity.toCallActivity(getContext());
        } else {
            String recommendGamesLink = appContext.mSharePre.getString("recommend_games_link", "");
            commonLog.e("recommendGamesLink:" + recommendGamesLink);
            //link与保存的link不相等且类型为2时，跳转到游戏列表
            if (!gameSwitchBean.Data.Path.equals(recommendGamesLink) && "2".equals(gameSwitchBean.Data.Type)) {
                IntentUtils.toCallWebGamesActivity(appContext, gameSwitchBean.Data.Name, gameSwitchBean.Data.Path);
                appContext.mSharePre.edit().
                        putBoolean("default_entry_games", true).apply();
            } else {
                ElfinFreeActivity.toCallActivity(getContext());
            }
        }
        // The splash activity is finished whichever screen was opened.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void setBlackListResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // An empty msg leaves runTime alone; for example, Math.random() returning 0.5 gives 30
            // + 30 = 60.
            appContext.runTime = (int) (HALF_AN_HOUR + Math.random() * AN_HOUR);
            Logger.e("运行时间：" + appContext.runTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SplashFragment.class.getCanonicalName());
        commonLog.e("onResume()==" + isClickerFirst);
        // Coming back after a click on either ad moves on to the site 1 ad.
        if (isClickerFirst) {
            mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
            commonLog.e("onResume()==" + isClickerFirst);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SplashFragment.class.getCanonicalName());
    }

    @Override
    public void onStop() {
        super.onStop();
        commonLog.e("onStop=");
        // Leaving the screen, for example for the ad's target, removes the timeout so it cannot
        // move on in the background; onResume then takes over. The null makes the next start
        // create a new runnable.
        if (mCountRunnable != null) {
            mHandler.removeCallbacks(mCountRunnable);
            mCountRunnable = null;
        }
    }

    /**
     * Retry button of the no-network dialog.
     */
    private class ResetNetworkListener implements View.OnClickListener {
        private AlertDialog mAlertDialog;

        public ResetNetworkListener(AlertDialog alertDialog) {
            this.mAlertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            this.mAlertDialog.dismiss();
            boolean netFlag = NetworkUtils.isAvailable(getActivity());
            isHasNetwork(netFlag);
        }
    }

    private class SettingNetworkListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the system data roaming settings; the dialog stays up for a retry.
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    private class VersionKnownListener implements View.OnClickListener {
        private AlertDialog mAlertDialog;
        private int returnCode;

        public VersionKnownListener(AlertDialog alertDialog, int returnCode) {
            mAlertDialog = alertDialog;
            this.returnCode = returnCode;
        }

        @Override
        public void onClick(View v) {
            // Close: server_time is reset to 0, so the next launch always checks again because any
            // server time is at least 0. Both services are then stopped and the process exits.
            if (returnCode == APP_CLOSED) {
                mAlertDialog.dismiss();
                appContext.mSharePre.edit().putLong("server_time", 0L).commit();
                getActivity().stopService(new Intent(getActivity(), PhoneStateService.class));
                getActivity().stopService(new Intent(getActivity(), IpcService.class));
                getActivity().finish();
                System.exit(0);
            } else {
                // Tip acknowledged: the flow goes on to the native ad switch check.
                mHandler.obtainMessage(CHECKED_XUNFEI_REQ_MESSAGE).sendToTarget();
                mAlertDialog.dismiss();
            }
        }
    }

    /**
     * Counts the native ad's display ticks into countAdTimer and, when finished, moves on unless
     * the native ad click returned true.
     */
    class CloseAdTimer extends SecondTimer {

        public CloseAdTimer(int secondsInFuture) {
            super(secondsInFuture);
        }

        @Override
        protected void onTick(int second) {
            countAdTimer++;
            commonLog.e("second---" + countAdTimer);
        }

        @Override
        public void onFinish() {
            if (!adImgClicker) {
                commonLog.e("讯飞广告显示，开始加载后台配置的广告");
                mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
            }
        }
    }

    /**
     * Marks the first click, passes it to the native ad, and sets countTimeAdd to TOTAL_TIME - 1.
     * The next CountTimeRunnable run reaches 10 one second later and requests the site 1 ad,
     * unless onStop removes it first.
     */
    private void clickXunFeiAd(View view) {
        isClickerFirst = true;
        adImgClicker = adItem.onClicked(view);
        countTimeAdd = TOTAL_TIME - 1;
        if (mCountRunnable == null) {
            mCountRunnable = new CountTimeRunnable();
        }
        mCountRunnable.onStart();
    }

    /**
     * Shared by the native ad load timeout and the one-second wait after a click; countTimeAdd
     * holds its progress.
     */
    class CountTimeRunnable implements Runnable {

        public void onStart() {
            // Removing before posting keeps at most one pending run, so a second start restarts
            // the wait.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, TIME_INTERTAL_Millis);
        }

        @Override
        public void run() {
            countTimeAdd++;
            commonLog.e("countTimeAdd=" + countTimeAdd);
            // Stops once at TOTAL_TIME and moves on; below it, it posts itself again one second
            // later.
            if (countTimeAdd >= TOTAL_TIME) {
                mHandler.removeCallbacks(this);
                commonLog.e("countTimeAdd=时间到了：" + countTimeAdd);
                mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
            } else {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, TIME_INTERTAL_Millis);
            }
        }
    }

    /**
     * Repeats every CYCLE_TIME_DOT ms until it is removed by the native ad display or onDestroy.
     */
    private class RunnableTask implements Runnable {
        public void start() {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, CYCLE_TIME_DOT);
        }

        @Override
        public void run() {
            currentDotCounts++;
            for (int i = 0; i < imageViewLists.size(); i++) {
                // Blue goes to index currentDotCounts % 6; for example, count 7 lights dot 1 and
                // all other dots get the shared gray drawable.
                if (i == currentDotCounts % imageViewLists.size()) {
                    imageViewLists.get(i).setImageDrawable(mBlueGradientDrawable);
                } else {
                    imageViewLists.get(i).setImageDrawable(mGrayGradientDrawable);
                }
            }
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, CYCLE_TIME_DOT);
        }
    }

    /**
     * Click on the full-screen image; which ad is under it depends on isDisplayScreenAd, and only
     * the first click does anything.
     */
    private View.OnClickListener OnImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Native ad shown: the click is passed to the SDK through clickXunFeiAd.
            if (!isDisplayScreenAd) {
                if (!isClickerFirst) {
                    clickXunFeiAd(v);
                }
            } else {
                if (!isClickerFirst) {
                    isClickerFirst = true;
                    //LinkType: 1指代外部链接 2指代游戏详情
                    if (TextUtils.equals(adDataBean.LinkType, "1")) {
                        //打开外部链接
                        if (!TextUtils.isEmpty(adDataBean.Link) && adDataBean.Link.startsWith("http")) {
                            Uri uri = Uri.parse(adDataBean.Link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        } else {
                            // Nothing opens, so onResume won't come: go on now.
                            mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                        }
                    } else if (TextUtils.equals(adDataBean.LinkType, "2")) {
                        //异常游戏，直接跳转
                        if (adDataBean.AdvertisementTitle.equals(getString(R.string.str_abnormal_game))) {
                            IntentUtils.toCallAbGames(getContext(), adDataBean.AdvertisementTitle);
                        } else {//按Id跳转游戏详情
                            GameInfo gameInfo = new GameInfo();
                            gameInfo.Id = adDataBean.Link;
                            gameInfo.Name = adDataBean.AdvertisementTitle;
                            IntentUtils.toAbGamesDetailsActivity(getContext(), gameInfo);
                        }
                    } else {
                        mHandler.obtainMessage(BACK_AD_REQ_MESSAGE).sendToTarget();
                    }
                    // The click is reported with code "1" whichever branch ran.
                    backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), adDataBean.Id, "1");
                }
            }
        }
    };
}
