// Stand-in for the NetEase live player's string helper (com.netease.neliveplayer.util.string.StringUtil).
package com.netease.neliveplayer.util.string;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
