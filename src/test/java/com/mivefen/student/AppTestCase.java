package com.mivefen.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API server stand-in for the test JVM (the app's hosts reach it
 * through stubs/hosts), a data folder that each test fills with the replies it needs, and helpers
 * to start activities and let the main looper run while replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so one server and one data folder serve every test in the JVM; the first test to run
     * creates them.
     */
    private static ApiServer server;
    private static Path data;
    private int requestsBefore;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("api-data");
            server = new ApiServer(data, System.out).start();
        }
        // Empties the data folder but keeps the folder itself; the reverse order deletes files
        // before their folders, since a folder must be empty to delete.
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(data)).forEach(p -> p.toFile().delete());
        }
        // The server's request log spans all tests; this index marks where the current test's
        // requests begin.
        requestsBefore = server.requests().size();
        // A new test is a new process: the app's singletons bound to the last test's context and
        // the user it saved are dropped.
        java.lang.reflect.Field prefs = com.mivefen.student.utils.SharedPreferencesUtil.class.getDeclaredField("mSharedPreferencesUtil");
        prefs.setAccessible(true);
        prefs.set(null, null);
        com.mivefen.student.db.DBFactory.getInstance().getUserInfoDb().deleteAll();
    }

    /**
     * Replies still on their way when a test ends are delivered to that test's screens, not to
     * the next test's: the main looper runs a little longer (what they do then is not checked).
     */
    @After
    public void drainReplies() throws InterruptedException {
        // Runs the looper for 500 ms, polling every 20 ms.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a screen of this test that is already gone
            }
            Thread.sleep(20);
        }
    }

    /** Stores a preference the way the app does. */
    protected static void pref(String key, boolean value) {
        com.mivefen.student.utils.SharedPreferencesUtil.newInstance(RuntimeEnvironment.getApplication()).putBoolean(key, value);
    }

    /** The server answers {@code path} (e.g. "api/login") with this reply. */
    protected static void reply(String path, String json) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes("UTF-8"));
    }

    /** A success reply: {"success":0, "totalSize":n, "results": results}. */
    protected static void ok(String path, String resultsJson) throws IOException {
        // totalSize is always 1, whatever results holds.
        reply(path, "{\"success\":0,\"errormsg\":\"\",\"totalSize\":1,\"results\":" + resultsJson + "}");
    }

    /** The requests this test made, oldest first. */
    protected List<ApiServer.Request> requests() {
        List<ApiServer.Request> all = server.requests();
        // Copies the tail, because subList is only a view of the server's log.
        return new ArrayList<>(all.subList(requestsBefore, all.size()));
    }

    /** The last request this test made to a path ending with {@code pathEnd}, or fails. */
    protected ApiServer.Request request(String pathEnd) {
        // Looks the request up again after the wait; a later matching request can make it return
        // that one instead.
        waitFor(() -> findRequest(pathEnd) != null, "a request to " + pathEnd);
        return findRequest(pathEnd);
    }

    private ApiServer.Request findRequest(String pathEnd) {
        ApiServer.Request found = null;
        for (ApiServer.Request r : requests()) {
            // A later match replaces an earlier one, so the last request wins; matching is by
            // suffix, so "getcategoriesSub" finds "api/getcategoriesSub".
            if (r.path.endsWith(pathEnd)) found = r;
        }
        return found;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main looper has queued, delayed messages included up to now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (replies arrive on it) until the condition holds, or fails. */
    protected static void waitFor(BooleanSupplier condition, String what) {
        // Gives up after 10 s. Each pass runs the looper before checking, so a reply already
        // queued counts on the first try.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
