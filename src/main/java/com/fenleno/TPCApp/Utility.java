/*
 * Wraps the app's private "TPC" preferences and normalizes North American phone numbers, with
 * tenDigsOnly reducing any text to ten digits for the line-number lookup, the callable check and
 * the formatter.
 */
package com.fenleno.TPCApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	Context context;
	
	/**
	 * The area code and the exchange must each start with 2-9; the optional leading 1 never
	 * appears after tenDigsOnly.
	 */
	Pattern tenDigRegexPattern = Pattern.compile("^[1]?[2-9][0-9]{2}[2-9][0-9]{6}$");
	
	public Utility(Context c) {
		context = c;
	}
	
	public SharedPreferences getAppPrefs() {
		return context.getSharedPreferences("TPC", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns null when the line number is missing or does not reduce to ten digits; any exception
	 * is printed, not thrown.
	 */
	public String getLocalPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String rawPhoneNumber = telephonyManager.getLine1Number();
		String tenDig = null;
		try {
			tenDig = tenDigsOnly(rawPhoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tenDig;
	}
	
	public boolean isNumberCallable(String num) {
		boolean callable = false;
		if (num == null) {
			return false;
		}
		
		try {
			num = tenDigsOnly(num);
		} catch (Exception e) {
			// The number wasn't valid
			return false;
		}
		
		try {
			// A null from tenDigsOnly makes matcher throw, and the catch turns that into false.
			Matcher matcher = tenDigRegexPattern.matcher(num); 
			callable = matcher.matches();
		} catch (RuntimeException e) {
			// Could not match the number
		}
		
		return callable;
	}
	
	/**
	 * Example: "+1 (415) 555-2671" keeps 14155552671, drops the leading 1 and returns 4155552671,
	 * while nine or twelve digits give null.
	 */
	public static String tenDigsOnly(String num) {
		if (num == null) return null;
		
		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < num.length(); i++) {
			char c = num.charAt(i);
			if (Character.isDigit(c)) {
				strBuff.append(c);
			}
		}
		
		num = strBuff.toString();
		
		if (num.length() > 0) {
			// Strip off the leading 1 if provided (assume NA domestic)
			if (num.charAt(0) == '1')
				num = num.substring(1);
			
			if (num.length() == 10) return num;
		}
		return null;
	}
	
	public String formattedTenDig(String num) {
		num = tenDigsOnly(num);
		
		// Example: 4155552671 becomes (415) 555-2671; the input must reduce to ten digits.
		String result = "(" + num.substring(0, 3) + ") " + num.substring(3, 6) + "-" + num.substring(6);
		
		return result;
	}
}
