// Stand-in for androidx.lifecycle.Lifecycle (androidx.lifecycle:lifecycle-common, not on Maven
// Central): blankj utilcode 1.30.7 (Utils / UtilsActivityLifecycleImpl, reached through BarUtils on
// the feedback screens) reads Lifecycle.Event on every activity lifecycle callback; nothing else
// of it is used.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }
}
