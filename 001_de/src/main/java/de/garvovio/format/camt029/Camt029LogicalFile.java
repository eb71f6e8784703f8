package de.garvovio.format.camt029;

import de.garvovio.format.sepa.StatusReason;

/**
 * An original payment information block (logical file) named in a camt.029, with the reason given
 * for its status.
 */
public class Camt029LogicalFile {
	private final String pmtInfId;
	private StatusReason statusReasonInfo;

	public Camt029LogicalFile(String pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	public String getPmtInfId() {
		return pmtInfId;
	}

	public StatusReason getStatusReasonInfo() {
		return statusReasonInfo;
	}

	public void setStatusReasonInfo(StatusReason statusReasonInfo) {
		this.statusReasonInfo = statusReasonInfo;
	}
}
