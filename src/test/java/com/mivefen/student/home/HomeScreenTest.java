/*
 * Robolectric tests of the main screen's home tab and the widgets it uses. Most tests set up
 * server replies with the AppTestCase helpers, start MainActivity, find its HomeFragment with
 * home(), and find the visible label page with currentPage(). currentPage() matches a child
 * fragment's "position" argument against the pager's current item. The tests then tap views, run
 * the main looper with idle() or poll with waitFor(), and check which screen was started, which
 * request fields were sent and what the views show. Two tests stand apart: one hosts
 * MainSystemFragment in a bare FragmentActivity, and one drives AutoHeightViewPager through a
 * hand-built five-page adapter.
 */
package com.mivefen.student.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.Screens;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.fragment.HomeFragment;
import com.mivefen.student.home.fragment.MainFindFragment;
import com.mivefen.student.home.fragment.MainRenCaiFragment;
import com.mivefen.student.home.fragment.MainSystemFragment;
import com.mivefen.student.home.fragment.MainTypeFirstFragment;
import com.mivefen.student.home.fragment.MainWebFragment;
import com.mivefen.student.login.activity.LoginPhoneActivity;

import com.mivefen.student.home.model.StudyEvent;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.AutoHeightViewPager;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import poly.play.utils.PlayUtils;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the home screen — the server's labels become the home tabs; the bottom bar guards the other tabs. */
public class HomeScreenTest extends AppTestCase {

    @Test
    public void homeLabelsBecomeTabsAndMineTabAsksForLogin() throws Exception {
        // Three labels, the third with a url; further down the test expects them to become a find
        // page, a recruiting page and a web page, in that order.
        ok("api/home/getHomeLabel", "[{\"id\":1,\"name\":\"发现\"},{\"id\":7,\"name\":\"招聘\"},"
                + "{\"id\":20,\"name\":\"活动\",\"url\":\"https://share.example/act\"}]");
        // The banner has type 6 and no url field, so tapping it should start no screen.
        ok("api/queryBannerList", "[{\"bannerId\":8,\"type\":6,\"imageUrl\":\"https://cdn.example/act.png\"}]");
        MainActivity activity = start(MainActivity.class);
        HomeFragment home = home(activity);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3, "the home labels as tabs");

        // The find page's banner: an activity banner (type 6) that came without a url opens nothing.
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // The home pager and the find page's banner share the id view_pager. Searching from the
        // current page's own view is what reaches the inner banner rather than the outer pager.
        ViewPager banner = currentPage(home, pager).getView().findViewById(R.id.view_pager);
        waitFor(() -> banner.getChildCount() > 0, "the find page's banner");
        // Tapping the first banner page starts nothing, yet a clickBanner request still carries
        // bannerId 8.
        banner.getChildAt(0).performClick();
        idle();
        assertNull(nextStarted(activity));
        assertEquals("8", request("clickBanner").fields.get("bannerId")); // the tap still counts

        assertEquals(Arrays.asList("发现", "招聘", "活动"), Arrays.asList(tabText(tabs, 0), tabText(tabs, 1), tabText(tabs, 2)));
        // kinds records the fragment class found at each of the three pager positions.
        Class<?>[] kinds = new Class<?>[3];
        for (int i = 0; i < 3; i++) {
            // The jump is made without animation, so one idle() is enough to make page i the
            // current page.
            pager.setCurrentItem(i, false);
            idle();
            kinds[i] = currentPage(home, pager).getClass();
            // Only the second page, the recruiting one, has its content checked.
            if (i == 1) assertTrue(texts(currentPage(home, pager).getView()).contains("我要招人")); // the recruiting card
        }
        assertEquals(Arrays.asList(MainFindFragment.class, MainRenCaiFragment.class, MainWebFragment.class), Arrays.asList(kinds));

        // Without a stored user, the "mine" tab opens the login screen.
        ViewGroup bottomBar = activity.findViewById(R.id.bottom_bar);
        // Child 3 of the bottom bar is the "mine" tab, and no user is stored in this test.
        bottomBar.getChildAt(3).performClick();
        idle();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void labelFailureShowsTheMessageSplashImagesAreKeptAndStudyEventsPickTheTab() throws Exception {
        // An error envelope (success 3 with an errormsg): the screen shows errormsg as a toast and
        // builds no tabs.
        reply("api/home/getHomeLabel", "{\"success\":3,\"errormsg\":\"首页维护中\",\"totalSize\":0,\"results\":\"\"}");
        ok("api/queryBannerList", "[{\"imageUrl\":\"https://cdn.example/splash.png\"}]");
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> ShadowToast.showedToast("首页维护中"), "the failure message");
        HomeFragment home = home(activity);
        assertEquals(0, ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabCount());

        // The start-up images (banner type 24) are kept for the next launch.
        assertEquals("24", request("queryBannerList").fields.get("bannerPosition"));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(activity);
        // The cache is written only after the reply arrives, so the test polls the bannerBeans
        // key.
        waitFor(() -> prefs.getString("bannerBeans") != null && prefs.getString("bannerBeans").contains("splash.png"), "the cached splash images");

        // A study event (as the rank screen's "去学习" posts) opens the learn tab; 3 the circle tab.
        ViewPager tabs = activity.findViewById(R.id.viewpager);
        // This pager is the activity's bottom-tab pager (id viewpager), not the home pager.
        // StudyEvent(2) selects item 1 and StudyEvent(3) selects item 2.
        EventBus.getDefault().post(new StudyEvent(2));
        idle();
        assertEquals(1, tabs.getCurrentItem());
        EventBus.getDefault().post(new StudyEvent(3));
        idle();
        assertEquals(2, tabs.getCurrentItem());
    }

    @Test
    public void labelTabsShowTheirCarouselsInTheirContainers() throws Exception {
        // Labels 2, 5 and 3 each have their own endpoint reply queued, so every page can load its
        // content.
        ok("api/home/getHomeLabel", "[{\"id\":2,\"name\":\"视频案例\"},{\"id\":5,\"name\":\"名师\"},{\"id\":3,\"name\":\"直播\"}]");
        ok("api/home/getVideoBy", "[{\"cId\":11,\"cTitle\":\"课例一\",\"isWike\":0,\"hots\":5}]");
        ok("api/home/getHomeLive", "[{\"cId\":9,\"cTitle\":\"直播课\",\"status\":2},{\"cId\":10,\"cTitle\":\"回放课\",\"status\":3}]");
        ok("api/home/getLabelBy", "[{\"id\":31,\"labelName\":\"职场\"}]");
        ok("api/home/getHomeLabelLive", "[{\"cId\":12,\"cTitle\":\"列表直播课\"}]");
        MainActivity activity = start(MainActivity.class);
        HomeFragment home = home(activity);
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // The tabs are built only after the label reply, so the test waits on the adapter count.
        waitFor(() -> pager.getAdapter().getCount() == 3, "the label tabs");

        // Label 2: the course carousel, whose card opens the course.
        ViewGroup first = currentPage(home, pager).getView().findViewById(R.id.ll_lunbo_first);
        // isShown requires the carousel container to be visible, not merely present in the layout.
        waitFor(() -> first.isShown() && texts(first).contains("课例一"), "the course carousel");
        ViewPager cards = first.findViewById(R.id.view_pager_first);
        // The first card is course cId 11, which arrives as the course_id extra.
        cards.getChildAt(0).performClick();
        Intent course = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(11, course.getIntExtra("course_id", 0));

        // Label 3, tapped straight from the first tab: the live carousel, a time tab for each live, and its list.
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        ViewGroup live = (ViewGroup) currentPage(home, pager).getView();
        ViewGroup second = live.findViewById(R.id.ll_lunbo_second);
        // The carousel uses the app's own TabLayout class, hence the fully qualified cast. The two
        // live entries (status 2 and 3) give two time tabs, labelled with the two status texts
        // checked next.
        waitFor(() -> second.isShown() && ((com.mivefen.student.widget.design.TabLayout) second.findViewById(R.id.tab_lunbo)).getTabCount() == 2, "the live carousel");
        assertTrue(texts(second).containsAll(Arrays.asList("直播中", "已结束")));
        // The list entry comes from the getHomeLabelLive reply, which is separate from the
        // carousel's getHomeLive reply.
        waitFor(() -> texts(live).contains("列表直播课"), "the live list");
    }

    /** On the find page a video of the first recommend tab plays in its row, and stops once the row is scrolled out of the list. */
    @Test
    public void findPageVideoStopsWhenItsRowIsScrolledAway() throws Exception {
        // A Wi-Fi connection type is reported before the screen starts.
        Screens.newProcess();
        Screens.network(android.net.ConnectivityManager.TYPE_WIFI);
        ok("api/home/getHomeLabel", "[{\"id\":1,\"name\":\"发现\"}]");
        ok("api/home/getLabelBy", "[{\"id\":31,\"labelName\":\"职场\"}]");
        // Twelve video rows, the count the wait below expects in the first list.
        ok("api/home/getVideoBy", Screens.videoRows("视频", 12));
        MainActivity activity = start(MainActivity.class);
        HomeFragment home = home(activity);
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 1, "the find tab");
        Fragment find = currentPage(home, pager);
        // A one-element array lets the polling lambda hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : find.getChildFragmentManager().getFragments()) {
                // The find page holds several MainTypeFirstFragment instances. Only the one at
                // position 0 counts, and only once it has a view.
                if (f instanceof MainTypeFirstFragment && f.getView() != null && f.getArguments().getInt("position") == 0) list[0] = f.getView().findViewById(R.id.recycler_view);
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 12;
        }, "the videos of the first recommend tab");
        ((AppBarLayout) find.getView().findViewById(R.id.appBar_layout)).setExpanded(false, false); // the list under the tabs, on screen
        idle();
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview).performClick();
        // The player is looked up through PlayUtils.getInstance, and its polyvVideo tells whether
        // a video is playing.
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the first video to play in its row");

        // Scrolling 20000 pixels goes far past the twelve rows. Row 0 is then no longer laid out,
        // so its view holder lookup returns null.
        list[0].scrollBy(0, 20000);
        assertNull(list[0].findViewHolderForAdapterPosition(0));
        assertFalse("the scrolled-away row still plays", player.polyvVideo.isPlaying());
    }

    /** The college tab picks its page by the user's profile; a reply that comes after the user left is dropped. */
    @Test
    public void collegeTabLeftBeforeItsProfileReplyComes() throws Exception {
        // The profile reply has an empty studentCode.
        ok("api/getprofile", "{\"id\":5,\"studentCode\":\"\"}");
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, which lets
        // the profile request start.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainSystemFragment college = new MainSystemFragment();
        college.setArguments(new Bundle());
        screen.get().getSupportFragmentManager().beginTransaction().add(college, "college").commitNow();
        // The host is torn down before the reply is handled. The fragment must end detached rather
        // than act on the late reply.
        screen.pause().stop().destroy();
        // Confirms that the profile request was actually sent.
        request("getprofile");
        // The test waits one second of wall time for the reply to be handled before checking the
        // fragment state.
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied, "the profile reply to be handled");
        assertFalse(college.isAdded());
    }

    /** A pager whose height follows its page (AutoHeightViewPager) takes the shown page's height as the user pages on. */
    @Test
    public void autoHeightPagerTakesTheHeightOfThePageShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built in code with a null attribute set, so only the measuring logic is under test.
        AutoHeightViewPager pager = new AutoHeightViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page reports a fixed height, e.g. position 2 measures 300.
                View page = new View(container.getContext()) { // page n is 100 * (n + 1) high
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), 100 * (position + 1));
                    }
                };
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        // Pages 0 to 3 of 5; their heights run up to 400, well under the 1920 at-most bound.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            // The width is exact at 1080 and the height is at most 1920, so the pager is free to
            // pick the current page's height.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            // Laying out after each measure settles the pager on the new page before the next
            // round.
            pager.layout(0, 0, 1080, pager.getMeasuredHeight());
            assertEquals("page " + page, 100 * (page + 1), pager.getMeasuredHeight());
        }
    }

    /**
     * The tabs carry custom views, so the label is read from each tab's tab_item_textview.
     */
    private static String tabText(TabLayout tabs, int i) {
        return ((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_textview)).getText().toString();
    }

    /** The main screen's home tab. */
    public static HomeFragment home(MainActivity activity) {
        // get() throws if no HomeFragment is attached yet.
        return (HomeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /**
     * Pages without arguments are skipped. The -1 default can never equal a pager index, so such
     * pages never match.
     */
    private static Fragment currentPage(HomeFragment home, ViewPager pager) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == pager.getCurrentItem()) return f;
        }
        // Fails when no page for the current index exists yet, for example before the pager has
        // created it.
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }
}
