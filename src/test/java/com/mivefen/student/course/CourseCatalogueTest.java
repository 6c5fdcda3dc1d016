/*
 * Drives the catalogue, category course list and more-courses screens against canned server
 * replies, checking both what they show and what they send. Each test writes its replies first and
 * starts the activity. It then waits on the main looper until an adapter fills. names and courses
 * read items straight from the adapters, and started intents and request fields are inspected
 * afterward. The paging test rewrites the same reply between pull-ups so that each request gets a
 * different page.
 */
package com.mivefen.student.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.AllCourseActivity;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.course.activity.MoreCourseActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.search.activity.SearchCourseResultActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mivefen.student.course.Screens.click;
import static com.mivefen.student.course.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the course catalogue and the course lists. */
public class CourseCatalogueTest extends AppTestCase {

    @Test
    public void catalogueShowsEachTabsSubcategoriesAndSearchesTheChosenOne() throws Exception {
        // Two top-level categories: the first has two sub-categories and the second has one. With
        // the appended '全部' item, the grid shows 3 and then 2 entries.
        ok("api/getcategories2", "{\"categories\":["
                + "{\"categoryId\":1,\"categoryName\":\"管理\",\"subCategories\":[{\"categoryId\":11,\"categoryName\":\"领导力\"},{\"categoryId\":12,\"categoryName\":\"财务\"}]},"
                + "{\"categoryId\":2,\"categoryName\":\"技术\",\"subCategories\":[{\"categoryId\":21,\"categoryName\":\"编程\"}]}]}");
        AllCourseActivity activity = start(AllCourseActivity.class);
        GridView grid = activity.findViewById(R.id.gv_course);
        // The categories arrive asynchronously, so the test waits for the count. A count of 3
        // means two sub-categories plus '全部'.
        waitFor(() -> grid.getAdapter().getCount() == 3, "the first tab's sub-categories");
        assertEquals(Arrays.asList("领导力", "财务", "全部"), names(grid));

        // Choosing the second tab shows its sub-categories; "全部" searches the whole tab.
        RecyclerView tabs = activity.findViewById(R.id.rv_tab);
        // Laying out the tab list gives it child views, so getChildAt(1) below can be clicked.
        layout(tabs);
        assertEquals(2, tabs.getAdapter().getItemCount());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("编程", "全部"), names(grid));

        // Position 1 is '全部' for the second tab, so the search opens with the parent id 2.
        // Position 0 then opens it with the sub-category id 21.
        click(grid, 1);
        Intent next = nextStarted(activity);
        assertEquals(SearchCourseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("categoryId", -1));
        click(grid, 0);
        assertEquals(21, nextStarted(activity).getIntExtra("categoryId", -1));
    }

    @Test
    public void courseListShowsSubTabsAndCoursesAndOpensTheDetailOfItsKind() throws Exception {
        ok("api/getcategoriesSub", "[{\"categoryId\":51,\"categoryName\":\"入门\"}]");
        // isWike decides the detail screen: the course with 0 must open CourseDetailActivity and
        // the one with 4 VoiceDetailActivity.
        ok("api/searchcourses", "[{\"cId\":7,\"cTitle\":\"Java 入门\",\"isWike\":0},{\"cId\":8,\"cTitle\":\"听书\",\"isWike\":4}]");
        Intent intent = new Intent().putExtra("categoryId", 5).putExtra("title", "编程").putExtra("type", 0);
        // setClass is needed because the extras were put on an intent built without a component.
        CourseListActivity activity = start(CourseListActivity.class, intent.setClass(app(), CourseListActivity.class));
        // The sub-category request names the id cateId, while the course search below names it
        // categoryId.
        assertEquals("5", request("getcategoriesSub").fields.get("cateId"));
        // Advancing the main looper's clock by 300 ms lets delayed messages run before the test
        // waits for the courses.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The adapter lives on the ListView wrapped by PullToRefreshListView, and its positions
        // count the header views.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        waitFor(() -> courses(list).size() == 2, "the category's courses");
        assertEquals("5", request("searchcourses").fields.get("categoryId"));
        assertEquals("1", request("searchcourses").fields.get("page"));

        RecyclerView tabs = activity.findViewById(R.id.rv_tab);
        assertEquals(2, tabs.getAdapter().getItemCount()); // "全部" first, then the sub-category
        assertTrue(texts(activity.getWindow().getDecorView()).contains("编程"));

        // Adding getHeaderViewsCount makes the click land on the first course rather than a
        // header.
        click(list, list.getHeaderViewsCount());
        Intent detail = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("course_id", 0));
        click(list, list.getHeaderViewsCount() + 1);
        assertEquals(VoiceDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Paging: a pull-up appends the next page while the total says there is one, then stops. */
    @Test
    public void moreCoursesPagesUpToTheServerTotal() throws Exception {
        // The total stays 12 in both page replies; after page 2 the next pull-up must send nothing
        // and show the no-more-data toast.
        reply("api/getcources", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":12,\"results\":[{\"cId\":1,\"cTitle\":\"一\"}]}");
        MoreCourseActivity activity = start(MoreCourseActivity.class, new Intent(app(), MoreCourseActivity.class)
                .putExtra("course_type", "HOT").putExtra("course_title", "热门课程"));
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> courses(list).size() == 1, "page 1");
        // The HOT extra is sent lowercased as the type field.
        assertEquals("hot", request("getcources").fields.get("type"));

        // Rewriting the same path changes what the next request gets, so page 2 appends a
        // different course.
        reply("api/getcources", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":12,\"results\":[{\"cId\":2,\"cTitle\":\"二\"}]}");
        activity.onPullUpToRefresh(null);
        waitFor(() -> courses(list).size() == 2, "page 2 appended");
        assertEquals("2", request("getcources").fields.get("page"));

        // The request count taken here is how the test proves the next pull-up sends nothing.
        int sent = requests().size();
        activity.onPullUpToRefresh(null);
        idle();
        assertEquals(sent, requests().size());
        assertEquals(activity.getString(R.string.pull_to_refresh_no_more_data), ShadowToast.getTextOfLatestToast());

        // A failed reload keeps the list and shows the server's message.
        reply("api/getcources", "{\"success\":3,\"errormsg\":\"课程已下架\",\"totalSize\":0,\"results\":\"\"}");
        // The pull-down reload gets failure code 3, and the two courses already loaded must stay.
        activity.onPullDownToRefresh(null);
        waitFor(() -> "课程已下架".equals(ShadowToast.getTextOfLatestToast()), "the failure toast");
        assertEquals(2, courses(list).size());
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Names are read from the adapter's items, not from views, so no layout is needed.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean) grid.getAdapter().getItem(i)).getCategoryName());
        }
        return names;
    }

    /**
     * Only Course items are counted, so other adapter entries do not affect the sizes the tests
     * wait for.
     */
    private static List<Course> courses(ListView list) {
        List<Course> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Course) out.add((Course) item);
        }
        return out;
    }
}
