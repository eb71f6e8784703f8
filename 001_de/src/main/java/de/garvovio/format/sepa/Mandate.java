/*
 * Plain holder for one debit mandate. Identifier, signature date and sequence type are fixed at
 * construction, while the name, end-to-end id and the original-* fields can be changed through
 * setters. MandateHandlerSampleImp builds these from CSV lines and hands them out from getMandate.
 */
package de.garvovio.format.sepa;

import java.util.Date;

public class Mandate {
	private String name;
	private String mandateId;
	private Date mandateSignDate;
	private String sequenceType;
	/**
	 * Null unless set; the CSV loader always sets it, using NOTPROVIDED when the file gives none.
	 */
	private String endToEndId = null;

	/**
	 * The five original-* fields are not set by either constructor and stay null until their
	 * setters run.
	 */
	private String originalRecipient;
	private String originalMandateId;
	private String oringinalRecipientBic;
	private String originalRecipientIban;
	private String originalCreditorId;

	public String getOriginalRecipient() {
		return originalRecipient;
	}

	public void setOriginalRecipient(String originalRecipient) {
		this.originalRecipient = originalRecipient;
	}

	public String getOriginalMandateId() {
		return originalMandateId;
	}

	public void setOriginalMandateId(String originalMandateId) {
		this.originalMandateId = originalMandateId;
	}

	public String getOringinalRecipientBic() {
		return oringinalRecipientBic;
	}

	public void setOringinalRecipientBic(String oringinalRecipientBic) {
		this.oringinalRecipientBic = oringinalRecipientBic;
	}

	public String getOriginalRecipientIban() {
		return originalRecipientIban;
	}

	public void setOriginalRecipientIban(String originalRecipientIban) {
		this.originalRecipientIban = originalRecipientIban;
	}

	public String getOriginalCreditorId() {
		return originalCreditorId;
	}

	public void setOriginalCreditorId(String originalCreditorId) {
		this.originalCreditorId = originalCreditorId;
	}

	public Mandate(String name, String mandateId, Date mandateSignDate, String sequenceType) {
		this.name = name;
		this.mandateId = mandateId;
		this.mandateSignDate = mandateSignDate;
		this.sequenceType = sequenceType;
	}

	/**
	 * This three-argument form leaves the name null; it is the form MandateHandlerSampleImp uses.
	 */
	public Mandate(String mandateId, Date mandateSignDate, String sequenceType) {
		this(null, mandateId, mandateSignDate, sequenceType);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMandateId() {
		return mandateId;
	}

	public Date getMandateSignDate() {
		return mandateSignDate;
	}

	public String getSequenceType() {
		return sequenceType;
	}

	public String getEndToEndId() {
		return endToEndId;
	}

	public void setEndToEndId(String endToEndId) {
		this.endToEndId = endToEndId;
	}
}
