/*
 * Shows one live-course series. It loads the series intro for the topic id in the launching
 * intent, fills the list header from it, and only then loads the lessons page by page into a
 * pull-to-refresh list. The refresh callbacks, the list response listener and the purchase event
 * all share the paging state (page, isClear, mTotalSize). Buying goes through a pay dialog, a
 * server order and a WeChat pay request, after which a TopicBuyEvent of type 2 switches the header
 * to the bought state and reloads. Subscribing toggles at once and then offers to save a bundled
 * image.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.TopicBuyEvent;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.adapter.LiveTopicsAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;
import com.mivefen.student.widget.share.ShareCourseDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * @Description: 直播系列课的详情
 */
public class LiveColumnActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.iv_type) //封面
    private ImageView iv_type;
    @ViewInject(R.id.iv_search) //分享
    private ImageView iv_search;
    @ViewInject(R.id.iv_subscribe) //订阅
    private ImageView iv_subscribe;
    @ViewInject(R.id.tv_live)//直播数信息
    private TextView tv_live;
    @ViewInject(R.id.tv_vip_price) //会员价
    public TextView tv_vip_price;
    @ViewInject(R.id.tv_normal_price) //售价
    public TextView tv_normal_price;
    @ViewInject(R.id.tv_buy_num) //已售数量
    public TextView tv_buy_num;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_title2)
    private TextView tvTitle2;
    @ViewInject(R.id.bottom_layout)
    public LinearLayout bottom_layout;
    @ViewInject(R.id.tv_course_buy)
    public TextView tv_course_buy; //直播系类课购买按钮
    @ViewInject(R.id.iv_topic_buy)
    private ImageView iv_topic_buy;

    /**
     * Series id from the "topic_id" extra, or 0 when it is absent; it is sent with the intro,
     * list, buy and subscribe requests.
     */
    private int mTopicId;
    private LiveLogic courseLogic;
    private List<WikeClass> mWikeClass;
    private LiveTopicsAdapter moreCourseAdapter;
    private ListView mListView;
    /**
     * Total count reported by the last successful list response; pull-up compares it with page *
     * psize to stop paging.
     */
    private int mTotalSize;
    /**
     * 1-based page of the last list request; it moves back one when a load-more fails.
     */
    public int page = 1;
    private int psize = 10;
    /**
     * When true, the next successful list response replaces the list instead of appending to it;
     * onFinished resets it to false.
     */
    public boolean isClear;
    /**
     * Null until the intro loads, so share, buy and subscribe clicks do nothing before that.
     */
    private LiveTopics mLiveTopics;
    private PayLogic mPayLogic;
    private boolean isLiveTopic;//判断是不是直播课专栏

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_column;
    }

    /**
     * Completion is delayed by 300 ms, so the view is checked again inside the runnable because
     * onDestroy may have nulled it by then.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300L);
        }
    }

    /**
     * Handles every list page: it appends or replaces data, and ends the refresh animation in
     * onFinished.
     */
    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> data) {
            // onDestroy nulls the list and adapter, so a response arriving afterwards is dropped.
            if (mWikeClass == null || moreCourseAdapter == null) {
                return;
            }
            mTotalSize = totalSize;
            if (isClear) {
                mWikeClass.clear();
            }
            // A null or empty page leaves the list as it is (or empty if it was just cleared), but
            // the adapter is still notified.
            if (null != data && data.size() > 0) {
                mWikeClass.addAll(data);
            }
            moreCourseAdapter.notifyDataSetChanged();
        }

        @Override public void onFailed(String desc) {
            // Undoes the page++ of a failed load-more so the next pull-up asks for the same page,
            // e.g. a failed page 3 sets page back to 2; a failed refresh keeps page at 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(desc);
        }
    };

    @Override
    public void initView() {
        // The check keeps the activity from being registered with the event bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPayLogic = new PayLogic(this);
        courseLogic = new LiveLogic(this);

        mTopicId = getIntent().getIntExtra("topic_id", 0);
        isLiveTopic = getIntent().getBooleanExtra("isLiveTopic", false);

        // The lesson list is not requested here; the intro response calls loadingData once the
        // header is filled.
        loadTopicData();

        // BOTH enables pull-down refresh and pull-up load-more, handled by the two callbacks near
        // the end.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mWikeClass = new ArrayList<WikeClass>();

        View view = LayoutInflater.from(this).inflate(R.layout.item_live_column_head, null);
        // Binds the @ViewInject fields that live in the header layout, so they are set before
        // iv_type is sized below and before the intro response writes to them.
        ViewUtils.inject(this, view);
        mListView.addHeaderView(view);
        int screenWidth = DensityUtil.getScreenWidth();
        // The cover height keeps a 16:9 ratio to the screen width, e.g. 1080 px wide gives 1080 *
        // 9 / 16 = 607 px in integer math.
        int dip = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, dip);
        iv_type.setLayoutParams(params);
        moreCourseAdapter = new LiveTopicsAdapter(this, mWikeClass);
        mListView.setAdapter(moreCourseAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void loadTopicData() {
        courseLogic.getTopicIntro(mTopicId, onTopicResponseListener);
    }

    private ResponseListener<LiveTopics> onTopicResponseListener = new ResponseListener<LiveTopics>() {
        @Override
        public void onSuccess(int total_size, LiveTopics data) {
            if (data != null) {
                mLiveTopics = data;
                tvTitle.setText(data.getName());
                tvTitle2.setText(data.getName());
                tv_live.setText(data.getCount() + " 直播  " + data.getViveNumber() + "看过");
                GlideUtils.loadRoundImg(LiveColumnActivity.this, iv_type, data.getFaceThumbnailImage(),
                        R.mipmap.icon_live_column_bg, R.mipmap.icon_live_column_bg, 0);
                // The share icon is shown only when isShare is 1; any other value hides it.
                if (data.getIsShare() == 1) {
                    iv_search.setVisibility(View.VISIBLE);
                    iv_search.setImageResource(R.mipmap.icon_topic_share);
                } else {
                    iv_search.setVisibility(View.GONE);
                }
                // The subscription icon follows isSub; values other than 0 or 1 leave the icon as
                // it is.
                if (data.getIsSub() == 1) {
                    iv_subscribe.setImageResource(R.mipmap.ic_to_subscribed);
                } else if (data.getIsSub() == 0) {
                    iv_subscribe.setImageResource(R.mipmap.ic_to_subscribe);
                }
                if (data.getSelected() == 0) {//0为没有购买, 1是购买
                    // A zero discount price hides the buy bar. Otherwise the discount price is
                    // shown next to the struck-through list price, which is hidden when both are
                    // equal, e.g. price 99 with discount 49 shows ¥49 next to a struck ¥99.
                    if (data.getDiscountPrice() == 0) {
                        bottom_layout.setVisibility(View.GONE);
                    } else {
                        bottom_layout.setVisibility(View.VISIBLE);
                        if(data.getPrice() ==  data.getDiscountPrice() ) {
                            tv_normal_price.setVisibility(View.GONE);
                        }else {
                            tv_normal_price.setVisibility(View.VISIBLE);
                        }
                        tv_vip_price.setText("¥" + data.getDiscountPrice());
                        tv_normal_price.setText("¥" + data.getPrice());
                        tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    iv_topic_buy.setVisibility(View.GONE);
                } else {
                    // Already bought: the buy bar is hidden and the bought badge is shown instead.
                    bottom_layout.setVisibility(View.GONE);
                    iv_topic_buy.setVisibility(View.VISIBLE);
                }
                // List loading starts only from a non-null intro, so a failed or empty intro
                // leaves the list empty.
                loadingData();
            }
        }

        @Override
        public void onFailed(String desc) {
            showToast(desc);
        }
    };

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void onShareClick(View v) {
        if (mLiveTopics == null) {
            return;
        }
        ShareCourseDialog shareCourseDialog = new ShareCourseDialog(this);
        // 分销课程不带海报
        boolean hasSharedPoster = (mLiveTopics.getIsRetail() == 1) ? false : mLiveTopics.getIsSharePoster() == 1;
        shareCourseDialog.share(mLiveTopics.getLiveTopicId(), mLiveTopics.getName(), mLiveTopics.getFaceThumbnailImage(),
                mLiveTopics.getShareDoc(), 9, hasSharedPoster, mLiveTopics.getSharePoster(), mLiveTopics.getIsRetail(),
                mLiveTopics.getRetailRate(), mLiveTopics.getDiscountPrice(), mLiveTopics.getFaceThumbnailImage());
        shareCourseDialog.show();
    }

    @OnClick(R.id.tv_course_buy) //购买
    public void buyCourseClick(View v) {
        if (mLiveTopics != null) {
            // Only an unbought series opens the pay dialog; dialog position 1 places the order,
            // and other positions do nothing.
            if (mLiveTopics.getSelected() == 0) { //0代表没有购买
                new CommonDialogUtils().showLivePayDialog(LiveColumnActivity.this, mLiveTopics.getDiscountPrice(), 3,
                        new CommonDialogUtils.OnDialogItemClickListener() {
                            @Override
                            public void onItemClickPositon(int position) {
                                switch (position) {
                                    case 1:
                                        // A successful order response carries the prepay data that
                                        // weChatPay turns into a pay request.
                                        mPayLogic.topicBuy(mTopicId, 0, 2, responseListener);
                                        break;
                                }
                            }
                        });
            }
        }
    }

    //购买
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {

        @Override
        public void onSuccess(int total_size, WeiXinPayBean2 data) {
            if (data != null) {
                weChatPay(data);
            }
        }

        @Override
        public void onFailed(String desc) {
            showToast(desc);
        }
    };

    /**
     * Builds and sends a WeChat app pay request from the server's prepay data. It first stores the
     * app id, the marker 2 under buyTopic and the order number in shared preferences. The
     * signature is computed over six key/value pairs that are then copied into the PayReq, so
     * every field set on req must match the map, including the fixed package value Sign=WXPay.
     */
    private void weChatPay(WeiXinPayBean2 data) {
        SharedPreferencesUtil util = SharedPreferencesUtil.newInstance(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The app is registered with the SDK under the server's app id before sendReq is called.
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        util.putString("myAppId", data.getAppid());
        util.putInt("buyTopic", 2);
        util.putString("myOrderNo", data.getOrderNo());
        Map<String, Object> parameterDatas = new HashMap<String, Object>();
        parameterDatas.put("appid", data.getAppid());
        parameterDatas.put("noncestr", data.getNonceStr());
        parameterDatas.put("package", "Sign=WXPay");
        parameterDatas.put("partnerid", data.getPartnerid());
        parameterDatas.put("prepayid", data.getPrepay_id());
        parameterDatas.put("timestamp", data.getTimeStamp());
        String sign = PayUtil.getSign(parameterDatas);
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.prepayId = data.getPrepay_id();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * Runs on the main thread when a TopicBuyEvent is posted. Only type 2, the same value stored
     * under buyTopic, switches the header to bought and reloads the list from page 1 with isClear
     * set.
     */
    public void onEventMainThread(TopicBuyEvent event) {
        if (event != null) {
            if (event.type == 2) {
                bottom_layout.setVisibility(View.GONE);
                iv_topic_buy.setVisibility(View.VISIBLE);
                isClear = true;
                page = 1;
                loadingData();
            }
        }
    }

    @OnClick(R.id.iv_subscribe)   //订阅
    public void subscribeClick(View v) {
        if (mLiveTopics == null) {
            return;
        }
        if (mLiveTopics.getIsSub() == 1) {
            iv_subscribe.setImageResource(R.mipmap.ic_to_subscribe);
            mLiveTopics.setIsSub(0);
        } else if (mLiveTopics.getIsSub() == 0) {
            iv_subscribe.setImageResource(R.mipmap.ic_to_subscribed);
            mLiveTopics.setIsSub(1);
        }
        courseLogic.subscribeTopic(mTopicId, 3, mLiveTopics.getIsSub(), onSubscribeResponseListener);

    }

    private ResponseListener<Object> onSubscribeResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int total_size, Object data) {
            // Reads the state set by the click, not a value from the server, to choose between the
            // save-image dialog and the cancel toast.
            if (mLiveTopics.getIsSub() == 1) { //关注
                new CommonDialogUtils()
                        .showSavePicDialog(LiveColumnActivity.this, 2, new CommonDialogUtils.OnDialogItemClickListener() {
                            @Override
                            public void onItemClickPositon(int position) {
                                switch (position) {
                                    case 0:
                                        // The image is decoded and written off the main thread,
                                        // and saveBitmap reports success through handler.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                                        R.mipmap.icon_sdao_wechat);
                                                saveBitmap(bitmap);
                                            }
                                        }).start();
                                        break;
                                }
                            }
                        });
            } else if (mLiveTopics.getIsSub() == 0) { //取消
                showToast("取消订阅");
            }
        }

        @Override
        public void onFailed(String desc) {
            showToast(desc);
        }
    };

    // 保存图片到本地 pic
    public void saveBitmap(Bitmap bm) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File f = new File(Environment.getExternalStorageDirectory(), "lessons");
        if (!f.exists()) {
            f.mkdir();
        }
        String timeStamp = System.currentTimeMillis() + "";
        String imgName = timeStamp + ".jpg";
        File file = new File(f, imgName);
        try {
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imgName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = null;
        Uri uri = Uri.fromFile(file);
        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
        // This runs on a worker thread, so the toast is posted to the main-thread handler.
        handler.sendEmptyMessage(0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(LiveColumnActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Requests the current page; a null courseLogic means the activity was already destroyed.
     */
    public void loadingData() {
        if (courseLogic == null) {
            return;
        }
        courseLogic.getTopicLives(mTopicId, page, psize, onResponseListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header row, which has no data item, so a tap on the header
        // yields null and is ignored.
        WikeClass video = (WikeClass) parent.getItemAtPosition(position);
        if (video != null) {
            Intent intent = new Intent(view.getContext(), WikeClassDetialActivity.class);
            intent.putExtra("wike_class_id", video.getCId());
            intent.putExtra("isLiveCourse", true);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A refresh restarts at page 1 and marks the list to be replaced by the response.
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Skips the request when the loaded pages already cover the total, e.g. 25 items at page 3
        // with psize 10 gives 25 <= 30, so only the no-more-data toast shows, while at page 2 (25
        // > 20) page 3 is loaded.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }

        isClear = false;
        ++page;
        loadingData();
    }

    @Override
    public void onDestroy() {
        // Clearing these references makes late callbacks hit the null checks in onSuccess,
        // loadingData and onRefreshComplete instead of touching the destroyed screen.
        if (null != mWikeClass) {
            mWikeClass.clear();
            mWikeClass = null;
        }
        courseLogic = null;
        moreCourseAdapter = null;
        mListView = null;
        mPullToRefreshListView = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Ends a running refresh as soon as a list request finishes, and onRefreshComplete adds a
     * delayed second check.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
}
