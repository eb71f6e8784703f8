/*
 * Holds one transaction of an MT101 message and writes it out. The transaction reference, amount,
 * beneficiary and details of charges come in through the constructor and are always written. Every
 * other element is set through its setter and written only when it is non-null. writeTo fixes the
 * output order by calling each element's own writeTo on the same Writer, so the order in which
 * setters were called has no effect.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.Beneficiary;
import de.garvovio.format.swift.Field21F;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field25A;
import de.garvovio.format.swift.Field32B;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field77BUnstructured;
import de.garvovio.format.swift.InstructingParty;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT101SequenceB extends SwiftElement {
	private static final long serialVersionUID = 1L;
	/**
	 * A shared zero-length array lets a sequence with no instruction codes write none of them
	 * without a null check in writeTo. Having no elements, it cannot be changed through
	 * getInstructionCodes.
	 */
	private static final Field23E EMPTY_INSTRUCTION_CODES[] = {};
	private final de.garvovio.format.swift.Field21 transactionReference;
	private Field21F fxDealReference;
	private Field23E[] instructionCodes = EMPTY_INSTRUCTION_CODES;
	private final Field32B transactionAmount;
	private InstructingParty instructingParty;
	private OrderingCustomer orderingCustomer;
	private AccountServicingInstitution accountServicingInstitution;
	private Intermediary intermediary;
	private AccountWithInstitution accountWithInstitution;
	private final Beneficiary beneficiary;
	private Field70 remittanceInformation;
	private Field77BUnstructured regulatoryReporting;
	private Field33B originalOrderedAmount;
	private final Field71A detailsOfCharges;
	private Field25A chargesAccount;
	private Field36 exchangeRate;
	
	/**
	 * Takes the four elements that writeTo writes without null checks, so each must be non-null
	 * before writeTo is called. Their fields are final, so they cannot be replaced later.
	 */
	public MT101SequenceB(de.garvovio.format.swift.Field21 transactionReference, Field32B transactionAmount, Beneficiary beneficiary, Field71A detailsOfCharges) {
		this.transactionReference = transactionReference;
		this.transactionAmount = transactionAmount;		
		this.beneficiary = beneficiary;
		this.detailsOfCharges = detailsOfCharges;
	}
	
	
	public AccountServicingInstitution getAccountServicingInstitution() {
		return accountServicingInstitution;
	}
	public void setAccountServicingInstitution(AccountServicingInstitution accountServicingInstitution) {
		this.accountServicingInstitution = accountServicingInstitution;
	}
	public AccountWithInstitution getAccountWithInstitution() {
		return accountWithInstitution;
	}
	public void setAccountWithInstitution(AccountWithInstitution accountWithInstitution) {
		this.accountWithInstitution = accountWithInstitution;
	}
	public Field25A getChargesAccount() {
		return chargesAccount;
	}
	public void setChargesAccount(Field25A chargesAccount) {
		this.chargesAccount = chargesAccount;
	}
	public Field36 getExchangeRate() {
		return exchangeRate;
	}
	public void setExchangeRate(Field36 exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public Field21F getFxDealReference() {
		return fxDealReference;
	}
	public void setFxDealReference(Field21F fxDealReference) {
		this.fxDealReference = fxDealReference;
	}
	public InstructingParty getInstructingParty() {
		return instructingParty;
	}
	public void setInstructingParty(InstructingParty instructingParty) {
		this.instructingParty = instructingParty;
	}
	/**
	 * Returns the stored array itself, so writing into it changes what writeTo emits.
	 */
	public Field23E[] getInstructionCodes() {
		return instructionCodes;
	}
	/**
	 * The array is stored as given, so later changes by the caller show up in the output. It must
	 * not be null because writeTo reads its length directly; pass an empty array to clear the
	 * codes.
	 */
	public void setInstructionCodes(Field23E[] instructionCodes) {
		this.instructionCodes = instructionCodes;
	}
	public Intermediary getIntermediary() {
		return intermediary;
	}
	public void setIntermediary(Intermediary intermediary) {
		this.intermediary = intermediary;
	}
	public OrderingCustomer getOrderingCustomer() {
		return orderingCustomer;
	}
	public void setOrderingCustomer(OrderingCustomer orderingCustomer) {
		this.orderingCustomer = orderingCustomer;
	}
	public Field33B getOriginalOrderedAmount() {
		return originalOrderedAmount;
	}
	public void setOriginalOrderedAmount(Field33B originalOrderedAmount) {
		this.originalOrderedAmount = originalOrderedAmount;
	}
	public Field77BUnstructured getRegulatoryReporting() {
		return regulatoryReporting;
	}
	public void setRegulatoryReporting(Field77BUnstructured regulatoryReporting) {
		this.regulatoryReporting = regulatoryReporting;
	}
	public Field70 getRemittanceInformation() {
		return remittanceInformation;
	}
	public void setRemittanceInformation(Field70 remittanceInformation) {
		this.remittanceInformation = remittanceInformation;
	}
	public Beneficiary getBeneficiary() {
		return beneficiary;
	}
	public Field71A getDetailsOfCharges() {
		return detailsOfCharges;
	}
	public Field32B getTransactionAmount() {
		return transactionAmount;
	}
	public de.garvovio.format.swift.Field21 getTransactionReference() {
		return transactionReference;
	}



	/**
	 * Writes in this order: transaction reference, FX deal reference, instruction codes, amount,
	 * instructing party, ordering customer, account servicing institution, intermediary, account
	 * with institution, beneficiary, remittance information, regulatory reporting, original
	 * ordered amount, details of charges, charges account, exchange rate. Null optional elements
	 * are skipped. An IOException from any element stops the output part-way, and the elements
	 * before it stay written.
	 */
	public void writeTo(Writer writer) throws IOException {
		transactionReference.writeTo(writer);
		if (fxDealReference != null) {
			fxDealReference.writeTo(writer);
		}
		// Codes are written in array order; with the default empty array the loop runs zero times.
		for (int i = 0; i < instructionCodes.length; i++) {
			instructionCodes[i].writeTo(writer);
		}
		transactionAmount.writeTo(writer);
		if (instructingParty != null) {
			instructingParty.writeTo(writer);
		}
		if (orderingCustomer != null) {
			orderingCustomer.writeTo(writer);
		}
		if (accountServicingInstitution != null) {
			accountServicingInstitution.writeTo(writer);
		}
		if (intermediary != null) {
			intermediary.writeTo(writer);
		}
		if (accountWithInstitution != null) {
			accountWithInstitution.writeTo(writer);
		}
		// The beneficiary, and the details of charges below, are written without a null check.
		beneficiary.writeTo(writer);
	
		if (remittanceInformation != null) {
			remittanceInformation.writeTo(writer);
		}
		if (regulatoryReporting != null) {
			regulatoryReporting.writeTo(writer);
		}
		if (originalOrderedAmount != null) {
			originalOrderedAmount.writeTo(writer);
		}
		
		detailsOfCharges.writeTo(writer);
		
		if (chargesAccount != null) {
			chargesAccount.writeTo(writer);
		}
		if (exchangeRate != null) {
			exchangeRate.writeTo(writer);
		}
			
		
	}

	
}
