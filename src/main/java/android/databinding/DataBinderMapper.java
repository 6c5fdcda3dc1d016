// The app's android.databinding.DataBinderMapper (what the data binding compiler generates), which
// the served runtime (com.android.databinding:library 1.3.1, DataBindingUtil) instantiates to
// turn an inflated layout into its binding class. It knows the app's three binding layouts; as in
// the generated code, a layout's root view must carry the tag "layout/<name>_0".
package android.databinding;

import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.databinding.LayoutPublishFeedBackInput1BindingImpl;
import com.mivefen.student.databinding.LayoutPublishFeedBackRadioBindingImpl;
import com.mivefen.student.databinding.LayoutPublishFeedBackValueBindingImpl;

class DataBinderMapper {

    /** The app's minSdkVersion, which the generated mapper carries and ViewDataBinding reads. */
    final static int TARGET_MIN_SDK = 19;

    private static final String INPUT_1 = "layout_publish_feed_back_input_1";
    private static final String RADIO = "layout_publish_feed_back_radio";
    private static final String VALUE = "layout_publish_feed_back_value";

    public DataBinderMapper() {
    }

    /**
     * Maps a layout id to its binding class. Returns null for any layout not listed here, and
     * throws when the root view's tag is missing or is not "layout/<name>_0".
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name;
        if (layoutId == R.layout.layout_publish_feed_back_input_1) {
            name = INPUT_1;
        } else if (layoutId == R.layout.layout_publish_feed_back_radio) {
            name = RADIO;
        } else if (layoutId == R.layout.layout_publish_feed_back_value) {
            name = VALUE;
        } else {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The root view's tag must match exactly. For example, the radio layout needs
        // "layout/layout_publish_feed_back_radio_0".
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        switch (name) {
            case INPUT_1:
                return new LayoutPublishFeedBackInput1BindingImpl(bindingComponent, view);
            case RADIO:
                return new LayoutPublishFeedBackRadioBindingImpl(bindingComponent, view);
            // Only the three names set above reach this switch, so default stands for VALUE.
            default:
                return new LayoutPublishFeedBackValueBindingImpl(bindingComponent, view);
        }
    }

    /** Merge layouts (several root views) have no bindings in this app. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the tag check in getDataBinder: returns 0 for a null or unknown tag.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/" + INPUT_1 + "_0":
                return R.layout.layout_publish_feed_back_input_1;
            case "layout/" + RADIO + "_0":
                return R.layout.layout_publish_feed_back_radio;
            case "layout/" + VALUE + "_0":
                return R.layout.layout_publish_feed_back_value;
            default:
                return 0;
        }
    }

    /** The app declares no binding variables; id 0 is the data binding "_all" id. */
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
