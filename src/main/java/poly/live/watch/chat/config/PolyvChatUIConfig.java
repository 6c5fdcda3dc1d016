/*
 * Keeps a process-wide, mutable map from user type string to nick color, which the chat list reads
 * on every bind.
 */
package poly.live.watch.chat.config;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天列表的界面配置：各类用户（助教、管理员、讲师、学员等）昵称的颜色
 */
public class PolyvChatUIConfig {

    public static class FontColor {
        /** 没有单独设置的用户类型使用的颜色 */
        public static final int DEFAULT_COLOR = Color.GRAY;

        /**
         * Not synchronized; calling set again for the same type replaces the earlier color.
         */
        private static final Map<String, Integer> COLORS = new HashMap<>();

        public static void set(String userType, int color) {
            COLORS.put(userType, color);
        }

        public static int get(String userType) {
            Integer color = COLORS.get(userType);
            return color == null ? DEFAULT_COLOR : color;
        }
    }
}
