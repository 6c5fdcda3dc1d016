// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): request code and
// extra keys of the picker.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the callers start the picker with. */
    public static final int CHOOSE_REQUEST = 188;

    /** Intent extra holding the picked ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** Bundle key under which PictureSelector.saveSelectorList keeps a selection. */
    public static final String EXTRA_SELECT_LIST = "selectList";

    private PictureConfig() {
    }
}
