package de.garvovio.banking.database.vo;

public enum PaymentType
{
	SEPA,
	CFONB160,
	CFONB320,
	SWIFT,
	DTAZV,
	AUSTRIAN_POSTBAR,
	AUSTRIAN_TAX_OFFICE,
	MANDATE,
	MT101,
	SEPA_FOREIGN,
	DTAUS,
	CHEQUE,
	SWISS_ESR,
	SWISS_POST_ACCOUNT,
	SWISS_IID,
	SWISS_DOMESTIC;

	/**
	 * @return  the payment types still in use (DTAUS and the Swiss ESR are replaced by SEPA and QR)
	 */
	public static java.util.Set<PaymentType> getNonObsoletePaymentTypes()
	{
		java.util.Set<PaymentType> types = java.util.EnumSet.allOf(PaymentType.class);
		types.remove(DTAUS);
		types.remove(SWISS_ESR);
		return types;
	}
}
