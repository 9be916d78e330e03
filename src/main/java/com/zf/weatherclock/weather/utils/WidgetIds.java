/*
 * Maps each of six consecutive days, today and the next five as yyyyMMdd strings, to the base
 * names of the widget views that show that day's temperature, weather, title image and wind. It
 * also keeps the six dates, in order, in a list. The fields are static but are filled only by the
 * constructor, so every getter returns null until a WidgetIds has been built. Each new instance
 * rebuilds all of them for the date at that moment. Keys come from DateUtils.getCompactDate and
 * offsetDate, so lookups must use strings in that format.
 */
package com.zf.weatherclock.weather.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录widget中各日期对应的textview和imageview的id名
 * <br>
 */
public final class WidgetIds {
	@SuppressWarnings("rawtypes")
	private static HashMap tempKeys, windKeys,mainWeatherKeys,imgTitleKeys;
	private static ArrayList dateKeys;
	@SuppressWarnings("unchecked")	
	public WidgetIds(){
		// The suffix runs from 1 to 6 as the day offset runs from 0 to 5, so tomorrow's date maps
		// to temp2 and the day five ahead maps to temp6.
		tempKeys = new HashMap();
		// getCompactDate is called again for every key, so the keys are six consecutive days only
		// if the date does not change while this constructor runs.
		tempKeys.put(DateUtils.getCompactDate(),"temp1");
		tempKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),1),"temp2");
		tempKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),2),"temp3");
		tempKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),3),"temp4");
		tempKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),4),"temp5");
		tempKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),5),"temp6");
		
		mainWeatherKeys = new HashMap();
		mainWeatherKeys.put(DateUtils.getCompactDate(),"main_weather1");
		mainWeatherKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),1),"main_weather2");
		mainWeatherKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),2),"main_weather3");
		mainWeatherKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),3),"main_weather4");
		mainWeatherKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),4),"main_weather5");
		mainWeatherKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),5),"main_weather6");
		
		imgTitleKeys = new HashMap();
		imgTitleKeys.put(DateUtils.getCompactDate(),"img_title1");
		imgTitleKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),1),"img_title2");
		imgTitleKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),2),"img_title3");
		imgTitleKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),3),"img_title4");
		imgTitleKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),4),"img_title5");
		imgTitleKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),5),"img_title6");
		
		windKeys = new HashMap();
		windKeys.put(DateUtils.getCompactDate(),"wind1");
		windKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),1),"wind2");
		windKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),2),"wind3");
		windKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),3),"wind4");
		windKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),4),"wind5");
		windKeys.put(DateUtils.offsetDate(DateUtils.getCompactDate(),5),"wind6");
		
		// The list goes from today to five days ahead, so the entry at index i pairs with the view
		// names that end in i+1.
		dateKeys = new ArrayList();
		dateKeys.add(DateUtils.getCompactDate());
		dateKeys.add(DateUtils.offsetDate(DateUtils.getCompactDate(),1));
		dateKeys.add(DateUtils.offsetDate(DateUtils.getCompactDate(),2));
		dateKeys.add(DateUtils.offsetDate(DateUtils.getCompactDate(),3));
		dateKeys.add(DateUtils.offsetDate(DateUtils.getCompactDate(),4));
		dateKeys.add(DateUtils.offsetDate(DateUtils.getCompactDate(),5));
	
	}
	
	/**
	 * The same list object is returned each time, so a change made by a caller is seen by every
	 * later caller, until the next construction replaces it.
	 */
	public static ArrayList getDateKeys() {
		return dateKeys;
	}
	@SuppressWarnings("rawtypes")
	public static HashMap getWindKeys() {
		return windKeys;
	}
	@SuppressWarnings("rawtypes")
	public static HashMap getTempKeys() {
		return tempKeys;
	}

	@SuppressWarnings("rawtypes")
	public static HashMap getMainWeatherKeys() {
		return mainWeatherKeys;
	}

	@SuppressWarnings("rawtypes")
	public static HashMap getImgTitleKeys() {
		return imgTitleKeys;
	}
}
