/*
 * One transfer line for display. Debtor account, requested execution date and amount are fixed at
 * construction, while the creditor name and IBAN are set afterwards through package access and may
 * stay null.
 */
package de.garvovio.format.hu;

import de.garvovio.bcs.core.YYMMDD;

import java.io.Serializable;
import java.math.BigDecimal;

public class HCTDisplayItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String dbtrAcct;
	private final YYMMDD reqdExctnDt;
	private final BigDecimal amt;

	/**
	 * Optional; HCTDisplayMessage prints the name line only when it is not null.
	 */
	String cdtrNm;
	String cdtrIban;

	HCTDisplayItem(String dbtrAcct, YYMMDD reqdExctnDt, BigDecimal amt) {
		this.dbtrAcct = dbtrAcct;
		this.reqdExctnDt = reqdExctnDt;
		this.amt = amt;
	}

	public String getDbtrAcct() {
		return dbtrAcct;
	}

	public YYMMDD getReqdExctnDt() {
		return reqdExctnDt;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public String getCdtrNm() {
		return cdtrNm;
	}

	public String getCdtrIban() {
		return cdtrIban;
	}

}
