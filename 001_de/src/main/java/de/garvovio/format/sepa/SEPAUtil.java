package de.garvovio.format.sepa;

import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

/**
 * Rules of SEPA payments that do not depend on one file format: amount limits, the character set
 * of a format version, salary payments, creditor identifiers, mandate references and the earliest
 * execution date of credit transfers and direct debits by the TARGET2 calendar.
 */
public class SEPAUtil {

	/** The largest amount of a SEPA payment (EPC rulebooks). */
	public static final BigDecimal SEPA_PAYMENT_MAX_AMOUNT = new BigDecimal("999999999.99");

	/** The largest amount a foreign payment can carry (18 digits, 2 of them decimals). */
	public static final BigDecimal FORGEIN_MAX_AMOUNT = new BigDecimal("9999999999999999.99");

	/** Payment categories and purposes that mark a salary, pension or bonus payment. */
	private static final String[] SALARY_CODES = { "BONU", "PENS", "SALA" };

	private static final int MAX_LENGTH_MANDATE_REFERENCE = 35;

	private SEPAUtil() {
	}

	/**
	 * True when the category purpose or the purpose code is one of the salary codes BONU, PENS and
	 * SALA. Either argument may be null.
	 */
	public static boolean isSalaryPayment(String paymentCategory, String purposeCode) {
		return isSalaryCode(paymentCategory) || isSalaryCode(purposeCode);
	}

	private static boolean isSalaryCode(String code) {
		if (code == null) {
			return false;
		}
		for (String salaryCode : SALARY_CODES) {
			if (salaryCode.equals(code.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The text in the character set the format version allows, cut to maxLength. The German
	 * formats from version 2.7 on take umlauts, sharp s and &amp;*$%; all others, and a null
	 * version, take the basic Latin set into which umlauts are transcribed.
	 */
	public static String getSEPAString(String text, int maxLength, GeneralSEPAWriter.Version version) {
		if (text == null) {
			return null;
		}
		if (allowsGermanCharacters(version)) {
			return PaymentUtils.getSEPAStringForGUI(text, maxLength);
		}
		return PaymentUtils.getBaseSEPAString(text, maxLength);
	}

	private static boolean allowsGermanCharacters(GeneralSEPAWriter.Version version) {
		if (version == null) {
			return false;
		}
		switch (version) {
		case V27:
		case V30:
		case Iso00100108:
		case Iso00100109:
		case Iso00800108:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Checks a SEPA creditor identifier: country code, two check digits, three characters of
	 * business code and the national identifier, with the check digits computed ISO 7064 mod 97-10
	 * over the national identifier and the country code (the business code is not part of it).
	 */
	public static boolean checkCreditorId(String creditorId) {
		if (creditorId == null || !RegularExpressions.SEPA_CREDITOR_ID.matches(creditorId)) {
			return false;
		}
		String rearranged = creditorId.substring(7) + creditorId.substring(0, 4);
		StringBuilder digits = new StringBuilder();
		for (char c : rearranged.toUpperCase().toCharArray()) {
			digits.append(Character.digit(c, 36));
		}
		return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
	}

	/**
	 * A mandate reference has 1 to 35 characters of the restricted SEPA identification set
	 * (letters, digits and /?:().,'+-, no blanks).
	 */
	public static boolean checkMandateReference(String mandateReference) {
		return mandateReference != null && mandateReference.length() >= 1
				&& mandateReference.length() <= MAX_LENGTH_MANDATE_REFERENCE
				&& RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.matches(mandateReference);
	}

	/**
	 * The TARGET2 working days a direct debit must be submitted before its due date: five for the
	 * first or a one-off CORE debit and two for a recurrent one in the formats before version 3.0,
	 * one for COR1, for B2B and for every CORE debit from version 3.0 on; none for an unknown debit
	 * type.
	 */
	public static int getCountWorkingDays(GeneralSEPAWriter.Version version, String debitType, String sequenceType) {
		if (debitType == null) {
			return 0;
		}
		String type = debitType.trim();
		if ("COR1".equals(type) || "B2B".equals(type)) {
			return 1;
		}
		if (!"CORE".equals(type)) {
			return 0;
		}
		if (version != null && isVersion30OrLater(version)) {
			return 1;
		}
		if ("FRST".equals(sequenceType) || "OOFF".equals(sequenceType)) {
			return 5;
		}
		return 2;
	}

	private static boolean isVersion30OrLater(GeneralSEPAWriter.Version version) {
		switch (version) {
		case V30:
		case V30Ch:
		case Iso00100108:
		case Iso00100109:
		case Iso00800108:
			return true;
		default:
			return false;
		}
	}

	/**
	 * The earliest execution date of a payment submitted today: the TARGET2 working day today is on
	 * (or the next one) for a credit transfer; for a direct debit that day moved on by the working
	 * days of getCountWorkingDays and the bank's own lead time.
	 */
	public static Date getEarliestExecutionDate(GeneralSEPAWriter.Version version, boolean isCredit, String debitType,
			String sequenceType, int leadTimeForDebits) {
		Calendar cal = DateUtils.getTargetDay(DateUtils.getCurrentCalendarWithoutTimeStamp());
		if (!isCredit) {
			DateUtils.addWorkingDays(cal, getCountWorkingDays(version, debitType, sequenceType) + leadTimeForDebits);
		}
		return cal.getTime();
	}

	/**
	 * True when the execution date lies before the earliest execution date.
	 */
	public static boolean isExecutionDateTooOld(GeneralSEPAWriter.Version version, boolean isCredit, String debitType,
			String sequenceType, Date executionDate, int leadTimeForDebits) {
		Date earliest = getEarliestExecutionDate(version, isCredit, debitType, sequenceType, leadTimeForDebits);
		return DateUtils.resetTimeStamp(executionDate).before(earliest);
	}

	/**
	 * The execution date if it is a TARGET2 working day not before the earliest execution date;
	 * else the next working day, or the earliest execution date when the date is missing or too
	 * early.
	 */
	public static Date getValidExecutionDate(GeneralSEPAWriter.Version version, boolean isCredit, String debitType,
			String sequenceType, Date executionDate, int leadTimeForDebits) {
		Date earliest = getEarliestExecutionDate(version, isCredit, debitType, sequenceType, leadTimeForDebits);
		if (executionDate == null) {
			return earliest;
		}
		Date day = DateUtils.resetTimeStamp(executionDate);
		if (day.before(earliest)) {
			return earliest;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		return DateUtils.getTargetDay(cal).getTime();
	}
}
