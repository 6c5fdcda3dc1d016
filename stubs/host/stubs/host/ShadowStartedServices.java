// Host part for the start (StartApp's @Config): started services run, as on Android. Robolectric
// only records a startService; here the service it names (the app's, from the merged manifest) is
// created once and handed each start (onStartCommand) on the main thread, and stopService destroys
// it. Bound services are Robolectric's own (robolectric.bindRealServices, which StartApp sets).
package stubs.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowStartedServices extends ShadowContextImpl {

    private static final Map<ComponentName, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    private static int startId;

    @Override
    @Implementation
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        run(service, true);
        return name;
    }

    @Override
    @Implementation(minSdk = Build.VERSION_CODES.O)
    protected ComponentName startForegroundService(Intent service) {
        ComponentName name = super.startForegroundService(service);
        run(service, true);
        return name;
    }

    @Override
    @Implementation
    protected boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        run(service, false);
        return stopped;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(Intent intent, boolean start) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // A service from another package, or an intent the package manager cannot resolve, never
        // runs here, whereas Android starts another package's exported service.
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) return;
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Intent named = new Intent(intent).setComponent(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = RUNNING.get(name);
            if (!start) {
                if (service != null) RUNNING.remove(name).destroy();
                return;
            }
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class) Class.forName(name.getClassName()), named).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                RUNNING.put(name, service);
            }
            // Every service shares one startId counter that keeps counting across stops, whereas
            // Android numbers each service's starts from 1 afresh.
            service.withIntent(named).startCommand(0, ++startId);
        });
    }
}
