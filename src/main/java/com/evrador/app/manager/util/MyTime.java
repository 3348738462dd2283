/*
 * Converts between Unix timestamps in seconds, as getCurTime produces them, and dates, formatted
 * strings or calendar fields. The parsing helpers multiply by 1000 to get milliseconds, and they
 * fall back to a placeholder, zero or the current time when the text is not a number.
 */
package com.evrador.app.manager.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyTime {
    public static boolean outOfDate(long currentTime, long checkTime) {
        long time = currentTime - checkTime;
        // The threshold is 604800, one week in seconds, so both arguments must be seconds: 1000000
        // and 395200 differ by exactly 604800 and count as out of date.
        if (time >= 1 * 60 * 60 * 24 * 7) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前的时间戳
     */
    public static long getCurTime() {
        long curTimeMillis = System.currentTimeMillis();
        return curTimeMillis / 1000;
    }
    /**
     * 取当前短日期
     */
    public static String getDate() {
        // Fixed to the German locale, so the pattern does not follow the device language.
        DateFormat dfDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMANY);
        String dateText = dfDate.format(new Date());
        return dateText;
    }
    /**
     * 将日期转换成 yyyy-MM-dd 格式的字符串
     */
    public  static  String getDateFormat(Date date){
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        String rst = simple.format(date);
        return rst;
    }
    public static String getDateTimeByFormat(String format){
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(new Date());
    }
    /**
     * 将日期转换成指定的字符串格式
     * @return 字符串，如20141105
     */
    public static String getDateTimeByFormat(Date date,String format){
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(date);
    }
    /**
     * 将时间戳字符串转成指定格式的日期
     *
     * @param source 时间戳
     * @param format 日期格式，如yyyy-MM-dd
     * @return 日期字符串
     */
    public static String parseTimestampByFormat(String source, String format) {
        SimpleDateFormat simple = new SimpleDateFormat(format);
        String rst = "未知";
        try {
            // A non-numeric or null source throws inside the try, leaving the default text as the
            // result.
            Long timestamp = Long.parseLong(source) * 1000;
            rst = simple.format(new Date(timestamp));
        } catch (Exception ex) {
        }
        return rst;
    }

    /**
     * 从时间戳中提取出”日“信息
     * @param source 时间戳
     * @return 返回 0~31 的数字
     */
    public static int getDay(String source){
        int rst=0;
        try {
            Long timestamp = Long.parseLong(source) * 1000;
            Date date = new Date(timestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Uses the device's default time zone, so the same timestamp can give different days
            // on different devices; the result is 0 when parsing fails.
            rst = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * 时间戳转时间对象
     * @param source 时间戳
     */
    public static Calendar getCalendar(String source){
        Calendar calendar = Calendar.getInstance();
        try {
            Long timestamp = Long.parseLong(source) * 1000;
            Date date = new Date(timestamp);
            // If parsing fails, the calendar keeps the current date and time rather than
            // signalling an error.
            calendar.setTime(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 从时间戳中提取出”月“信息
     * @param source 时间戳
     * @return 返回 1~12 的数字，其中1代表1月份，以此类推
     */
    public static int getMonth(String source){
        int rst=0;
        try {
            Long timestamp = Long.parseLong(source) * 1000;
            Date date = new Date(timestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, so March gives 2 and the +1 makes it 3.
            rst = calendar.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rst;
    }
}
