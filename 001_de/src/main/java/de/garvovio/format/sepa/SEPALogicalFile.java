/*
 * Groups SEPAPaymentData transactions under a pmtInfId and a msgId. nbOfTxs and ctrlSum are set by
 * the caller rather than computed from the list, so the caller must keep them in step with it.
 */
package de.garvovio.format.sepa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SEPALogicalFile {

	private final String pmtInfId;
	private final String msgId;
	private final List<SEPAPaymentData> transactions;

	private long nbOfTxs;
	private BigDecimal ctrlSum;

	public SEPALogicalFile(String pmtInfId, String msgId) {
		this.pmtInfId = pmtInfId;
		this.msgId = msgId;
		this.transactions = new ArrayList<SEPAPaymentData>();
	}

	/**
	 * Keeps the given list itself, so changes made through either reference are shared; ctrlSum
	 * stays null and nbOfTxs stays zero until they are set.
	 */
	public SEPALogicalFile(String pmtInfId, String msgId, List<SEPAPaymentData> transactions) {
		this.pmtInfId = pmtInfId;
		this.msgId = msgId;
		this.transactions = transactions;
	}

	public String getPmtInfId() {
		return pmtInfId;
	}

	public String getMsgId() {
		return msgId;
	}

	public List<SEPAPaymentData> getTransactions() {
		return transactions;
	}

	public long getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(long nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public void setCtrlSum(BigDecimal ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	/**
	 * Applies the version to every transaction currently in the list.
	 */
	public void setVersion(GeneralSEPAWriter.Version version) {
		for (SEPAPaymentData paymentData : transactions) {
			paymentData.setSepaVersion(version);
		}
	}

}
