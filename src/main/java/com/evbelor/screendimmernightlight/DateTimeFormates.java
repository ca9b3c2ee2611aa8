/*
 * Date and time pattern strings, and four shared SimpleDateFormat instances built from them with
 * Locale.US.
 */
package com.evbelor.screendimmernightlight;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeFormates {
	
	public static final String DATE_FORMATE = "EEE, MMM dd, yyyy";

	/**
	 * With "hh:mm aa", 14:05 formats as "02:05 PM", while "h:mm aa" gives "2:05 PM".
	 */
	public static final String TIME_FORMAT = "hh:mm aa";

	public static final String DATE_FORMATE_SEND = "dd-MM-yyyy";
	
	public static final String DATE_FORMATE_SEND_EDITEVENT = "MM-dd-yyyy";
	
	public static final String TIME_FORMATE_SEND_EDITEVENT = "h:mm aa";
	
	public static final String DATE_FORMATE_REPETATIOIN = "EEEE, MMM dd, yyyy";
	
	/**
	 * Locale.US keeps day names, month names and AM/PM in English whatever the device locale. A
	 * SimpleDateFormat holds internal state, so each shared instance needs external
	 * synchronization if used from more than one thread.
	 */
	public static SimpleDateFormat DateFormat = new SimpleDateFormat(DateTimeFormates.DATE_FORMATE,Locale.US);
	
	public static SimpleDateFormat DateFormatRepetation  = new SimpleDateFormat(DateTimeFormates.DATE_FORMATE_REPETATIOIN,Locale.US);
	
	public static SimpleDateFormat DateFormatSend  = new SimpleDateFormat(DateTimeFormates.DATE_FORMATE_SEND,Locale.US);
	
	public static SimpleDateFormat TimeFormat = new SimpleDateFormat(DateTimeFormates.TIME_FORMAT,Locale.US);
	
}
