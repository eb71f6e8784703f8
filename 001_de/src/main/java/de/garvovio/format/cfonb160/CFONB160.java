/*
 * Constants and lookups for CFONB160 payment files. Two-digit payment type codes are grouped into
 * credit, urgent credit, debit, urgent debit and LCR sets, and each set maps to a file type
 * string. The is… methods test a value against one set or one file type. getDateAsDDMMY produces
 * the 5-character date that Block03 lines carry.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CFONB160 {
	/**
	 * These formatters are static and shared by every caller of this class and the block classes.
	 */
	public static SimpleDateFormat DDMMYYYY = new SimpleDateFormat("ddMMyyyy");
	public static SimpleDateFormat DDMMYY = new SimpleDateFormat("ddMMyy");

	public static final String FORMAT_NAME = "CFONB160";

	public static String CREDIT_FILE_TYPE = "pain.xxx.cfonb160.dct";
	public static String URGENT_CREDIT_FILE_TYPE = "pain.xxx.cfonb160.ict";
	public static String DEBIT_FILE_TYPE = "pain.xxx.cfonb160.ddd";
	public static String URGENT_DEBIT_FILE_TYPE = "pain.xxx.cfonb160.dda";
	public static String LCR_FILE_TYPE = "pain.xxx.cfonb160.dco";

	public static final String PAYMENT_TYPE_02 = "02"; // vir. normal ordinaire
	public static final String PAYMENT_TYPE_22 = "22"; // vir. avec périmètre Eurosepa
	public static final String PAYMENT_TYPE_27 = "27"; // VIR. DE TRESORERIE A TRESORERIE
	public static final String PAYMENT_TYPE_28 = "28"; // vir. périmètre local + CORP'E
	public static final String PAYMENT_TYPE_76 = "76"; // VIR. D'URGENCE
	public static final String PAYMENT_TYPE_08 = "08"; // PRELVT DE TRESORERIE A TRESORERIE
	public static final String PAYMENT_TYPE_85 = "85"; // PRELVT D'URGENCE (avis mobile)
	public static final String PAYMENT_TYPE_86 = "86"; // PRELVT DE RECOUVREMENT (avis papier)
	public static final String PAYMENT_TYPE_87 = "87"; // PRELVT POUR RETOUR D'IMPAYES
	public static final String PAYMENT_TYPE_60 = "60"; // LCR

	/**
	 * These arrays drive the is…PaymentType checks. getFileType tests only the credit group as an
	 * array and compares the single-code groups directly.
	 */
	public static final String[] CREDIT_PAYMENT_TYPES = new String[] { PAYMENT_TYPE_02, PAYMENT_TYPE_22, PAYMENT_TYPE_27, PAYMENT_TYPE_28 };
	public static final String[] URGENT_CREDIT_PAYMENT_TYPES = new String[] { PAYMENT_TYPE_76 };
	public static final String[] DEBIT_PAYMENT_TYPES = new String[] { PAYMENT_TYPE_08, PAYMENT_TYPE_86, PAYMENT_TYPE_87 };
	public static final String[] URGENT_DEBIT_PAYMENT_TYPES = new String[] { PAYMENT_TYPE_85 };
	public static final String[] LCR_PAYMENT_TYPES = new String[] { PAYMENT_TYPE_60 };

	/**
	 * The order of the checks decides the result: the credit group first, then 76, 60 and 85.
	 * Anything else, including 08, 86 and 87, falls to the debit file type. For example, "27"
	 * gives the credit file type and "99" gives the debit file type.
	 */
	public static String getFileType(String paymentMethCode) {
		if (StringUtils.isContainedInArray(paymentMethCode, CREDIT_PAYMENT_TYPES)) {
			return CREDIT_FILE_TYPE;
		} else if (PAYMENT_TYPE_76.equals(paymentMethCode)) {
			return URGENT_CREDIT_FILE_TYPE;
		} else if (PAYMENT_TYPE_60.equals(paymentMethCode)) {
			return LCR_FILE_TYPE;
		} else if (PAYMENT_TYPE_85.equals(paymentMethCode)) {
			return URGENT_DEBIT_FILE_TYPE;
		} else {
			return DEBIT_FILE_TYPE; // Default
		}
	}

	public static boolean isLCRPaymentType(String paymentType) {
		return StringUtils.isContainedInArray(paymentType, LCR_PAYMENT_TYPES);
	}

	public static boolean isUrgentDebitPaymentType(String paymentType) {
		return StringUtils.isContainedInArray(paymentType, URGENT_DEBIT_PAYMENT_TYPES);
	}

	public static boolean isDebitPaymentType(String paymentType) {
		return StringUtils.isContainedInArray(paymentType, DEBIT_PAYMENT_TYPES);
	}

	public static boolean isUrgentCreditPaymentType(String paymentType) {
		return StringUtils.isContainedInArray(paymentType, URGENT_CREDIT_PAYMENT_TYPES);
	}

	public static boolean isCreditPaymentType(String paymentType) {
		return StringUtils.isContainedInArray(paymentType, CREDIT_PAYMENT_TYPES);
	}

	public static boolean isLCRFileType(String fileType) {
		return LCR_FILE_TYPE.equals(fileType);
	}

	public static boolean isUrgentDebitFileType(String fileType) {
		return URGENT_DEBIT_FILE_TYPE.equals(fileType);
	}

	public static boolean isDebitFileType(String fileType) {
		return DEBIT_FILE_TYPE.equals(fileType);
	}

	public static boolean isCreditFileType(String fileType) {
		return CREDIT_FILE_TYPE.equals(fileType);
	}

	public static boolean isUrgentCreditFileType(String fileType) {
		return URGENT_CREDIT_FILE_TYPE.equals(fileType);
	}

	/**
	 * @param date
	 * @return 5 digits date string (ddMMy)
	 */
	public static String getDateAsDDMMY(Date date) {
		// Keeps characters 0–3 (day and month) and character 7 (the last year digit) of the
		// 8-character ddMMyyyy string. For example, the digits 1,2,0,3,2,0,4,5 become 1,2,0,3,5.
		String result = DDMMYYYY.format(date);
		return result.substring(0, 4) + result.substring(7);
	}

}
