/*
 * Collects status bar, navigation bar, title bar and soft keyboard settings in fields through
 * chained builder calls, then applies them all to the activity's window in init(). Each with()
 * call starts a fresh object with defaults. Settings changed after init() take effect only when
 * init() is called again. Window flags and bar colours are set only on API 21 and up, while
 * fitsSystemWindows, title bar padding, soft input mode and the keyboard watcher apply on every
 * version.
 */
package com.mivefen.student.utils.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: collects the bar settings with the builder calls, and init() applies them to the
 * activity's window.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;

    /**
     * Transparent by default; barColor replaces it with a resource colour and turns
     * transparentStatusBar off.
     */
    private int statusBarColor = Color.TRANSPARENT;
    private boolean transparentStatusBar = true;
    private boolean transparentNavigationBar = false;
    private boolean statusBarDarkFont = false;
    private boolean fullScreen = false;
    private boolean fitsSystemWindows = false;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private View titleBar;
    /**
     * Set once the title bar has been padded, so repeated init() calls do not add the status bar
     * height again; reset() leaves it as it is.
     */
    private boolean titleBarPadded = false;
    private boolean keyboardEnable = false;
    /**
     * SOFT_INPUT_STATE_UNSPECIFIED means not set, and init() then leaves the soft input mode alone
     * unless keyboardEnable is on.
     */
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    private OnKeyboardListener onKeyboardListener;
    /**
     * The listener currently installed on the decor view, kept so the next init() can remove it
     * before adding another.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    private ImmersionBar(Activity activity) {
        this.mActivity = activity;
        this.mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Dark status bar text needs API 23.
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentStatusBar = true;
        transparentNavigationBar = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Status bar colour from a colour resource.
     */
    public ImmersionBar barColor(int colorRes) {
        transparentStatusBar = false;
        // The resource is resolved here, so colorRes must be a colour resource id, not a colour
        // value.
        statusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        statusBarDarkFont = isDarkFont;
        return this;
    }

    /**
     * Flyme's own status bar text colour; other systems take statusBarDarkFont only.
     */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        // Returns without changing any setting.
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Whether the content view keeps clear of the status bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Action bar support; the screens here draw their own tool bars.
     */
    public ImmersionBar supportActionBar(boolean support) {
        return this;
    }

    /**
     * Forgets the title bar set earlier.
     */
    public ImmersionBar removeSupportAllView() {
        titleBar = null;
        return this;
    }

    /**
     * Back to the defaults: transparent status bar, light text, nothing hidden.
     */
    public ImmersionBar reset() {
        // keyboardMode and titleBarPadded keep their current values.
        statusBarColor = Color.TRANSPARENT;
        transparentStatusBar = true;
        transparentNavigationBar = false;
        statusBarDarkFont = false;
        fullScreen = false;
        fitsSystemWindows = false;
        barHide = BarHide.FLAG_SHOW_BAR;
        titleBar = null;
        keyboardEnable = false;
        onKeyboardListener = null;
        return this;
    }

    /**
     * A title bar that is moved below the status bar by padding it by the bar's height.
     */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /**
     * Lets the layout resize above the soft keyboard.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        onKeyboardListener = listener;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // LAYOUT_FULLSCREEN lets content draw behind the status bar; without transparency or
            // fullScreen, content stays below the bar, which shows statusBarColor.
            if (transparentStatusBar || fullScreen) {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (transparentNavigationBar) {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            // The light-status-bar flag, which gives dark text, is added only on API 23 and up.
            if (statusBarDarkFont && isSupportStatusBarDarkFont()) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // FLAG_SHOW_BAR adds nothing, and hiding the navigation bar also lays content out as
            // if that bar were hidden.
            switch (barHide) {
                case FLAG_HIDE_STATUS_BAR:
                    uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case FLAG_HIDE_NAVIGATION_BAR:
                    uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    break;
                case FLAG_HIDE_BAR:
                    uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    break;
                default:
                    break;
            }
            // setStatusBarColor takes effect only when the window is not translucent and draws the
            // system bar backgrounds.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(statusBarColor);
            // The navigation bar colour is changed only after transparentBar(); otherwise the
            // theme's colour stays.
            if (transparentNavigationBar) {
                mWindow.setNavigationBarColor(Color.TRANSPARENT);
            }
            mWindow.getDecorView().setSystemUiVisibility(uiFlags);
        }
        // fitsSystemWindows goes to the first child of the content frame; if no content view has
        // been set yet, nothing changes.
        ViewGroup content = (ViewGroup) mWindow.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (titleBar != null && !titleBarPadded) {
            titleBarPadded = true;
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            // Only a fixed height grows by the status bar height, so 48 dp plus a 24 dp bar gives
            // 72 dp. wrap_content and match_parent are negative and keep their value, relying on
            // the padding alone.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                titleBar.setLayoutParams(lp);
            }
            // The extra top padding moves the title bar's children below the status bar while its
            // background fills the area behind it.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (keyboardEnable) {
            // keyboardEnable without an explicit mode uses ADJUST_RESIZE, so the layout shrinks
            // above the keyboard; an explicit mode wins in both branches.
            mWindow.setSoftInputMode(keyboardMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : keyboardMode);
        } else if (keyboardMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            mWindow.setSoftInputMode(keyboardMode);
        }
        // Runs on every init(), so a changed or removed listener replaces the previous watcher.
        watchKeyboard();
    }

    /**
     * Reports the soft keyboard showing or hiding to the listener, from the visible frame's height.
     */
    private void watchKeyboard() {
        final View decorView = mWindow.getDecorView();
        if (keyboardLayoutListener != null) {
            // Removing the old observer first keeps repeated init() calls from stacking listeners.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        if (onKeyboardListener == null) {
            return;
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastPopup;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // This is the height hidden below the visible frame, and more than a fifth of the
                // decor counts as a keyboard. A decor of 2000 with a frame bottom of 1200 gives
                // 800, which is over 400, so the keyboard counts as shown.
                int keyboardHeight = decorView.getHeight() - rect.bottom;
                boolean isPopup = keyboardHeight > decorView.getHeight() / 5;
                // Only changes are reported, and a hidden keyboard reports height 0; lastPopup
                // starts false, so an initial hidden state is never reported.
                if (isPopup != lastPopup && onKeyboardListener != null) {
                    lastPopup = isPopup;
                    onKeyboardListener.onKeyboardChange(isPopup, isPopup ? keyboardHeight : 0);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private int getStatusBarHeight() {
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the system dimen for the bar height, giving 0 when it is absent, which leaves the
        // title bar unpadded.
        return resourceId > 0 ? mActivity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
