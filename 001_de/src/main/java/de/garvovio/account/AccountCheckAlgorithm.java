package de.garvovio.account;

import java.util.HashMap;
import java.util.Set;

/**
 * Abstract class for EBICS account-check routings to keep the algorithms small.
 */
public abstract class AccountCheckAlgorithm {

	// Algorithm-Methoden	
	private static final HashMap<String, Class<? extends AccountCheckAlgorithm>> ALGORITHMS = new HashMap<>();
	
	static {
		// Keys are two-character codes: 00 to 99 without 12, then A0 to E4. So get("12") returns
		// null, like any other unlisted key. Each class needs an accessible no-argument
		// constructor because get creates instances reflectively.
		ALGORITHMS.put("00", Check_00.class);
		ALGORITHMS.put("01", Check_01.class);
		ALGORITHMS.put("02", Check_02.class);
		ALGORITHMS.put("03", Check_03.class);
		ALGORITHMS.put("04", Check_04.class);
		ALGORITHMS.put("05", Check_05.class);
		ALGORITHMS.put("06", Check_06.class);
		ALGORITHMS.put("07", Check_07.class);
		ALGORITHMS.put("08", Check_08.class);
		ALGORITHMS.put("09", Check_09.class);
		ALGORITHMS.put("10", Check_10.class);
		ALGORITHMS.put("11", Check_11.class);
		ALGORITHMS.put("13", Check_13.class);
		ALGORITHMS.put("14", Check_14.class);
		ALGORITHMS.put("15", Check_15.class);
		ALGORITHMS.put("16", Check_16.class);
		ALGORITHMS.put("17", Check_17.class);
		ALGORITHMS.put("18", Check_18.class);
		ALGORITHMS.put("19", Check_19.class);
		ALGORITHMS.put("20", Check_20.class);
		ALGORITHMS.put("21", Check_21.class);
		ALGORITHMS.put("22", Check_22.class);
		ALGORITHMS.put("23", Check_23.class);
		ALGORITHMS.put("24", Check_24.class);
		ALGORITHMS.put("25", Check_25.class);
		ALGORITHMS.put("26", Check_26.class);
		ALGORITHMS.put("27", Check_27.class);
		ALGORITHMS.put("28", Check_28.class);
		ALGORITHMS.put("29", Check_29.class);
		ALGORITHMS.put("30", Check_30.class);
		ALGORITHMS.put("31", Check_31.class);
		ALGORITHMS.put("32", Check_32.class);
		ALGORITHMS.put("33", Check_33.class);
		ALGORITHMS.put("34", Check_34.class);
		ALGORITHMS.put("35", Check_35.class);
		ALGORITHMS.put("36", Check_36.class);
		ALGORITHMS.put("37", Check_37.class);
		ALGORITHMS.put("38", Check_38.class);
		ALGORITHMS.put("39", Check_39.class);
		ALGORITHMS.put("40", Check_40.class);
		ALGORITHMS.put("41", Check_41.class);
		ALGORITHMS.put("42", Check_42.class);
		ALGORITHMS.put("43", Check_43.class);
		ALGORITHMS.put("44", Check_44.class);
		ALGORITHMS.put("45", Check_45.class);
		ALGORITHMS.put("46", Check_46.class);
		ALGORITHMS.put("47", Check_47.class);
		ALGORITHMS.put("48", Check_48.class);
		ALGORITHMS.put("49", Check_49.class);
		ALGORITHMS.put("50", Check_50.class);
		ALGORITHMS.put("51", Check_51.class);
		ALGORITHMS.put("52", Check_52.class);
		ALGORITHMS.put("53", Check_53.class);
		ALGORITHMS.put("54", Check_54.class);
		ALGORITHMS.put("55", Check_55.class);
		ALGORITHMS.put("56", Check_56.class);
		ALGORITHMS.put("57", Check_57.class);
		ALGORITHMS.put("58", Check_58.class);
		ALGORITHMS.put("59", Check_59.class);
		ALGORITHMS.put("60", Check_60.class);
		ALGORITHMS.put("61", Check_61.class);
		ALGORITHMS.put("62", Check_62.class);
		ALGORITHMS.put("63", Check_63.class);
		ALGORITHMS.put("64", Check_64.class);
		ALGORITHMS.put("65", Check_65.class);
		ALGORITHMS.put("66", Check_66.class);
		ALGORITHMS.put("67", Check_67.class);
		ALGORITHMS.put("68", Check_68.class);
		ALGORITHMS.put("69", Check_69.class);
		ALGORITHMS.put("70", Check_70.class);
		ALGORITHMS.put("71", Check_71.class);
		ALGORITHMS.put("72", Check_72.class);
		ALGORITHMS.put("73", Check_73.class);
		ALGORITHMS.put("74", Check_74.class);
		ALGORITHMS.put("75", Check_75.class);
		ALGORITHMS.put("76", Check_76.class);
		ALGORITHMS.put("77", Check_77.class);
		ALGORITHMS.put("78", Check_78.class);
		ALGORITHMS.put("79", Check_79.class);
		ALGORITHMS.put("80", Check_80.class);
		ALGORITHMS.put("81", Check_81.class);
		ALGORITHMS.put("82", Check_82.class);
		ALGORITHMS.put("83", Check_83.class);
		ALGORITHMS.put("84", Check_84.class);
		ALGORITHMS.put("85", Check_85.class);
		ALGORITHMS.put("86", Check_86.class);
		ALGORITHMS.put("87", Check_87.class);
		ALGORITHMS.put("88", Check_88.class);
		ALGORITHMS.put("89", Check_89.class);
		ALGORITHMS.put("90", Check_90.class);
		ALGORITHMS.put("91", Check_91.class);
		ALGORITHMS.put("92", Check_92.class);
		ALGORITHMS.put("93", Check_93.class);
		ALGORITHMS.put("94", Check_94.class);
		ALGORITHMS.put("95", Check_95.class);
		ALGORITHMS.put("96", Check_96.class);
		ALGORITHMS.put("97", Check_97.class);
		ALGORITHMS.put("98", Check_98.class);
		ALGORITHMS.put("99", Check_99.class);
		ALGORITHMS.put("A0", Check_A0.class);
		ALGORITHMS.put("A1", Check_A1.class);
		ALGORITHMS.put("A2", Check_A2.class);
		ALGORITHMS.put("A3", Check_A3.class);
		ALGORITHMS.put("A4", Check_A4.class);
		ALGORITHMS.put("A5", Check_A5.class);
		ALGORITHMS.put("A6", Check_A6.class);
		ALGORITHMS.put("A7", Check_A7.class);
		ALGORITHMS.put("A8", Check_A8.class);
		ALGORITHMS.put("A9", Check_A9.class);
		ALGORITHMS.put("B0", Check_B0.class);
		ALGORITHMS.put("B1", Check_B1.class);
		ALGORITHMS.put("B2", Check_B2.class);
		ALGORITHMS.put("B3", Check_B3.class);
		ALGORITHMS.put("B4", Check_B4.class);
		ALGORITHMS.put("B5", Check_B5.class);
		ALGORITHMS.put("B6", Check_B6.class);
		ALGORITHMS.put("B7", Check_B7.class);
		ALGORITHMS.put("B8", Check_B8.class);
		ALGORITHMS.put("B9", Check_B9.class);
		ALGORITHMS.put("C0", Check_C0.class);
		ALGORITHMS.put("C1", Check_C1.class);
		ALGORITHMS.put("C2", Check_C2.class);
		ALGORITHMS.put("C3", Check_C3.class);
		ALGORITHMS.put("C4", Check_C4.class);
		ALGORITHMS.put("C5", Check_C5.class);
		ALGORITHMS.put("C6", Check_C6.class);
		ALGORITHMS.put("C7", Check_C7.class);
		ALGORITHMS.put("C8", Check_C8.class);
		ALGORITHMS.put("C9", Check_C9.class);
		ALGORITHMS.put("D0", Check_D0.class);
		ALGORITHMS.put("D1", Check_D1.class);
		ALGORITHMS.put("D2", Check_D2.class);
		ALGORITHMS.put("D3", Check_D3.class);
		ALGORITHMS.put("D4", Check_D4.class);
		ALGORITHMS.put("D5", Check_D5.class);
		ALGORITHMS.put("D6", Check_D6.class);
		ALGORITHMS.put("D7", Check_D7.class);
		ALGORITHMS.put("D8", Check_D8.class);
		ALGORITHMS.put("D9", Check_D9.class);
		ALGORITHMS.put("E0", Check_E0.class);
		ALGORITHMS.put("E1", Check_E1.class);
		ALGORITHMS.put("E2", Check_E2.class);
		ALGORITHMS.put("E3", Check_E3.class);
		ALGORITHMS.put("E4", Check_E4.class);
	}
	
	/**
	 * The keys from the offical document
	 * 
	 * @return the supported modification numbers from the offical list
	 */
	public static Set<String> getAvailableAlgorithms() {
		// The returned set is a view of the shared static map, so removing from it removes that
		// algorithm for every caller. Its iteration order is HashMap order, not sorted.
		return ALGORITHMS.keySet();
	}
	
	/**
	 * Creates an AccountCheckAlgorithm for the given key from the offical document.<br/>
	 * 
	 * @param pAlgorithm algorithm-key from the offical list
	 * @return an implementation of an {@link AccountCheckAlgorithm Algorithm} or null if no algorithm found for the given key
	 */
	public static AccountCheckAlgorithm get(String pAlgorithm) {
		// A null or unknown key returns null without throwing.
		Class<? extends AccountCheckAlgorithm> algorithm = ALGORITHMS.get(pAlgorithm);
		if(algorithm != null) {
			try {
				// Every call yields a new instance, so no algorithm object is shared between
				// callers.
				return algorithm.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				// A failed instantiation is only printed and then reported as null, which callers
				// cannot tell apart from an unknown key.
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Check routine of the concrete implementation
	 * @param accountId the account number with the correct length (10 digits for top-level banks)
	 * @return the result of the check-routine, should be one of {@link Result}
	 * @see Result
	 */
	protected abstract Result check(String accountId);
	
	/**
	 * Check routine for special check-algorithms, which require to know the bank-id
	 * @param accountId the account id
	 * @param bankId the bank ID
	 * @return the result of the check-routine, should be one of {@link Result}
	 * @see Result
	 */
	public Result check(String accountId, String bankId) {
		// The default ignores bankId, so only algorithms that depend on the bank need to override
		// this.
		return check(accountId);
	}
	
	/**
	 * Helper function to remove leading 0
	 * @param pValue the input value
	 * @return pValue without any leading 0
	 */
	protected String removeLeadingZeroes(String pValue) {
		
		// check if number starts with '0'
		if(!pValue.startsWith("0")) {
			return pValue;
		}
		
		// remove all leading '0'
		StringBuilder removed = new StringBuilder(pValue);
		// The length check keeps one zero, so "0000" becomes "0" while "00120" becomes "120". An
		// empty string does not start with '0' and comes back unchanged, and null throws
		// NullPointerException.
		while(removed.length() > 1
				&& removed.charAt(0) == '0') {
			removed.deleteCharAt(0);
		}
		
		return removed.toString();
	}
	
	/**
	 * Pads on the left to the 10-digit account length, so "12345" becomes "0000012345". Inputs of
	 * 10 or more characters come back unchanged, so a longer value is never shortened.
	 */
	protected String addLeadingZeroes(String pValue) {
		
		// check if number is has account id length
		if(pValue.length() == 10) {
			return pValue;
		}
		
		StringBuilder addedZero = new StringBuilder(pValue);
		while(addedZero.length() < 10) {
			addedZero.insert(0, '0');
		}
		
		return addedZero.toString();
	}
}
