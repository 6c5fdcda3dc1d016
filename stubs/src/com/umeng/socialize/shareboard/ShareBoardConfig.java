// Stand-in for Umeng share's board settings (com.umeng.socialize.shareboard.ShareBoardConfig).
package com.umeng.socialize.shareboard;

/**
 * The item background shape is stored but never read; only the title and cancel text are.
 */
public class ShareBoardConfig {
    /** Menu items drawn without a background shape. */
    public static final int BG_SHAPE_NONE = 0;

    private String titleText;
    private String cancelButtonText;
    private int menuItemBackgroundShape;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
