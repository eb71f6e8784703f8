package de.garvovio.banking.cfonb.api;

import de.garvovio.banking.database.vo.PaymentTransferType;

public class CfonbApi {

	/**
	 * Check, if the given PmtType uses a CFONB format (cfonb160 or cfonb320).
	 */
	public static boolean isCfonbPmtType(PaymentTransferType.PmtType pmtType) {
		// Comparing constant to value keeps a null format type from throwing; pmtType itself must
		// not be null.
		return PaymentTransferType.FormatType.cfonb160.equals(pmtType.getFormatType()) || PaymentTransferType.FormatType.cfonb320.equals(pmtType.getFormatType());
	}
}
