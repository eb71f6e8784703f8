/*
 * Holds the fields of one MT103 customer transfer and writes them out as a text block, optionally
 * wrapped in a "{4:" ... "}" frame. The sender's reference and settlement amount go to the
 * superclass, and the bank operation code, ordering customer, beneficiary and details of charges
 * are final and set only in the constructor. Every other field is set afterwards through a setter
 * and skipped on output while null. Repeating fields are arrays that start as shared empty arrays,
 * so writeTo can loop over them unconditionally. The remaining accessors map the party fields onto
 * a local-party and counter-party view by testing which concrete option class each field holds,
 * returning null when the option does not match.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.Beneficiary;
import de.garvovio.format.swift.Field13C;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field23B;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field26T;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field50A;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field52D;
import de.garvovio.format.swift.Field53A;
import de.garvovio.format.swift.Field53B;
import de.garvovio.format.swift.Field53D;
import de.garvovio.format.swift.Field54A;
import de.garvovio.format.swift.Field54B;
import de.garvovio.format.swift.Field54D;
import de.garvovio.format.swift.Field55A;
import de.garvovio.format.swift.Field55B;
import de.garvovio.format.swift.Field55D;
import de.garvovio.format.swift.Field56A;
import de.garvovio.format.swift.Field56C;
import de.garvovio.format.swift.Field56D;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field57B;
import de.garvovio.format.swift.Field57C;
import de.garvovio.format.swift.Field57D;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field59A;
import de.garvovio.format.swift.Field59F;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.Field71G;
import de.garvovio.format.swift.Field77BUnstructured;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.ReceiversCorrespondent;
import de.garvovio.format.swift.ReimbursementInstitution;
import de.garvovio.format.swift.SendersCorrespondent;
import de.garvovio.format.swift.SwiftTransferMessage;

import java.io.IOException;
import java.io.Writer;

public class MT103Message extends SwiftTransferMessage {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Zero-length defaults for the repeating fields, so the write loops run zero times when
	 * nothing was set; sharing one instance across all messages is harmless because a zero-length
	 * array has no elements to change.
	 */
	private static final Field13C[] EMPTY_TIME_INDICATORS = new Field13C[0];
	private static final Field23E[] EMPTY_INSTRUCTION_CODES = new Field23E[0];
	private static final Field71F[] EMPTY_SENDER_CHARGES = new Field71F[0];
	
	// Optional
	private Field13C[] timeIndicators = EMPTY_TIME_INDICATORS;
	// Mandatory
	private final Field23B bankOperationCode;
	// Optional
	private Field23E[] instructionCodes = EMPTY_INSTRUCTION_CODES;
	// Optional
	private Field26T transactionCode;
	// Field 33B optional
	private Field33B originalAmount;
	// Field 36 optional
	private Field36 exchangeRate;
	// Mandatory
	private final OrderingCustomer orderingCustomer;
	// Optional
	private AccountServicingInstitution accountServicingInstitution;
	// Optional
	private SendersCorrespondent sendersCorrespondent;
	// Optional
	private ReceiversCorrespondent receiversCorrespondent;
	// Optional
	private ReimbursementInstitution reimbursementInstitution;
	// Optional
	private Intermediary intermediaryInstitution;
	// Optional
	private AccountWithInstitution accountWithInstitution;
	// Mandatory
	private final Beneficiary beneficiary;
	// Optional
	private Field70 remittanceInformation;
	// Mandatory
	private final Field71A detailsOfCharges;
	// Optional
	private Field71F[] sendersCharges = EMPTY_SENDER_CHARGES;
	// Optional
	private Field71G receiversCharges;
	// Optional
	private Field77BUnstructured regulatoryReporting;
	
	
	/**
	 * Stores the mandatory parts without null checks, so a null argument is not noticed here; it
	 * surfaces only when writeTo or an accessor dereferences it.
	 */
	public MT103Message(Field20 sendersReference, Field23B bankOperationCode, Field32A settlementAmount, OrderingCustomer orderingCustomer, Beneficiary beneficiary, Field71A detailsOfCharges) {
		super(sendersReference, settlementAmount);
		this.bankOperationCode = bankOperationCode;
		this.orderingCustomer = orderingCustomer;
		this.beneficiary = beneficiary;
		this.detailsOfCharges = detailsOfCharges;
	}
	

	public Field13C[] getTimeIndicators() {
		return this.timeIndicators;
	}

	/**
	 * Stores the array as given, without copying; for no time indicators pass an empty array
	 * rather than null, because writeTo reads its length directly.
	 */
	public void setTimeIndicators(Field13C[] timeIndicators) {
		this.timeIndicators = timeIndicators;
	}

	public Field23B getBankOperationCode() {
		return this.bankOperationCode;
	}

	public Field23E[] getInstructionCodes() {
		return this.instructionCodes;
	}

	/**
	 * Same contract as setTimeIndicators: pass an empty array, not null, when there are no
	 * instruction codes.
	 */
	public void setInstructionCodes(Field23E[] instructionCodes) {
		this.instructionCodes = instructionCodes;
	}

	public void setTransactionCode(Field26T transactionCode) {
		this.transactionCode = transactionCode;
	}

	public Field26T getTransactionCode() {
		return this.transactionCode;
	}

	@Override
	public void setOriginalAmount(Field33B originalAmount) {
		this.originalAmount = originalAmount;
	}

	@Override
	public Field33B getOriginalAmount() {
		return this.originalAmount;
	}

	@Override
	public void setExchangeRate(Field36 exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	@Override
	public Field36 getExchangeRate() {
		return this.exchangeRate;
	}
	
	public OrderingCustomer getOrderingCustomer() {
		return this.orderingCustomer;
	}

	public AccountServicingInstitution getAccountServicingInstitution() {
		return this.accountServicingInstitution;
	}

	@Override
	public void setAccountServicingInstitution(AccountServicingInstitution accountServicingInstitution) {
		this.accountServicingInstitution = accountServicingInstitution;
	}

	public SendersCorrespondent getSendersCorrespondent() {
		return this.sendersCorrespondent;
	}

	public void setSendersCorrespondent(SendersCorrespondent sendersCorrespondent) {
		this.sendersCorrespondent = sendersCorrespondent;
	}

	public ReceiversCorrespondent getReceiversCorrespondent() {
		return this.receiversCorrespondent;
	}

	@Override
	public void setReceiversCorrespondent(ReceiversCorrespondent receiversCorrespondent) {
		this.receiversCorrespondent = receiversCorrespondent;
	}

	public ReimbursementInstitution getReimbursementInstitution() {
		return this.reimbursementInstitution;
	}

	public void setReimbursementInstitution(ReimbursementInstitution reimbursementInstitution) {
		this.reimbursementInstitution = reimbursementInstitution;
	}

	public Intermediary getIntermediary() {
		return this.intermediaryInstitution;
	}

	@Override
	public void setIntermediary(Intermediary intermediaryInstitution) {
		this.intermediaryInstitution = intermediaryInstitution;
	}

	public AccountWithInstitution getAccountWithInstitution() {
		return this.accountWithInstitution;
	}

	@Override
	public void setAccountWithInstitution (AccountWithInstitution accountWithInstitution) {
		this.accountWithInstitution = accountWithInstitution;
	}

	public Beneficiary getBeneficiary() {
		return this.beneficiary;
	}

	public Field70 getRemittanceInformation() {
		return remittanceInformation;
	}

	@Override
	public void setRemittanceInformation(Field70 remittanceInformation) {
		this.remittanceInformation = remittanceInformation;
	}

	@Override
	public Field71A getDetailsOfCharges() {
		return this.detailsOfCharges;
	}

	public Field71F[] getSendersCharges() {
		return this.sendersCharges;
	}

	/**
	 * Same contract as the other array setters: an empty array means no sender's charges, and each
	 * element must be non-null since writeTo calls writeTo on every entry.
	 */
	@Override
	public void setSendersCharges(Field71F[] sendersCharges) {
		this.sendersCharges = sendersCharges;
	}

	public Field71G getReceiversCharges() {
		return this.receiversCharges;
	}

	@Override
	public void setReceiversCharges(Field71G receiversCharges) {
		this.receiversCharges = receiversCharges;
	}

	public Field77BUnstructured getRegulatoryReporting() {
		return this.regulatoryReporting;
	}

	public void setRegulatoryReporting(Field77BUnstructured regulatoryReporting) {
		this.regulatoryReporting = regulatoryReporting;
	}

	
	/**
	 * Unframed form required by the superclass; the output is the bare field sequence, ending in
	 * "-" followed by CRLF.
	 */
	@Override
	public void writeTo(Writer out) throws IOException {
		writeTo(out, false);
	}

	/**
	 * Emits the fields strictly in the order of the statements below, with no sorting, so moving a
	 * statement changes the output order. Each field writes itself through its own writeTo; this
	 * method adds only the frame and the closing "-".
	 */
	public void writeTo(Writer out, boolean framed) throws IOException {
		// A framed block opens with "{4:" and CRLF and closes with "-}" with no trailing line
		// break, so the framed output looks like "{4:\r\n" + fields + "-}".
		if (framed) {
			out.write("{4:");
			out.write("\r\n");
		}
		this.getSendersReference().writeTo(out);
		// Repeating field: each array element is written in index order, and an empty array writes
		// nothing.
		for (int i = 0; i < this.timeIndicators.length; i++) {
			this.timeIndicators[i].writeTo(out);
		}
		this.bankOperationCode.writeTo(out);
		for (int i = 0; i < this.instructionCodes.length; i++) {
			this.instructionCodes[i].writeTo(out);
		}
		// Optional fields like this one are written only when set, so the output contains no empty
		// tags.
		if (this.transactionCode != null) {
			this.transactionCode.writeTo(out);
		}
		// The settlement amount lives in the superclass but is written here, between the
		// transaction code and the original amount.
		this.getSettlementAmount().writeTo(out);
		if (this.originalAmount != null) {
			this.originalAmount.writeTo(out);
		}
		if (this.exchangeRate != null) {
			this.exchangeRate.writeTo(out);
		}
		// The ordering customer is written through its common interface, so any option class
		// produces its own tag.
		this.orderingCustomer.writeTo(out);
		if (this.accountServicingInstitution != null) {
			this.accountServicingInstitution.writeTo(out);
		}
		if (this.sendersCorrespondent != null) {
			this.sendersCorrespondent.writeTo(out);
		}
		if (this.receiversCorrespondent != null) {
			this.receiversCorrespondent.writeTo(out);
		}
		if (this.reimbursementInstitution != null) {
			this.reimbursementInstitution.writeTo(out);
		}
		if (this.intermediaryInstitution != null) {
			this.intermediaryInstitution.writeTo(out);
		}
		if (this.accountWithInstitution != null) {
			this.accountWithInstitution.writeTo(out);
		}
		this.beneficiary.writeTo(out);
		if (this.remittanceInformation != null) {
			this.remittanceInformation.writeTo(out);
		}
		this.detailsOfCharges.writeTo(out);
		for (int i = 0; i < this.sendersCharges.length; i++) {
			this.sendersCharges[i].writeTo(out);
		}
		if (this.receiversCharges != null) {
			this.receiversCharges.writeTo(out);
		}
		// The sender-to-receiver information is stored in the superclass; it is written after the
		// receiver's charges and before regulatory reporting.
		if (this.getSenderToReceiverInformation() != null) {
			this.getSenderToReceiverInformation().writeTo(out);
		}
		if (this.regulatoryReporting != null) {
			this.regulatoryReporting.writeTo(out);
		}
		// Closes the field sequence; the frame decision below only chooses what follows this dash.
		out.write("-");
		
		if (framed) {
			out.write("}");
		} else {
			out.write("\r\n");
		}
	}

	@Override
	public String getLocalPartyAccountNumber() {
		// Reads the account through the OrderingCustomer interface, so it works for every option
		// class without a type test.
		return this.orderingCustomer.getAccount();
	}
	
	/**
	 * Only a Field50A ordering customer carries a BIC; any other option returns null.
	 */
	public String getLocalPartyBEI() {
		if (this.orderingCustomer instanceof Field50A) {
			return ((Field50A)this.orderingCustomer).getBic();
		} else {
			return null;
		}
	}
	
	@Override
	public String[] getLocalParty() {
		if (this.orderingCustomer instanceof Field50K) {
			return ((Field50K)this.orderingCustomer).getAddress();
		} else if (this.orderingCustomer instanceof Field50F) {
			return ((Field50F)this.orderingCustomer).getAddress();
		} else if (this.orderingCustomer instanceof Field50A) {
			return new String[] {((Field50A)this.orderingCustomer).getBic()};
		}
		return null;
	}

	/**
	 * Both an unset field and an option other than Field52A give null here; the Field52D address
	 * is read through getLocalPartyBankAddress instead.
	 */
	@Override
	public String getLocalPartyBankCode() {
		if ((this.accountServicingInstitution != null) && (this.accountServicingInstitution instanceof Field52A)) {
			return ((Field52A)this.accountServicingInstitution).getBIC();
		}
		return null;
	}
	
	public String[] getLocalPartyBankAddress() {
		if ((this.accountServicingInstitution != null) && (this.accountServicingInstitution instanceof Field52D)) {
			return ((Field52D)this.accountServicingInstitution).getAddress();
		}
		return null;
	}
	
	/**
	 * The sender's correspondent has three accessors, one per option class (Field53A BIC, Field53B
	 * location, Field53D address). At most one of them returns a value for a given message, and
	 * all three return null when the field is unset.
	 */
	public String getLocalPartyCorrespondentBIC() {
		if ((this.sendersCorrespondent != null) && (this.sendersCorrespondent instanceof Field53A)) {
			return ((Field53A)this.sendersCorrespondent).getBIC();
		}
		return null;
	}
	
	public String getLocalPartyCorrespondentLocation() {
		if ((this.sendersCorrespondent != null) && (this.sendersCorrespondent instanceof Field53B)) {
			return ((Field53B)this.sendersCorrespondent).getLocation();
		}
		return null;
	}
	
	public String[] getLocalPartyCorrespondentAddress() {
		if ((this.sendersCorrespondent != null) && (this.sendersCorrespondent instanceof Field53D)) {
			return ((Field53D)this.sendersCorrespondent).getAddress();
		}
		return null;
	}

	@Override
	public String getCounterPartyCorrespondentBIC() {
		// The receiver's correspondent follows the same scheme as the sender's: one accessor each
		// for Field54A, Field54B and Field54D, and the non-matching ones return null.
		if ((this.receiversCorrespondent != null) && (this.receiversCorrespondent instanceof Field54A)) {
			return ((Field54A)this.receiversCorrespondent).getBIC();
		}
		return null;
	}
	
	public String getCounterPartyCorrespondentLocation() {
		if ((this.receiversCorrespondent != null) && (this.receiversCorrespondent instanceof Field54B)) {
			return ((Field54B)this.receiversCorrespondent).getLocation();
		}
		return null;
	}
	
	@Override
	public String[] getCounterPartyCorrespondentAddress() {
		if ((this.receiversCorrespondent != null) && (this.receiversCorrespondent instanceof Field54D)) {
			return ((Field54D)this.receiversCorrespondent).getAddress();
		}
		return null;
	}

	public String getReimbursementInstitutionBIC() {
		// Reimbursement institution accessors split by option in the same way: Field55A gives the
		// BIC, Field55B the location and Field55D the address lines.
		if ((this.reimbursementInstitution != null) && (this.reimbursementInstitution instanceof Field55A)) {
			return ((Field55A)this.reimbursementInstitution).getBIC();
		}
		return null;
	}
	
	public String getReimbursementInstitutionLocation() {
		if ((this.reimbursementInstitution != null) && (this.reimbursementInstitution instanceof Field55B)) {
			return ((Field55B)this.reimbursementInstitution).getLocation();
		}
		return null;
	}
	
	public String[] getReimbursementInstitutionAddress() {
		if ((this.reimbursementInstitution != null) && (this.reimbursementInstitution instanceof Field55D)) {
			return ((Field55D)this.reimbursementInstitution).getAddress();
		}
		return null;
	}

	@Override
	public String getIntermediaryInstitutionBIC() {
		// Intermediary accessors: Field56A yields the BIC, Field56C its bank code (exposed as the
		// party identifier below) and Field56D the address lines.
		if ((this.intermediaryInstitution != null) && (this.intermediaryInstitution instanceof Field56A)) {
			return ((Field56A)this.intermediaryInstitution).getBIC();
		}
		return null;
	}
	
	public String getIntermediaryInstitutionPartyIdentifier() {
		if ((this.intermediaryInstitution != null) && (this.intermediaryInstitution instanceof Field56C)) {
			return ((Field56C)this.intermediaryInstitution).getBankcode();
		}
		return null;
	}
	
	@Override
	public String[] getIntermediaryInstitutionAddress() {
		if ((this.intermediaryInstitution != null) && (this.intermediaryInstitution instanceof Field56D)) {
			return ((Field56D)this.intermediaryInstitution).getAddress();
		}
		return null;
	}
	
	@Override
	public String getCounterPartyBIC() {
		// Account-with-institution accessors cover the four options Field57A, Field57B, Field57C
		// and Field57D, each through its own getter, and return null for an unset field.
		if ((this.accountWithInstitution != null) && (this.accountWithInstitution instanceof Field57A)) {
			return ((Field57A)this.accountWithInstitution).getBIC();
		}
		return null;
	}
	
	public String getCounterPartyBankLocation() {
		if ((this.accountWithInstitution != null) && (this.accountWithInstitution instanceof Field57B)) {
			return ((Field57B)this.accountWithInstitution).getLocation();
		}
		return null;
	}
	
	public String getCounterPartyBankPartyIdentifier() {
		if ((this.accountWithInstitution != null) && (this.accountWithInstitution instanceof Field57C)) {
			return ((Field57C)this.accountWithInstitution).getBankcode();
		}
		return null;
	}
	
	@Override
	public String[] getCounterPartyBankAddress() {
		if ((this.accountWithInstitution != null) && (this.accountWithInstitution instanceof Field57D)) {
			return ((Field57D)this.accountWithInstitution).getAddress();
		}
		return null;
	}
	
	@Override
	public String getCounterPartyAccountNumber() {
		// The tests run in order and the first match wins, so if one beneficiary class extended
		// another, the earlier branch would decide. A beneficiary outside these three classes
		// returns null.
		if (this.beneficiary instanceof Field59) {
			return ((Field59)this.beneficiary).getAccount();
		} else if (this.beneficiary instanceof Field59A) {
			return ((Field59A)this.beneficiary).getAccount();
		} else if (this.beneficiary instanceof Field59F) {
			return ((Field59F)this.beneficiary).getAccount();
		}
		return null;
	}
	
	@Override
	public String[] getCounterParty() {
		// Field59A carries no address and falls through to null; its BIC is available from
		// getCounterPartyBEI instead.
		if (this.beneficiary instanceof Field59) {
			return ((Field59)this.beneficiary).getAddress();
		} else if (this.beneficiary instanceof Field59F) {
			return ((Field59F)this.beneficiary).getAddress();
		}
		return null;
	}
	
	@Override
	public String getCounterPartyBEI() {
		// Only a Field59A beneficiary yields a BIC; Field59 and Field59F return null here even
		// when they have an account.
		if (this.beneficiary instanceof Field59A) {
			return ((Field59A)this.beneficiary).getBic();
		}
		return null;
	}
	
	@Override
	public String[] getPurpose() {
		// Returns the remittance information lines when that field is set, and null otherwise
		// rather than an empty array.
		if (this.remittanceInformation != null) {
			return this.remittanceInformation.getInformation();
		}
		return null;
	}

	

}
