/*
 * Static helpers format money, test numeric and URL strings, read a server switch string and
 * locate app folders, while instance methods copy user data into a login entity and choose a time
 * format. Both money formatters go through formatMoney, which falls back to zero through
 * isFloatNumeric.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 常用数据处理。
 */
public class CommonData {

    private static final CommonData mInstance = new CommonData();

    public static CommonData getInstance() {
        return mInstance;
    }

    /** 整数金额，千位分隔，如 12345 → "12,345"；不是数字按 0。 */
    public static String getformatMoney(String money) {
        return formatMoney(money, "#,##0");
    }

    /** 两位小数金额，千位分隔，如 88.5 → "88.50"；不是数字按 0。 */
    public static String getformatfltMoney(String money) {
        return formatMoney(money, "#,##0.00");
    }

    private static String formatMoney(String money, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // DOWN truncates instead of rounding: 88.509 gives "88.50" and 1234.9 gives "1,234".
        format.setRoundingMode(RoundingMode.DOWN);
        // Negative numbers, signs and grouped input such as "1,000" fail the check and format as
        // zero.
        return format.format(isFloatNumeric(money) ? new BigDecimal(money) : BigDecimal.ZERO);
    }

    /**
     * 服务器开关：servermark 是一串 '0'/'1'，第 position 位（从 1 数）为 '1' 表示开启。
     */
    public static boolean getServerMarkStatus(String servermark, int position) {
        // position counts from 1: with "0110", position 2 gives true, while position 5 fails the
        // length check and gives false.
        return servermark != null && servermark.length() >= position && servermark.charAt(position - 1) == '1';
    }

    /** 服务器的用户信息转为登录信息，userid 与 password 用给定的。 */
    public LoginEntity userTransform(UserInfoRsEntity entity, String userid, String password) {
        Gson gson = new Gson();
        // The JSON round trip copies every field whose JSON name matches between the two entity
        // types.
        LoginEntity login = gson.fromJson(gson.toJson(entity), LoginEntity.class);
        login.userid = userid;
        login.password = password;
        return login;
    }

    /** 非负整数。 */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /** 非负整数或小数。 */
    public static boolean isFloatNumeric(String str) {
        // Digits are needed on both sides of the point, so "3." and ".5" are rejected.
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    public static boolean isNetUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** 应用的外部文件目录，以分隔符结尾。 */
    public static String getExternalFilesDir(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }

    /** 关闭应用的所有页面。 */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * 消息时间（毫秒数）的显示：今天 "HH:mm"，今年 "MM-dd"，更早 "yyyy-MM-dd"。
     */
    public String checkAddTime(String time) {
        Calendar then = Calendar.getInstance();
        // time must be decimal epoch milliseconds; other text makes parseLong throw
        // NumberFormatException.
        then.setTimeInMillis(Long.parseLong(time));
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return DateFormat.format("yyyy-MM-dd", then).toString();
        }
        // Day of year is compared only after the years matched, so the same date one year earlier
        // still shows the full date.
        if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            return DateFormat.format("MM-dd", then).toString();
        }
        return DateFormat.format("HH:mm", then).toString();
    }
}
