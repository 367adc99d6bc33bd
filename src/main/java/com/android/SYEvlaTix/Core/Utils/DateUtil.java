/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, Date, Calendar and epoch milliseconds, and
 * renders instants or durations as Chinese labels such as minutes ago, yesterday or a dated form.
 * Most methods build a fresh SimpleDateFormat per call. getCurrentDayTime reuses the shared static
 * yearFormat, and getDateString relies on it to find the start of today. Parsing helpers either
 * throw to the caller, or catch the ParseException, print it and fall back to an empty string,
 * zero, false or the current time, so the failure value depends on the method. The string-based
 * compareDate overloads parse their input and then delegate to compareDate(long, long).
 */
package com.android.SYEvlaTix.Core.Utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.KLApplication;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	
	/**
	 * Milliseconds in one day (24 × 60 × 60 × 1000), used as the day unit for relative-age buckets
	 * and whole-day differences.
	 */
	private static final long ONEDAY = 86400000L;
	
	/**
	 * Display styles for getDateString's type argument; a value outside these five falls into the
	 * branches that also print seconds.
	 */
	public static final int SHOW_TYPE_SIMPLE = 0;
	public static final int SHOW_TYPE_COMPLEX = 1;
	public static final int SHOW_TYPE_ALL = 2;
	public static final int SHOW_TYPE_CALL_LOG = 3;// 通讯录中通话记录的日期显示格式
	public static final int SHOW_TYPE_CALL_DETAIL = 4;// 通讯录中通话记录详细
	
	/**
	 * Fixed GMT+8 zone read only by getDateString, so the fields it prints are in that zone
	 * whatever the device setting is.
	 */
	public static final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
	
    /**
     * Shared across every getCurrentDayTime call rather than created per call; a format-then-parse
     * round trip through it drops the time of day.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Compares the calendar year and day-of-year of the instant with now. A different year gives
     * "yyyy/MM/dd HH:mm"; otherwise the day gap picks an arr_jjww entry that becomes the date part
     * of the pattern.
     */
    public static String getInfoForDate(Context context, long milliseconds)
    {
    	String dateStr = "";
    	Calendar now = Calendar.getInstance();
		Calendar date = Calendar.getInstance();
		date.setTime(new Date(milliseconds));
  
		if( now.get( Calendar.YEAR ) != date.get( Calendar.YEAR ))////不同 年
		{
			dateStr = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date.getTime());
		}
		else
		{
			int dayMinus = now.get( Calendar.DAY_OF_YEAR ) - date.get( Calendar.DAY_OF_YEAR );
			// Any gap of three or more days in the same year maps to index 3, so the array needs
			// at least four entries; day 100 against day 95 gives 5, clipped to 3.
			dayMinus = Math.min(dayMinus, 3);
			
			String jjwwArr[] =  context.getResources().getStringArray(R.array.arr_jjww);
			// The array entry is pattern text, so any ASCII letters in it are read as
			// SimpleDateFormat fields unless they are quoted.
			dateStr = new SimpleDateFormat(jjwwArr[dayMinus]+" HH:mm").format(date.getTime());
		}
		
		
		return dateStr;
    }
    
    public static String currentDateTimeToString(){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date curDate = new Date();
    	return sdf.format(curDate);
    }

	/**
	 * Parses the string and labels its age: under an hour gives minutes ago (刚刚 below one minute),
	 * under a day gives HH:mm, up to three whole days gives N天前, and anything older gives MM-dd.
	 * Returns "" if parsing fails.
	 */
	public static String getShortTimeForDate(String dateTime) 
	{
		String dateStr = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(dateTime);
			long mills = date.getTime();
			long time = System.currentTimeMillis() - mills;
			long dayCount = time / ONEDAY;
			if (time < 60 * 60 * 1000) {
				// Dividing by 60 here and by 1000 below is a division by 60000, giving whole
				// minutes: 30 minutes is 1,800,000 ms, then 30,000, then 30. A future time makes
				// time negative and also lands on 刚刚.
				long minu = (time / 60);
				if ((minu / 1000) <= 0) {
					dateStr = "刚刚";
				} else {
					dateStr = (minu / 1000) + "分钟前";
				}
			} else if (time < ONEDAY) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
				dateStr = dateFormat.format(new Date(mills));
			} else if (dayCount <= 3) {
				dateStr = (dayCount) + "天前";
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
				dateStr = dateFormat.format(new Date(mills));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateStr;
	}
	
	/**
	 * 将通话时长（秒）格式化为 通话X小时X分钟X秒 的形式
	 */
	public static String getLastTime(String null_value, int duration) {// 为空的时候返回的字符串
		// Splits seconds into parts: 3725 gives hour 1, minute (3725 − 3600) / 60 = 2 and second
		// 5, so the last branch returns 通话1小时2分钟5秒.
		int hour = duration / 3600;
		int minute = (duration - hour * 3600) / 60;
		int second = duration - hour * 3600 - minute * 60;
		String lastTime = "";
		// Zero returns the caller's null_value unchanged; negative durations fall into the
		// seconds-only branch.
		if (duration == 0) {
			lastTime = null_value;
		} else if (duration < 60) {
			lastTime = "通话" + second + "秒";
		} else if (duration < 3600) {
			lastTime = "通话" + minute + "分" + second + "秒";
		} else {
			lastTime = "通话" + hour + "小时" + minute + "分钟" + second + "秒";
		}
		return lastTime;
	}
	
	/**
	 * duration is in seconds and selects one of three string-resource patterns. The instant is
	 * moved back 28800 s (8 hours) and formatted in the default zone; when that zone is GMT+8, the
	 * clock fields equal the duration, so 3725 reads 01:02:05 under an HH:mm:ss pattern.
	 */
	public static String getInfoForDuration(Context context,long duration)
	{
		// The comparisons are strict, so exactly 3600 uses the middle pattern and exactly 60 uses
		// the last.
		if(duration > 3600)
		{
			return new SimpleDateFormat(
					context.getString(R.string.string_time_tips_a)).format(new Date((duration - 28800) * 1000));
		}
		else if(duration > 60)
		{
			return new SimpleDateFormat(
					context.getString(R.string.string_time_tips_b)).format(new Date((duration - 28800) * 1000));
		}	
		else
		{
			return new SimpleDateFormat(
					context.getString(R.string.string_time_tips_c)).format(new Date((duration-28800)*1000));
			
		}
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}
	
	/**
	 * Same age buckets as getShortTimeForDate, but it takes epoch milliseconds and prints MM月dd日
	 * for ages past three days. dateTimeToPersonalStr matches its output against a string
	 * resource.
	 */
	public static String getTimeForDate(long mills) {
		long time = System.currentTimeMillis() - mills;
		long dayCount = time / ONEDAY;
		String timeDate = "";
		if (time < 60 * 60 * 1000) {
			long minu = (time / 60);
			if ((minu / 1000) <= 0) {
				timeDate = "刚刚";
			} else {
				timeDate = (minu / 1000) + "分钟前";
			}
		} else if(time < ONEDAY){
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			timeDate = dateFormat.format(new Date(mills));
		} else if (dayCount <= 3) {
			timeDate = (dayCount) + "天前";
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			timeDate = dateFormat.format(new Date(mills)) ;
		}
		String.valueOf(mills);
		return timeDate;
	}

	/**
	 * Prints MM-dd when the parsed year equals the current default-zone year, and yy-MM-dd
	 * otherwise; returns "" when the input does not parse.
	 */
	public static String getFormatTimeForDate(String dateStr) {
		String time = "";
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(dateStr);
			long mills = date.getTime();
			Calendar currentDate = Calendar.getInstance();
			Calendar pDate = Calendar.getInstance();
			pDate.setTime(new Date(mills));
			SimpleDateFormat dateFormat;
			if( currentDate.get( Calendar.YEAR ) != pDate.get( Calendar.YEAR ))////不同 年
			{
				dateFormat = new SimpleDateFormat("yy-MM-dd");
			}
			else
			{
				dateFormat = new SimpleDateFormat("MM-dd");
			}
			
			time = dateFormat.format(pDate.getTime());
		}catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	/**
	 * 判断缓存的String数据是否到了刷新时间
	 * 
	 * @param lastRefreshTime
	 *            上一次的更新时间
	 * @param delayMinutes
	 *            延迟的分钟数
	 * @return true 表示 缓存数据应被清除
	 */
	public static boolean isNeedRefresh(Calendar lastRefreshTime, int delayMinutes) {
		
		// Compares fields top-down: any difference in year, month, day of month or hour returns
		// true at once, so crossing an hour boundary refreshes even one minute later. Within the
		// same hour the minute gap decides: stored 10:05, now 10:20, delayMinutes 10 gives 15,
		// which is not below 10, so the result is true.
		Calendar cur = Calendar.getInstance();
		cur.setTime(new Date());

		boolean isNotYear = (cur.get(Calendar.YEAR) - lastRefreshTime.get(Calendar.YEAR)) == 0;

		if (!isNotYear) {
			return true;
		}

		boolean isNotMonth = (cur.get(Calendar.MONTH) - lastRefreshTime.get(Calendar.MONTH)) == 0;
		if (!isNotMonth) {
			return true;
		}
		boolean isNotDay = (cur.get(Calendar.DATE) - lastRefreshTime.get(Calendar.DATE)) == 0;
		if (!isNotDay) {
			return true;
		}
		boolean isNotHour = (cur.get(Calendar.HOUR_OF_DAY) - lastRefreshTime.get(Calendar.HOUR_OF_DAY)) == 0;
		if (!isNotHour) {
			return true;
		}

		// With delayMinutes of 0 or less, any same-hour check whose current minute is not earlier
		// than the stored minute returns true.
		boolean isNotMinute = (cur.get(Calendar.MINUTE) - lastRefreshTime.get(Calendar.MINUTE)) < delayMinutes;
		if (!isNotMinute) {
			return true;
		}

		return false;
	}
	
	/**
	 * 判断缓存的String数据是否到了刷新时间
	 * 
	 * @param lastRefreshTime
	 *            上一次的更新时间
	 * @param delayMinutes
	 *            延迟的分钟数
	 * @return true 表示 缓存数据应被清除
	 */
	public static boolean isNeedRefreshOutride(Calendar lastRefreshTime, int delayMinutes)
	{
		// Same field cascade as isNeedRefresh, but within the same hour only the sign of the
		// minute gap decides. It returns false only when the stored minute is ahead of now: stored
		// 10:20 and now 10:15 gives −5, so false, while equal minutes already give true.
		Calendar cur = Calendar.getInstance();
		cur.setTime(new Date());

		boolean isNotYear = (cur.get(Calendar.YEAR) - lastRefreshTime.get(Calendar.YEAR)) == 0;
		
		if (!isNotYear) {
			return true;
		}

		boolean isNotMonth = (cur.get(Calendar.MONTH) - lastRefreshTime.get(Calendar.MONTH)) == 0;
		if (!isNotMonth) {
			return true;
		}
		boolean isNotDay = (cur.get(Calendar.DATE) - lastRefreshTime.get(Calendar.DATE)) == 0;
		if (!isNotDay) {
			return true;
		}
		boolean isNotHour = (cur.get(Calendar.HOUR_OF_DAY) - lastRefreshTime.get(Calendar.HOUR_OF_DAY)) == 0;
		if (!isNotHour) {
			return true;
		}
		cur.get(Calendar.MINUTE);
		lastRefreshTime.get(Calendar.MINUTE);
		int mins = (cur.get(Calendar.MINUTE) - lastRefreshTime.get(Calendar.MINUTE));
		boolean isNotMinute = mins < 0;
		if (!isNotMinute) {
			return true;
		}

		return false;
	}

	/**
	 * Labels the parsed time with getTimeForDate and replaces a label equal to the zero_minute_ago
	 * resource with txt_date_just. It needs the KLApplication instance for resources and returns
	 * "" on parse failure.
	 */
	public static String dateTimeToPersonalStr(String curDateTime) {
		String dateStr = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(curDateTime);
			long mills = date.getTime();
			dateStr = getTimeForDate(mills);
			if(dateStr.equals(KLApplication.getInstance().getString(R.string.zero_minute_ago)))
				dateStr = KLApplication.getInstance().getString(R.string.txt_date_just);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dateStr;
	}

	public static String getFormatTimeBystrDate(String StrDate) {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(StrDate);
			long mills = date.getTime();
			SimpleDateFormat df = new SimpleDateFormat("MM月dd日  HH:mm");
			// Passing the boxed value works because SimpleDateFormat.format(Object) accepts a
			// Number as epoch milliseconds.
			time = df.format((Long) mills);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 依照格式返回当前日期
	 */
	public static String getNow(String Format) {
		Date dt = new Date();
		// An empty pattern falls back to yyyy-MM-dd HH:mm; a null Format throws
		// NullPointerException from equals.
		String DateFormat = Format.equals("") ? "yyyy-MM-dd HH:mm"
				: Format;
		SimpleDateFormat df = new SimpleDateFormat(DateFormat);
		return df.format(dt);

	}

	/**
	 * 把yyyy-MM-dd HH:mm:ss format String时间转化成日期
	 * 
	 * @throws Exception
	 */
	public static Date ConverToDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return df.parse(strDate);
	}

	/**
	 * 把yyyy-MM-dd format String时间转化成日期
	 * 
	 * @throws Exception
	 */
	public static Date ConverToShortDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.parse(strDate);
	}

	/**
	 * Round-trips through text: parse, reformat with the same pattern, then Timestamp.valueOf
	 * reads that text in the default zone, yielding whole-second epoch milliseconds.
	 */
	public static long ConverToLong(String strDate) throws ParseException {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newdate = simp.parse(strDate);
		String _newdate = simp.format(newdate);
		Timestamp appointTimestamp = Timestamp.valueOf(_newdate);

		return appointTimestamp.getTime();
	}

	/**
	 * 把日期转化为format String
	 * 
	 */
	public static String dateToString(Date dt, String DateFormat) {
		DateFormat df = new SimpleDateFormat(DateFormat);
		return df.format(dt);
	}

	/**
	 * 把日期转化为yyyy-MM-dd HH:mm:ss format String
	 * 
	 * @throws Exception
	 */
	public static String formatDateString(String sS) throws Exception {
		return dateToString(ConverToDate(sS), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 把日期转化为yyyy-MM-dd HH:mm format String
	 * 
	 * @throws Exception
	 */
	public static String formatPubDateString(String sS) throws Exception {
		return dateToString(ConverToDate(sS), "yyyy-MM-dd HH:mm");
	}

	/**
	 * 把日期转化为yyyy-MM-dd format String
	 * 
	 * @throws Exception
	 */
	public static String formatShortDateString(String sS) throws Exception {
		return dateToString(ConverToDate(sS), "yyyy-MM-dd");
	}

	/**
	 * 把日期转化为 HH:mm format String
	 * 
	 * @throws Exception
	 */
	public static String formatShortTimeString(String sS) throws Exception {
		return dateToString(ConverToDate(sS), "HH:mm");
	}

	/**
	 * 取得两个日期的比较(yyyy-MM-dd format)
	 */
	public static boolean ComparDate(String srcDate, String desDate) {
		// If a string fails to parse, its Date keeps the current time it was built with, so bad
		// input is compared as now. Returns true only when srcDate is strictly earlier.
		Date tmpSDate = new Date();
		try {
			tmpSDate = ConverToShortDate(srcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date tmpEDate = new Date();
		try {
			tmpEDate = ConverToShortDate(desDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpSDate.before(tmpEDate);
	}

	/**
	 * 获取两个日期之间差值多少天(yyyy-MM-dd format)
	 */
	public static int daysOfTwo(String srcDate, String desDate) {
		// Same fallback as ComparDate: an unparseable side counts as the current moment.
		Date tmpSDate = new Date();
		try {
			tmpSDate = ConverToShortDate(srcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date tmpDDate = new Date();
		try {
			tmpDDate = ConverToShortDate(desDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(tmpSDate);

		int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);

		aCalendar.setTime(tmpDDate);

		int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);

		// Subtracts only DAY_OF_YEAR values without comparing years: day 5 to day 12 gives 7, and
		// dates in different years give the gap between their positions within their own years.
		return day2 - day1;
	}

	/**
	 * 把日期转化为format String
	 * 
	 */
	public static String formatDateString(String sS, String DateFormat)
			throws Exception {
		return dateToString(ConverToDate(sS), DateFormat);
	}

	/**
	 * long 类型转换为日期;
	 * 
	 */
	public static Date longToDate(long milliseconds) throws ParseException {
		// The second-precision text drops sub-second parts: 1500 ms comes back as 1000 ms.
		String j2string = dateToString(new Date((milliseconds)),
				"yyyy-MM-dd HH:mm:ss");// 先将long类型转为String类型
		return stringToDate(j2string);// 将String类型转为Date，格式与上面相同
	}

	public static Date stringToDate(String stringDate) throws ParseException {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.parse(stringDate);
	}

	/**
	 * 论坛求两个时间间隔
	 */
	public static String twoDateDistance(String Time) throws Exception {
		// Measures elapsed milliseconds from Time to now; an unparseable Time throws from
		// stringToDate before any arithmetic.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date today = new Date(System.currentTimeMillis());
		Date startDate =stringToDate(Time);
		long totalDate = 0;
		String reTime = null;
		if (startDate != null) {
			totalDate = today.getTime() - startDate.getTime();
			// 年、月的毫秒数按 int 计算，结果会溢出
			long year = totalDate / (365 * 24 * 60 * 60 * 1000);
			String si = year + "";
			long rest = totalDate % (365 * 24 * 60 * 60 * 1000);
			long month = rest / (30 * 24 * 60 * 60 * 1000);
			si = month + "";
			rest = rest % (30 * 24 * 60 * 60 * 1000);
			long day = rest / (24 * 60 * 60 * 1000);
			si = day + "";

			long hour = (rest % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			si = hour + "";
			// For a past time, this is the minutes left after whole hours, 0 to 59: an age of 2 h
			// 15 min gives 15, which becomes 15分钟前.
			long minute = ((rest % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
			String minuteText = String.valueOf(minute);
			if (minute <= 59) {// 分钟前发布
				reTime = minuteText + "分钟前";
			} else if (minute > 59 && hour < 24) {// 11:11日发布
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
				reTime = sdf.format(new Date(minuteText));
			}
		}

		return reTime;
	}
	
	
	/**
	 * Buckets by age. A positive dValue below today, the milliseconds elapsed since midnight,
	 * means earlier today; below today plus one day means yesterday; otherwise the year picks the
	 * same-year or full-date form. Future instants skip both first buckets. For example, at 15:00
	 * today is 54,000,000; an instant at 09:30 is 19,800,000 ms ago, so SHOW_TYPE_SIMPLE prints
	 * 09:30.
	 */
	public static String getDateString(long milliseconds, int type)
	{
		Calendar date = Calendar.getInstance();
		
		// Printed fields come from this GMT+8 calendar, while midnight comes from
		// getCurrentDayTime in yearFormat's zone.
		date = Calendar.getInstance(tz);
		date.setTimeInMillis(milliseconds);
		
		long curTimeMill = System.currentTimeMillis();
		
		Calendar cur = Calendar.getInstance();
		cur = Calendar.getInstance(tz);
		cur.setTimeInMillis(curTimeMill);
  
		int now_year = cur.get( Calendar.YEAR );
		
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH) + 1;
		int day = date.get(Calendar.DAY_OF_MONTH);
		int hour = date.get( Calendar.HOUR_OF_DAY);
		int minute = date.get( Calendar.MINUTE );
		int second = date.get( Calendar.SECOND );
		
		long dValue = curTimeMill - milliseconds;
		
		long today = curTimeMill - getCurrentDayTime();
		
		// This starting value is kept for SHOW_TYPE_CALL_DETAIL today, because no branch below
		// assigns to it for that type.
		String str = "今天  ";
		if( dValue < today && dValue > 0)
		{
			if( type == SHOW_TYPE_SIMPLE )
			{
				str =  (hour < 10 ? "0"+hour : hour) + ":" + (minute < 10 ? "0"+minute : minute);
			}
			else if( type == SHOW_TYPE_COMPLEX )
			{
				str = "今天  " + (hour < 10 ? "0"+hour : hour) + ":"
						+ (minute < 10 ? "0"+minute : minute) ;
			}
			else if(type == SHOW_TYPE_CALL_LOG){
				str = "今天  " + (hour < 10 ? "0"+hour : hour) + ":"
						+ (minute < 10 ? "0"+minute : minute) ;
			}
			else if(type != SHOW_TYPE_CALL_DETAIL)
			{
				str =  (hour < 10 ? "0"+hour : hour) + ":" + (minute < 10 ? "0"+minute : minute)+ ":"+(second < 10 ? "0" + second : second) ;
			}
		}
		else if(dValue < (today + ONEDAY) && dValue> 0){
			
			// For yesterday, SIMPLE and CALL_DETAIL show only the label and no time.
			if( type == SHOW_TYPE_SIMPLE || type == SHOW_TYPE_CALL_DETAIL)
			{
				str = "昨天  ";
			}
			else if( type == SHOW_TYPE_COMPLEX || type == SHOW_TYPE_CALL_LOG)
			{
				str = "昨天  " + (hour < 10 ? "0"+hour : hour) + ":"
						+ (minute < 10 ? "0"+minute : minute) ;
			}
			else
			{
				str = "昨天  " + (hour < 10 ? "0"+hour : hour) + ":"
				+ (minute < 10 ? "0"+minute : minute) + ":" + (second < 10 ? "0" + second : second) ;
			}
		}
		else if(year == now_year)
		{
			if( type == SHOW_TYPE_SIMPLE)
			{
				str	= (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day);
			}
			else
			{
				if( type == SHOW_TYPE_COMPLEX){
				str	= (month < 10 ? "0"+month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
				}
				//通话详细
				else if( type == SHOW_TYPE_CALL_DETAIL){
					str	= year + "/" + (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day);
				}
				else if( type == SHOW_TYPE_CALL_LOG){
					str	= (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day) + " "  
							+ (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) ;
				}
				else{
					str	= (month < 10 ? "0"+month : month) + "月" + (day < 10 ? "0" + day : day) + "日 " 
							+ (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute)
							+ ":" + (second < 10 ? "0" + second : second) ;
				}
				
			}
			
		}
		else
		{
			if( type == SHOW_TYPE_SIMPLE)
			{
				str	= year + "/"+ (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day) ;
			}
			else if(type == SHOW_TYPE_COMPLEX)
			{
				str = year + "年"+ (month < 10 ? "0"+month : month) + "月" + (day < 10 ? "0" + day : day) + "日" ;
			}
			else
			{
				if( type == SHOW_TYPE_CALL_LOG)
				{
				str	= year + "/"+ (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day)+"  ";
				}
				else if(type == SHOW_TYPE_CALL_DETAIL)
				{
					str	= year + "/"+ (month < 10 ? "0"+month : month) + "/" + (day < 10 ? "0" + day : day) ;
				}
				else
				{
				str = year + "年"+ (month < 10 ? "0"+month : month) + "月" + (day < 10 ? "0" + day : day) + 
						"日 " + (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) 
						+ ":"+(second < 10 ? "0" + second : second) ;
				}
			}
		}
		
		
		return str;
	}
	
	/**
	 * 返回当天零点的毫秒数，解析失败时返回 0
	 */
	public static long getCurrentDayTime()
	{
		// Formatting now as yyyy-MM-dd and parsing it back discards the time of day, leaving
		// today's midnight in yearFormat's zone.
		long dayTime = 0;
		Date now = new Date(System.currentTimeMillis());
		String today = yearFormat.format(now);
		
		try {
			dayTime =  yearFormat.parse(today).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dayTime;
	}
	
	
	public static long getCurrentTime()
	{
		long msl = System.currentTimeMillis() ;

		// Integer division truncates to whole epoch seconds.
		return msl/1000;	
	}

	/**
	 * 比较时间与当前时间的时间差>=1天 返回1 else 0;
	 */
	public static int DateCompare(String srcDate) throws Exception {

		// Now is formatted and reparsed with the same pattern, so both sides are at whole-second
		// precision.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String destDate = simpledateformat.format(new Date(System
				.currentTimeMillis()));
		Date sourcedate = simpledateformat.parse(srcDate);
		Date desDate = simpledateformat.parse(destDate);

		// 用来得到毫秒数的
		long sl = sourcedate.getTime();
		long el = desDate.getTime();
		long ei = el - sl;
		// 根据毫秒数计算间隔多少天
		long cha = Math.abs(ei / ONEDAY);
		return cha > 0L ? 1 : 0;
	}
    
    /**格式化为二位数，不满二位数（例如:9）前面补零（09）
     * @param num
     * @return
     */
    public static String pad(int num) {
		// Adds one leading zero below 10: 9 becomes 09, and 10 stays 10.
		return (num >= 10 ? String.valueOf(num) : "0" + String.valueOf(num));
	}

    
    /**把24小时转为12小时
     * @param num
     * @return
     */
    public static String pad2(int num) {
		// Maps 0 to 12 and 13–23 to 1–11, while 1–12 pass through unchanged, so noon stays 12.
		if (num == 12) {
			
			return String.valueOf(num);
		} else if (num == 0) {
			num += 12;
			return String.valueOf(num);
		} else if (num > 12) {
			num -= 12;
			return String.valueOf(num);
		} else {
			return String.valueOf(num);
		}

	}
	
	/**截取字符串，并去掉后面的三位（:00）
	 * @param string
	 * @return
	 */
	public static String getStringToSub(String string) {
		// Cuts from the last colon: for "12:30:00", pos is 5 and the tail is ":00", giving
		// "12:30". replace removes every occurrence of that tail, and with no colon substring(-1)
		// throws StringIndexOutOfBoundsException.
		int pos = string.lastIndexOf(':');
		String substring = string.substring(pos);
		return string.replace(substring, "");
	}
	
	/**判断当前时间与刷新后的时间差是否大于等于0
	 * @param time
	 * @return
	 */
	public static boolean compareTimeForDate(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		try {
			Date date = sdf.parse(time);
			long mills = date.getTime();
			long times = System.currentTimeMillis() - mills;
			// True when the parsed time is now or earlier; a parse failure leaves the result
			// false.
			if (times >= 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;

	}
	
	public static String formatDate(String source, String srcPattern, String desPattern)
	{
		// A null source returns null, a null pattern returns source unchanged, and a parse failure
		// also keeps source.
		if( source == null )
			return null;
		
		if( srcPattern == null || desPattern == null)
			return source;
		
		SimpleDateFormat ssdf = new SimpleDateFormat(srcPattern);
		SimpleDateFormat dsdf = new SimpleDateFormat(desPattern);
		
		String dest = source;
		
		try {
			long scrTime = ssdf.parse(source).getTime();
			dest = dsdf.format( new Date(scrTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dest;
	}
	
	//0:equal;  <0 befor; > 0  after
	public static  long compareDate(String sources1, String sources2)
	{
		// Returns 0 for null input and for parse failure as well as for equal times, so zero alone
		// does not mean equal.
		if( sources1 == null || sources2 == null )
			return 0;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			long s1 = sdf.parse(sources1).getTime();
			long s2= sdf.parse(sources2).getTime();
			
			return compareDate(s1, s2);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return 0;
		
	} 
	
	/**
	 * Positive when source is later than now and negative when it is earlier, via
	 * compareDate(long, long).
	 */
	public static  long compareDate(String source)
	{
		if( source == null )
			return 0;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			long s1 = sdf.parse(source).getTime();
			long current_date = System.currentTimeMillis();
			
			return compareDate(s1, current_date);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return 0;
		
	} 
    
	
	
	/**
	 * Uses default-zone calendars; matching year, month and day of month counts as the same date,
	 * whatever the time of day.
	 */
	public static boolean isSameDate(Date date1, Date date2) {  
	     Calendar cal1 = Calendar.getInstance();  
	     cal1.setTime(date1);  
	   
	     Calendar cal2 = Calendar.getInstance();  
	     cal2.setTime(date2);  
	     
	     boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
	     boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
	     
	    return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);  
	 }  
	
	/**
	 * False for null or unparseable input; otherwise it checks the parsed time against the current
	 * date with isSameDate.
	 */
	public static boolean isToday(String source)
	{
		if( source == null )
			return false;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			long s1 = sdf.parse(source).getTime();
			long current_date = System.currentTimeMillis();
			
			return isSameDate(new Date(s1), new Date(current_date));
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	//0:equal;  <0 befor; > 0  after
	public static long compareDate(long futureTime, long passByTime) {
		// Plain millisecond difference: futureTime 5000 and passByTime 2000 give 3000, and
		// swapping them gives −3000.
		return futureTime - passByTime;
	}

}
