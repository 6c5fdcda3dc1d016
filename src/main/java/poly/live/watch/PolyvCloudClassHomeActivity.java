/*
 * initView reads the channel, teacher, course and class extras from the launching Intent. It then
 * loads the courseware or the cover and puts a chat tab and a course tab into one shared
 * container. Gifts go through PolyLiveGiftUtils, and its success callback queues a banner for the
 * current user. When the class has a stream, PollingService is started, and a PolyLiveEndEvent
 * received over EventBus closes the screen. onDestroy unregisters from EventBus, stops the service
 * and destroys the WebView.
 */
package poly.live.watch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.ArrayList;

import io.rong.eventbus.EventBus;

import poly.live.watch.chat.PolyvChatGroupFragment;
import poly.live.watch.chat.PolyvCourseFragment;
import poly.live.watch.chat.bean.GiftTaskBean;
import poly.live.watch.model.PolyLiveEndEvent;
import poly.util.PolyLiveGiftUtils;
import poly.util.PollingService;

/**
 * 保利威直播间（观看）：上方为课件（没有课件时显示封面），下方“聊天”“简介”两个标签，
 * 底部可送礼物，送出的礼物以横幅显示。轮询直播状态，直播结束时提示并退出。
 */
public class PolyvCloudClassHomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra keys filled in by the launching screen; initView reads them with matching
     * types: strings, a string list for pptList, an int for courseId and a Serializable for
     * wikeClass.
     */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_PPT_LIST = "pptList";
    public static final String EXTRA_TEACHER_ID = "teacherId";
    public static final String EXTRA_CID = "cId";
    public static final String EXTRA_MANAGER_ID = "managerId";
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_PPT_URL = "pptUrl";
    public static final String EXTRA_WIKE_CLASS = "wikeClass";

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.webview)
    WebView mWebView;
    @ViewInject(R.id.simpleDraweeView)
    SimpleDraweeView mCover;
    @ViewInject(R.id.rg_tab)
    RadioGroup rgTab;
    @ViewInject(R.id.ll_chat_gift)
    LinearLayout llChatGift;
    @ViewInject(R.id.rl_gift)
    RelativeLayout rlGift;

    /** 直播课程；PolyvCourseFragment 读取 */
    public WikeClass mWikeClass;
    /** 关联课程 id；PolyvCourseFragment 读取 */
    public int courseId;

    private String channelId;
    private String teacherId;
    private String cId;
    private PolyLiveGiftUtils mGiftUtils;
    private Fragment mChatFragment;
    private Fragment mCourseFragment;
    private Fragment mCurrentFragment;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_polyv_cloud_class_home;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        teacherId = intent.getStringExtra(EXTRA_TEACHER_ID);
        cId = intent.getStringExtra(EXTRA_CID);
        // Defaults to 0 when the extra is absent.
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, 0);
        // May be null; each use of mWikeClass in this class is guarded.
        mWikeClass = (WikeClass) intent.getSerializableExtra(EXTRA_WIKE_CLASS);
        ArrayList<String> pptList = intent.getStringArrayListExtra(EXTRA_PPT_LIST);
        String pptUrl = intent.getStringExtra(EXTRA_PPT_URL);

        if (mWikeClass != null) {
            tvTitle.setText(mWikeClass.getCTitle());
        }
        // 课件：优先用课件列表的第一个，其次是课程的课件地址；都没有时显示封面
        String doc = pptList != null && !pptList.isEmpty() ? pptList.get(0) : pptUrl;
        if (!TextUtils.isEmpty(doc)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(doc);
            mWebView.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            if (mWikeClass != null) {
                FrescoImagetUtil.imageViewLoaderList(mCover, mWikeClass.getFaceUrl());
            }
        }

        Bundle chatArgs = new Bundle();
        chatArgs.putString(PolyvChatGroupFragment.ARG_CHANNEL_ID, channelId);
        // The chat fragment receives the channel id through its arguments Bundle; the course
        // fragment is created with no arguments.
        mChatFragment = Fragment.instantiate(this, PolyvChatGroupFragment.class.getName(), chatArgs);
        mCourseFragment = new PolyvCourseFragment();
        // The tab listener is set before the first showFragment, and the chat tab is shown
        // directly rather than through the listener.
        rgTab.setOnCheckedChangeListener(this);
        showFragment(mChatFragment);

        // Runs after a gift is sent: it hides the panel and queues a banner named after the
        // logged-in user, using empty name and face when getUserInfo returns null.
        mGiftUtils = new PolyLiveGiftUtils(this, llChatGift, rlGift, teacherId, cId, new PolyLiveGiftUtils.OnClickListner() {
            @Override
            public void OnSendSuccessBack(NewPresentBean bean) {
                llChatGift.setVisibility(View.GONE);
                UserInfo userInfo = getUserInfo();
                String name = userInfo == null ? "" : userInfo.getNickname();
                String face = userInfo == null ? "" : userInfo.getFace();
                mGiftUtils.addTask(new GiftTaskBean(name, face,
                        new GiftTaskBean.GiftSendBean(bean.getPresent(), bean.getPresentIcon())));
            }
        });

        // The isRegistered check prevents registering twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 轮询直播状态
        if (mWikeClass != null && !TextUtils.isEmpty(mWikeClass.getStream())) {
            // The service receives the stream under the key "data".
            Intent service = new Intent(this, PollingService.class);
            service.putExtra("data", mWikeClass.getStream());
            startService(service);
        }
    }

    /**
     * Switches tabs in one transaction. The fragment is added on first use, the current one is
     * hidden and the new one is shown, so each fragment keeps its view across switches. Returns at
     * once when the fragment is already current.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        transaction.show(fragment).commit();
        // BaseFragment loads lazily when it becomes visible to the user
        fragment.setUserVisibleHint(true);
        // The outgoing fragment is marked not visible only after the incoming one is marked
        // visible.
        if (mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(false);
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_chat) {
            showFragment(mChatFragment);
        } else if (checkedId == R.id.rb_course) {
            showFragment(mCourseFragment);
        }
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    /**
     * 打开/收起礼物面板
     */
    @OnClick(R.id.tv_gift)
    public void giftClick(View view) {
        // Toggles between VISIBLE and GONE; an INVISIBLE panel becomes VISIBLE.
        llChatGift.setVisibility(llChatGift.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 直播结束
     */
    public void onEventMainThread(PolyLiveEndEvent event) {
        // EventBus calls this by method name on the main thread, so the toast and finish can touch
        // the UI directly.
        showToast(R.string.polyv_live_end);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Runs even if the service was never started; stopService then has no effect.
        stopService(new Intent(this, PollingService.class));
        // Destroyed in every case, including when it stayed GONE because no courseware was given.
        mWebView.destroy();
        super.onDestroy();
    }
}
