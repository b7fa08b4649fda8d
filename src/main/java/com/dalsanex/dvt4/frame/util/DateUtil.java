/*
 * Converts between millisecond times, Date objects and strings using the pattern constants below.
 * Each call builds a new SimpleDateFormat in the default locale, and a null style falls back to
 * DATE_DB_STYLE where a method checks for it. Server time is the local clock plus timeOffset;
 * getNowTime uses server time, while getOffsetDay uses the local clock. The day tests isToday,
 * isYesterday, isInOneWeek and isEarly compare yyyy-MM-dd strings. The String overload of
 * parseTime slices a 14-digit yyyyMMddHHmmss string by position.
 */
package com.dalsanex.dvt4.frame.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import timber.log.Timber;

/**
 * 日期转换辅助类
 */
public class DateUtil {
    private static final String TAG = "DateUtil";
    /** 时间样式 **/
    public static final String DATE_DTO_STYLE = "HH:mm:ss";
    public static final String DATE_PORTAL_STYLE = "yyyyMMddHHmmss";
    public static final String DATE_NOTIFY_STYLE = " MM/dd HH:mm ";
    public static final String DATE_DB_STYLE = "yyyyMMddHHmmssSSS";
    public static final String DATE_UI_STYLE = "yyyy-MM-dd HH:mm";
    public final static String DATE_DAY_STYLE = "yyyyMMdd";
    public final static String DATE_STYLE = "yyyy/MM/dd-HH:mm:ss";
    public final static String DATE_STYLE2 = "yyyy/MM/dd-HH:mm ";
    public final static String DATE_EPG_STYLE = "HH:mm";
    public final static String DATE_SEARCH_STYLE = "HH:mm MM/dd ";
    public final static String DATE_SEARCH_DF_STYLE = "yyyy/MM/dd/ HH:mm";
    public final static String DATA_FORMAT_DME = "MM-dd E";
    public final static String DATA_FORMAT_MD = "MM-dd";
    public static final String DATA_FORMAT_MD_02 = "MM.dd";
    public static final String DATA_FORMAT_LIVE_EPG_TIME = "MM-dd HH:mm";
    public static final String DATA_FORMAT_MMDD = "MM月dd日";
    public static final String DATA_FORMAT_YDM = "yyyy-MM-dd";
    public static final String DATA_FORMAT_DMHME = "MM-dd HH:mm E";
    public static final String DATA_FORMAT_WEEK = "E";

    /**拍照格式*/
    public final static String DATE_PHOTO_STYLE = "yyyyMMdd_HHmmssSSS";
    
    /** 服务器时间与本机时间的偏移量**/
    public static long timeOffset = 0;

    /**
     * Local clock shifted by timeOffset, which stays 0 until a caller sets it.
     */
    public static long getServerCurrentTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * Gives the same value as getServerCurrentTime.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * String类型转  Date类型
     * @param time 时间 2016-04-28
     * @param style 对应格式 yyyy-MM-dd
     * @return 时间
     */
    public static Date getDate(String time, String style) {

        // With a null style, a time such as "20160428103000123" is expected.
        style = style == null ? DATE_DB_STYLE : style;

        Date date = null;

        SimpleDateFormat formatter = new SimpleDateFormat(style, Locale.getDefault());

        // Any exception, including a parse error or a null time, is logged and the method returns
        // null.
        try {
            date = formatter.parse(time);
        } catch (Exception ex) {
            Timber.tag(TAG).e(ex, "Exception");
        }

        return date;
    }

    /**
     *  按照style格式  long 类型 时间转  String类型
     * @param time 时间
     * @param style 对应格式
     * @return
     */
    public static String parseTime(long time, String style) {

        Date date = new Date(time);
        
        style = style == null ? DATE_DB_STYLE : style;
        SimpleDateFormat formatter = new SimpleDateFormat(style, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * 按照style格式  Date类型 时间转  String类型
     * @param time 时间
     * @param style 对应格式
     * @return
     */
    public static String parseTime(Date time, String style) {

        String day = null;
        
        // A null Date gives null.
        if(time==null){
        	 return day;
        }
        
        style = style == null ? DATE_DB_STYLE : style;
        SimpleDateFormat formatter = new SimpleDateFormat(style, Locale.getDefault());
        day = formatter.format(time);

        return day;
    }

    /**
     * 得到当前时间，并按照style格式 String类型显示
     * @param style 对应格式
     * @return
     */
    public static String getNowTime(String style) {
        style = style == null ? DATE_DB_STYLE : style;
        // Formats server-adjusted time, not the raw local clock.
        Date date = new Date(getServerTime());
        SimpleDateFormat formatter = new SimpleDateFormat(style, Locale.getDefault());
        return formatter.format(date);
    }
    
    /**
     * 将指定时间按照style格式 String类型显示
     * @param date 时间
     * @param style 对应格式
     * @return
     */
    public static String getFormatTime(Date date,String style) {
        style = style == null ? DATE_DB_STYLE : style;
        SimpleDateFormat formatter = new SimpleDateFormat(style, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * 获取以本机当前时间为基准相隔若干天的时间
     * @param style 时间格式
     * @param day 与现在时间的天数间隔(例：七天前为 getOffsetDay("yyyyMMdd",-7))
     */
    public static String getOffsetDay(String style, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat(style, Locale.getDefault());

        // Adds day × 86,400,000 ms to the local clock in long arithmetic, e.g. day -7 moves back
        // 604,800,000 ms.
        Date getDate = new Date(System.currentTimeMillis() + 3600L * 24 * 1000 * day);
        return sdf.format(getDate);
    }

    /**
     * 得到星期几,星期一为周首
     * @param date
     * 
     * @return 范围：[1,7],[from Monday to Sunday]
     */
    public static String getWeekCode(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Calendar numbers Sunday as 1 and Saturday as 7; subtracting 1 makes Monday 1, and
        // Sunday's 0 is then mapped to 7.
        int t = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (t == 0) {
            t = 7;
        }
        return t + "";
    }

    /**
     * 判断时间是否在开始时间与结束时间之间
     * @param startTime
     * @param endTime
     */
    public static boolean isOutOfDate(long myTime, long startTime, long endTime) {
        // Both bounds are exclusive, so a time equal to the start or the end gives false.
        return startTime < myTime && myTime < endTime;
    }

    /**
     * 按照style格式  String类型 时间转  String类型
     * @param time 时间
     * @param style 对应格式
     * @return
     */
    public static String parseTime(String time, String style) {

        String day = null;
        if (!TextUtils.isEmpty(time)) {
            // For "20160428103045": DATE_EPG_STYLE gives "10:30", DATE_STYLE2 gives "2016/04/28/
            // 10:30", the live EPG style gives "04-28 10:30", MD gives "04-28" and DAY gives
            // "20160428". Any other length or style gives null.
            if (DATE_EPG_STYLE.equals(style)) {
                if (time.length() == 14) {
                    day = time.substring(8, 10) + ':' + time.substring(10, 12);
                }

            } else if (DATE_STYLE2.equals(style)) {
                if (time.length() == 14) {
                    day = time.substring(0, 4) + '/' + time.substring(4, 6) + '/' + time.substring(6, 8) + '/' + ' ' + time.substring(8, 10) + ':' + time.substring(10, 12);
                }
            } else if (DATA_FORMAT_LIVE_EPG_TIME.equals(style)) {
                if (time.length() == 14) {
                    day = time.substring(4, 6) + '-' + time.substring(6, 8) + ' ' + time.substring(8, 10) + ':' + time.substring(10, 12);
                }
            } else if (DATA_FORMAT_MD.equals(style)) {
                if (time.length() == 14) {
                    day = time.substring(4, 6) + '-' + time.substring(6, 8);
                }
            } else if (DATE_DAY_STYLE.equals(style)) {
                if (time.length() == 14) {
                    day = time.substring(0, 8);
                }
            }
        }

        return day;
    }

    /**
     * 将 String类型按照格式 HH:mm:ss 或 HH:mm 转 String类型
     * @param time 时间(例如102452)
     * 
     * @return String类型
     */
    public static String parseStringTime(String time, String style) {

        /**只取最后6位即时分秒*/
        if (null == time || time.length() < 6) {
            // Input that is null or shorter than 6 characters comes back unchanged, and so does
            // input with any other style.
            return time;
        }

        /**23:08:45**/
        if (DATE_DTO_STYLE.equals(style)) {
            // Uses the last six characters, e.g. "20160428102452" gives "102452" and then
            // "10:24:52".
            time = time.substring(time.length() - 6);
            time = time.substring(0, 2) + ':' + time.substring(2, 4) + ':' + time.substring(4, 6);
        }
        /**23:08**/
        else if (DATE_EPG_STYLE.equals(style)) {
            time = time.substring(time.length() - 6);
            time = time.substring(0, 2) + ':' + time.substring(2, 4);
        }

        return time;
    }
    
    /**
     * 将long 类型按照格式 HH:mm:ss 类型转 String 类型
     * @param time 时间(毫秒)
     * 
     * @return String 类型
     */
    public static String parseLongTimeHHmmss(long time) {
        // The DB style gives 17 characters; dropping the 3 millisecond digits leaves
        // yyyyMMddHHmmss, whose last six are the time of day.
        String timeStr = DateUtil.parseTime(time, DateUtil.DATE_DB_STYLE);
        if (timeStr != null && timeStr.length() >= 3) {
            timeStr = DateUtil.parseStringTime(timeStr.substring(0, timeStr.length() - 3), DateUtil.DATE_DTO_STYLE);
        }

        return timeStr;
    }
    
    /**
     * 将long 类型按照格式 HH:mm 类型转 String类型
     * @param time 时间(毫秒)
     * 
     * @return String 类型
     */
    public static String parseLongTimeHHmm(long time) {
        String timeStr = DateUtil.parseTime(time, DateUtil.DATE_DB_STYLE);
        // Same slicing as above, formatted as HH:mm.
        timeStr = DateUtil.parseStringTime(timeStr.substring(0, timeStr.length() - 3), DateUtil.DATE_EPG_STYLE);

        return timeStr;
    }

    /**
     * 将时间由long类型的毫秒转成 00:00:00 的String格式
     * @param timeMs 时间(毫秒)
     * 
     * @return String格式
     */
    public static String stringForTime(long timeMs) {
        // E.g. 3,725,000 ms gives 3725 s and "01:02:05"; hours do not wrap, so 90,000,000 ms gives
        // "25:00:00".
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        Formatter mFormatter = new Formatter();
        StringBuffer mFormatBuilder = new StringBuffer();
        mFormatBuilder.setLength(0);
        if (seconds < 0) {
            seconds = 0;
        }
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 根据一个时间的毫秒数，判断这个时间是不是今天的时间
     * 
     * @param timeMs
     * @return 如果是则返回true，不是则返回false
     */
    public static boolean isToday(long timeMs) {
        // Compares year, month and day.
        return getNowTime(DATA_FORMAT_YDM).equals(parseTime(timeMs, DATA_FORMAT_YDM));
    }
    
    /**
     * 根据一个时间的毫秒数，判断这个时间是否是昨天的时间
     * 
     * @param timeMs
     * @return
     */
    public static boolean isYesterday(long timeMs) {
        // Yesterday is measured from the local clock.
        return getOffsetDay(DATA_FORMAT_YDM, -1).equals(parseTime(timeMs, DATA_FORMAT_YDM));
    }
    
    /**
     * 根据一个时间的毫秒数，判断这个时间是否是最近一周的时间
     * 
     * @param timeMs
     * @return
     */
    public static boolean isInOneWeek(long timeMs) {
        // Checks 1 to 7 days back by yyyy-MM-dd. Today is not included.
        for (int i = -1; i > -8; i--) {
            // Tries offsets -1 down to -7.
            if (getOffsetDay(DATA_FORMAT_YDM, i).equals(parseTime(timeMs, DATA_FORMAT_YDM))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据一个时间的毫秒数，判断这个时间超过最近一周
     * 
     * @param timeMs
     * @return
     */
    public static boolean isEarly(long timeMs) {
        // True whenever the date is neither today nor 1–7 days back, so a date later than today
        // also counts.
        if(!isToday(timeMs) && !isInOneWeek(timeMs)) {
            return true;
        }
        return false;
    }
    
    public static void main(String args[]) {
        Calendar c = Calendar.getInstance();// 当Calendar.getInstance();括号内为空时，是获取当前系统时间。
        // Prints the current month, day and Calendar day-of-week, where Sunday is 1.
        System.out.println("今天：" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " 周" + c.get(Calendar.DAY_OF_WEEK));

    }

    /***
     * 时间相差的天数
     * @param lstartDate
     * @param lendDate
     * @return
     */
    public static int getGapCount(Long lstartDate, Long lendDate) {
        int count = 0;
        // If either time is zero or negative, the result is 0.
        if (0 < lendDate && 0 < lstartDate) {
            Date startDate = new Date(lstartDate);
            Date endDate = new Date(lendDate);
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(startDate);
            fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
            fromCalendar.set(Calendar.MINUTE, 0);
            fromCalendar.set(Calendar.SECOND, 0);
            fromCalendar.set(Calendar.MILLISECOND, 0);

            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(endDate);
            toCalendar.set(Calendar.HOUR_OF_DAY, 0);
            toCalendar.set(Calendar.MINUTE, 0);
            toCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.MILLISECOND, 0);
            // Both ends are first set to local midnight, and rounding absorbs 23- or 25-hour days;
            // e.g. from the 10th at 23:00 to the 12th at 01:00 gives 2. The result is negative
            // when the end is before the start.
            count = (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));// 得到两日期相差多少天
        }

        return count;
    }

    public static long getTimeFromDateString(String dateStr, String dateFormater) {
        Date date = getDate(dateStr, dateFormater);
        // A parse failure gives 0.
        return date == null ? 0 : date.getTime();
    }
}
