/*
 * Fills date and time placeholders in a pattern from one Calendar read when the object is built,
 * so every call on the same instance shows the same moment. The token "mm" means month in getDate
 * but minute in getTime.
 */
package com.valdafen.jkit.date;

import com.valdafen.jkit.util.StringUtil;

import java.util.Calendar;

/**
 * 설명 : 생성 시각의 날짜와 시간을 패턴대로 만든다.
 */
public class DateFormat
{
	private Calendar calendar = Calendar.getInstance();

	/**
	 * "yyyy" 는 연도, "mm" 은 월, "dd" 는 일. 다른 문자는 그대로 둔다.
	 */
	public String getDate(String pattern)
	{
		String date = StringUtil.replace(pattern, "yyyy", String.format("%04d", calendar.get(Calendar.YEAR)));
		// Calendar.MONTH counts from zero, hence the +1: January gives 01.
		date = StringUtil.replace(date, "mm", String.format("%02d", calendar.get(Calendar.MONTH) + 1));
		return StringUtil.replace(date, "dd", String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * "24hh" 는 시(00-23), "mm" 은 분, "ss" 는 초, "++" 는 1/100 초. 다른 문자는 그대로 둔다.
	 */
	public String getTime(String pattern)
	{
		// Replacements run in order on the growing result; each inserts only digits, so no later
		// token can match inside an earlier value.
		String time = StringUtil.replace(pattern, "24hh", String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
		time = StringUtil.replace(time, "mm", String.format("%02d", calendar.get(Calendar.MINUTE)));
		time = StringUtil.replace(time, "ss", String.format("%02d", calendar.get(Calendar.SECOND)));
		// Dividing milliseconds by 10 gives hundredths: 987 ms becomes 98.
		return StringUtil.replace(time, "++", String.format("%02d", calendar.get(Calendar.MILLISECOND) / 10));
	}
}
