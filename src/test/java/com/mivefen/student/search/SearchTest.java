/*
 * Exercises the search screens against replies stubbed per API path. MainSearchActivity is covered
 * for its keyword box, hot words and history, its overview sections and paging, and its course tab
 * with type filters and paging. SearchActivity is covered for its per-type keyword history in
 * shared preferences and the result screen each type opens. Each test stubs the replies its
 * screens ask for before starting or clicking, then waits for the views to change and reads back
 * the requests they sent. The helpers build reply bodies, read a stored history back as keyword
 * strings, and lay out a window so that list rows exist.
 */
package com.mivefen.student.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.model.SearchKey;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.search.activity.SearchActivity;
import com.mivefen.student.search.activity.SearchCourseResultActivity;
import com.mivefen.student.search.activity.TalentSearchResultActivity;
import com.mivefen.student.search.activity.WikeSearchResultActivity;
import com.mivefen.student.search.fragment.SearchCourseFragment;
import com.mivefen.student.search.fragment.SearchZhongHeFragment;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 22: search — the main search screen, its tabs and result fragments. */
public class SearchTest extends AppTestCase {

    @Test
    public void keywordSearchShowsSectionsStoresHistoryAndOpensCourse() throws Exception {
        // The hot-word reply fills the panel shown before any search. The searchAll reply carries
        // one video, one topic and empty live sections.
        ok("api/gethotsearch", "[{\"searchKeys\":\"colour\"}]");
        ok("api/home/searchAll", "{\"video\":[{\"id\":5,\"cTitle\":\"Room design\",\"isWike\":0}],"
                + "\"topic\":[{\"id\":8,\"cTitle\":\"Light topic\",\"lessons\":2,\"hots\":9}],\"live\":[],\"liveTopic\":[]}");
        MainSearchActivity activity = start(MainSearchActivity.class);
        // Hot words arrive asynchronously and appear as children of the flow layout.
        waitFor(() -> texts(activity.findViewById(R.id.flowlayout_hot)).contains("colour"), "hot words");

        activity.etInput.setText("room");
        // The IME search action on the box starts the search, and the keyword goes up in the
        // keyword field.
        activity.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("room", request("home/searchAll").fields.get("keyword"));
        waitFor(() -> activity.findViewById(R.id.pull_refresh).getVisibility() == View.VISIBLE, "results");
        // The ListView inside each section builds its rows only during a layout pass, so their
        // texts can be read only after this.
        layout(activity);
        assertTrue(texts(activity.findViewById(R.id.ll_video)).contains("Room design"));
        assertTrue(texts(activity.findViewById(R.id.ll_zhuanti)).contains("Light topic"));
        // The live section had no items, so it is hidden rather than shown empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_living).getVisibility());
        // The searched keyword is saved at once, as a JSON array under searchKeyword.
        assertEquals("[\"room\"]", SharedPreferencesUtil.newInstance(activity).getString("searchKeyword"));

        ListView videos = activity.findViewById(R.id.recycler_video);
        // Clicking row 0 opens that video's course, passing id 5 from the reply as course_id.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("course_id", 0));

        // Clearing the box brings back the panel, now with the keyword in the history.
        activity.etInput.setText("");
        // An empty box switches the screen back from the results to the panel of hot words and
        // history.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_show_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pull_refresh).getVisibility());
        layout(activity);
        assertTrue(texts(activity.findViewById(R.id.flowlayout_histiory)).contains("room"));
    }

    @Test
    public void emptyQueryIsRefusedAndTheCourseTabFiltersAndPages() throws Exception {
        ok("api/gethotsearch", "[]");
        MainSearchActivity activity = start(MainSearchActivity.class);
        // With an empty box the search is refused with a toast.
        activity.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The check that there is only one request shows that just the hot-word request was sent
        // and the empty search sent nothing.
        request("gethotsearch");
        assertEquals(1, requests().size());

        // Four videos fill the overview; its "more" link moves to the course tab, which searches
        // the keyword among the recommended courses (type 11), first page of 10.
        ok("api/home/searchAll", "{\"video\":[{\"id\":1},{\"id\":2},{\"id\":3},{\"id\":4}],\"topic\":[],\"live\":[],\"liveTopic\":[]}");
        // The course tab's reply reports 12 found and carries the first 10, which leaves one more
        // page to fetch.
        reply("api/searchcourses", "{\"success\":0,\"totalSize\":12,\"results\":" + courses(10) + "}");
        activity.etInput.setText("lamp");
        activity.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The more link appears only once the overview has videos to show, here four of them.
        waitFor(() -> activity.findViewById(R.id.ll_video_more).getVisibility() == View.VISIBLE, "the more link");
        activity.findViewById(R.id.tv_video_more).performClick();
        idle();
        // The more link moves the pager to item 1, the course tab, and that tab searches at once.
        assertEquals(1, activity.view_pager.getCurrentItem());
        // The fields are copied into a TreeMap so the string lists them in sorted order whatever
        // the order they were sent in.
        assertEquals("{isWike=11, keyword=lamp, page=1, psize=10}", new java.util.TreeMap<>(request("searchcourses").fields).toString());
        SearchCourseFragment tab = null;
        // The course tab is found among the activity's fragments so the test can reach its list
        // and call its paging method.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchCourseFragment) tab = (SearchCourseFragment) f;
        }
        ListView list = tab.mPullToRefreshListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10, "the first page");

        // 12 found: pulling up loads page 2 and appends it; the next pull asks nothing more.
        reply("api/searchcourses", "{\"success\":0,\"totalSize\":12,\"results\":" + courses(2) + "}");
        // The request count taken here lets the test show below that the third pull sends nothing.
        int before = requests().size();
        tab.pullDate();
        // Page 2 adds its 2 rows to the 10 already shown, which makes the 12 reported. The next
        // pull has nothing left to ask for, so it only shows a toast.
        waitFor(() -> list.getAdapter().getCount() == 12, "the second page");
        assertEquals("2", request("searchcourses").fields.get("page"));
        tab.pullDate();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, requests().size());

        // A type button searches again from page 1 with its type, replacing the list.
        reply("api/searchcourses", "{\"success\":0,\"totalSize\":1,\"results\":" + courses(1) + "}");
        // The type button searches again with isWike 0 from page 1. Its single result replaces the
        // 12 rows instead of being added to them.
        activity.findViewById(R.id.tv_course).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1, "the filtered list");
        java.util.Map<String, String> filtered = request("searchcourses").fields;
        assertEquals("0/1", filtered.get("isWike") + "/" + filtered.get("page"));
    }

    @Test
    public void overviewPullUpAsksForTheNextPageAndAddsItsVideosAfterARefusal() throws Exception {
        ok("api/gethotsearch", "[]");
        // The first overview page reports 12 found but holds one video, so a pull can ask for
        // more.
        reply("api/home/searchAll", overview(1));
        MainSearchActivity activity = start(MainSearchActivity.class);
        activity.etInput.setText("room");
        activity.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView videos = activity.findViewById(R.id.recycler_video);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1, "the first page");
        assertEquals("1", request("home/searchAll").fields.get("page"));
        // The overview fragment is found by type so the test can call its paging method directly.
        SearchZhongHeFragment overview = (SearchZhongHeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchZhongHeFragment).findFirst().get();

        // 12 found: page 2 is asked for; refused, it is asked for again, and its video is added below.
        reply("api/home/searchAll", "{\"success\":3,\"errormsg\":\"搜索失败\",\"totalSize\":0,\"results\":\"\"}");
        // The refused page-2 request shows the server's message.
        overview.pullDate();
        waitFor(() -> "搜索失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        reply("api/home/searchAll", overview(2));
        // The second pull asks for page 2 again rather than page 3, and the video it brings is
        // added after the first, giving two rows.
        overview.pullDate();
        waitFor(() -> videos.getAdapter().getCount() == 2, "the second page added");
        assertEquals("2", request("home/searchAll").fields.get("page"));
    }

    /**
     * Builds a successful overview envelope that reports 12 found and holds one video with this id
     * and title v plus the id. For example, overview(2) gives video 2 titled v2. The other
     * sections are empty.
     */
    private static String overview(int id) {
        return "{\"success\":0,\"totalSize\":12,\"results\":{\"video\":[{\"id\":" + id + ",\"cTitle\":\"v" + id + "\"}],"
                + "\"topic\":[],\"live\":[],\"liveTopic\":[]}}";
    }

    /**
     * Builds a JSON array of n courses with cId 0 to n-1 and titles c0 upward. For example,
     * courses(2) gives two entries, cId 0 titled c0 and cId 1 titled c1, and courses(0) gives an
     * empty array.
     */
    private static String courses(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) json.append(i == 0 ? "" : ",").append("{\"cId\":").append(i).append(",\"cTitle\":\"c").append(i).append("\"}");
        return json.append("]").toString();
    }

    @Test
    public void searchScreenKeepsTenRecentKeywordsPerTypeAndOpensThatTypesResults() throws Exception {
        // The user's id 3 is the suffix of each history key this test reads, such as
        // course_search_3.
        UserInfo user = new UserInfo();
        user.setId(3);
        user.setToken("t-3");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        List<SearchKey> stored = new ArrayList<>();
        // Ten stored keys, k0 to k9, with sofa in place of k3, fill the history to its limit of
        // ten.
        for (int i = 0; i < 10; i++) stored.add(new SearchKey(i == 3 ? "sofa" : "k" + i));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(RuntimeEnvironment.getApplication());
        prefs.putList("course_search_3", stored);
        ok("api/gethotsearch", "[{\"searchKeys\":\"desk\"}]");

        SearchActivity courses = start(SearchActivity.class);
        // Without a search_type extra the screen searches courses and asks for hot words of type
        // 1.
        assertEquals("1", request("gethotsearch").fields.get("type"));
        EditText box = courses.findViewById(R.id.et_search);
        // An empty box shows the course prompt and starts no result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的课程", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(courses));

        // A repeated keyword moves to the front; a new one pushes out the oldest of ten.
        box.setText("sofa");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[sofa, k0, k1, k2, k4, k5, k6, k7, k8, k9]", keys(prefs, "course_search_3"));
        // This takes the started intent off the queue, so the next check sees the one started for
        // desk.
        nextStarted(courses);
        // The spaces around desk are trimmed before storing and sending. As a new key at the front
        // it pushes out k9, the oldest.
        box.setText(" desk ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[desk, sofa, k0, k1, k2, k4, k5, k6, k7, k8]", keys(prefs, "course_search_3"));
        // The course result screen gets the trimmed keyword and a flag marking it as a keyword
        // search.
        Intent result = nextStarted(courses);
        assertEquals(SearchCourseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("desk", result.getStringExtra("keywords"));
        assertTrue(result.getBooleanExtra("isKeywordSearch", false));

        // Lives and talents keep their own history and open their own results.
        SearchActivity lives = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 2));
        EditText liveBox = lives.findViewById(R.id.et_search);
        liveBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的直播", ShadowToast.getTextOfLatestToast());
        liveBox.setText("yoga");
        liveBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[yoga]", keys(prefs, "live_search_3"));
        Intent live = nextStarted(lives);
        assertEquals(WikeSearchResultActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("isLiveCourse", false));

        // search_type 4 makes it a talent search with its own history key and result screen.
        SearchActivity talents = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 4));
        EditText talentBox = talents.findViewById(R.id.et_search);
        talentBox.setText("Chen");
        talentBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[Chen]", keys(prefs, "talent_search_3"));
        assertEquals(TalentSearchResultActivity.class.getName(), nextStarted(talents).getComponent().getClassName());
    }

    /**
     * Reads the stored list under the key and returns its keywords in stored order, as a list
     * string like [a, b].
     */
    private static String keys(SharedPreferencesUtil prefs, String key) {
        List<String> out = new ArrayList<>();
        for (SearchKey k : prefs.getList(key, SearchKey.class)) out.add(k.searchKeys);
        return out.toString();
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 so that list rows and
     * flow-layout children exist and can be read.
     */
    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
