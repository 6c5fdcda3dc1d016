// The Android host's part of starting the app, under Robolectric (the app's host on this machine):
// starts the API server stand-in on a data folder, starts the launcher activity (or the activity
// named, with extras, as `am start` would), runs its looper, follows the activities it starts,
// then prints the activity shown and the texts visible on it (dialogs included) and writes a PNG
// screenshot. The app's own classes do the rest. Run through the README's start command:
//   mvn -q test -Dtest=StartApp [-Dstart.data=DIR] [-Dstart.activity=CLASS] [-Dstart.extras=k=v,k=v]
//       [-Dstart.screenshot=FILE] [-Dstart.seconds=N]
//       [-Dstart.type=viewId=text,...] [-Dstart.tap=viewId,...]   (input on the first screen, as a
//       person would: type into the views with these ids, then tap these, in order)
package stubs.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static final String LAUNCHER = "com.mivefen.student.launcher.StartUpActivity";

    @Test
    public void start() throws Exception {
        String dataProp = System.getProperty("start.data", "");
        Path data = dataProp.isEmpty() ? Files.createTempDirectory("start-data") : Paths.get(dataProp).toAbsolutePath();
        ApiServer server = new ApiServer(data, System.out).start();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("start.activity", "");
            if (name.isEmpty()) {
                name = LAUNCHER;
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            for (String kv : System.getProperty("start.extras", "").split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
            long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
            Activity shown = launch(name, intent, seconds);
            input(shown, seconds);
            // Android shows each activity the shown one starts, in turn.
            for (int i = 0; i < 5; i++) {
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                System.out.println("[start] " + shown.getClass().getName() + " started " + next.getComponent().getClassName());
                shown = launch(next.getComponent().getClassName(), next, seconds);
            }
            report(shown, Paths.get(System.getProperty("start.screenshot", "target/start.png")));
        } finally {
            server.stop();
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
            field.setText(kv.substring(eq + 1));
        }
        boolean tapped = false;
        for (String name : System.getProperty("start.tap", "").split(",")) {
            if (name.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(name, "id", pkg);
            System.out.println("[start] tap " + name);
            find(activity, id).performClick();
            tapped = true;
        }
        if (tapped) runLooper(seconds);
    }

    /** The view with this id on the screen: in the activity or in a dialog shown over it. */
    private static View find(Activity activity, int id) {
        View v = activity.findViewById(id);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (v == null && d.isShowing() && d.getWindow() != null) v = d.getWindow().getDecorView().findViewById(id);
        }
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
        System.out.println("[start] activity shown: " + activity.getClass().getName());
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
