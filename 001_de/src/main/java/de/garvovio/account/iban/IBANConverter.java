package de.garvovio.account.iban;

import de.garvovio.account.AccountCheckAlgorithm;
import de.garvovio.account.BankInfo;
import de.garvovio.account.Result;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Set;

/**
 * Base of the IBAN rules of the Bundesbank bank code file: converts a German bank code and
 * account number into an IBAN. Each rule with its own treatment is a class ConverterRRRR_VV
 * (rule RRRR, version VV); the standard rule 0000 00 and rule 0001 00 (no IBAN is calculated)
 * are {@link #mod0000_00(String, String)} and {@link #mod0001_00()}.
 */
public abstract class IBANConverter {

	/**
	 * Gives the bank code file's record of a bank code.
	 */
	public interface SimpleCache {

		/**
		 * @param bankCode the bank code
		 * @return the leading record of the bank code, or null if it is unknown
		 */
		BankInfo getBankInfo(String bankCode);
	}

	/** The bank code file the rules look up check methods and BICs in. */
	public static SimpleCache BLZ_CACHE = null;

	/** The rules with their six-digit keys from the bank code file, e.g. "002000". */
	private static final HashMap<String, Class<? extends IBANConverter>> CONVERTERS = new HashMap<>();

	static {
		CONVERTERS.put("000000", Standard.class);
		CONVERTERS.put("000100", NoIBAN.class);
		CONVERTERS.put("002000", Converter0020_00.class);
		CONVERTERS.put("002001", Converter0020_01.class);
		CONVERTERS.put("002100", Converter0021_00.class);
		CONVERTERS.put("002200", Converter0022_00.class);
		CONVERTERS.put("002300", Converter0023_00.class);
		CONVERTERS.put("002400", Converter0024_00.class);
		CONVERTERS.put("002500", Converter0025_00.class);
		CONVERTERS.put("002600", Converter0026_00.class);
		CONVERTERS.put("002700", Converter0027_00.class);
		CONVERTERS.put("002800", Converter0028_00.class);
		CONVERTERS.put("002900", Converter0029_00.class);
		CONVERTERS.put("003000", Converter0030_00.class);
		CONVERTERS.put("003100", Converter0031_00.class);
		CONVERTERS.put("003200", Converter0032_00.class);
		CONVERTERS.put("003300", Converter0033_00.class);
		CONVERTERS.put("003400", Converter0034_00.class);
		CONVERTERS.put("003500", Converter0035_00.class);
		CONVERTERS.put("003600", Converter0036_00.class);
		CONVERTERS.put("003700", Converter0037_00.class);
		CONVERTERS.put("003800", Converter0038_00.class);
		CONVERTERS.put("003900", Converter0039_00.class);
		CONVERTERS.put("004000", Converter0040_00.class);
		CONVERTERS.put("004100", Converter0041_00.class);
		CONVERTERS.put("004200", Converter0042_00.class);
		CONVERTERS.put("004300", Converter0043_00.class);
		CONVERTERS.put("004400", Converter0044_00.class);
		CONVERTERS.put("004500", Converter0045_00.class);
		CONVERTERS.put("004600", Converter0046_00.class);
		CONVERTERS.put("004700", Converter0047_00.class);
		CONVERTERS.put("004800", Converter0048_00.class);
		CONVERTERS.put("004900", Converter0049_00.class);
		CONVERTERS.put("004901", Converter0049_01.class);
		CONVERTERS.put("005000", Converter0050_00.class);
		CONVERTERS.put("005100", Converter0051_00.class);
		CONVERTERS.put("005200", Converter0052_00.class);
		CONVERTERS.put("005300", Converter0053_00.class);
	}

	/**
	 * Result code of the last conversion where a rule gives one (e.g. 11, 12 or 51), else null.
	 */
	protected Integer resultCode;

	/**
	 * Converts bank code and account number into an IBAN.
	 *
	 * @param bankCode the bank code
	 * @param accountNumber the account number
	 * @return the IBAN, or null if the rule yields none
	 */
	public abstract String convert(String bankCode, String accountNumber);

	/**
	 * @param rule the six-digit IBAN rule of the bank code file
	 * @return the class of the rule, or null for an unknown or missing rule
	 */
	public static Class<? extends IBANConverter> getClass(String rule) {
		if (rule == null) {
			return null;
		}
		return CONVERTERS.get(rule);
	}

	/**
	 * @param rule the six-digit IBAN rule of the bank code file
	 * @return a new converter of the rule, or null for an unknown or missing rule
	 */
	public static IBANConverter get(String rule) {
		Class<? extends IBANConverter> clazz = getClass(rule);
		if (clazz == null) {
			return null;
		}
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Pads the account number with leading zeros to ten digits.
	 *
	 * @param accountNumber the account number
	 * @return the ten-digit account number (longer input comes back trimmed only)
	 */
	public static String normalizeAccount(String accountNumber) {
		StringBuilder number = new StringBuilder(accountNumber.trim());
		while (number.length() < 10) {
			number.insert(0, '0');
		}
		return number.toString();
	}

	/**
	 * Removes all leading zeros, so "0000000502" becomes "502" and "0" becomes "".
	 *
	 * @param accountNumber the account number
	 * @return the account number without leading zeros
	 */
	public static String trimAccount(String accountNumber) {
		String number = accountNumber.trim();
		int i = 0;
		while (i < number.length() && number.charAt(i) == '0') {
			i++;
		}
		return number.substring(i);
	}

	/**
	 * Builds the German IBAN: "DE", the ISO 7064 MOD 97-10 check digits, the bank code and the
	 * account number padded to ten digits.
	 *
	 * @param accountNumber the account number, up to ten digits
	 * @param bankCode the eight-digit bank code
	 * @return the IBAN, or null if bank code or account number are malformed
	 */
	public static String calculateGermanIban(String accountNumber, String bankCode) {
		if (accountNumber == null || bankCode == null) {
			return null;
		}
		String number = normalizeAccount(accountNumber);
		if (number.length() != 10 || bankCode.length() != 8 || !isDigits(number) || !isDigits(bankCode)) {
			return null;
		}
		String bban = bankCode + number;
		// "DE00" moved behind the BBAN, with D = 13 and E = 14.
		int remainder = new BigInteger(bban + "131400").mod(BigInteger.valueOf(97)).intValue();
		int checkDigits = 98 - remainder;
		return "DE" + (checkDigits < 10 ? "0" : "") + checkDigits + bban;
	}

	private static boolean isDigits(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param bankCode the bank code
	 * @return the check method of the bank code, or null if the bank code or its method is unknown
	 */
	protected AccountCheckAlgorithm getCheckAlgorithm(String bankCode) {
		if (BLZ_CACHE == null) {
			return null;
		}
		BankInfo bankInfo = BLZ_CACHE.getBankInfo(bankCode);
		if (bankInfo == null) {
			return null;
		}
		return AccountCheckAlgorithm.get(bankInfo.getCheckDigit());
	}

	/**
	 * @return true only if the check method of the bank code finds the account number valid
	 */
	protected boolean isBankConnectionValid(String bankCode, String accountNumber) {
		AccountCheckAlgorithm algorithm = getCheckAlgorithm(bankCode);
		if (algorithm == null) {
			return false;
		}
		return Result.VALID.equals(algorithm.check(accountNumber, bankCode));
	}

	/**
	 * @return false only if the check method of the bank code finds the account number invalid
	 */
	protected boolean isBankConnectionValidOrUnknown(String bankCode, String accountNumber) {
		AccountCheckAlgorithm algorithm = getCheckAlgorithm(bankCode);
		if (algorithm == null) {
			return true;
		}
		return !Result.INVALID.equals(algorithm.check(accountNumber, bankCode));
	}

	/**
	 * Standard rule 0000 00: the IBAN of bank code and account number, if the check method of the
	 * bank code does not find the account number invalid.
	 */
	protected String mod0000_00(String bankCode, String accountNumber) {
		return mod0000_00(bankCode, accountNumber, null);
	}

	/**
	 * Standard rule 0000 00, where the account numbers in uncheckedAccountNumbers (without leading
	 * zeros) get their IBAN without the account check.
	 */
	protected String mod0000_00(String bankCode, String accountNumber, Set<String> uncheckedAccountNumbers) {
		if (bankCode == null || accountNumber == null) {
			return null;
		}
		String number = trimAccount(accountNumber);
		if (uncheckedAccountNumbers == null || !uncheckedAccountNumbers.contains(number)) {
			if (!isBankConnectionValidOrUnknown(bankCode, normalizeAccount(accountNumber))) {
				return null;
			}
		}
		return calculateGermanIban(number, bankCode);
	}

	/**
	 * Rule 0001 00: no IBAN is calculated.
	 *
	 * @return null
	 */
	protected String mod0001_00() {
		return null;
	}

	/**
	 * Rule 0000 00, the standard rule.
	 */
	@Reverse
	static class Standard extends IBANConverter {

		@Override
		public String convert(String bankCode, String accountNumber) {
			return mod0000_00(bankCode, accountNumber);
		}
	}

	/**
	 * Rule 0001 00: the bank takes no part in the IBAN calculation.
	 */
	static class NoIBAN extends IBANConverter {

		@Override
		public String convert(String bankCode, String accountNumber) {
			return mod0001_00();
		}
	}
}
