/*
 * Holds two stateless static helpers: one formats a millisecond span as days, hours and minutes,
 * and the other returns the day after a given date.
 */
package com.talrono.technology.util.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.ParseException;

/**
 * 时间工具类
 */
public class TimeTool {
	
	/**
	 * 时间转换 获取时间差
	 * @param nowDate 开始时间(毫秒)
	 * @param endDate 结束时间(毫秒)
	 */
	
	public static String  getDateString (long nowDate ,long endDate ){
		
		   long cha = endDate - nowDate;
		   String str = "";
		  
		   // A zero or negative span returns a fixed string before any formatting is done.
		   if (cha <= 0 )
		   {
			   return "0分0秒";
		   } 

		   StringBuffer time = new StringBuffer();
		   // Each unit subtracts the larger units already counted. For example, 90,061,000 ms
		   // gives 1 day, 1 hour and 1 minute. Seconds are dropped and zero units are skipped, so
		   // a span under one minute returns "".
		   int day =(int) (cha /(24 * 60 * 60 * 1000));
		   if (day > 0 ) time.append(day+"天" );
		  

		   int hour = (int) ((cha / (60 * 60 * 1000) - day * 24));
		   if (hour > 0 ) time.append(hour+"小时");
		  

		   int mis = (int) ((cha /(60 * 1000) - day * 24 * 60 - hour * 60));
		   if (mis > 0 ) time.append(mis+"分钟");
		  

		   str = time.toString();
		return str;
		
	}
	
	public static Date getSpecifiedDayAfter( Date datetime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String specifiedDay = sdf.format(datetime);
	    Calendar c = Calendar.getInstance();  
	    Date date=null;  
	    try {  
	        // Formatting and then re-parsing drops the time of day. Setting DATE to day+1 then
	        // relies on Calendar rolling over at the end of a month.
	        date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
	    } catch (ParseException e) {  
	        e.printStackTrace();  
	    } catch (java.text.ParseException e) {
			e.printStackTrace();
		}  
	    c.setTime(date);  
	    int day=c.get(Calendar.DATE);  
	    c.set(Calendar.DATE,day+1);  
	  
	    date = c.getTime();  
	    return date;  
		
		
	}
	
		
}
