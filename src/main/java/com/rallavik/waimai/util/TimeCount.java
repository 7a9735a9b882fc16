/*
 * Formats elapsed milliseconds as zero-padded minutes and seconds, dropping partial seconds;
 * minutes are not capped, so 3600000 shows 60:00.
 */
package com.rallavik.waimai.util;

import java.util.Locale;

/**
 * 把已用时间格式化为 分:秒，如 65000 毫秒显示为 01:05
 */
public class TimeCount {

    public String showTimeCount(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
