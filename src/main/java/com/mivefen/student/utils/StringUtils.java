package com.mivefen.student.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.application.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A price with two decimals, as "12.50".
     */
    public static String getPriceStr(double price) {
        // Rounds with DecimalFormat's default half-even rule, so 0.125 gives "0.12", unlike
        // getMoneyTowDot. The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * A money amount rounded half-up to two decimals, as "12.50".
     */
    public static String getMoneyTowDot(double money) {
        // Going through String.valueOf keeps the decimal as printed. 1.005 stays 1.005 and rounds
        // to "1.01", where new BigDecimal(1.005) would give "1.00". NaN or infinity throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A count for display: as is below 10000, otherwise in 万 with one decimal, as "1.2万".
     */
    public static String clickNumber2String(int number) {
        // Negative counts also stay as they are.
        if (number < 10000) {
            return String.valueOf(number);
        }
        // 12345 gives "1.2万", 15000 gives "1.5万" and 10000 gives "1万".
        return new DecimalFormat("0.#").format(number / 10000.0) + "万";
    }

    /**
     * True for a plain decimal number such as "12", "12.5" or "0.05".
     */
    public static boolean isNumber(String str) {
        if (isBlank(str)) {
            return false;
        }
        // The text is trimmed first. A sign, a leading dot or a trailing dot fail: "-1", ".5" and
        // "1." are all false.
        return Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(str.trim()).matches();
    }

    /**
     * True for a whole number made only of digits.
     */
    public static boolean isInteger(String str) {
        if (isBlank(str)) {
            return false;
        }
        // No sign is allowed, and no length limit applies, so digit strings beyond the int range
        // still pass.
        return Pattern.compile("^[0-9]+$").matcher(str.trim()).matches();
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobile(String mobile) {
        if (isBlank(mobile)) {
            return false;
        }
        // Not trimmed, so surrounding spaces fail here, unlike VerifyUtils.isMobileNumber.
        return Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches();
    }

    /**
     * How many times sub occurs in str.
     */
    public static int appearNumber(String str, String sub) {
        if (str == null || TextUtils.isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int index = str.indexOf(sub);
        while (index != -1) {
            count++;
            // Counts non-overlapping matches, so "aa" occurs once in "aaa".
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }

    /**
     * Index of the n-th '#' in str, counting from 1; -1 for n below 1 or when there are fewer.
     */
    public static int getPositon(String str, int n) {
        if (str == null || n < 1) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < n; i++) {
            // For "a#b#c" with n 2, the search goes 1 then 3 and answers 3.
            index = str.indexOf('#', index + 1);
            if (index == -1) {
                return -1;
            }
        }
        return index;
    }

    /**
     * Splits a comma-separated list, dropping blank entries.
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        // split drops trailing empty entries and the check drops blank ones, so "a, ,b," gives [a,
        // b].
        for (String s : str.split(",")) {
            if (!isBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * Whether the navigation bar takes part of the screen.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out the navigation bar and getRealSize includes it. A difference on
        // either axis counts, as with a side bar in landscape.
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // The system's configured height, whether or not the bar is shown. Gives 0 when the
        // resource is missing.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Writes the bitmap as JPEG to dir/fileName and answers the file's path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The mkdirs result is not checked. A folder that cannot be made shows up as the
            // stream's exception, and the method answers null.
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // An existing file is overwritten. JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts the drawable on one side of the text: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // own size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (index == 0) {
            v.setCompoundDrawables(drawable, null, null, null);
        } else if (index == 1) {
            v.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            v.setCompoundDrawables(null, null, drawable, null);
        } else {
            v.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * Layout params for a cover image: full screen width less 15 dp on each side, 9:16 high.
     */
    public static LinearLayout.LayoutParams getLayoutParams() {
        SoftApplication app = SoftApplication.newInstance();
        // For example, 1080 px at density 3 gives width 1080 - 90 = 990 and height 990 * 9 / 16 =
        // 556.
        int width = app.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(app, 30);
        return new LinearLayout.LayoutParams(width, width * 9 / 16);
    }

    /**
     * 素材类型名
     */
    public static String getMaterialStringType(int attachType) {
        switch (attachType) {
            case 1:
                return "Word";
            case 2:
                return "Excel";
            case 3:
                return "PPT";
            case 4:
                return "视频";
            case 5:
                return "图片";
            case 6:
                return "音频";
            case 7:
                return "PDF";
            default:
                return "其他";
        }
    }

    /**
     * The last path segment of a url or path.
     */
    public static String getFileNameWithUrl(String url) {
        if (url == null) {
            return "";
        }
        // With no '/', lastIndexOf gives -1, so the whole string comes back. A trailing '/' gives
        // "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The file extension without the dot, lower-cased; "" when there is none.
     */
    public static String getFileExtension(String url) {
        String name = getFileNameWithUrl(url);
        // The query is cut before the dot is sought, so "a/b.PDF?x=1" gives "pdf".
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
    }
}
