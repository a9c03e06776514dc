/*
 * Static helpers that turn Date values into strings and back in a few fixed patterns, do calendar
 * arithmetic, and build Chinese-language weekday and date text. Each parse or format call builds
 * its own SimpleDateFormat or GregorianCalendar in the default time zone and locale. The two
 * exceptions reuse a shared Date or Calendar while holding its lock. Bad input mostly gives a
 * sentinel result instead of an exception: null, 0, "0" or an empty string. Month numbers seen by
 * callers run 1 to 12, while Calendar's run 0 to 11, so each method adds or subtracts one at that
 * boundary.
 */
package com.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * <p>
 * 文件描述:日期类
 * </p>
 */
public class DateUtil {

    /**
     * Index 0 is Sunday and 6 is Saturday, matching Calendar.DAY_OF_WEEK minus one, since
     * Calendar.SUNDAY is 1.
     */
    private final static String[] chineseWeekNames = {"星期日", "星期一",
            "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Compact eight-digit date read by parseOcrDate, e.g. 20240105.
     */
    public static final String OCR_FORMAT_DATE = "yyyyMMdd";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Fourteen digits with no separators, e.g. 20240105093000 for 09:30:00 on that day.
	 */
	public static final String FORMAT_HEARTBEAT_DATETIME = "yyyyMMddHHmmss";


    public static final String IME_HHCMM = "HH:mm";

    public static final String IME_HHCMMCSS = "HH:mm:ss";

    public static final String IME_YYYYMMDDHHCMM = "yyyy-MM-dd HH:mm";

    public static final String IME_YYYYMMDDHHCMMCSS = "yyyy-MM-dd HH:mm:ss";

    public static final String INFO_LIST_SHOW_TIME = "MM-dd HH:mm";

    //yyyy-MM-dd
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(FORMAT_DATE);

    public static SimpleDateFormat OCR_DATE_FORMAT = new SimpleDateFormat(OCR_FORMAT_DATE);

    /**
     * Like the other patterns, it parses in the default time zone. A SimpleDateFormat is not
     * thread-safe, so the parse methods below make their own formatter per call.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATETIME);

    /**
     * Gives epoch milliseconds at local midnight of a yyyy-MM-dd string, or 0 when a
     * ParseException is raised.
     */
    public static long parseToLong(String date) {
        try {
            return new SimpleDateFormat(FORMAT_DATE).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Needs the full yyyy-MM-dd HH:mm:ss form and gives null on a ParseException.
     */
    public static Date parseToDate(String date) {
        try {
            return new SimpleDateFormat(FORMAT_DATETIME).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses yyyyMMdd and reformats it as yyyy-MM-dd, so 20240105 becomes 2024-01-05. The default
     * lenient parser rolls an out-of-range day forward instead of failing, so 20240132 becomes
     * 2024-02-01.
     */
    public static String parseOcrDate(String date) {
        try {
            return new SimpleDateFormat(FORMAT_DATE).format(new SimpleDateFormat(OCR_FORMAT_DATE).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same parse as parseToLong, but the empty catch falls through to a null return instead of 0.
     */
    public static Date parseYMDToDate(String time) {
        try {
            return new SimpleDateFormat(FORMAT_DATE).parse(time);
        } catch (ParseException e) {

        }
        return null;
    }

    /**
     * <p>
     * 方法摘要: 将yyyy-mm-dd hh:mm:ss 型日期时间转为string
     * </p>
     *
     * @param date 日期
     * @return string 返回格式化的日期
     */
    public static String datetimeToString(Date date) {
        if (date == null) {
            return null;
        }
        return DateUtil.dateToString(date, FORMAT_DATETIME);
    }

    /**
     * 获取当前日期yyyy-mm-dd hh:mm:ss
     *
     * @return
     */
    public static String getCurrentTime() {
        return datetimeToString(new Date());
    }

    /**
     * 获取date的yyyy-mm-dd hh:mm:ss格式时间字符串
     *
     * @param date
     * @return
     */
    public static String getDateHHMMSS(Date date) {
        if (date == null) {
            return null;
        }
        // Output is identical to datetimeToString: date plus hours, minutes and seconds.
        return DateUtil.dateToString(date, FORMAT_DATETIME);
    }

    /**
     * <p>
     * 方法摘要: 日期转字符串
     * </p>
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date) {
        if (date == null) {
            return null;
        }
        // Date part only, e.g. 2024-01-05, with no time of day.
        return DateUtil.dateToString(date, "yyyy-MM-dd");
    }

    /**
     * <p>
     * 方法摘要: 将传入的date日期转换为string类型，传入的format为要转换的日期格式
     * </p>
     *
     * @param date   日期
     * @param format 来源日期格式
     * @return string 返回格式化的日期
     */
    public static String dateToString(Date date, String format) {
        // A null date or a null pattern gives null before any formatter is built.
        if (date == null || format == null) {
            return null;
        }
        // This constructor runs outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller. Only errors raised while formatting become null.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String strDate = null;
        try {
            strDate = sdf.format(date);
        } catch (Exception ex) {
            strDate = null;
        }
        return strDate;
    }

    /**
     * <p>
     * 方法摘要: 判断两个日期有几个月
     * </p>
     *
     * @param start 前
     * @param end   后
     * @return
     */
    public static int monthNumber(Date start, Date end) {
        // A null date on either side gives 1, not 0.
        if ((start == null) || (end == null)) {
            return 1;
        }
        // Only year and month are read. The day of month and time never affect the count.
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(start);
        int sm = g.get(Calendar.MONTH);
        int sy = g.get(Calendar.YEAR);
        g.setTime(end);
        int em = g.get(Calendar.MONTH);
        int ey = g.get(Calendar.YEAR);
        if (ey > sy) {
            // Counts both end months inclusively: start 2023-11, end 2024-02 gives 1 - 10 + 1 + 12
            // = 4 (Nov, Dec, Jan, Feb).
            return em - sm + 1 + ((ey - sy) * 12);
        } else if (ey < sy) {
            // An end in an earlier year gives the negated inclusive count: start 2024-01, end
            // 2023-12 gives -(0 - 11 + 1 + 12) = -2.
            return -(sm - em + 1 + ((sy - ey) * 12));
        } else {
            if (em >= sm) {
                return em - sm + 1;
            } else {
                // An earlier month in the same year is also negated: start June, end March gives
                // -(5 - 2 + 1) = -4.
                return -(sm - em + 1);
            }
        }
    }

    /**
     * <p>
     * 方法摘要: 计算2个日期之间天数
     * </p>
     *
     * @param dateFirst
     * @param datesecond
     * @return
     */
    public static long getDisDays(String dateFirst, String datesecond) {
        // Null or empty input on either side gives 0.
        if ((dateFirst == null) || dateFirst.equals("") || (datesecond == null)
                || datesecond.equals("")) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_first = null;
        Date date_second = null;
        try {
            date_first = sdf.parse(dateFirst);
            date_second = sdf.parse(datesecond);
        } catch (Exception e) {
            return 0;
        }
        // Whole days counted inclusively: 2024-01-01 to 2024-01-03 gives 2 + 1 = 3, and equal
        // dates give 1. Integer division truncates toward zero, so a second date two days earlier
        // gives -2 + 1 = -1.
        return ((date_second.getTime() - date_first.getTime()) / (24 * 60 * 60 * 1000)) + 1;
    }

    /**
     * <p>
     * 方法摘要: 当前日期加上月份数
     * </p>
     *
     * @param date
     * @param months
     * @return
     */
    public static java.util.Date addMonth(java.util.Date date, int months) {
        if (date == null) {
            return null;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        // Calendar.add keeps the result in the target month by clamping the day. January 31 plus
        // one month gives February 29 in 2024.
        g.add(Calendar.MONTH, months);
        // Builds a new Date, so the caller's Date is not modified.
        return new java.util.Date(g.getTime().getTime());
    }

    /**
     * <p>
     * 方法摘要: 当前日期加上天数
     * </p>
     *
     * @param date
     * @param days
     * @return
     */
    public static java.util.Date addDay(java.util.Date date, int days) {
        if (date == null) {
            return null;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        // A negative count moves back. Month and year boundaries are crossed as needed.
        g.add(Calendar.DATE, days);
        return new java.util.Date(g.getTime().getTime());
    }

    /**
     * <p>
     * 方法摘要: 设置指定日期的月份
     * </p>
     *
     * @param date
     * @param month
     * @return
     */
    public static Date setMonth(Date date, int month) {
        if (date == null) {
            return null;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        // month is 1-based (1 = January). The lenient calendar does not clamp here: setting month 2
        // on the 31st rolls into early March, and 13 rolls into January of the next year.
        g.set(Calendar.MONTH, month - 1);

        return new Date(g.getTime().getTime());
    }

    /**
     * <p>
     * 方法摘要: 设置指定日期的天
     * </p>
     *
     * @param date
     * @param day
     * @return
     */
    public static Date setDay(Date date, int day) {
        if (date == null) {
            return null;
        }
        GregorianCalendar gr = new GregorianCalendar();
        gr.setTime(date);
        // The lenient calendar rolls out-of-range days: day 0 gives the last day of the previous
        // month, and day 32 of January gives February 1.
        gr.set(Calendar.DATE, day);
        return new Date(gr.getTime().getTime());
    }

    /**
     * <p>
     * 方法摘要: 判断date和date2是否是同一天
     * </p>
     *
     * @param date
     * @param date2
     * @return
     */
    public static boolean isSameDay(java.util.Date date, java.util.Date date2) {
        if ((date == null) || (date2 == null)) {
            return false;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Compares local calendar dates only, so 00:01 and 23:59 on the same day match.
        return df.format(date).equals(df.format(date2));
    }

    /**
     * <p>
     * 方法摘要: 当前日期的年份
     * </p>
     *
     * @param date
     * @return
     */
    public static int getYear(java.util.Date date) {
        if (date == null) {
            return 0;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        return g.get(Calendar.YEAR);
    }

    /**
     * <p>
     * 方法摘要: 当前日期的月份
     * </p>
     *
     * @param date
     * @return
     */
    public static int getMonth(java.util.Date date) {
        if (date == null) {
            return 0;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        // Converts Calendar's 0-based month to 1 to 12.
        return g.get(Calendar.MONTH) + 1;
    }

    /**
     * <p>
     * 方法摘要: 当前日期的天数
     * </p>
     *
     * @param date
     * @return
     */
    public static int getDay(java.util.Date date) {
        if (date == null) {
            return 0;
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        return g.get(Calendar.DATE);
    }

    /**
     * <p>
     * 方法摘要: 取date的年，月，日
     * </p>
     *
     * @param date
     * @return
     */
    public static int[] getYMD(java.util.Date date) {
        if (date == null) {
            return null;
        }
        // Holds year, month (1 to 12) and day of month, in that order.
        int[] ymd = new int[3];
        //1) 年
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        ymd[0] = g.get(Calendar.YEAR);
        ymd[1] = g.get(Calendar.MONTH) + 1;
        ymd[2] = g.get(Calendar.DATE);
        return ymd;
    }

    /**
     * 中文日期生成器
     * <p>
     * 方法摘要: 年月日周时分秒
     * </p>
     *
     * @param date
     * @return
     */
    public static String[] getFullChineseDate(java.util.Date date) {
        if (date == null) {
            return null;
        }
        // Holds seven text parts: year, month, day, weekday, hour, minute and second. These are
        // joined into the three strings returned.
        String[] myDate = new String[7];
        String[] real = new String[3];
        //1) 年
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        myDate[0] = g.get(Calendar.YEAR) + "";
        myDate[1] = (g.get(Calendar.MONTH) + 1) + "";
        myDate[2] = g.get(Calendar.DATE) + "";
        // Maps Calendar's 1 (Sunday) to 7 (Saturday) onto indexes 0 to 6 of the name table.
        myDate[3] = getChineseWeek(g.get(Calendar.DAY_OF_WEEK) - 1);
        // The hour is not padded, while minutes and seconds below 10 get a leading zero.
        myDate[4] = g.get(Calendar.HOUR_OF_DAY) + "";
        if ((g.get(Calendar.MINUTE) >= 0) && (g.get(Calendar.MINUTE) <= 9)) {
            myDate[5] = "0" + g.get(Calendar.MINUTE);
        } else {
            myDate[5] = g.get(Calendar.MINUTE) + "";
        }
        if ((g.get(Calendar.SECOND) >= 0) && (g.get(Calendar.SECOND) <= 9)) {
            myDate[6] = "0" + g.get(Calendar.SECOND);
        } else {
            myDate[6] = g.get(Calendar.SECOND) + "";
        }

        // The result holds an unpadded date such as 2024-1-5, the weekday name, and a time such as
        // 9:03:07.
        real[0] = myDate[0] + "-" + myDate[1] + "-" + myDate[2];
        real[1] = myDate[3];
        real[2] = myDate[4] + ":" + myDate[5] + ":" + myDate[6];
        return real;
    }

    private static String getChineseWeek(int index) {
        // Any index outside 0 to 6 gives null.
        if ((index < 0) || (index > 6)) {
            return null;
        }
        return chineseWeekNames[index];
    }

    /**
     * <p>
     * 方法摘要: 取指定年月的最大天数
     * </p>
     *
     * @param intYear
     * @param intMonth
     * @return
     */
    public static int getMaxDay(int intYear, int intMonth) {
        Calendar calen = new GregorianCalendar();
        // Day 1 exists in every month, so the calendar stays in the requested month. A month of 13
        // rolls into January of the next year.
        calen.set(intYear, intMonth - 1, 1);
        // Gives 28 to 31, e.g. 29 for year 2024 and month 2.
        return calen.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * <p>
     * 方法摘要: 取得输入四位数的年
     * </p>
     *
     * @param strYear
     * @return
     */
    public static String getYear(String strYear) {
        if (strYear == null) {
            return null;
        }
        // Returns the input unchanged when it is one to four digits, without padding, so "24"
        // stays "24". Anything else gives "0".
        return (Pattern.matches("[0-9]{1,4}", strYear)) ? strYear : "0";
    }

    /**
     * <p>
     * 方法摘要: 返回合法的日期，格式YYYY-MM-DD
     * </p>
     *
     * @param strDate
     * @return
     */
    public static String getDate(String strDate) {
        if (strDate == null) {
            return null;
        }
        int[] iDate = new int[3];
        String result = "";
        // Only digits-dash-digits-dash-digits input is checked. Other input returns the initial
        // empty string.
        if (Pattern.matches("[0-9]{1,4}-[0-9]{1,2}-[0-9]{1,2}", strDate)) {
            String[] dateParts = strDate.split("-");
            if (dateParts.length != 3) {
                result = "";
            }
            for (int i = 0; i < 3; i++) {
                // The pattern allows only one to four digits per part, so parseInt cannot fail
                // here.
                iDate[i] = Integer.parseInt(dateParts[i]);
            }
            // Rejects year 0.
            if ((iDate[0] <= 0) || (iDate[0] > 9999)) {
                return "";
            }
            if ((iDate[1] < 1) || (iDate[1] > 12)) {
                result = "";
            }

            // A month outside 1 to 12 reaches the default branch and leaves the result empty.
            // Valid results drop leading zeros, so 2024-02-09 becomes 2024-2-9.
            switch (iDate[1]) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if ((iDate[2] < 1) || (iDate[2] > 31)) {
                        result = "";
                    } else {
                        result = String.valueOf(iDate[0]) + "-" +
                                String.valueOf(iDate[1]) + "-" +
                                String.valueOf(iDate[2]);
                    }
                    break;

                case 4:
                case 6:
                case 9:
                case 11:
                    if ((iDate[2] < 1) || (iDate[2] > 30)) {
                        result = "";
                    } else {
                        result = String.valueOf(iDate[0]) + "-" +
                                String.valueOf(iDate[1]) + "-" +
                                String.valueOf(iDate[2]);
                    }
                    break;

                case 2:
                    // 闰年二月29天，平年28天
                    if (iDate[0] % 4 == 0) {
                        if (iDate[0] % 100 == 0) {
                            if (iDate[0] % 400 == 0) {
                                if ((iDate[2] < 1) || (iDate[2] > 29)) {
                                    result = "";
                                } else {
                                    result = String.valueOf(iDate[0]) + "-" +
                                            String.valueOf(iDate[1]) + "-" +
                                            String.valueOf(iDate[2]);
                                }
                            } else {
                                if ((iDate[2] < 1) || (iDate[2] > 28)) {
                                    result = "";
                                } else {
                                    result = String.valueOf(iDate[0]) + "-" +
                                            String.valueOf(iDate[1]) + "-" +
                                            String.valueOf(iDate[2]);
                                }
                            }
                        } else {
                            if ((iDate[2] < 1) || (iDate[2] > 29)) {
                                result = "";
                            } else {
                                result = String.valueOf(iDate[0]) + "-" +
                                        String.valueOf(iDate[1]) + "-" +
                                        String.valueOf(iDate[2]);
                            }
                        }
                    } else {
                        if ((iDate[2] < 1) || (iDate[2] > 28)) {
                            result = "";
                        } else {
                            result = String.valueOf(iDate[0]) + "-" +
                                    String.valueOf(iDate[1]) + "-" +
                                    String.valueOf(iDate[2]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * <p>
     * 方法摘要: 返回日期在第几周
     * </p>
     *
     * @return
     */
    public static Integer getWeekOfYear() {
        // Reads the current date, not a passed one. It uses the default locale's rules for the
        // first day of the week and the minimum days in the first week.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * <p>
     * 方法摘要: 返回日期所在周的周一
     * </p>
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfWeek(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Weeks run Monday to Sunday. The offset is 2 minus DAY_OF_WEEK: Monday (2) stays put and
        // Saturday (7) moves back 5 days to Monday. Sunday (1) ends its week, so it moves back 6.
        // The time of day is kept.
        c.add(Calendar.DATE, c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -6 : -c.get(Calendar.DAY_OF_WEEK) + 2);
        return c.getTime();
    }

    /**
     * <p>
     * 方法摘要: 返回日期所在周的周日
     * </p>
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfWeek(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The offset is 8 minus DAY_OF_WEEK. Monday moves forward 6 days to Sunday, and a Sunday
        // stays put, as it ends its own week. The time of day is kept.
        c.add(Calendar.DATE, c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : -c.get(Calendar.DAY_OF_WEEK) + 8);
        return c.getTime();
    }

    /**
     * 返回start与end相差天数, 格式yyyy-MM-dd
     *
     * @param start
     * @param end
     * @return 返回相差天数
     */
    public static long getDaysBetween(String start, String end) {
        if ((start == null) || start.equals("") || (end == null)
                || end.equals("")) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateStart = null;
        Date dateEnd = null;
        long time = 0;
        try {
            dateStart = sdf.parse(start);
            dateEnd = sdf.parse(end);
            // Gives start minus end in whole days, so it is positive only when start is later.
            // Start 2024-01-10 and end 2024-01-03 give 7, and the reverse gives -7.
            time = (dateStart.getTime() - dateEnd.getTime())
                    / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
        return time;
    }

    /**
     * <p>
     * 方法摘要: 获取两个日期直接的时间差
     * </p>
     *
     * @param start
     * @param end
     * @param withoutWeekend true不计算周六日，false计算周六日
     * @return
     */
    public static long getDaysBetween(String start, String end,
                                      boolean withoutWeekend) {
        if ((start == null) || start.equals("") || (end == null)
                || end.equals("")) {
            return 0;
        }
        // When weekends are to be counted, this is the same as the two-argument form.
        if (!withoutWeekend) {
            return DateUtil.getDaysBetween(start, end);
        }
        Calendar day = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateStart;
        Date dateEnd;
        long time;
        try {
            dateStart = sdf.parse(start);
            dateEnd = sdf.parse(end);
            time = (dateStart.getTime() - dateEnd.getTime())
                    / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }

        try {
            day.setTime(dateStart);
            // Walks backward one day at a time from start to end, both included, and subtracts one
            // for each Saturday or Sunday. Start 2024-01-08 and end 2024-01-01 give 7, minus
            // January 6 and 7, which is 5.
            while (true) {
                // If start is before end, the loop ends at once and the negative difference is
                // clamped below.
                if (!day.getTime().before(dateEnd)) {
                    int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
                    if ((dayOfWeek == Calendar.SUNDAY) || (dayOfWeek == Calendar.SATURDAY)) {
                        time--;
                    }
                    // Adding -1 to DAY_OF_YEAR moves back across month and year boundaries.
                    day.add(Calendar.DAY_OF_YEAR, -1);
                } else {
                    break;
                }
            }
            // Negative counts become 0.
            if (time < 0) {
                return 0;
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * 计算从start到现在经过的秒数
     *
     * @param start 开始时间毫秒
     * @return
     */
    public static float countTime(long start) {
        long usedTime = System.currentTimeMillis() - start;
        // Elapsed milliseconds as fractional seconds, e.g. 1500 ms gives 1.5.
        return usedTime / 1000F;
    }

    /**
     * 根据时间字符串得到mk时间戳
     *
     * @param datetime ex: 2014-01-01 09:00:00
     * @return
     */
    public static long getTimeStamp(String datetime) {
        Date d = null;
        // This local formatter hides the static simpleDateFormat field. Each call gets its own.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            d = simpleDateFormat.parse(datetime);
        } catch (ParseException e) {
            // The trace is printed, and d stays null, so the method returns 0.
            e.printStackTrace();
        }
        if (d == null)
            return 0;
        return d.getTime();
    }

    /**
     * Reused by every getShowInfoListTime call, and each call overwrites its time while holding
     * its lock.
     */
    private static Date infoListShowDate = new Date();

    /**
     * 列表上显示的时间, 格式MM-dd HH:mm
     *
     * @param curTimeSecond 秒级时间戳
     * @return 列表上显示的时间
     */
    public static String getShowInfoListTime(long curTimeSecond) {
        // A 0 timestamp counts as no time and gives an empty string.
        if (curTimeSecond == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(INFO_LIST_SHOW_TIME);
        synchronized (infoListShowDate) {
            // Seconds are scaled to milliseconds as a long.
            infoListShowDate.setTime(curTimeSecond * 1000L);
            return sdf.format(infoListShowDate);
        }
    }

    /**
     * Shared by getChineseWeek(Date), and each call resets its time while holding its lock.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * 获取date的中文星期
     *
     * @param date
     * @return
     */
    public static String getChineseWeek(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (calendar) {
            calendar.setTime(date);
            // Uses the same 0 to 6 mapping as getFullChineseDate.
            return getChineseWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        }
    }

}
