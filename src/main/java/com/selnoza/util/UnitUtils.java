/*
 * Converts between Android display units, reads screen and device values, and formats prices,
 * dates, star ratings, image URLs, distances and partly coloured text for display. Every method is
 * static and independent: none keeps state between calls, and those taking a Context or Activity
 * read its current display metrics on each call.
 */
package com.selnoza.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnitUtils {
    /**
     * Multiplies by the display density and adds 0.5 before truncating, so positive results round
     * to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This is the inverse of dip2px with the same rounding: 28px at density 2.75 gives 10.18 +
     * 0.5, truncated to 10.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, so the same pixel value
     * maps to fewer sp when system text is enlarged.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns the default display's width in pixels as a double; getScreenHeight reads the same
     * metrics for the height.
     */
    public static double getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static double getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Yields the score with its own suffix when only the price is "0", and the price with a
     * currency suffix when only the score is "0". It yields an empty string when both or neither
     * are "0", and a null price throws.
     */
    public static String showPrice(String price, String score) {
        String goodsPrice = "";
        if (price.equals("0") && !score.equals("0")) {
            goodsPrice = score + "麦粒";
        } else if (score.equals("0") && !price.equals("0")) {
            goodsPrice = price + "元";
        }
        return goodsPrice;
    }

    /**
     * Returns true when DATE1 falls on or before DATE2, compared as yyyy-MM-dd days. It returns
     * false when DATE1 is later or when either string fails to parse, because the exception is
     * only printed.
     */
    public static boolean compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        boolean notLater = false;
        try {
            dt1 = df.parse(DATE1);
            dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime() || dt1.getTime() > dt2.getTime()) {
                notLater = false;
            } else {
                notLater = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return notLater;
    }

    /**
     * colorAll and colorPart are colour resource ids resolved through the context. The whole text
     * gets colorAll, then a second span over [startIndex, endIndex) overrides it, and indexes
     * outside the string make setSpan throw.
     */
    public static void setTextWithColor(Context context, TextView tv, String str, int colorAll, int colorPart, int startIndex, int endIndex) {
        SpannableStringBuilder stylehint = new SpannableStringBuilder(str);
        stylehint.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorAll)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stylehint.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorPart)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(stylehint);
    }

    /**
     * 设置ListView高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the current layout height stays
        // untouched.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The height is written into the existing layout params, so the ListView must already have
        // params, as it does once placed in a layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n items need n - 1 dividers: 3 rows of 40px with 2px
        // dividers give 124, and an empty list gets height 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * 按星级生成星星字符串
     *
     * @param level 星级数字
     */
    public static String getStars(String level) {
        // The level must be an integer string: "3" yields "★★★", "0" or a negative number yields
        // an empty string, and non-numeric text throws NumberFormatException.
        int star = Integer.parseInt(level);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < star; i++) {
            sb.append("★");
        }
        return sb.toString();
    }

    /**
     * 根据URL中"?宽x高"的尺寸信息，按屏幕宽度等比计算图片尺寸
     */
    public static int[] getImgSize(String url, int screenW) {
        int[] is;
        int mWidth;
        int mHeight;
        // A URL that splits into exactly two parts on "?" is read as "...?WIDTHxHEIGHT"; anything
        // else falls back to a square of screenW by screenW.
        String[] parts = url.split("\\?");
        if (parts.length == 2) {
            String[] size = parts[1].split("x");
            mWidth = Integer.parseInt(size[0]);
            mHeight = Integer.parseInt(size[1]);
            // Height keeps the aspect ratio at full screen width: "a.jpg?400x300" with screenW
            // 1080 gives 1080 * 300 / 400 = 810, so the result is {1080, 810}.
            int height = (int) (screenW * (float) mHeight / mWidth);
            is = new int[]{screenW, height};
            return is;
        } else {
            is = new int[]{screenW, screenW};
        }

        return is;
    }

    /**
     * Only URLs containing "?" are changed, by inserting "-200_200" before the last dot:
     * "p/a.jpg?400x300" becomes "p/a-200_200.jpg?400x300". Null or empty input returns "", and
     * other URLs come back unchanged. getImgUrl100 and getImgUrl50 apply the same rule with their
     * own size tags.
     */
    public static String getImgUrl200(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (url.contains("?")) {
                StringBuffer sb = new StringBuffer(url);
                sb.insert(url.lastIndexOf("."), "-200_200");
                Log.e("200img有效", sb.toString() + ".");
                url = sb.toString();
            }
        }
        return url;
    }

    public static String getImgUrl100(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (url.contains("?")) {
                StringBuffer sb = new StringBuffer(url);
                sb.insert(url.lastIndexOf("."), "-100_100");
                Log.e("100img有效", sb.toString() + ".");
                url = sb.toString();
            }
        }
        return url;
    }

    public static String getImgUrl50(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (url.contains("?")) {
                StringBuffer sb = new StringBuffer(url);
                sb.insert(url.lastIndexOf("."), "-50_50");
                Log.e("50img有效", sb.toString() + ".");
                url = sb.toString();
            } else {
                // Unlike the 200 and 100 variants, this one also logs URLs without "?" before
                // returning them as they are.
                Log.e("50img无效", url + ".");
            }
        }
        return url;
    }

    /**
     * The suffixes read the value as metres. Above 5,500,000 gives the unknown text, above 1000
     * gives kilometres to one decimal, up to 100 gives the within-100-metres text, and anything
     * else gives the value with a metres suffix.
     */
    public static String getDistance(float distance) {
        String s;
        if (distance > 5500000) {
            s = "未知";
        } else if (distance > 1000) {
            // Rounds half-up to one decimal place: 2345 becomes 2.345 and then 2.3, printed as
            // "2.3" plus the kilometre suffix.
            float f1 = new BigDecimal(distance / 1000.f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            s = f1 + "公里";
        } else if (distance <= 100) {
            s = "100米内";
        } else {
            // Dividing by 1.f only turns the value into float text, so 250 prints as "250.0"
            // before the suffix.
            s = distance / 1.f + "米";
        }
        return s;
    }

}
