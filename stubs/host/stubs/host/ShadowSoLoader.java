// Host part (Robolectric): Fresco.initialize starts SoLoader, which reads the native library
// folder of the app's ApplicationInfo; Robolectric's application has none. This shadow puts
// SoLoader in its test mode instead, as Robolectric runs on the JVM. Registered, with the
// instrumented package, in src/test/resources/robolectric.properties.
package stubs.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        // Context and flags are ignored, unlike the real SoLoader.init.
        SoLoader.setInTestMode();
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
