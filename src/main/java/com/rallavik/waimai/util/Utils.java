/*
 * Static helpers for the app: logging gated by Api.isLog, crash reports written to files, and JSON
 * parsed into JSR_NEW wrappers. It also holds number parsing with zero fallbacks, formatting of
 * server times given in seconds, coordinate conversion and distance, list sizing, dialogs, WebView
 * cookies and image compression. compressedCopy builds on compressPicture, which reports errors
 * through saveCrashInfo2File. The only mutable state is lastClickTime.
 */
package com.rallavik.waimai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.widget.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * Shared by google_bd_encrypt and its two inverses, which must use the same value for the
     * conversions to line up.
     */
    private static final double X_PI = 3.14159265358979324 * 3000.0 / 180.0;
    //地球半径（米）
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * One value for the whole process, so a click accepted anywhere starts the 800 ms window for
     * every caller of isFastDoubleClick.
     */
    private static long lastClickTime;

    /*
     * 日志
     */

    public static void syso(String msg) {
        if (Api.isLog) {
            System.out.println(msg);
        }
    }

    public static void syse(String msg) {
        if (Api.isLog) {
            System.err.println(msg);
        }
    }

    /**
     * 把异常信息写入 crash 目录下的文件，文件名带时间
     */
    public static void saveCrashInfo2File(Exception ex) {
        // Printed first, so the trace still reaches stderr when no file can be written.
        ex.printStackTrace();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        printWriter.println("version=" + Api.VERSION_NAME);
        printWriter.println("device=" + Build.MODEL + " " + Build.VERSION.RELEASE);
        ex.printStackTrace(printWriter);
        printWriter.close();
        // Without the application context there is no files directory, so the report is kept only
        // in memory and dropped.
        if (BaseApplication.context == null) {
            return;
        }
        try {
            File dir = new File(BaseApplication.context.getFilesDir(), "crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond suffix keeps names distinct when two crashes fall within the same
            // second.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date())
                    + "-" + System.currentTimeMillis() + ".log";
            FileOutputStream fos = new FileOutputStream(new File(dir, name));
            try {
                fos.write(writer.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Failures while writing are swallowed so that crash logging never throws to its
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * 格式化 JSON 便于查看日志，不是 JSON 时原样返回
     */
    public static String json(String json) {
        try {
            // Any parse failure, including a null input, returns the input unchanged.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }

    public static <T> JSR_NEW<T> json2obj(String json, Class<T> clazz) {
        // Generic type arguments are erased at runtime, so the full JSR_NEW<T> type is built
        // explicitly. For example, passing String.class parses into JSR_NEW<String>.
        return new Gson().fromJson(json, TypeToken.getParameterized(JSR_NEW.class, clazz).getType());
    }

    public static <T> JSR_NEW<List<T>> json2array(String json, Class<T> clazz) {
        // Nests List<T> inside JSR_NEW, giving JSR_NEW<List<T>>.
        return new Gson().fromJson(json, TypeToken.getParameterized(JSR_NEW.class,
                TypeToken.getParameterized(List.class, clazz).getType()).getType());
    }

    /*
     * 应用与设备
     */

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An unknown package or any other error yields an empty string rather than null.
            return "";
        }
    }

    /**
     * 请求头 CLIENT_TYPE：品牌、型号和系统版本
     */
    public static String getClientStr() {
        return Build.BRAND + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treated as offline when the connectivity service is unavailable.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 防止快速重复点击：距上次点击不到 800 毫秒返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so the window counts from the last
        // accepted click. With clicks at 0, 500 and 900 ms, the one at 500 is rejected and the one
        // at 900 is accepted.
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /*
     * 字符串与数字
     */

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null 转为空字符串 */
    public static String getStr(String str) {
        return str == null ? "" : str;
    }

    /** 11 位手机号 */
    public static boolean isMobileNumber(String mobile) {
        // A 1, then a digit from 3 to 9, then nine more digits: eleven digits in all.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 昵称：2 到 10 位中文、字母或数字 */
    public static boolean isNikeName(String name) {
        // Length counts characters, so two Chinese characters already meet the minimum.
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]{2,10}$");
    }

    /** 隐藏手机号中间四位，如 13812345678 显示为 138****5678 */
    public static String HidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // For 7 to 10 characters the kept head and tail overlap; for example, 1234567 gives
        // 123****4567.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 按 DecimalFormat 格式化数字字符串，如 setFormat("#.##", "12.345") 得 "12.35"；不是数字时原样返回
     */
    public static String setFormat(String pattern, String number) {
        try {
            // A null or non-numeric number, or an invalid pattern, throws and falls through to
            // returning number unchanged.
            return new DecimalFormat(pattern).format(Double.parseDouble(number));
        } catch (Exception e) {
            return number;
        }
    }

    /** 转换失败返回 0 */
    public static float toFloat(String str) {
        try {
            // Null throws NullPointerException here and is caught like any other failure.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rule as toFloat: null, blank or non-numeric input gives 0.
     */
    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Values outside the int range also give 0; for example, both 3000000000 and 1.5 become 0.
     */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /*
     * 时间，服务器时间均为秒
     */

    /** 秒转为指定格式的时间字符串 */
    public static String convertDate(long seconds, String pattern) {
        // Server seconds are scaled to milliseconds and formatted in the device's default time
        // zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String convertDate(String seconds, String pattern) {
        if (isEmpty(seconds)) {
            return "";
        }
        // Non-numeric text becomes 0 through toLong and is therefore formatted as the epoch.
        return convertDate(toLong(seconds), pattern);
    }

    /** 按指定格式解析时间字符串，返回秒；解析失败返回 "0" */
    public static String convertTime(String time, String pattern) {
        try {
            // Milliseconds are divided down to whole seconds, truncating any fraction.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 当前时间的一部分：year、month、day2（日）、hour、min，不足两位补 0
     */
    public static String currentDate(String type) {
        String pattern;
        // A null type throws NullPointerException in the string switch; unknown values fall to the
        // full date-and-time pattern.
        switch (type) {
            case "year":
                pattern = "yyyy";
                break;
            case "month":
                pattern = "MM";
                break;
            case "day2":
                pattern = "dd";
                break;
            case "hour":
                pattern = "HH";
                break;
            case "min":
                pattern = "mm";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 近期时间的友好显示：今天 HH:mm、昨天 HH:mm、今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String recentDate(String seconds) {
        if (isEmpty(seconds)) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(toLong(seconds) * 1000);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar crosses month and year boundaries; on January 1,
        // yesterday is December 31 of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Computed once and shared by the today and yesterday branches.
        String hm = convertDate(seconds, "HH:mm");
        if (sameDay(time, today)) {
            return "今天 " + hm;
        } else if (sameDay(time, yesterday)) {
            return "昨天 " + hm;
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return convertDate(seconds, "MM-dd HH:mm");
        }
        return convertDate(seconds, "yyyy-MM-dd HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both year and day of year must match, since day of year alone repeats each year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /*
     * 坐标与距离
     */

    /** 火星坐标（高德）转百度坐标 */
    public static LatLng google_bd_encrypt(double lat, double lng) {
        // Radius and angle each get a small sine or cosine perturbation, then fixed offsets are
        // added. bd_lat and bd_lon subtract those offsets first and apply the perturbations with
        // the opposite sign, so they approximately undo this conversion.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /** 百度坐标转火星坐标（高德）的纬度 */
    public static double bd_lat(double bdLat, double bdLng) {
        // bd_lat and bd_lon repeat the same intermediate steps, so a caller needing both values
        // computes them twice.
        double x = bdLng - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return z * Math.sin(theta);
    }

    /** 百度坐标转火星坐标（高德）的经度 */
    public static double bd_lon(double bdLat, double bdLng) {
        double x = bdLng - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return z * Math.cos(theta);
    }

    /** 两点间的球面距离（米） */
    public static double Distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: s is the central angle in radians. One degree of latitude at equal
        // longitude gives s of about 0.017453, about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double DistanceOfTwoPoint(double lat1, double lng1, double lat2, double lng2) {
        // Same result as Distance, under another name.
        return Distance(lat1, lng1, lat2, lng2);
    }

    /** 距离（米）转显示文字：不到 1000 米显示米，否则显示一位小数的公里 */
    public static String tran(double meters) {
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows as 999m.
            return (int) meters + "m";
        }
        // For example, 2345 m becomes 2.3km and exactly 1000 m becomes 1.0km.
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }

    /*
     * 界面
     */

    /**
     * 按所有子项的高度设置 ListView 的高度，用于嵌在 ScrollView 或弹窗中的列表
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build every row anew. measure(0, 0) passes
            // UNSPECIFIED specs, so each row reports its natural size with no width limit.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: three rows of 100 px with a 2 px divider give 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 询问后拨打电话
     */
    /**
     * Takes the view out of its parent on the parent's next turn, as a view cannot be removed while
     * its own animation is ending. A view already without a parent is left alone.
     */
    public static void removeLater(final View view) {
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            });
        }
    }

    public static void dialPhone(final Activity activity, String title, final String phone) {
        // An empty number shows a toast instead of the dialog.
        if (isEmpty(phone)) {
            ToastUtil.show(activity, "电话号码为空");
            return;
        }
        new ConfirmDialog(activity)
                .setCaption(title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }

    /**
     * 提示对话框：显示 msg，点击按钮后关闭并执行 listener
     */
    public static void openDialog(Context context, String msg, String btnText, View.OnClickListener listener) {
        new ConfirmDialog(context)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton(btnText, listener)
                .show();
    }

    /*
     * WebView cookie
     */

    /** 把登录 cookie 同步给 WebView */
    public static void synCookies(Activity activity, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies must be accepted before setting one has any effect.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        syncCookies(activity, cookieManager);
    }

    public static void removeCookies(Activity activity) {
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 added the asynchronous removeAllCookies; older systems use the deprecated
        // synchronous call.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        syncCookies(activity, cookieManager);
    }

    private static void syncCookies(Context context, CookieManager cookieManager) {
        // On API 21 and later, flush persists the cookies; older systems need a CookieSyncManager
        // instance created before sync.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /*
     * 图片
     */

    /**
     * 压缩图片：长边缩到 1280 像素以内，JPEG 质量 80，写入 dstPath（可与 srcPath 相同）
     */
    public static void compressPicture(String srcPath, String dstPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int sample = 1;
            // Doubles the sample until the long side fits. A 4000x3000 image tries 4000 and then
            // 2000, stops at 4 with 1000, and decodes at about 1000x750. An unreadable file
            // reports -1, so the loop stops at 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                // When the image cannot be decoded, dstPath is not written, which is how
                // compressedCopy detects failure.
                return;
            }
            FileOutputStream fos = null;
            try {
                // dstPath may equal srcPath because the bitmap is fully in memory before this
                // stream truncates the file.
                fos = new FileOutputStream(dstPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                if (fos != null) {
                    fos.close();
                }
                // Recycled after compress, even on failure, to free the pixel memory at once.
                bitmap.recycle();
            }
        } catch (Exception e) {
            saveCrashInfo2File(e);
        }
    }

    /**
     * 压缩后上传用：压缩到 Api.FILE_PATH 下的副本（文件名为 prefix 加原文件名），原图不动；
     * 写不出副本（图片无法解码）时返回原图
     */
    public static File compressedCopy(String srcPath, String prefix) {
        // FILE_PATH is joined to the prefix without a separator, so it must end with one.
        new File(Api.FILE_PATH).mkdirs();
        File out = new File(Api.FILE_PATH + prefix + new File(srcPath).getName());
        // Deleting first keeps an old copy from a previous run from being taken as success.
        out.delete();
        compressPicture(srcPath, out.getPath());
        // Falls back to the original file when no copy was written.
        return out.isFile() ? out : new File(srcPath);
    }
}
