/*
 * Builds the enterprise-college home screen and chooses one of four panels from the locally stored
 * user: not logged in, logged in without a student code, expired, or full member. Only the member
 * panel asks the server for the home layout, a JSON array whose entries loadItems hands, in order,
 * to one add method per uiStyle. Each add method inflates a section, appends it to mContainer
 * right away, and then posts its own request to the endpoint named by the entry's interface field,
 * filling the section when the reply arrives. The parsed array is kept in container, and click
 * handlers read it again when tapped, so it must stay in step with the views built from it. Fields
 * such as flag, islogin, mList, count and handler are shared between loadData, the section
 * builders, the click handlers and the lifecycle callbacks.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.AllCourseActivity;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.MoreCourseActivity;
import com.mivefen.student.course.activity.MoreTopicActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity0;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseTopics;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.feedback.publish.PublishFeedBackActivity;
import com.mivefen.student.home.activity.CompanyRankActivity;
import com.mivefen.student.home.activity.RollMessageInfoActivity;
import com.mivefen.student.home.adapter.HomeChooseCourseAdapter;
import com.mivefen.student.home.adapter.HomeChooseTopicAdapter;
import com.mivefen.student.home.adapter.HomeHotLiveAdapter;
import com.mivefen.student.home.adapter.HomeLiveListItemAdapter;
import com.mivefen.student.home.adapter.HomeLiveWikeListAdapter;
import com.mivefen.student.home.adapter.HomeNewCourseAdapter;
import com.mivefen.student.home.adapter.HomeTopSubjectAdapter;
import com.mivefen.student.home.adapter.HomeTopicAdapter;
import com.mivefen.student.home.adapter.HomeTopicListItemAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.DatasourceBean;
import com.mivefen.student.home.model.HomeAdBean;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.HotLiveBean;
import com.mivefen.student.home.model.NewCoureseBean;
import com.mivefen.student.home.model.OrgBean;
import com.mivefen.student.home.model.OrgInfo;
import com.mivefen.student.home.model.OrgLogoBean;
import com.mivefen.student.home.model.RollMsgBean;
import com.mivefen.student.home.model.TopicBean;
import com.mivefen.student.live.activity.LiveListActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.BindStudentActivity;
import com.mivefen.student.personal.activity.MyCourseActivity;
import com.mivefen.student.personal.activity.StudyHistoryActivity;
import com.mivefen.student.personal.activity.UserInfoActivity;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.statistics.activity.StudyStatisticsActivity;
import com.mivefen.student.utils.AdvertUtils;
import com.mivefen.student.utils.JsonUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.AutoTextView;
import com.mivefen.student.widget.cardviewpager.BaseOverlayPageAdapter;
import com.mivefen.student.widget.cardviewpager.SimpleOverlayAdapter;
import com.mivefen.student.widget.cycleviewpager.CycleViewPager2;
import com.mivefen.student.widget.cycleviewpager.CycleViewPager3;
import com.mivefen.student.widget.cycleviewpager.ViewFactory;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.x;

/**
 * 首页Fragment
 * 主要实现登录或未登录、非Vip状态下显示的页面的转换以及绑定学号，创建企业等相关功能。
 */

public class MainCollegeFragment extends BaseFragment {

    /**
     * Success panel. The success callback of createCollege shows it, and every login-state branch
     * of loadData hides it again, so it stays up only until the next load or refresh.
     */
    @ViewInject(R.id.ll_success)
    private LinearLayout ll_success;
    // 布局容器
    @ViewInject(R.id.ll_indicator)
    private LinearLayout mContainer;
    /**
     * Made in initFragmentView and used only by clickBanner, so it must exist before any banner
     * can be tapped.
     */
    private CourseLogic mCourseLogic;
    /**
     * Runs the single home-layout request in loadHomeData. The section requests go straight
     * through x.http() instead.
     */
    private HomeLogic mHomeLogic;
    // 首页首次网络请求Json脚本原始数据
    private String homeJson = "";
    // Json脚本解析数据
    private JSONArray container;
    /**
     * Holds btn_login and the state text. loadData shows it in each of the three non-member
     * branches and hides it in the member branch.
     */
    @ViewInject(R.id.rl_login)
    private RelativeLayout rl_login;
    /**
     * The label and the action depend on islogin. For 1 it reads as a login prompt and opens phone
     * login; for 2 it reads as a bind prompt and opens student-code binding; for 3 it is hidden.
     */
    @ViewInject(R.id.btn_login)
    private TextView btn_login;
    /**
     * The enterprise form that holds the five EditText fields below. Only the tv_create_college
     * and btn_sure clicks open it, and loadData and a successful submit close it.
     */
    @ViewInject(R.id.ll_college)
    private LinearLayout ll_college;
    /**
     * Holds the banner carousel that addTopAdinCollege inflates. loadData rebuilds its content
     * only when it is visible, which is true in all three non-member states.
     */
    @ViewInject(R.id.ll_ad)
    private LinearLayout ll_ad;
    /**
     * Entry to the enterprise form. It is visible when not logged in or not bound, and hidden for
     * an expired member (islogin 3).
     */
    @ViewInject(R.id.ll_create_college)
    private LinearLayout ll_create_college;

    /**
     * Shown only in the expired branch of loadData, together with tv_overdue; every other branch
     * hides it.
     */
    @ViewInject(R.id.tv_renewal)
    private TextView tv_renewal;//续费按钮
    /**
     * Visible only together with tv_renewal, in the expired branch.
     */
    @ViewInject(R.id.tv_overdue)
    private TextView tv_overdue;//到期时间
    /**
     * Set to INVISIBLE rather than GONE when not shown, so it keeps its space and the layout of
     * the login panel does not move between states.
     */
    @ViewInject(R.id.tv_vip_college)
    private TextView tv_vip_college;//  vip图标

    /**
     * Pull to refresh calls loadData again. Two places end the spinner with finishRefresh:
     * loadHomeData for members and addTopAdinCollege for the banner states.
     */
    @ViewInject(R.id.pull_refresh)
    SmartRefreshLayout mPullToRefresh;

    /**
     * Stays null until the first non-empty college banner reply, and each new reply replaces it.
     * The onResume, onStop and onDestroy callbacks pass their events to whichever instance is
     * current.
     */
    private SimpleOverlayAdapter lunboAdapter;
    /**
     * These five inputs are read and trimmed by createCollege, which sends them as the body of the
     * enterprise request. A successful reply clears all five.
     */
    @ViewInject(R.id.company_name)
    private EditText company_name;
    @ViewInject(R.id.person_num)
    private EditText person_num;
    @ViewInject(R.id.your_name)
    private EditText your_name;
    @ViewInject(R.id.your_job)
    private EditText your_job;
    @ViewInject(R.id.your_phone)
    private EditText your_phone;

    /**
     * Has one slot per advert returned by addTopAdinCollege. A blank image URL leaves its slot
     * null, so a slot's index still matches the advert at the same index.
     */
    private String[] imgUrls;

    /**
     * Runs once the injected views exist. It reads the tab bean, creates the logic helpers and
     * wires the refresh layout, and loads no data of its own.
     */
    @Override
    public void initFragmentView(View view) {
        /**
         * 这里是从上一个界面点击传过来，flag =11是标识企业大学的。
         */
        HomeTagBean homeTagBean = (HomeTagBean) getArguments().getSerializable("homeTagBean");
        // When no bean is passed, flag stays 0 and loadData returns at once, so nothing on the
        // screen is filled.
        if(homeTagBean != null){
            flag = homeTagBean.getId();
        }
        // Both helpers are bound to the hosting activity, so this must run while the fragment is
        // attached.
        mCourseLogic = new CourseLogic(getActivity());
        mHomeLogic = new HomeLogic(getActivity());

        if (mPullToRefresh != null) {
            mPullToRefresh.setEnableRefresh(true);
            // Only pull-down refresh is active. The load-more handler below just ends the footer
            // animation, because this page has no paging.
            mPullToRefresh.setEnableLoadMore(false);
            mPullToRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            mPullToRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            mPullToRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    mPullToRefresh.finishLoadMore();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Tells addRollMsg to drop the old text rotation and start it again for the
                    // new banner view, rather than relying on sendCount.
                    isRefleash = true;
                    // Removing the old sections before reloading stops them from piling up,
                    // because loadItems only appends.
                    mContainer.removeAllViews();
                    loadData();
                }
            });
        }

        // 获取到View之后需要的继续操作
        mContainer.setFocusable(true);
        // Focus in touch mode needs setFocusableInTouchMode, and requestFocus gives it to the
        // container. Without both calls, the request is ignored on touch devices.
        mContainer.setFocusableInTouchMode(true);
        mContainer.requestFocus();
    }

    /**
     * Picks the panel for the current user and starts the loads that panel needs. It is called
     * from the base class and from pull to refresh, and it does nothing unless flag is 11.
     */
    @Override
    public void loadData() {
        super.loadData();
        // The gate that keeps this fragment idle for any other home tab id.
        if (flag != 11) {
            return;
        }
        mPullToRefresh.setVisibility(View.VISIBLE);
        // Reads the database on each call, so after a login or a binding elsewhere the next load
        // or refresh shows the new state.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // islogin is set to 1 here, 2 for no student code, and 3 for expired. The member branch
        // leaves it as it was, and onHomeClick and addTopAdinCollege read it later.
        if(userInfo == null){
            islogin = 1;
            /*
            用户未登录
             */
            mContainer.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            ll_college.setVisibility(View.GONE);
            ll_success.setVisibility(View.GONE);
            tv_vip_college.setVisibility(View.INVISIBLE);
            btn_login.setText("点击登录");
            ll_ad.setVisibility(View.VISIBLE);
            ll_create_college.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
            tv_overdue.setVisibility(View.GONE);
            tv_renewal.setVisibility(View.GONE);
        }else{
            // An empty or null student code counts as not bound, whatever the VIP value is. So a
            // logged-in user with no code and isVip 2 gets state 2, not 3.
            if (TextUtils.isEmpty(userInfo.getStudentCode())) {
                islogin = 2;
                /*
                用户未绑定学号
                 */
                mContainer.setVisibility(View.GONE);
                rl_login.setVisibility(View.VISIBLE);
                ll_college.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
                tv_vip_college.setVisibility(View.VISIBLE);
                btn_login.setText("绑定已有学号加入");
                ll_ad.setVisibility(View.VISIBLE);
                ll_create_college.setVisibility(View.VISIBLE);
                tv_overdue.setVisibility(View.GONE);
                tv_renewal.setVisibility(View.GONE);
                btn_login.setVisibility(View.VISIBLE);
            } else if (userInfo.getIsVip() == 2) {
                islogin = 3;
                /*
                用户绑定了学号，但是已过期
                 */
                mContainer.setVisibility(View.GONE);
                rl_login.setVisibility(View.VISIBLE);
                ll_college.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
                tv_vip_college.setVisibility(View.INVISIBLE);

                ll_ad.setVisibility(View.VISIBLE);
                ll_create_college.setVisibility(View.GONE);
                tv_overdue.setVisibility(View.VISIBLE);
                tv_renewal.setVisibility(View.VISIBLE);
                btn_login.setVisibility(View.GONE);
            } else {
                // In the member panel only mContainer is shown, and its content comes from the
                // home layout request.
                mContainer.setVisibility(View.VISIBLE);
                rl_login.setVisibility(View.GONE);
                ll_ad.setVisibility(View.GONE);
                ll_college.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);

                // Sends the body field type as the text "3" with the request for the home layout.
                loadHomeData(3);
            }
        }

        // Checked after the branch, when ll_ad visibility is already set. It is true for the three
        // non-member states and false for members, so only those three states load the college
        // banner.
        if(ll_ad.getVisibility() == View.VISIBLE){
            // The posted runnable runs on a later pass of this thread's message loop. Clearing
            // ll_ad first means a refresh replaces the previous banner instead of adding a second
            // one.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ll_ad.removeAllViews();
                    addTopAdinCollege();
                }
            });
        }
    }

    /**
     * One injected handler for four buttons. Submit sends the form, the two open buttons show the
     * form, and login acts on islogin.
     */
    @OnClick({R.id.btn_submit,R.id.tv_create_college,R.id.btn_sure,R.id.btn_login})
    public void onHomeClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                createCollege();
                break;
            case R.id.tv_create_college:
                // Opening the form hides the refresh layout together with the other panels, so the
                // form fills the page until loadData runs again.
                ll_college.setVisibility(View.VISIBLE);
                mPullToRefresh.setVisibility(View.GONE);
                rl_login.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
                ll_ad.setVisibility(View.GONE);
                break;
            case R.id.btn_sure:
                // Does the same as tv_create_college, so either button leads to the same form.
                ll_college.setVisibility(View.VISIBLE);
                mPullToRefresh.setVisibility(View.GONE);
                rl_login.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
                ll_ad.setVisibility(View.GONE);
                break;
            case R.id.btn_login:
                // Only states 1 and 2 do anything. With islogin 0 or 3 the click is ignored, and
                // in state 3 the button is hidden anyway.
                if (islogin == 1) {
                    PhoneNumberAuthUtils utils = new PhoneNumberAuthUtils(getActivity());
                    Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
                    intent.putExtra("isCollege", true);
                    // Hands the prepared login intent, with isCollege set to true, to
                    // PhoneNumberAuthUtils rather than starting it directly.
                    utils.startLoginActivity(intent);
                } else if (islogin == 2) {
                    Intent intent = new Intent(getActivity(), BindStudentActivity.class);
                    intent.putExtra("title", "绑定学号");
                    startActivity(intent);
                }
                break;
        }
    }

    // 创建企业大学
    private void createCollege() {
        // Each field is trimmed and checked in form order, and the first empty one shows its own
        // toast and returns. For example, a filled company name with an empty head count shows the
        // head-count toast and sends nothing.
        String companyName = company_name.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)){
            showToast("请填写准确的公司全称");
            return;
        }
        String personNum = person_num.getText().toString().trim();
        if (TextUtils.isEmpty(personNum)){
            showToast("请填写公司人数区间");
            return;
        }
        String yourName = your_name.getText().toString().trim();
        if (TextUtils.isEmpty(yourName)){
            showToast("请填写姓名");
            return;
        }
        String yourJob = your_job.getText().toString().trim();
        if (TextUtils.isEmpty(yourJob)){
            showToast("请填写个人职务");
            return;
        }
        String yourPhone = your_phone.getText().toString().trim();
        if (TextUtils.isEmpty(yourPhone)){
            showToast("请输入电话");
            return;
        }

        // Skips showLoadingDialog when isShowProgress() already returns true. onFinished below
        // dismisses the dialog either way.
        if ( !isShowProgress() ) {
            showLoadingDialog();
        }

        String url = "https://api.campus.example/api/saveEnterprise";
        // The five trimmed values go out as form body fields under the server's key names, so
        // changing a key here changes the request contract.
        NetParams params = new NetParams(url);
        params.addBodyParameter("companyName",companyName);
        params.addBodyParameter("companyNumber",personNum);
        params.addBodyParameter("contacts",yourName);
        params.addBodyParameter("companyPost",yourJob);
        params.addBodyParameter("contactNumber",yourPhone);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply body is not read. Any reply that reaches onSuccess shows the success
                // panel and closes the form and the banner.
                ll_success.setVisibility(View.VISIBLE);
                ll_college.setVisibility(View.GONE);
                ll_ad.setVisibility(View.GONE);
                // Clearing the inputs means a second visit to the form starts empty.
                company_name.setText("");
                person_num.setText("");
                your_name.setText("");
                your_job.setText("");
                your_phone.setText("");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the error message of the throwable as a toast, and the form stays open
                // with its values.
                showToast(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog never stays on screen
                // once the request ends.
                dismissDialog();
            }
        });

    }

    // 首页数据主网络请求方法
    private void loadHomeData(int homePageType) {
        // Requests the home layout for a given page type and, on success, builds every section
        // from it through loadItems.
        NetParams netParams = new NetParams("https://api.campus.example/api/homePage");
        // 不同首页类型，需要传递不同的type参数
        netParams.addBodyParameter("type", String.valueOf(homePageType));

        mHomeLogic.getHomePageAllRequest(netParams, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int requestId,String result) {
                Log.e("HomeData", result);
                // Keeps the raw reply in homeJson, which loadItems parses. The sections are built
                // from this string, not from a value passed in.
                homeJson = result;
                loadItems();
            }

            @Override
            public void onFailed(String rsp) {
                // A failure keeps the sections from the last load out of sight only if onRefresh
                // already removed them; the failure itself only logs and toasts.
                Log.e("HomeData", rsp);
                showToast(rsp);
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh animation whether the request succeeded or failed.
                mPullToRefresh.finishRefresh();
                dismissDialog();
            }

            @Override
            public void onStart() {}
        });
    }

    //广告的点击次数
    public void clickBanner(long bannerId) {
        // Reports a banner tap to the server. Every callback is empty, so the reply and any
        // failure are ignored and the navigation that has already started does not wait for it.
        mCourseLogic.clickBanner(bannerId, new OnResponseListener<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int requestId, Object response) {
            }

            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 记录每一项控件顺序，逐条添加
    private void loadItems(){
        // Cleared again here so that a home reply arriving without a refresh, for example the
        // first load, also starts from an empty container.
        mContainer.removeAllViews();
        try {
            JSONObject jsonObject = new JSONObject(homeJson);
            // Without a results key nothing is built, and container keeps whatever array the
            // previous successful parse left in it.
            if(jsonObject.has("results")){
                container = jsonObject.getJSONArray("results");

                // Each add method appends its view before its request goes out, so the order on
                // screen follows the order of the array even though the replies come back in any
                // order.
                for (int i=0; i<container.length(); i++){
                    // Entries without uiStyle, or with a style not listed here, are skipped
                    // without any view.
                    if(container.getJSONObject(i).has("uiStyle")){
                        String uiStyle = container.getJSONObject(i).getString("uiStyle");

                        if ("topCarouselStyle".equals(uiStyle)){ // 顶部轮播
                            addTopAd(i);
                        }else if ("multiLineToolbarStyle".equals(uiStyle)){ // 多行九宫格
                            addMultiSubject(i);
                        } else if ("rollMessageStyle".equals(uiStyle)){ // 单行文字轮播
                            addRollMsg(i);
                        }else if ("centerCarouselStyle".equals(uiStyle)){ // 轮播图中间图宣传
                            addPicAd(i);
                        } else if ("orgLogoStyle".equals(uiStyle)){ // 本机构logo
                            addOrgLogo(i);
                        }else if ("tableAndListStyle".equals(uiStyle)){ // 热门直播
                            addHotLive(i);
                        }else if ("LRslideStyle".equals(uiStyle)){ // 左右滑动
                            // For the two list styles, the name field picks the content kind.
                            // getString throws when name is missing, and that exception ends the
                            // whole loop in the catch below.
                            if ("selectCourse".equals(container.getJSONObject(i).getString("name"))){
                                addLRslideCourse(i);
                            }else if ("selectTopic".equals(container.getJSONObject(i).getString("name"))){
                                addLRslideTopic(i);
                            }else if ("selectLive".equals(container.getJSONObject(i).getString("name"))){
                                addLRslideLive(i);
                            }
                        }else if ("tableStyle".equals(uiStyle)){ // 两列表格
                            // Same selection by name as for the slide style, but these build
                            // two-column grids instead of horizontal lists.
                            if ("selectCourse".equals(container.getJSONObject(i).getString("name"))){
                                addTableCourse(i);
                            }else if ("selectTopic".equals(container.getJSONObject(i).getString("name"))){
                                addTableTopic(i);
                            }else if ("selectLive".equals(container.getJSONObject(i).getString("name"))){
                                addTableLive(i);
                            }
                        }else if ("orgMsgStyle".equals(uiStyle)){ // 个人信息
                            addPersonInfo(i);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException stops building at the failing entry. Sections added before it stay
            // on screen and later entries are not built.
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-column topic grid that shows at most six topics. The section stays hidden until
     * a non-empty reply arrives.
     */
    private void addTableTopic(final int index) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        // The more link reads container when tapped, not when the section is built, using the
        // captured index for the title and for param.categoryId. If either is missing, the tap
        // only logs the exception.
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), MoreTopicActivity.class);
                    intent.putExtra("isTopicList", true);
                    intent.putExtra("topic_name", container.getJSONObject(index).getString("title"));
                    intent.putExtra("catagroyId", container.getJSONObject(index).getJSONObject("param").getInt("categoryId"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Added while hidden, which keeps its place in the section order. It becomes visible only
        // once there is content.
        itemView.setVisibility(View.GONE);
        mContainer.addView(itemView);

        final HomeTopicListItemAdapter itemTopicAdapter = new HomeTopicListItemAdapter();
        itemTopicAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<CourseTopics>() {
            @Override
            public void onRecyclerViewItemClick(View view, CourseTopics courseTopics, int position) {
                if (courseTopics != null) {
                    // Opens the topic page with position set to 1 and with the tapped topic's
                    // name, image, share flag and id.
                    startActivity(new Intent(view.getContext(), SpecialTopicActivity.class)
                            .putExtra("topic_name", courseTopics.topicName)
                            .putExtra("position", 1)
                            .putExtra("topic_image", courseTopics.topicImage)
                            .putExtra("isShare", courseTopics.isShare)
                            .putExtra("topic_id", courseTopics.topicId));
                }
            }
        });

        // The grid never scrolls by itself, so vertical scrolling is left to the layout that holds
        // the sections.
        mRvHomeChooseItem.setLayoutManager(new GridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The decoration defined at the bottom of this class puts half of the 10dp gap on each
        // side of every item.
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemTopicAdapter);

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            // The endpoint is the API base plus the interface field of the entry. The request body
            // is built from the entry's param object and psize.
            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                // Every param value is sent as text, because JSONObject.getString turns numbers
                // into strings. For example, {"categoryId":7} is sent as categoryId=7.
                Iterator keys= objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            // psize is sent only when the entry has one. Otherwise the page size is left to the
            // server.
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("tableStyle", result);
                    TopicBean topicBean = JsonUtil.parseJsonToBean(result, TopicBean.class);
                    if(topicBean != null){
                        List<CourseTopics> topicList = topicBean.getResults();
                        if(topicList != null && topicList.size() > 0){
                            List<CourseTopics> topicsList = new ArrayList<>();
                            // Takes the first six results. A reply with 9 topics shows 6, and a
                            // reply with 4 shows all 4.
                            if(topicList.size() > 6){
                                for (int i=0; i<6; i++){
                                    topicsList.add(topicList.get(i));
                                }
                            }else{
                                topicsList.addAll(topicList);
                            }

                            itemTopicAdapter.setItems(topicsList);
                            itemTopicAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request shows a toast, and the section stays hidden.
                    showToast(ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-column grid of live classes, capped at six like the topic grid. Its more link
     * opens the live list with no extras.
     */
    private void addTableLive(final int index) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LiveListActivity.class);
                startActivity(intent);
            }
        });
        itemView.setVisibility(View.GONE);
        mContainer.addView(itemView);

        // Unlike the topic grid, the click listener is set after setAdapter. Both orders work
        // because the adapter reads the listener only when an item is tapped.
        final HomeLiveListItemAdapter itemTopicAdapter = new HomeLiveListItemAdapter();
        mRvHomeChooseItem.setLayoutManager(new GridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemTopicAdapter);
        itemTopicAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<WikeClass>() {
            @Override
            public void onRecyclerViewItemClick(View view, WikeClass wc, int position) {
                Intent intent = new Intent(view.getContext(), WikeClassDetialActivity.class);
                // The item id goes out as wike_class_id with isLiveCourse set to true, the same
                // extras the slide variant and the roll messages send.
                intent.putExtra("wike_class_id", wc.getCId());
                intent.putExtra("isLiveCourse", true);
                startActivity(intent);
            }
        });

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("addTableLive直播微课", result);
                    HotLiveBean hotLiveBean = JsonUtil.parseJsonToBean(result, HotLiveBean.class);
                    if(hotLiveBean != null){
                        List<WikeClass> wikeClassList = hotLiveBean.getResults();
                        if(wikeClassList != null && wikeClassList.size() > 0){
                            List<WikeClass> list = new ArrayList<>();
                            // The same cap of six as the topic grid. For example, 10 live classes
                            // become the first 6.
                            if(wikeClassList.size() > 6){
                                for (int i=0; i<6; i++){
                                    list.add(wikeClassList.get(i));
                                }
                            }else{
                                list.addAll(wikeClassList);
                            }

                            itemTopicAdapter.setItems(list);
                            itemTopicAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                // Errors are ignored without a toast, and the section stays hidden.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 推荐课程相关
    private void addTableCourse(final int index) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        LinearLayout mLlOthers = (LinearLayout) itemView.findViewById(R.id.ll_others);
        // ll_others is shown only in this course grid variant, although the layout is shared with
        // the other grids.
        mLlOthers.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.GONE);

        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), MoreCourseActivity.class);
                    // param.type is read when tapped and converted to upper case, so abc becomes
                    // ABC. A missing param or type throws, and the tap does nothing except log it.
                    intent.putExtra("course_type", container.getJSONObject(index).getJSONObject("param").getString("type").toUpperCase());
                    intent.putExtra("course_title", container.getJSONObject(index).getString("title"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mContainer.addView(itemView);
        final HomeChooseCourseAdapter itemCourseAdapter = new HomeChooseCourseAdapter();
        itemCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<Course>() {
            @Override
            public void onRecyclerViewItemClick(View view, Course course, int position) {
                if (course != null) {
                    int isWike = course.getIsWike();
                    // isWike selects the detail screen: 0 opens the course page, 3 the image and
                    // text page, and 4 the voice page. Any other value does nothing.
                    if(isWike == 0){
                        Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }else if(isWike == 3){
                        Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }else if(isWike == 4){
                        Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }
                }
            }
        });

        mRvHomeChooseItem.setLayoutManager(new GridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemCourseAdapter);

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("直播微课", result);
                    NewCoureseBean coureseBean = JsonUtil.parseJsonToBean(result, NewCoureseBean.class);
                    if(coureseBean != null){
                        List<Course> courseList = coureseBean.getResults();
                        if(courseList != null && courseList.size() > 0){
                            // The whole result list is shown, with no cap of six as in the topic
                            // and live grids.
                            itemCourseAdapter.setItems(courseList);
                            itemCourseAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the same request again with change=change added. A non-empty reply replaces the
        // grid items, while an empty or failed reply keeps the current ones. Visibility is not
        // touched, since the section is already shown.
        mLlOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
                    JSONObject objParams = null;
                    if(container.getJSONObject(index).has("param")){
                        objParams = container.getJSONObject(index).getJSONObject("param");
                    }
                    if(objParams != null){
                        Iterator keys = objParams.keys();
                        while (keys.hasNext()){
                            String key= (String) keys.next();
                            itemParams.addBodyParameter(key, objParams.getString(key));
                        }
                    }
                    if(container.getJSONObject(index).has("psize")){
                        itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
                    }
                    itemParams.addBodyParameter("change", "change");
                    x.http().post(itemParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            NewCoureseBean coureseBean = JsonUtil.parseJsonToBean(result, NewCoureseBean.class);
                            if(coureseBean != null){
                                List<Course> courseList = coureseBean.getResults();
                                if(courseList != null && courseList.size() > 0){
                                    itemCourseAdapter.setItems(courseList);
                                    itemCourseAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a horizontal list of live classes. Its more link carries the interface and param map
     * of the entry so the list screen can repeat the same query.
     */
    private void addLRslideLive(final int index) {
        // 左右选中标题滑动直播
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        itemView.setVisibility(View.GONE);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), LiveListActivity.class);
                    // With flag 11, the list screen gets flag 3. When target also equals the text
                    // 6001, it gets the interface name and the param map as well.
                    if (flag == 11){
                        intent.putExtra("flag", 3);
                        // getString throws when target is missing. The catch below takes any
                        // Exception, so the tap then opens nothing.
                        if (container.getJSONObject(index).getString("target").equals("6001")) {
                            intent.putExtra("interface",container.getJSONObject(index).getString("interface"));
                            JSONObject objParams = null;
                            if(container.getJSONObject(index).has("param")){
                              objParams  = container.getJSONObject(index).getJSONObject("param");
                            }
                            if (objParams != null) {
                                Map<String,String> map = new HashMap<>();
                                Iterator keys = objParams.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    map.put(key, objParams.getString(key));
                                }
                                // HashMap is Serializable, and the cast selects the Serializable
                                // overload of putExtra, because the declared type Map is not.
                                intent.putExtra("map", (Serializable) map);
                            }
                        }
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mContainer.addView(itemView);
        final HomeLiveWikeListAdapter itemCourseAdapter = new HomeLiveWikeListAdapter(getContext());
        itemCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<WikeClass>() {
            @Override
            public void onRecyclerViewItemClick(View view, WikeClass wc, int position) {
                Intent intent = new Intent(view.getContext(), WikeClassDetialActivity.class);
                intent.putExtra("wike_class_id", wc.getCId());
                intent.putExtra("isLiveCourse", true);
                startActivity(intent);
            }
        });
        // A horizontal list, with no scroll override, since it scrolls sideways inside the
        // vertical page.
        mRvHomeChooseItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemCourseAdapter);

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));
            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));

            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }

            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("直播", result);
                    HotLiveBean hotLiveBean = JsonUtil.parseJsonToBean(result, HotLiveBean.class);
                    if(hotLiveBean != null){
                        List<WikeClass> wikeClassList = hotLiveBean.getResults();
                        if(wikeClassList != null && wikeClassList.size() > 0){
                            // The full reply is shown, with no cap, because a horizontal list can
                            // scroll through any number of items.
                            itemCourseAdapter.setItems(wikeClassList);
                            itemView.setVisibility(View.VISIBLE);
                            itemCourseAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 左右选中标题滑动专题
     */
    private void addLRslideTopic(final int index) {

        // Builds a horizontal list of topics. Its more link passes only the title, and a tap on an
        // item opens the topic page without the position extra that the grid version sends.
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), MoreTopicActivity.class);
                    intent.putExtra("topic_name", container.getJSONObject(index).getString("title"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        itemView.setVisibility(View.GONE);
        mContainer.addView(itemView);

        final HomeChooseTopicAdapter itemCourseAdapter = new HomeChooseTopicAdapter();
        itemCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<CourseTopics>() {
            @Override
            public void onRecyclerViewItemClick(View view, CourseTopics courseTopics, int position) {
                if (courseTopics != null) {
                    startActivity(new Intent(view.getContext(), SpecialTopicActivity.class)
                            .putExtra("topic_name", courseTopics.topicName)
                            .putExtra("topic_image", courseTopics.topicImage)
                            .putExtra("isShare", courseTopics.isShare)
                            .putExtra("topic_id", courseTopics.topicId));
                }
            }
        });
        // The adapter setting is fixed at false for this section.
        itemCourseAdapter.setGone(false);
        mRvHomeChooseItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemCourseAdapter);

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            // setMust gets false only when the title equals this exact text, and true for any
            // other title. getString throws when title is missing, which stops the section before
            // its request is sent.
            if(container.getJSONObject(index).getString("title").equals("专题课程")){
                itemCourseAdapter.setMust(false);
            }else{
                itemCourseAdapter.setMust(true);
            }

            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    TopicBean topicBean = JsonUtil.parseJsonToBean(result, TopicBean.class);
                    if(topicBean != null){
                        List<CourseTopics> topicList = topicBean.getResults();
                        if(topicList != null && topicList.size() > 0){
                            itemCourseAdapter.setItems(topicList);
                            itemCourseAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a horizontal course list. Its more link forwards the query of the entry, like the
     * live slide, and also the upper-cased type and the title.
     */
    private void addLRslideCourse(final int index) {
        // 左右选中标题滑动课程
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_new_course, mContainer, false);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        RecyclerView mRvHomeChooseItem = (RecyclerView) itemView.findViewById(R.id.rv_home_common_item);
        itemView.setVisibility(View.GONE);
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), MoreCourseActivity.class);
                    // The interface and the map are added only with flag 11, but course_type below
                    // is read in every case. A missing param therefore throws after the flag block
                    // and the screen is not opened.
                    if (flag == 11) {
                        intent.putExtra("flag", 3);
                        intent.putExtra("interface", container.getJSONObject(index).getString("interface"));
                        JSONObject objParams = null;
                        if(container.getJSONObject(index).has("param")){
                            objParams = container.getJSONObject(index).getJSONObject("param");
                        }
                        if (objParams != null) {
                            Map<String,String> map = new HashMap<>();
                            Iterator keys = objParams.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                map.put(key, objParams.getString(key));
                            }
                            intent.putExtra("map", (Serializable) map);
                        }
                    }
                    intent.putExtra("course_type", container.getJSONObject(index).getJSONObject("param").getString("type").toUpperCase());
                    intent.putExtra("course_title", container.getJSONObject(index).getString("title"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // setHasFixedSize tells RecyclerView that changes to the items do not change the list's
        // own size, so it can skip a layout pass on updates.
        mRvHomeChooseItem.setHasFixedSize(true);
        final HomeNewCourseAdapter itemCourseAdapter = new HomeNewCourseAdapter(3);
        itemCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<Course>() {
            @Override
            public void onRecyclerViewItemClick(View view, Course course, int position) {
                if (course != null) {
                    int isWike = course.getIsWike();
                    if(isWike == 0){
                        Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }else if(isWike == 3){
                        Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }else if(isWike == 4){
                        Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }
                }
            }
        });
        mRvHomeChooseItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRvHomeChooseItem.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvHomeChooseItem.setAdapter(itemCourseAdapter);

        // Appended after the adapter is set up, unlike most sections. What matters for order is
        // only that it is added before this method returns.
        mContainer.addView(itemView);

        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    NewCoureseBean coureseBean = JsonUtil.parseJsonToBean(result, NewCoureseBean.class);
                    if(coureseBean != null){
                        List<Course> courseList = coureseBean.getResults();
                        if(courseList != null && courseList.size() > 0){
                            itemCourseAdapter.setItems(courseList);
                            itemCourseAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 热门直播相关
    private void addHotLive(final int index) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_hot_live, mContainer, false);
        RecyclerView mRvHotLive = (RecyclerView) itemView.findViewById(R.id.rv_home_hot_live);
        ImageView mIvTab = (ImageView) itemView.findViewById(R.id.iv_tab);
        TextView mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        itemView.setVisibility(View.GONE);

        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LiveListActivity.class);
                startActivity(intent);
            }
        });

        mContainer.addView(itemView);
        final HomeHotLiveAdapter itemHotLiveAdapter = new HomeHotLiveAdapter();
        mRvHotLive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvHotLive.setAdapter(itemHotLiveAdapter);


        try {
            Glide.with(getActivity()).load(container.getJSONObject(index).getString("icon")).into(mIvTab);
            mTvTab.setText(container.getJSONObject(index).getString("title"));

            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }

            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HotLiveBean hotLiveBean = JsonUtil.parseJsonToBean(result, HotLiveBean.class);
                    if(hotLiveBean != null){
                        List<WikeClass> hotLiveList = hotLiveBean.getResults();
                        if(hotLiveList != null && hotLiveList.size() > 0){
                            itemHotLiveAdapter.setItems(hotLiveList);
                            itemHotLiveAdapter.notifyDataSetChanged();
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 本机构logo相关
    private void addOrgLogo(final int index) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_topic, mContainer, false);
        RecyclerView mRvTopicHot = (RecyclerView) itemView.findViewById(R.id.rv_home_topic);
        mContainer.addView(itemView);
        /** 本机构学习logo，设置适配器 */
        final HomeTopicAdapter homeTopicAdapter = new HomeTopicAdapter();
        homeTopicAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<OrgLogoBean.ResultsBean.ListBean>() {
            @Override
            public void onRecyclerViewItemClick(View view, OrgLogoBean.ResultsBean.ListBean listBean, int position) {
                // Every logo opens the same page, titled from the text shown. Only the tapped
                // position tells them apart, and topic_id is sent as an empty string.
                startActivity(new Intent(view.getContext(), SpecialTopicActivity0.class)
                        .putExtra("topic_name", "本机构课程")
                        .putExtra("position", position)//这里传点击的位置
                        .putExtra("topic_id", ""));//占位符
            }
        });
        mRvTopicHot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvTopicHot.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRvTopicHot.setAdapter(homeTopicAdapter);

        try {
            NetParams netParams = new NetParams("https://api.campus.example/api/"+ container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    netParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            x.http().post(netParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    OrgLogoBean orgLogoBean = JsonUtil.parseJsonToBean(result, OrgLogoBean.class);
                    if(orgLogoBean != null){
                        if(orgLogoBean.getResults() != null){
                            if(orgLogoBean.getResults().getList() != null){
                                List<OrgLogoBean.ResultsBean.ListBean> list = orgLogoBean.getResults().getList();
                                // The adapter is filled only when results.list exists and is not
                                // empty. Any missing level leaves it as it was.
                                if(list.size() > 0){
                                    homeTopicAdapter.setItems(list);
                                    homeTopicAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //轮播图中间图宣传相关
    private void addPicAd(final int index){
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_pic_ad, mContainer, false);
        final CycleViewPager2 mCycleViewPager2 = (CycleViewPager2) itemView.findViewById(R.id.cycler_view_pager2);
        final View line = itemView.findViewById(R.id.line);
        final View line1 = itemView.findViewById(R.id.line1);
        int width = DensityUtil.getScreenWidth();
        // Keeps a 354:626 ratio with integer rounding down. A 1080px screen gives 1080*354/626 =
        // 610px of height.
        int height = width * 354 / 626;
        mCycleViewPager2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mCycleViewPager2.setIndicatorCenter();
        mContainer.addView(itemView);

        // A tap opens the target of the advert through AdvertUtils and then reports the tap with
        // clickBanner. A null advert does nothing.
        CycleViewPager2.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener<Advert>() {
            @Override
            public void onImageClick(Advert advert, int position, View imageView) {
                if (advert != null) {
                    AdvertUtils.newInstance().entryUI(imageView.getContext(), advert, true);
                    clickBanner(advert.bannerId);
                }
            }
        };

        // An empty change listener. It exists because setData takes both listeners.
        CycleViewPager2.ChangeCycleViewListener mChanageCycleViewListener = new CycleViewPager2.ChangeCycleViewListener<Advert>() {
            @Override
            public void onChange(Advert data, int position, TextView titleView) {

            }
        };

        try {
            NetParams netParams = new NetParams("https://api.campus.example/api/"+ container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    netParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            x.http().post(netParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HomeAdBean homeAdBean = JsonUtil.parseJsonToBean(result, HomeAdBean.class);
                    if(homeAdBean != null && homeAdBean.getResults() != null){
                        List<ImageView> views = new ArrayList<>();
                        List<Advert> infos = homeAdBean.getResults();
                        if(infos != null && infos.size() > 0){
                            mCycleViewPager2.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            int size = infos.size();
                            ViewFactory mViewFactory = new ViewFactory();
                            views.clear();
                            // The image list is the last advert, then all adverts, then the first
                            // advert, so it holds size+2 images. With adverts A, B and C it is [C,
                            // A, B, C, A], and that list is passed with setCycle(true).
                            views.add(mViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).imageUrl, false, flag));
                            for (int i = 0; i < size; i++) {
                                views.add(mViewFactory.getImageView(getActivity(), infos.get(i).imageUrl, false, flag));
                            }
                            views.add(mViewFactory.getImageView(getActivity(), infos.get(0).imageUrl, false, flag));
                            mCycleViewPager2.setCycle(true);
                            mCycleViewPager2.setData(views, infos, mAdCycleViewListener, mChanageCycleViewListener);
                            mCycleViewPager2.setWheel(true);
                            mCycleViewPager2.setTime(4000);
                        }else{
                            // An empty list and a missing body both hide the pager and both lines,
                            // so no blank space is left behind.
                            mCycleViewPager2.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }
                    }else{
                        mCycleViewPager2.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //首页滚动文字轮播相关
    private int count = 0;
    /**
     * count is the number of rotation ticks so far, and each tick shows message count % size.
     * position holds the index last picked by a tap, taken from count.
     */
    private int position = 0;
    /**
     * Builds the one-line scrolling message banner. Replies fill mList, and the handler runnable
     * shows the next message every 3 seconds.
     */
    private void addRollMsg(final int index){
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top_text_ad, mContainer, false);
        final AutoTextView tv_banner = (AutoTextView) itemView.findViewById(R.id.tv_banner);
        tv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消息尚未显示时不处理点击
                if (mList == null || mList.isEmpty() || count == 0) {
                    return;
                }
                // The runnable increments count after setting the text, so count-1 is the tick now
                // on screen. With 3 messages and count 4, position 3 gives 3 % 3 = 0, the first
                // message.
                position = count - 1;
                RollMsgBean.ResultsBean.ListBean listBean = mList.get(position % mList.size());
                // rollType selects the target: 1 is a web page, 2 the message detail, 3 a course,
                // 4 a live class, 5 image and text, 6 voice. Any other value ignores the tap.
                if (listBean.getRollType() == 1){
                    Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                    intent.putExtra("url", listBean.getRollValue());
                    intent.putExtra("isBoss", 3);
                    intent.putExtra("title", listBean.getCTitle());
                    intent.putExtra("isActive", true);
                    startActivity(intent);
                } else if (listBean.getRollType() == 2){
                    Intent intent = new Intent(v.getContext(), RollMessageInfoActivity.class);
                    intent.putExtra("listBean",listBean);
                    startActivity(intent);
                } else if (listBean.getRollType() == 3){
                    Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                    intent.putExtra("course_id", listBean.getCourseId());
                    startActivity(intent);
                } else if (listBean.getRollType() == 4){
                    Intent intent = new Intent(v.getContext(), WikeClassDetialActivity.class);
                    intent.putExtra("wike_class_id", listBean.getCourseId());
                    intent.putExtra("isLiveCourse", true);
                    startActivity(intent);
                } else if(listBean.getRollType() == 5){
                    Intent intent = new Intent(v.getContext(), ImageTextDetailActivity.class);
                    intent.putExtra("course_id", listBean.getCourseId());
                    startActivity(intent);
                } else if(listBean.getRollType() == 6){
                    Intent intent = new Intent(v.getContext(), VoiceDetailActivity.class);
                    intent.putExtra("course_id", listBean.getCourseId());
                    startActivity(intent);
                }
            }
        });
        mContainer.addView(itemView);

        // The runnable schedules itself first, so it keeps ticking every 3000 ms even when a tick
        // throws. For example, an empty mList makes count % 0 throw, the catch logs it, and the
        // loop goes on.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    handler.postDelayed(this, 3000);
                    // 设置控件文字
                    String text = mList.get(count % mList.size()).getCTitle();
                    tv_banner.setText(text);
                    tv_banner.next();
                    // count only grows and is not reset on refresh, so the first message shown
                    // after a refresh depends on the ticks before it.
                    count++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        try {
            NetParams netParams = new NetParams("https://api.campus.example/api/"+ container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    netParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            x.http().post(netParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    RollMsgBean rollMsgBean = JsonUtil.parseJsonToBean(result, RollMsgBean.class);
                    if(rollMsgBean != null && rollMsgBean.getResults() != null){
                        // The field is replaced, not filled in place, so the running runnable and
                        // the click handler both see the new list at once.
                        mList = rollMsgBean.getResults().getList();
                        // sendCount starts at 1 and becomes 2 after the first start, so outside
                        // a refresh only the first non-empty response starts the rotation. Later
                        // such responses only swap in a new mList, and the running loop picks it
                        // up on its next tick. After a refresh, the rotation restarts for the new
                        // banner view.
                        if(mList != null && mList.size() > 0 && (sendCount == 1 || isRefleash)){
                            if (isRefleash) {
                                // On a refresh, the rotation of the previous banner view is
                                // dropped before this one is posted, so only one runs.
                                handler.removeCallbacksAndMessages(null);
                            }
                            // A delay of 0 shows the first message on the next pass of the message
                            // loop rather than after 3 seconds.
                            handler.postDelayed(runnable, 0);
                            sendCount++;
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Starts empty, not null, so the click guard and the modulo in the runnable have a list to
     * check before any reply.
     */
    List<RollMsgBean.ResultsBean.ListBean> mList = new ArrayList<>();
    /**
     * Created with the fragment and shared by every text rotation. onDestroy and the refresh path
     * clear it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * Starts at 1, and each start of the rotation increments it.
     */
    public int sendCount = 1;
    /**
     * Set by pull to refresh and read by addRollMsg. Once true, each non-empty reply restarts the
     * rotation.
     */
    public boolean isRefleash = false;

    //首页宫格式课程导航相关
    private void addMultiSubject(final int index){
        // Builds a five-column icon grid from the datasource array of the entry. No request is
        // sent, because the data comes with the home layout.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top_subject, mContainer, false);
        RecyclerView mRvHomeTopSubject = (RecyclerView) itemView.findViewById(R.id.rv_home_top_subject);
        mContainer.addView(itemView);

        /**
         * 刷新子项
         */
        final HomeTopSubjectAdapter homeTopSubjectAdapter = new HomeTopSubjectAdapter();
        // A tap opens either the full course list or one category list. The values sent along
        // depend on the target of the item and on flag.
        homeTopSubjectAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<DatasourceBean>() {
            @Override
            public void onRecyclerViewItemClick(View view, DatasourceBean datasourceBean, int position) {
                if(datasourceBean != null){
                    // target为3009时跳全部课程，否则按param的categoryId跳转到课程列表
                    if("3009".equals(datasourceBean.getTarget())){
                        Intent intent = new Intent(view.getContext(), AllCourseActivity.class);
                        // With flag 3, the whole icon list goes to the full course screen as a
                        // Serializable ArrayList. With any other flag only the screen opens.
                        if (flag == 3){
                            intent.putExtra("dataSource",dataSourceList);
                        }
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(view.getContext(), CourseListActivity.class);
                        // The category id and the label come from the tapped item, and type 3 is
                        // added only when flag is 3.
                        intent.putExtra("categoryId", datasourceBean.getParam().getCategoryId());
                        intent.putExtra("title", datasourceBean.getText());
                        if (flag == 3){
                            intent.putExtra("type",3);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        // Five icons per row. canScrollVertically is false so the grid shows all rows inside the
        // page's scroll.
        mRvHomeTopSubject.setLayoutManager(new GridLayoutManager(getActivity(), 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvHomeTopSubject.setAdapter(homeTopSubjectAdapter);

        try {
            // Without a datasource key the grid is left unchanged, and an empty array hides it.
            if(container.getJSONObject(index).has("datasource")){
                JSONArray dataSource = container.getJSONObject(index).getJSONArray("datasource");

                if(dataSource != null && dataSource.length() > 0){
                    // Gson parses the array through the TypeToken, and the result is cast to
                    // ArrayList so it can be sent as a Serializable extra. The shared field is
                    // replaced by each call.
                    dataSourceList = (ArrayList) JsonUtil.parseJsonToList(dataSource.toString(), new TypeToken<List<DatasourceBean>>(){}.getType());
                    mRvHomeTopSubject.setVisibility(View.VISIBLE);
                    homeTopSubjectAdapter.setItems(dataSourceList);
                    homeTopSubjectAdapter.notifyDataSetChanged();
                }else{
                    mRvHomeTopSubject.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon list from the most recent addMultiSubject. It is read when an icon is tapped, so
     * taps always see the latest list.
     */
    private ArrayList<DatasourceBean> dataSourceList;

    /**
     * Set from the id of the tab bean in initFragmentView. 11 unlocks loadData, 4 picks the margin
     * layout for the top carousel, 3 adds extras to icon taps, and the value is also passed to
     * ViewFactory.
     */
    private int flag;

    //个人信息
    public boolean isChooseInfo = false;
    /**
     * Login state for onHomeClick and addTopAdinCollege: 0 before any load, then 1, 2 or 3 from
     * loadData. isChooseInfo above makes the next personal-info load show the local nickname and
     * student code, and that load resets it.
     */
    private int islogin = 0;

    /**
     * Builds the personal info card. It wires navigation right away, fetches the profile to decide
     * whether feedback is shown, and fills names and counts from the organisation request.
     */
    private void addPersonInfo(final int index){
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_person_info, mContainer, false);
        final ImageView mIvHeader = (ImageView) itemView.findViewById(R.id.iv_header);
        final TextView mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        final TextView mTvOrg = (TextView) itemView.findViewById(R.id.tv_org);
        final TextView mTvPositions = (TextView) itemView.findViewById(R.id.tv_positions);
        final TextView mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        final TextView mTvRank = (TextView) itemView.findViewById(R.id.tv_rank);
        final TextView mTvMust = (TextView) itemView.findViewById(R.id.tv_must);
        final TextView mTvChoose = (TextView) itemView.findViewById(R.id.tv_choose);
        final LinearLayout mLlRank = (LinearLayout) itemView.findViewById(R.id.ll_rank);
        final TextView tv_feedback = (TextView) itemView.findViewById(R.id.tv_feedback);
        // Hidden until the profile reply says isFeedBack is 1. Any exception in the profile call
        // or its callback is swallowed and the button stays hidden.
        tv_feedback.setVisibility(View.GONE);
        try {
            new UserInfoLogic(getContext()).getProfile(false, new ResponseListener<Profile>() {
                @Override
                public void onSuccess(int requestId, Profile response) {
                    try {
                        // The base listener is called first. Any exception from it or from this
                        // code is caught, so a bad reply only leaves the button as it was.
                        super.onSuccess(requestId, response);
                        if (response != null) {
                            if (response.getIsFeedBack() == 1) {
                                tv_feedback.setVisibility(View.VISIBLE);
                            } else {
                                tv_feedback.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, because the card can outlive the login state
                // it was built for.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if(userInfo == null){
                    Toast.makeText(getActivity(), "您当前未登录，请先登录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                PublishFeedBackActivity.openActivity(v.getContext());
            }
        });
        itemView.findViewById(R.id.ll_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                startActivity(intent);
            }
        });
        itemView.findViewById(R.id.tv_stastics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user is read when tapped. isboss is true only when getIsboss()
                // returns 1, and it is false for any other value.
                if(DBFactory.getInstance().getUserInfoDb().findUserInfo().getIsboss()==1){//领导人的统计学习
                    Intent intent = new Intent(v.getContext(), StudyStatisticsActivity.class);
                    intent.putExtra("isboss",true);
                    startActivity(intent);
                }else{//普通员工的学习统计
                    Intent intent = new Intent(v.getContext(), StudyStatisticsActivity.class);
                    intent.putExtra("isboss",false);
                    startActivity(intent);
                }
            }
        });
        itemView.findViewById(R.id.tv_study_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), StudyHistoryActivity.class);
                startActivity(intent);
            }
        });
        itemView.findViewById(R.id.ll_must).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MyCourseActivity.class);
                intent.putExtra("type", "must");
                startActivity(intent);
            }
        });

        itemView.findViewById(R.id.ll_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MyCourseActivity.class);
                intent.putExtra("type", "choose");
                startActivity(intent);
            }
        });
        // 个人中心

        try {
            // The same request building from interface, param and psize as the other sections.
            NetParams itemParams = new NetParams("https://api.campus.example/api/"+container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    itemParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            if(container.getJSONObject(index).has("psize")){
                itemParams.addBodyParameter("psize", container.getJSONObject(index).getString("psize"));
            }
            x.http().post(itemParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String rsp) {
                    Log.e("集团信息", rsp);
                    OrgBean orgBean = JsonUtil.parseJsonToBean(rsp, OrgBean.class);
                    if(orgBean != null && orgBean.getResults() != null){
                        final OrgInfo orgInfo = orgBean.getResults();
                        final UserInfo userInfo = SoftApplication.newInstance().getUserInfo();
                        // With isChooseInfo set, the name shows the local nickname and student
                        // code, and the flag is cleared so later loads use the server's name.
                        if(isChooseInfo){
                            if(userInfo != null) {
                                mTvName.setText(userInfo.getNickname() + "(" + userInfo.getStudentCode() + ")");
                            }
                            isChooseInfo = false;
                        }else{
                            // An empty server student name falls back to the local nickname with
                            // the server's code. For example, nickname nick and code A01 give
                            // nick(A01).
                            if(TextUtils.isEmpty(orgInfo.getStuName())){
                                mTvName.setText(userInfo.getNickname() + "(" + orgInfo.getStuCode() + ")");
                            }else{
                                mTvName.setText(orgInfo.getStuName() + "(" + orgInfo.getStuCode() + ")");
                            }

                        }
                        // The choice between the avatar and the default icon depends on the
                        // organisation face URL, while the image loaded comes from the face of the
                        // local user.
                        if(!TextUtils.isEmpty(orgInfo.getFaceUrl())){
                            mIvHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(getActivity()).asBitmap()
                                    .load(userInfo.getFace())
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(new BitmapImageViewTarget(mIvHeader) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // When the fragment is detached, getActivity() is null
                                            // and the default icon is used instead of the round
                                            // crop.
                                            if (getActivity() != null) {
                                                if (getActivity().getResources() != null) {
                                                    RoundedBitmapDrawable circularBitmapDrawable =
                                                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                                    // RoundedBitmapDrawable with setCircular(true) cuts
                                                    // the square center crop into a circle.
                                                    circularBitmapDrawable.setCircular(true);
                                                    mIvHeader.setImageDrawable(circularBitmapDrawable);
                                                } else {
                                                    mIvHeader.setImageResource(R.mipmap.icon_user_header);
                                                }
                                            } else {
                                                mIvHeader.setImageResource(R.mipmap.icon_user_header);
                                            }
                                        }
                                    });
                        }else{
                            mIvHeader.setImageResource(R.mipmap.icon_user_header);
                        }
                        mTvOrg.setText(orgInfo.getOrgName());
                        List<String> positions = orgInfo.getPositions();
                        // At most two positions are joined with " | ". For example, ["A","B","C"]
                        // gives "A | B". A null or empty list leaves the layout's text.
                        if(positions != null && positions.size()>0){
                            if(positions.size() > 1){
                                mTvPositions.setText(positions.get(0) + " | " + positions.get(1));
                            }else{
                                mTvPositions.setText(positions.get(0));
                            }
                        }
                        // Numbers are joined with an empty string to become text. setText(int)
                        // would read them as resource ids instead.
                        mTvDuration.setText(orgInfo.getTotalDuration() + "");
                        mTvRank.setText("" + orgInfo.getRank());
                        mTvMust.setText(orgInfo.getCompulsoryNum() + "");
                        mTvChoose.setText(orgInfo.getOptionalNum() + "");
                        // The rank screen gets the rank and the duration captured from this reply,
                        // not values read again when tapped.
                        mLlRank.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), CompanyRankActivity.class);
                                intent.putExtra("rank", orgInfo.getRank());
                                intent.putExtra("totalDuration", orgInfo.getTotalDuration());
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast(ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

            // The card is added only after the request has been sent. If reading the entry throws
            // first, the card is never added, while its listeners were already set.
            mContainer.addView(itemView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 企业大学顶部轮播相关
    private void addTopAdinCollege() {
        // Inflated against mContainer for its layout params, but added to ll_ad. The carousel
        // comes from the banner list and not from the home layout.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_find_lunbo, mContainer, false);
        ViewPager view_pager = (ViewPager) itemView.findViewById(R.id.view_pager);
        LinearLayout ll_indicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);

        ll_ad.addView(itemView);

        NetParams netParams = new NetParams("https://api.campus.example/api/queryBannerList");
        // The same value 13 is sent for states 1 and 2. For any other islogin value, the request
        // has no bannerPosition.
        if(islogin == 1){
            netParams.addBodyParameter("bannerPosition","13"); // 未登录
        }else if(islogin == 2){
            netParams.addBodyParameter("bannerPosition","13"); // 已登录未绑定学号
        }
        x.http().post(netParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("addTopAdinCollege", result);
                    HomeAdBean homeAdBean = JsonUtil.parseJsonToBean(result, HomeAdBean.class);
                    if(homeAdBean != null && homeAdBean.getResults() != null){
                        List<ImageView> views = new ArrayList<>();
                        final List<Advert> infos = homeAdBean.getResults();
                        if (infos != null && infos.size()>0){
                            // The array has one slot per advert, so an index in the pager is also
                            // an index into infos. Blank URLs leave their slot null.
                            imgUrls = new String[infos.size()];
                            for (int i = 0; i < infos.size(); i++) {
                                if (!StringUtils.isBlank(infos.get(i).imageUrl)) { //忽略空白地址
                                    imgUrls[i] = infos.get(i).imageUrl;
                                }
                            }
                            lunboAdapter = new SimpleOverlayAdapter(getActivity());
                            lunboAdapter.setImgUrlsAndBindViewPager(view_pager, ll_indicator, imgUrls, 3, new BaseOverlayPageAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The tapped position is used directly as an index into infos,
                                    // the list captured from this reply.
                                    AdvertUtils.newInstance().entryUI(getActivity(), infos.get(position), true);
                                    clickBanner(infos.get(position).bannerId);
                                }
                            });
                            view_pager.setAdapter(lunboAdapter);
                        }
                    } else {
                        // A missing body or a null result list hides the whole banner area. An
                        // empty list leaves ll_ad visible with no adapter set.
                        ll_ad.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the refresh spinner for the non-member states, where loadHomeData is never
                // called.
                mPullToRefresh.finishRefresh();
            }
        });
    }

    // 首页顶部轮播相关
    private void addTopAd(final int index){
        // Builds the top ad carousel. With flag 4 it uses an inset layout, and otherwise it uses
        // the full screen width.
        View itemView = null;
        if (flag == 4) {
            itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top_ad_margin, mContainer, false);
        }else {
            itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top_ad, mContainer, false);
        }
        final CycleViewPager3 mCycleViewPager3 = (CycleViewPager3) itemView.findViewById(R.id.cycler_view_pager3);
        if (flag == 4) {
            // 15dp is taken off each side. On a 1080px screen at density 3 that leaves 1080-90 =
            // 990px wide and 990*354/626 = 559px high.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
            int height = width * 354 / 626;
            mCycleViewPager3.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            mCycleViewPager3.setIndicatorCenter();
        }else {
            // Full width with the same ratio, so a 1080px screen gives 610px of height.
            int width = DensityUtil.getScreenWidth();
            int height = width * 354 / 626;
            mCycleViewPager3.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            mCycleViewPager3.setIndicatorCenter();
        }
        mContainer.addView(itemView);

        CycleViewPager3.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager3.ImageCycleViewListener<Advert>() {
            @Override
            public void onImageClick(Advert advert, int position, View imageView) {
                if (advert != null) {
                    AdvertUtils.newInstance().entryUI(imageView.getContext(), advert, true);
                    clickBanner(advert.bannerId);
                }
            }
        };

        CycleViewPager3.ChangeCycleViewListener mChanageCycleViewListener = new CycleViewPager3.ChangeCycleViewListener<Advert>() {
            @Override
            public void onChange(Advert data, int position, TextView titleView) {

            }
        };

        try {
            NetParams netParams = new NetParams("https://api.campus.example/api/"+ container.getJSONObject(index).getString("interface"));
            JSONObject objParams = null;
            if(container.getJSONObject(index).has("param")){
                objParams = container.getJSONObject(index).getJSONObject("param");
            }
            if(objParams != null){
                Iterator keys = objParams.keys();
                while (keys.hasNext()){
                    String key= (String) keys.next();
                    netParams.addBodyParameter(key, objParams.getString(key));
                }
            }
            x.http().post(netParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HomeAdBean homeAdBean = JsonUtil.parseJsonToBean(result, HomeAdBean.class);
                    if(homeAdBean != null && homeAdBean.getResults() != null){
                        List<ImageView> views = new ArrayList<>();
                        List<Advert> infos = homeAdBean.getResults();
                        if(infos != null && infos.size() > 0){
                            mCycleViewPager3.setVisibility(View.VISIBLE);
                            int size = infos.size();
                            ViewFactory mViewFactory = new ViewFactory();
                            views.clear();
                            views.add(mViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).imageUrl, false, flag));
                            for (int i = 0; i < size; i++) {
                                views.add(mViewFactory.getImageView(getActivity(), infos.get(i).imageUrl, false, flag));
                            }

                            views.add(mViewFactory.getImageView(getActivity(), infos.get(0).imageUrl, false, flag));
                            // CENTER_CROP fills each slide, including the two wrap copies, so
                            // images with another ratio are cropped rather than letterboxed.
                            for (int i=0; i<views.size(); i++){
                                views.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            mCycleViewPager3.setCycle(true);
                            mCycleViewPager3.setData(views, infos, mAdCycleViewListener, mChanageCycleViewListener);
                            mCycleViewPager3.setWheel(true);
                            mCycleViewPager3.setTime(4000);
                        }else{
                            // An empty reply or a missing body hides the carousel, and its row in
                            // the container is empty.
                            mCycleViewPager3.setVisibility(View.GONE);
                        }
                    }else{
                        mCycleViewPager3.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getFragmentContentView() {
        // The layout that holds every injected view above. The ids in the ViewInject annotations
        // must exist in it.
        return R.layout.frag_main_college;
    }

    /**
     * Puts half of the spacing on the left and right of every item, so neighbours are a full space
     * apart and each end of the list gets half.
     */
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ProtomeSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }

    @Override
    public void onStop() {
        // Pauses the college banner adapter when one exists. Before the first banner reply there
        // is nothing to pause.
        super.onStop();
        if (lunboAdapter != null) lunboAdapter.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner adapter that was paused in onStop.
        super.onResume();
        if (lunboAdapter != null) lunboAdapter.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus only when registered, releases the banner adapter, and clears
        // the handler so that no rotation tick runs against views that are gone.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (lunboAdapter != null) lunboAdapter.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
