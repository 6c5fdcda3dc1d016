// The Android host's part of starting the app, under Robolectric (the app's host on this machine):
// starts the API server stand-in on a data folder; installs the app as a phone has it (the merged
// manifest's runtime permissions granted, external storage mounted, services started and bound for
// real, the app's data of the last start restored); starts the launcher activity (or the activity named,
// with typed extras, as `am start` would), runs its looper, follows the activities it starts,
// then prints the activity shown and the texts visible on it (dialogs included), writes a PNG
// screenshot and keeps the app's data. The app's own classes do the rest. Run through the README's
// start command:
//   mvn -q test -Dtest=StartApp [-Dstart.data=DIR] [-Dstart.appdata=DIR] [-Dstart.activity=CLASS]
//       [-Dstart.extras=k=v,k=i:1,k=l:1,k=b:true] [-Dstart.screenshot=FILE] [-Dstart.seconds=N]
//       [-Dstart.type=viewId=text,...] [-Dstart.tap=viewId,id:n,...]   (input on the first
//       screen, as a person would: type into the views with these ids, then tap these, in order)
package stubs.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import stubs.host.ShadowStartedServices;
import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowStartedServices.class)
public class StartApp {

    static final String LAUNCHER = "com.mivefen.student.launcher.StartUpActivity";

    @Test
    public void start() throws Exception {
        String dataProp = System.getProperty("start.data", "");
        Path data = dataProp.isEmpty() ? Files.createTempDirectory("start-data") : Paths.get(dataProp).toAbsolutePath();
        ApiServer server = new ApiServer(data, System.out).start();
        String appDataProp = System.getProperty("start.appdata", "");
        Path appData = appDataProp.isEmpty() ? null : Paths.get(appDataProp).toAbsolutePath();
        try {
            install(appData);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("start.activity", "");
            if (name.isEmpty()) {
                name = LAUNCHER;
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            for (String kv : System.getProperty("start.extras", "").split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) putExtra(intent, kv.substring(0, eq), kv.substring(eq + 1));
            }
            long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
            Activity shown = launch(name, intent, seconds);
            input(shown, seconds);
            // Android shows each activity the shown one starts, in turn.
            for (int i = 0; i < 5; i++) {
                // Only five activity starts in a row are followed, and only the latest start of
                // each shown activity; Android has no such limit.
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next == null) break;
                System.out.println("[start] " + shown.getClass().getName() + " started "
                        + (next.getComponent() != null ? next.getComponent().getClassName() : next));
                if (next.getComponent() == null) break;
                shown = launch(next.getComponent().getClassName(), next, seconds);
            }
            report(shown, Paths.get(System.getProperty("start.screenshot", "target/start.png")));
        } finally {
            if (appData != null) keep(appData);
            server.stop();
        }
    }

    /** The app's data folders that a phone keeps between starts (under the app's data dir). */
    static final String[] APP_DATA = {"shared_prefs", "databases", "files"};

    /**
     * Installs the app as on a phone: every permission the merged manifest asks for is granted
     * (an install with all permissions allowed), external storage is mounted, bindService creates
     * and binds the real service (startService: ShadowStartedServices), and the app's data of the
     * last start is put back.
     */
    private static void install(Path appData) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest asks for is granted at install, unlike Android 6 and
        // later, where dangerous permissions stay denied until the user allows them at run time.
        if (asked != null) shadowOf(app).grantPermissions(asked);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("robolectric.bindRealServices", "true");
        if (appData == null) return;
        for (String name : APP_DATA) {
            Path from = appData.resolve(name);
            if (Files.isDirectory(from)) copyTree(from, app.getDataDir().toPath().resolve(name));
        }
        if (Files.isDirectory(appData)) System.out.println("[start] app data restored from " + appData);
    }

    /** Saves the app's data for the next start, once pending preference writes are done. */
    private static void keep(Path appData) throws Exception {
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        Path dataDir = RuntimeEnvironment.getApplication().getDataDir().toPath();
        for (String name : APP_DATA) {
            Path to = appData.resolve(name);
            if (Files.exists(to)) {
                try (Stream<Path> files = Files.walk(to)) {
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            if (Files.isDirectory(dataDir.resolve(name))) copyTree(dataDir.resolve(name), to);
        }
        System.out.println("[start] app data kept in " + appData);
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** An extra typed as `am start` types it: i:5 an int, l:5 a long, b:true a boolean, else a string. */
    static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("i:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(2)));
        } else if (value.startsWith("l:")) {
            intent.putExtra(key, Long.parseLong(value.substring(2)));
        } else if (value.startsWith("b:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
        } else {
            intent.putExtra(key, value);
        }
    }

    private Activity launch(String className, Intent intent, long seconds) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        runLooper(seconds);
        return controller.get();
    }

    /** Types and taps on the shown screen, as given by start.type and start.tap. */
    private static void input(Activity activity, long seconds) throws InterruptedException {
        String pkg = activity.getPackageName();
        for (String kv : System.getProperty("start.type", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            int id = activity.getResources().getIdentifier(kv.substring(0, eq), "id", pkg);
            TextView field = (TextView) find(activity, id);
            field.requestFocus();
            // Robolectric's Activity.getCurrentFocus answers only what it is told
            if (field.getRootView() == activity.getWindow().getDecorView()) shadowOf(activity).setCurrentFocus(field);
            field.setText(kv.substring(eq + 1));
        }
        boolean tapped = false;
        for (String name : System.getProperty("start.tap", "").split(",")) {
            if (name.isEmpty()) continue;
            int colon = name.indexOf(':');
            String idName = colon > 0 ? name.substring(0, colon) : name;
            int id = activity.getResources().getIdentifier(idName, "id", pkg);
            // a view the app names by a platform id, e.g. a pull-to-refresh list's android:id/list
            if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android");
            System.out.println("[start] tap " + name);
            View target = find(activity, id);
            if (colon > 0) {
                // a row of a list, a tab of a tab row, a child of a bar: id:position
                int row = Integer.parseInt(name.substring(colon + 1));
                if (target instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target;
                    // The row view passed on is a new one made by the adapter, not the row on
                    // screen, which is the view a real tap on a list passes.
                    list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
                } else if (target instanceof TabLayout) {
                    ((TabLayout) target).getTabAt(row).select();
                } else {
                    // a finger on the row lands on its first part that answers a tap
                    View child = ((ViewGroup) target).getChildAt(row);
                    while (!child.hasOnClickListeners() && child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) child = ((ViewGroup) child).getChildAt(0);
                    child.performClick();
                }
            } else {
                target.performClick();
            }
            // a person waits a moment for the screen to answer before the next tap
            runLooper(1);
            tapped = true;
        }
        if (tapped) runLooper(seconds);
    }

    /** The view with this id on the screen: in the activity, or in a dialog or popup shown over it. */
    private static View find(Activity activity, int id) {
        View v = activity.findViewById(id);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (v == null && d.isShowing() && d.getWindow() != null) v = d.getWindow().getDecorView().findViewById(id);
        }
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (v == null && popup != null && popup.isShowing()) v = popup.getContentView().findViewById(id);
        return v;
    }

    /** Runs the main looper for the given time, so that replies and delayed messages arrive. */
    static void runLooper(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void report(Activity activity, Path png) throws Exception {
        System.out.println("[start] activity shown: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] texts: " + texts);
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("[start] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                List<String> dialogTexts = new ArrayList<>();
                collectTexts(d.getWindow().getDecorView(), dialogTexts);
                System.out.println("[start] dialog " + d.getClass().getName() + " texts: " + dialogTexts);
            }
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View dv = d.getWindow().getDecorView();
                canvas.save();
                // Each dialog is drawn centred at its own size, whatever gravity or position its
                // window asks for, so the screenshot can differ from a phone here.
                canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
                dv.draw(canvas);
                canvas.restore();
            }
        }
        if (png.getParent() != null) Files.createDirectories(png.getParent());
        try (OutputStream out = new FileOutputStream(png.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + png.toAbsolutePath());
    }

    static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
