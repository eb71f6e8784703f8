/*
 * Base of transfer messages that stores three fields itself: a replaceable sender's reference, a
 * settlement amount fixed at construction, and optional sender-to-receiver information that stays
 * null until set. Every other field and each local and counter party view is left to subclasses as
 * abstract methods.
 */
package de.garvovio.format.swift;

/**
 * Common type of the SWIFT transfer messages (MT103, MT202). It holds the fields every transfer
 * carries, the sender's reference (20), the settlement amount (32A) and the sender to receiver
 * information (72), and gives the parties in the terms of a payment: local party (the ordering
 * side) and counter party (the beneficiary side).
 */
public abstract class SwiftTransferMessage extends SwiftElement {

	private static final long serialVersionUID = 1L;

	private Field20 sendersReference;

	/**
	 * Final: only the constructor assigns it, unlike the reference and field 72, which have
	 * setters.
	 */
	private final Field32A settlementAmount;

	private Field72 senderToReceiverInformation;

	/**
	 * Neither argument is checked, so a null reference or amount is stored as given.
	 */
	protected SwiftTransferMessage(Field20 sendersReference, Field32A settlementAmount) {
		this.sendersReference = sendersReference;
		this.settlementAmount = settlementAmount;
	}

	public Field20 getSendersReference() {
		return sendersReference;
	}

	public void setSendersReference(Field20 sendersReference) {
		this.sendersReference = sendersReference;
	}

	public Field32A getSettlementAmount() {
		return settlementAmount;
	}

	public Field72 getSenderToReceiverInformation() {
		return senderToReceiverInformation;
	}

	public void setSenderToReceiverInformation(Field72 senderToReceiverInformation) {
		this.senderToReceiverInformation = senderToReceiverInformation;
	}

	/**
	 * This class keeps no field for the original amount, exchange rate or charges; subclasses own
	 * the storage behind these accessors.
	 */
	public abstract Field33B getOriginalAmount();

	public abstract void setOriginalAmount(Field33B originalAmount);

	public abstract Field36 getExchangeRate();

	public abstract void setExchangeRate(Field36 exchangeRate);

	public abstract Field71A getDetailsOfCharges();

	/**
	 * From here to setAccountWithInstitution only setters are declared, so code holding this base
	 * type can assign these fields but not read them back.
	 */
	public abstract void setSendersCharges(Field71F[] sendersCharges);

	public abstract void setReceiversCharges(Field71G receiversCharges);

	public abstract void setRemittanceInformation(Field70 remittanceInformation);

	public abstract void setAccountServicingInstitution(AccountServicingInstitution accountServicingInstitution);

	public abstract void setReceiversCorrespondent(ReceiversCorrespondent receiversCorrespondent);

	public abstract void setIntermediary(Intermediary intermediary);

	public abstract void setAccountWithInstitution(AccountWithInstitution accountWithInstitution);

	/**
	 * The party accessors return plain strings and string arrays; how each comes from the message
	 * fields is decided by the subclass.
	 */
	public abstract String[] getLocalParty();

	public abstract String getLocalPartyBankCode();

	public abstract String getLocalPartyAccountNumber();

	public abstract String getCounterPartyCorrespondentBIC();

	public abstract String[] getCounterPartyCorrespondentAddress();

	public abstract String getIntermediaryInstitutionBIC();

	public abstract String[] getIntermediaryInstitutionAddress();

	public abstract String getCounterPartyBIC();

	public abstract String[] getCounterPartyBankAddress();

	public abstract String[] getCounterParty();

	public abstract String getCounterPartyAccountNumber();

	public abstract String getCounterPartyBEI();

	public abstract String[] getPurpose();
}
