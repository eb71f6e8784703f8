/*
 * Parses and builds a structured payment purpose made of leading K control codes, then one
 * separator character, then postcode, two address lines and free text. getPostbarPurpose splits a
 * string with POSTBAR_PATTERN and decodes the codes into fields. The public constructor normalises
 * caller values instead. getTotalPurpose writes the codes back in a fixed order and joins the four
 * text fields with a separator that none of the postcode or address fields contains.
 */
package de.garvovio.format.sepa.at;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostbarPurpose {

	/**
	 * Exactly eight digits; checkDateFormat drops any other value.
	 */
	private static final Pattern DATE_PATTERN = Pattern.compile("\\d{8}");
	/**
	 * Group 1 is any run of the listed codes, and group 2 is the first following character that is
	 * not Z, D, P, K or a digit. Group 3 is everything after it. For "K1D12345678K21?1234?A?B?C"
	 * the groups are "K1D12345678K21", "?" and "1234?A?B?C".
	 */
	private static final Pattern POSTBAR_PATTERN = Pattern.compile("((?:K1D\\d{8}|K3|K4|K8D\\d{8}|K21|K22|K23P43\\d{9,11}|K24|K25Z\\d{4})*)([^ZDPK0-9])(.*)");
	
	public enum PayOffMode {PayOff, PayOffYellowPaper, PayOffSms, PayOffPost, PayOffPostPlz};
	
	public static boolean isPostbarPurpose(String s) {
		Matcher matcher = POSTBAR_PATTERN.matcher(s);
		return matcher.matches();
	}
	
	public static PostbarPurpose getPostbarPurpose(String s) {
		Matcher matcher = POSTBAR_PATTERN.matcher(s);
		
		if(matcher.matches()) {
			PostbarPurpose result = new PostbarPurpose();
			
			String group1 = matcher.group(1);
			// Splitting the example on "K" yields "", "1D12345678" and "21". The leading empty
			// string matches no branch, and code bodies contain no K, so each piece is exactly one
			// code.
			for(String s1 : group1.split("K")) {
				if(s1.startsWith("1D")) {
					result.earliestDate = s1.substring(2);
				} else if(s1.startsWith("3")) {
					result.noForward = true;
				} else if(s1.startsWith("4")) {
					result.inPerson = true;
				} else if(s1.startsWith("8D")) {
					result.storeDate = s1.substring(2);
				} else if(s1.startsWith("21")) {
					result.payOffMode = PayOffMode.PayOff;
				} else if(s1.startsWith("22")) {
					result.payOffMode = PayOffMode.PayOffYellowPaper;
				} else if(s1.startsWith("23P43")) {
					result.payOffMode = PayOffMode.PayOffSms;
					result.smsNumber = s1.substring(5);
				} else if(s1.startsWith("24")) {
					result.payOffMode = PayOffMode.PayOffPost;
				} else if(s1.startsWith("25Z")) {
					result.payOffMode = PayOffMode.PayOffPostPlz;
					result.postPLZ = s1.substring(3);
				} 
			}
			
			// Input without a payoff code is treated as PayOff, so rebuilding it with
			// getTotalPurpose adds "K21".
			if(result.payOffMode == null) {
				result.payOffMode = PayOffMode.PayOff;
			}
			
			String group2 = matcher.group(2);
			// The separator is quoted because characters such as '?' or '(' are regex
			// metacharacters. Trailing empty fields are dropped by split, so those fields keep
			// their "" defaults.
			String[] parts = matcher.group(3).split(Pattern.quote(group2));
			
			result.plz = checkForNullAndTrim(parts[0]);
			if(parts.length > 1) {
				result.address1 = checkForNullAndTrim(parts[1]);
			}
			if(parts.length > 2) {
				result.address2 = checkForNullAndTrim(parts[2]);
			}
			if(parts.length > 3) {
				result.purpose = checkForNullAndTrim(parts[3]);
			}
			
			return result;
		}

		return null;
	}
	
	/**
	 * Text fields default to "" and the two dates to null, meaning absent; getTotalPurpose omits a
	 * date code only when its date is null.
	 */
	private String address1 = "";
	private String address2 = "";
	private String plz = "";

	private String earliestDate = null;
	private boolean noForward = false;
	private boolean inPerson = false;
	private String storeDate = null;
	private PayOffMode payOffMode = null;
	private String smsNumber = "";
	private String postPLZ = "";
	private String purpose = "";

	private PostbarPurpose() {
	}
	
	/**
	 * Null strings become "", dates that are not exactly eight digits become null, and a null mode
	 * becomes PayOff.
	 */
	public PostbarPurpose(String address1, String address2, String plz, String earliestDate, boolean noForward, boolean inPerson, String storeDate, PayOffMode payOffMode, String smsNumber, String postPLZ, String purpose) {
		this.address1 = checkForNullAndTrim(address1);
		this.address2 = checkForNullAndTrim(address2);
		this.plz = checkForNullAndTrim(plz);
		this.earliestDate = checkDateFormat(earliestDate);
		this.noForward = noForward;
		this.inPerson = inPerson;
		this.storeDate = checkDateFormat(storeDate);
		this.payOffMode = (payOffMode != null) ? payOffMode : PayOffMode.PayOff;
		this.smsNumber = checkForNullAndTrim(smsNumber);
		this.postPLZ = checkForNullAndTrim(postPLZ);
		this.purpose = checkForNullAndTrim(purpose);
	}

	/**
	 * Codes are written in the same order the pattern accepts them, e.g. "K21?1234?A?B?C" for
	 * PayOff with postcode 1234 and fields A, B, C.
	 */
	public String getTotalPurpose() {
		StringBuilder buffer = new StringBuilder();
		
		if(earliestDate != null) {
			buffer.append("K1D");
			buffer.append(earliestDate);
		}
		
		if(noForward) {
			buffer.append("K3");
		}
		
		if(inPerson) {
			buffer.append("K4");
		}
		
		if(storeDate != null) {
			buffer.append("K8D");
			buffer.append(storeDate);
		}
		
		if(PayOffMode.PayOff.equals(payOffMode)) {
			buffer.append("K21");
		} else if(PayOffMode.PayOffYellowPaper.equals(payOffMode)) {
			buffer.append("K22");
		} else if(PayOffMode.PayOffSms.equals(payOffMode)) {
			buffer.append("K23P43");
			buffer.append(smsNumber);
		} else if(PayOffMode.PayOffPost.equals(payOffMode)) {
			buffer.append("K24");
		} else if(PayOffMode.PayOffPostPlz.equals(payOffMode)) {
			buffer.append("K25Z");
			buffer.append(postPLZ);
		} 

		char separator = findSeparator();
		
		buffer.append(separator);
		buffer.append(plz);
		buffer.append(separator);
		buffer.append(address1);
		buffer.append(separator);
		buffer.append(address2);
		buffer.append(separator);
		buffer.append(purpose);
		
		return buffer.toString();
	}
	
	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getPlz() {
		return plz;
	}

	public String getEarliestDate() {
		return earliestDate;
	}

	public boolean isNoForward() {
		return noForward;
	}

	public boolean isInPerson() {
		return inPerson;
	}

	public String getStoreDate() {
		return storeDate;
	}

	public PayOffMode getPayOffMode() {
		return payOffMode;
	}

	public String getSmsNumber() {
		return smsNumber;
	}

	public String getPostPLZ() {
		return postPLZ;
	}

	public String getPurpose() {
		return purpose;
	}
	
	public void setPurpose(String purpose) {
		this.purpose = checkForNullAndTrim(purpose);
	}

	/**
	 * Returns the first candidate absent from plz, address1 and address2, e.g. ')' when address1
	 * contains '?'; purpose is not checked. None of the candidates is Z, D, P, K or a digit, so
	 * the choice fits group 2 of POSTBAR_PATTERN. If all appear, '+' is used anyway.
	 */
	private char findSeparator() {
		char[] seps = {'?', ')', '(', ':', '\'', '+'};
		
		for(char sep : seps) {
 			if(plz.indexOf(sep) < 0 && address1.indexOf(sep) < 0 && address2.indexOf(sep) < 0) {
				return sep;
			}
		}
		
		return '+';
	}
	
	private static String checkForNullAndTrim(String s) {
		return (s == null) ? "" : s.trim();
	}
	
	private static final String checkDateFormat(String s) {
		return (s == null || !DATE_PATTERN.matcher(s).matches()) ? null : s;
	}
	
}
