/*
 * Formats a millisecond count as minutes, seconds and part of the milliseconds, by formatting a
 * Date built from that count with SimpleDateFormat.
 */
package com.selnoza.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


        public String DateFormats(Integer ms) {
            // mm and ss come from the Date's clock time in the default time zone, so a count of an
            // hour or more wraps; for example 61,234 ms becomes "01:01:234".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss:SSS");
            Date date = new Date(ms);
            String time = simpleDateFormat.format(date);
            // Drops the last millisecond digit, so "01:01:234" becomes "01:01:23".
            time = time.substring(0, time.length() - 1);
            return time;
        }
    public String DateFormat1(Integer ms) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss:SSS");
        Date date = new Date(ms);
        String time = simpleDateFormat.format(date);
        // 61,234 ms gives "01分01秒2" followed by one digit taken from the decimals of
        // Math.random().
        return time.substring(0,2)+"分"+time.substring(3,5)+"秒"+time.substring(6,7)+(Math.random()+"").substring(2,3);
    }
    }
