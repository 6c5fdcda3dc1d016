/*
 * Shows one topic's detail screen. initView reads the topic id and flags from the launching Intent
 * and requests the topic detail. That request's success callback fills the banner, title, share
 * and subscribe icons and the price bar, then appends two tab titles and two fragments and calls
 * initData to wire them into the ViewPager and TabLayout. Buying goes through a payment dialog, a
 * server order request and a WeChat PayReq, and the result comes back as a TopicBuyEvent over
 * EventBus, which is registered in initView and unregistered in onDestroy. Subscribing flips the
 * cached courseBrief state before the server call, and a successful subscribe offers to save a
 * bundled image to external storage on a worker thread.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.fragment.SpecialBriefFragment;
import com.mivefen.student.course.fragment.SpecialTopicFragment;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseBrief;
import com.mivefen.student.course.model.TopicBuyEvent;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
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

/**
 * 专题
 */
public class SpecialTopicActivity extends BaseActivity {
    @ViewInject(R.id.bottom_layout)
    public LinearLayout bottom_layout;

    @ViewInject(R.id.tv_normal_price)
    public TextView tv_normal_price;
    @ViewInject(R.id.tv_vip_price)
    public TextView tv_vip_price;
    @ViewInject(R.id.tv_buy_num)
    public TextView tv_buy_num;
    @ViewInject(R.id.tv_course_buy)
    public TextView tv_course_buy;

    @ViewInject(R.id.iv_topic_buy)
    private ImageView iv_topic_buy;

    /**
     * Chooses which pair of tab titles the detail response adds; read from the isMainCollege
     * Intent extra in initView and also settable through setMainCollege.
     */
    private boolean isMainCollege;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;

    private CourseLogic courseLogic;
    private PayLogic mPayLogic;
    /**
     * Null until the first element of a successful detail response (or setCourseBrief) fills it,
     * which is why the share, buy and subscribe handlers check it before use.
     */
    private CourseBrief courseBrief;
    private boolean isLiveTopic;
    /**
     * Topic id from the topic_id extra; buy and subscribe pass it through Integer.parseInt, which
     * throws NumberFormatException if it is null or not a decimal integer.
     */
    private String mTopicId;

    @ViewInject(R.id.img_banner)
    private ImageView mImageView;//图

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    @ViewInject(R.id.iv_subscribe)
    private ImageView iv_subscribe;
    /**
     * Tab titles and their fragments are kept index for index: the adapter counts pages by tabList
     * but fetches them from fragmentList, so both lists must grow together as they do in
     * onSuccess.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Created on the first initData call; later calls only notify it that the lists changed.
     */
    private FragmentStatePagerAdapter fragmentAdapter;

    public boolean isMainCollege() {
        return isMainCollege;
    }

    public void setMainCollege(boolean mainCollege) {
        isMainCollege = mainCollege;
    }

    public CourseBrief getCourseBrief() {
        return courseBrief;
    }

    public void setCourseBrief(CourseBrief courseBrief) {
        this.courseBrief = courseBrief;
    }

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_special_topic2;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        courseLogic = new CourseLogic(this);
        mPayLogic = new PayLogic(this);
        this.mTopicId = getIntent().getStringExtra("topic_id");
        this.isLiveTopic = getIntent().getBooleanExtra("isLiveTopic", false);
        isMainCollege = getIntent().getBooleanExtra("isMainCollege", false);
        // Both branches load the same topic detail, so isLiveTopic does not change the request.
        if (this.isLiveTopic) {
            //直播主题
            loadingData();
        } else {
            //专题
            loadingData();
        }

    }

    /**
     * 加载数据
     */
    public void loadingData() {
        // The reply arrives in onResponseListener, which builds the tabs; nothing on screen is
        // filled before it answers.
        courseLogic.getcoursetopicdetail(this.mTopicId, onResponseListener);
    }

    /**
     * Must run after tabList, fragmentList and courseBrief are filled, because the label of tab 1
     * appends courseBrief.getCourseNumber().
     */
    public void initData() {
        //导入ViewPager的设配器
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            //设置ViewPager最大缓存的页面个数
            viewPager.setOffscreenPageLimit(2);
            //将TabLayout和ViewPager进行关联，让两者联动起来
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }

        // Opens on the course tab at index 1 rather than the introduction, and the loop below
        // styles that same tab as selected so its look matches before any selection event fires.
        viewPager.setCurrentItem(1);
        //设置Tab的自定义布局文件
        for (int i = 0; i < tabList.size(); i++) {
            // getTabAt returns null for an index past the tab count, so the check skips any tab
            // the TabLayout does not hold.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));//设置Tab的文字内容
                // Example: with tabs 专题介绍 and 专题课程 and a course number of 12, tab 1 reads 专题课程
                // (12) in bold at 18 with its indicator shown.
                if (i == 1) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(18f);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                    holder.mTabItemName.setText(tabList.get(i) + " (" + courseBrief.getCourseNumber() + ")");
                }
            }
        }

        //设置Tab选中状态改变的事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Builds a fresh ViewHolder on the tapped tab's custom view through the shared holder
            // field; the styling mirrors the initial tab-1 styling but leaves the label text as
            // the loop set it.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18f);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SpecialTopicActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                // Moves the pager explicitly to the tapped position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look; the text size is 18 in both states, so only
                // weight, colour and indicator change.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(18f);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SpecialTopicActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 购买
     *
     * @param view
     */
    @OnClick(R.id.tv_course_buy)
    public void buyCourseClick(View view) {
        //支付
        if (courseBrief != null && courseBrief.getSelected() == 0) {
            // Only offered while the topic is unbought (getSelected() is 0); the dialog receives
            // the discount price, and 2 is passed to it as given.
            new CommonDialogUtils().showLivePayDialog(this, courseBrief.getDiscountPrice(), 2, new CommonDialogUtils.OnDialogItemClickListener() {

                @Override
                public void onItemClickPositon(int post) {
                    switch (post) {
                        // Position 1 starts a WeChat order by passing the parsed topic id with 0
                        // and 1 to topicBuy; other positions do nothing, and the order reply goes
                        // to responseListener.
                        case 1:
                            //微信支付
                            mPayLogic.
                                    topicBuy(Integer.parseInt(mTopicId), 0, 1, responseListener);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Receives the server-created order: a null body is ignored without a message, while a failure
     * shows its message as a toast.
     */
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {

        @Override
        public void onSuccess(int code, WeiXinPayBean2 data) {
            if (data != null) {

                weChatPay(data);
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Scratch holder rebuilt around whichever tab view is being styled; nothing in it is read
     * between calls.
     */
    ViewHolder holder = null;

    /**
     * Looks up the label and the indicator inside a tab's custom view inflated from
     * layout_home_tab_text.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View v) {

            mTabItemName = (TextView) v.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = v.findViewById(R.id.tab_item_indicator);
        }
    }


    /**
     * Turns the server order into a WeChat PayReq: the app id, a buyTopic flag of 1 and the order
     * number are written to shared preferences before the request is sent, and the signature is
     * computed by PayUtil.getSign over six order fields, including the fixed package value
     * Sign=WXPay.
     */
    private void weChatPay(WeiXinPayBean2 bean2) {
        SharedPreferencesUtil util = SharedPreferencesUtil.newInstance(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // Registers the order's app id with the WeChat API before any request is sent through it.
        api.registerApp(bean2.getAppid());

        PayReq request = new PayReq();

        util.putString("myAppId", bean2.getAppid());
        util.putInt("buyTopic", 1);
        util.putString("myOrderNo", bean2.getOrderNo());

        Map<String, Object> params = new HashMap<>();
        params.put("appid", bean2.getAppid());
        params.put("noncestr", bean2.getNonceStr());
        params.put("package", "Sign=WXPay");
        params.put("partnerid", bean2.getPartnerid());
        params.put("prepayid", bean2.getPrepay_id());
        params.put("timestamp", bean2.getTimeStamp());

        // The signed values are the same ones copied into the request below, so a change to one
        // field must be made in both the map and the request.
        String sign = PayUtil.getSign(params);

        request.appId = bean2.getAppid();
        request.partnerId = bean2.getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.prepayId = bean2.getPrepay_id();
        request.nonceStr = bean2.getNonceStr();
        request.timeStamp = bean2.getTimeStamp();
        request.sign = sign;
        api.sendReq(request);
    }

    /**
     * EventBus calls this for each posted TopicBuyEvent while the activity is registered. Only
     * type 1, a successful purchase, is handled: it swaps the buy bar for the bought badge and
     * asks the course tab to refresh.
     */
    public void onEventMainThread(TopicBuyEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1:
                    //购买成功回调
                    bottom_layout.setVisibility(View.GONE);
                    iv_topic_buy.setVisibility(View.VISIBLE);
                    // Index 1 exists only after onSuccess has added both fragments, and isAdded
                    // keeps the refresh from reaching a fragment not attached to the activity.
                    if (fragmentList.get(1) instanceof SpecialTopicFragment && fragmentList.get(1).isAdded()) {
                        ((SpecialTopicFragment) fragmentList.get(1)).onPullDownToRefresh();
                    }
                    break;
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void onShareClick(View view) {
        // Nothing is shared until the detail response has set courseBrief.
        if (courseBrief == null) {
            return;
        }
        ShareCourseDialog dialog = new ShareCourseDialog(this);
        boolean isSharePoster;
        // A retail topic (isRetail 1) never shares a poster; otherwise the server's isSharePoster
        // flag decides.
        if (courseBrief.getIsRetail() == 1) {//是否可分销(0-否，1-是)
            isSharePoster = false;
        } else {
            isSharePoster = courseBrief.getIsSharePoster() == 1;
        }

        // The topic image is passed twice, and 8 is passed to share as given.
        dialog.share(courseBrief.getTopicId(), courseBrief.getTopicName(),
                courseBrief.getTopicImage(), courseBrief.shareDoc, 8, isSharePoster,
                courseBrief.getSharePoster(),
                courseBrief.getIsRetail(), courseBrief.getRetailRate(),
                courseBrief.getDiscountPrice(), courseBrief.getTopicImage());
        dialog.show();
    }


    /**
     * 订阅
     */
    @OnClick(R.id.iv_subscribe)
    public void subscribeClick(View view) {
        //判断用户登录状态
        if (checkLogin()) {
            //详情尚未加载完成
            if (courseBrief == null) {
                return;
            }
            //用户登录
            if (courseBrief.getIsSub() == 1) {
                //已经订阅  取消订阅
                iv_subscribe.setImageResource(R.mipmap.ic_to_subscribe);
                // The icon and the cached isSub flip before the server answers; the request then
                // sends the new value, and onSubscribeResponseListener reads it back to choose its
                // reaction. Any isSub other than 0 or 1 is left as is and sent unchanged.
                courseBrief.setIsSub(0);
            } else if (courseBrief.getIsSub() == 0) {
                //未订阅  点击订阅
                iv_subscribe.setImageResource(R.mipmap.ic_to_subscribed);
                courseBrief.setIsSub(1);
            }
            //状态 订阅或者取消订阅
            courseLogic.subscribeTopic(Integer.parseInt(mTopicId), 1, courseBrief.getIsSub(), onSubscribeResponseListener);
        } else {
            // Without a stored user the tap opens login instead, and the subscribe is not retried
            // here.
            PhoneNumberAuthUtils phoneNumberLoginUtils = new PhoneNumberAuthUtils(this);
            phoneNumberLoginUtils.startLoginActivity();
        }
    }

    /**
     * 判断用户登录状态
     */
    private boolean checkLogin() {
        // A user counts as logged in when the user-info table returns a record.
        return DBFactory.getInstance().getUserInfoDb().findUserInfo() != null;
    }

    /**
     * Success reads the already flipped isSub: 1 offers to save the image, and 0 shows a cancel
     * toast.
     */
    private ResponseListener<Object> onSubscribeResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object data) {
            if (courseBrief.getIsSub() == 1) {
                //订阅成功 弹窗选择是否保存二维码
                new CommonDialogUtils().showSavePicDialog(SpecialTopicActivity.this, 2, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int post) {
                        // Position 0 saves the image; decoding and writing run on a new thread to
                        // keep them off the main thread, which is why saveBitmap reports through
                        // handler.
                        if (post == 0) {
                            //保存二维码
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sdao_wechat);
                                    saveBitmap(bitmap);
                                }
                            }).start();
                        }

                    }
                });

            } else if (courseBrief.getIsSub() == 0) {
                showToast("取消订阅");
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * 保存二维码
     */
    public void saveBitmap(Bitmap bm) {
        // Returns without a message unless external storage is mounted. Files go into an sdoaa
        // directory at the storage root and are named by System.currentTimeMillis() with a .jpg
        // suffix.
        String extState = Environment.getExternalStorageState();
        if (!extState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File sdRoot = Environment.getExternalStorageDirectory();
        File dir = new File(sdRoot, "sdoaa");
        if (!dir.exists()) {
            // mkdir creates only this one level, which is enough because its parent is the storage
            // root; its result is not checked, so a failure shows up as the write exception below.
            dir.mkdir();
        }

        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // A failed write is logged and ends the save, with no gallery insert, scan broadcast or
        // success message.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the top JPEG setting, keeping the most detail at the largest file
            // size.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = null;
        try {
            uri = Uri.fromFile(file);
            // insertImage copies the file into the system gallery; a FileNotFoundException here is
            // only logged, and the scan broadcast and success message still follow.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the new file by its file Uri.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // saveBitmap runs on a worker thread, so the toast is posted through handler rather than
        // shown here.
        handler.sendEmptyMessage(0);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * the main thread's looper and its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //是否保存成功
                Toast.makeText(SpecialTopicActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ResponseListener<List<CourseBrief>> onResponseListener = new ResponseListener<List<CourseBrief>>() {
        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int code, List<CourseBrief> data) {
            if (data != null) {
                if (data.size() > 0) {
                    // Only the first CourseBrief in the list is used; a null or empty list leaves
                    // the screen unfilled, with no message.
                    courseBrief = data.get(0);
                    // The iv_search view acts as the share button: it shows the share icon only
                    // when isShare is 1.
                    if (courseBrief.getIsShare() == 1) {
                        iv_search.setVisibility(View.VISIBLE);
                        iv_search.setImageResource(R.mipmap.icon_topic_share);
                    } else {
                        iv_search.setVisibility(View.GONE);
                    }

                    if (courseBrief.getIsSub() == 1) {
                        iv_subscribe.setImageResource(R.mipmap.ic_to_subscribed);
                    } else if (courseBrief.getIsSub() == 0) {
                        iv_subscribe.setImageResource(R.mipmap.ic_to_subscribe);
                    }

                    String url = courseBrief.getTopicImage();
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.icon_default)
                            .placeholder(R.mipmap.icon_default);
                    Glide.with(SpecialTopicActivity.this).load(url).
                            apply(options).into(mImageView);
                    tvTitle.setText(courseBrief.getTopicName());
                    // An unbought topic with a discount price of 0 hides the buy bar. Otherwise
                    // the bar shows the discount price and a struck-through market price, which is
                    // hidden when the two are equal. Example: price 99 and discount 49 show ¥49
                    // and a struck ¥99, while both at 49 show only ¥49.
                    if (courseBrief.getSelected() == 0) {
                        //未购买
                        if (courseBrief.getDiscountPrice() == 0) {
                            bottom_layout.setVisibility(View.GONE);
                        } else {
                            bottom_layout.setVisibility(View.VISIBLE);
                            if (courseBrief.getPrice() == courseBrief.getDiscountPrice()) {
                                //市场价等于零售价的时候
                                tv_normal_price.setVisibility(View.GONE);//不显示市场价格
                            } else {
                                tv_normal_price.setVisibility(View.VISIBLE);
                            }
                            tv_vip_price.setText("¥" + courseBrief.getDiscountPrice());
                            tv_normal_price.setText("¥" + courseBrief.getPrice());
                            tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
                        }
                        iv_topic_buy.setVisibility(View.GONE);
                    } else {
                        //已经购买
                        bottom_layout.setVisibility(View.GONE);
                        iv_topic_buy.setVisibility(View.VISIBLE);
                    }
                    // Titles and fragments are appended in the same order, so index 0 is the
                    // introduction and index 1 is the course list that initData selects and
                    // TopicBuyEvent refreshes.
                    if (isMainCollege) {
                        tabList.add("企业介绍");
                        tabList.add("企业课程");
                    } else {
                        tabList.add("专题介绍");
                        tabList.add("专题课程");
                    }
                    fragmentList.add(new SpecialBriefFragment());
                    fragmentList.add(new SpecialTopicFragment());
                    initData();
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };


    /**
     * 介绍页和课程页的适配器
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Serves pages from the activity's lists; getItem hands back the fragment instances stored
         * in fragmentList.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows tabList, not fragmentList.
            return tabList.size();
        }

        //返回fragment页面
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        //重写此函数，则会将pager和tabs相关联
        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so EventBus stops holding the finished activity.
        if (EventBus.getDefault().isRegistered(SpecialTopicActivity.this)) {
            EventBus.getDefault().unregister(SpecialTopicActivity.this);
        }
    }
}
