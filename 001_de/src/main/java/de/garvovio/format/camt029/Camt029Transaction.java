package de.garvovio.format.camt029;

import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusReason;

/**
 * An original transaction named in a camt.029, with its references, the reason given for its
 * status and the payment data of the original transaction reference.
 */
public class Camt029Transaction {
	private String endToEndId;
	private String instructionId;
	private StatusReason statusReasonInfo;
	private SEPAPaymentData paymentData;

	public String getEndToEndId() {
		return endToEndId;
	}

	public void setEndToEndId(String endToEndId) {
		this.endToEndId = endToEndId;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public StatusReason getStatusReasonInfo() {
		return statusReasonInfo;
	}

	public void setStatusReasonInfo(StatusReason statusReasonInfo) {
		this.statusReasonInfo = statusReasonInfo;
	}

	public SEPAPaymentData getPaymentData() {
		return paymentData;
	}

	public void setPaymentData(SEPAPaymentData paymentData) {
		this.paymentData = paymentData;
	}
}
