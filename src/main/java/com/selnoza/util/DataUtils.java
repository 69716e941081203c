/*
 * Static helpers that build the fixed option lists the UI pickers and adapters show. Each call
 * returns a new array, map or list and no state is shared between calls. The two six-day methods
 * are index-aligned: from 23:45 both shift forward by one day, so entry i of the label list and
 * entry i of the date-string list name the same day. Day labels put a getWeekCh prefix in front of
 * the month and day.
 */
package com.selnoza.util;

import com.selnoza.adapter.RechargeMoneyAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {

    /**
     * Person-count choices: the first entry ("不限", no limit) is text, and the others are numeric
     * strings the caller must parse.
     */
    public static String[] getPersonNum() {
        return new String[]{"不限", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "60", "80","100"};
    }

    public static String[] getAboutHimDayPop() {
        String[] data = new String[6];
        // The hour and minute are read from this calendar before the loop resets it. So the 23:45
        // check uses the moment of the call, not a shifted date.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // 查看大于23:45显示明天
        if (hour == 23 && minute >= 45) {
            // From 23:45 on, the list starts at tomorrow. Entries from index 2 on are today plus i+1
            // days, as in getAboutHimDayData.
            for (int i = 0; i < data.length; i++) {
                if (i == 0) {
                    data[i] = "明天";
                } else if (i == 1) {
                    data[i] = "后天";
                } else {
                    // Resetting to the same instant on every pass keeps add() from piling up. For
                    // example, i = 3 is exactly today plus 3 days, not plus 2 + 3.
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, i+1);
                    // Calendar.MONTH is zero-based, hence the +1. The label is the weekday name
                    // (which ends in a space) followed by "M月d日" with no zero padding.
                    data[i] = getWeekCh(calendar.get(Calendar.DAY_OF_WEEK)) + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
                }
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                if (i == 0) {
                    data[i] = "今天";
                } else if (i == 1) {
                    data[i] = "明天";
                } else if (i == 2) {
                    data[i] = "后天";
                } else {
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, i);
                    data[i] = getWeekCh(calendar.get(Calendar.DAY_OF_WEEK)) + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
                }
            }
        }
        return data;
    }

    /**
     * Machine-readable counterpart of getAboutHimDayPop: six "year-M-d " strings. Month and day
     * are not padded and each string ends with a space, so a month index of 8 and day 5 give
     * "…-9-5 ".
     */
    public static String[] getAboutHimDayData() {
        String[] data = new String[6];
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour == 23 && minute >= 45) {
            for (int i = 0; i < data.length; i++) {
                calendar.setTime(date);
                calendar.add(Calendar.DATE, i+1);
                data[i] = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)) + " ";
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                calendar.setTime(date);
                calendar.add(Calendar.DATE, i);
                data[i] = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)) + " ";
            }
        }
        return data;
    }

    /**
     * 星期
     */
    public static String getWeekCh(int mWay) {
        // Maps Calendar.DAY_OF_WEEK (1 = Sunday … 7 = Saturday) to a weekday name with a trailing
        // space. Any value other than 1–6, including out-of-range input, falls through to
        // Saturday.
        return mWay == 1 ? "星期日 " : mWay == 2 ? "星期一 " : mWay == 3 ? "星期二 " : mWay == 4 ? "星期三 " : mWay == 5 ? "星期四 " : mWay==6?"星期五 ":"星期六 ";
    }

    /**
     * 获取球队申请状态
     */
    public static Map<Integer, String> getTeamAplayLabelText() {
        // Status codes -1 (rejected), 0 (pending) and 1 (agreed). A code not in the map gives null
        // from get().
        Map<Integer, String> data = new HashMap<>();
        data.put(-1, "已拒绝");
        data.put(0, "待处理");
        data.put(1, "已同意");
        return data;
    }

    public static List<RechargeMoneyAdapter.ChargeModel> getChargeData() {
        List<RechargeMoneyAdapter.ChargeModel> data = new ArrayList<>();
        // 30 is the only amount built with the second flag true.
        data.add(new RechargeMoneyAdapter.ChargeModel(30, true, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(50, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(100, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(200, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(500, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(1000, false, false));
        // The last entry has amount 0 and is the only one built with the third flag true.
        data.add(new RechargeMoneyAdapter.ChargeModel(0, false, true));
        return data;
    }

    /**
     * Four fixed amounts (1, 3, 5, 10), all built with both flags false.
     */
    public static List<RechargeMoneyAdapter.ChargeModel> getDaShangData(){
        List<RechargeMoneyAdapter.ChargeModel> data = new ArrayList<>();
        data.add(new RechargeMoneyAdapter.ChargeModel(1, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(3, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(5, false, false));
        data.add(new RechargeMoneyAdapter.ChargeModel(10, false, false));
        return data;
    }


}
