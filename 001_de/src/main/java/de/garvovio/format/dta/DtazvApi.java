/*
 * Holds fixed DTAZV codes and tests whether a payment type key names a cheque type.
 */
package de.garvovio.format.dta;

public class DtazvApi {
	public static final String PAYMENT_TYPE_EUE = "11";
	public static final String PAYMENT_TYPE_ESU = "13";
	public static final String BLZ_PREFIX = "///";
	public static final String INSTRUCTION_CODE_COUNTER_VALUE = "91";

	public static boolean isChequePaymentType(String paymentType) {
		// A key that DtazvPaymentType does not recognise yields false.
		DtazvPaymentType apt = DtazvPaymentType.getForKey(paymentType);
		return (apt != null && apt.isChequeType());
	}


}
