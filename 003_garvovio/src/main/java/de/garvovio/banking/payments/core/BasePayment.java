/*
 * Adds amount, currency, reference and execution date to Payment, with plain accessors. The
 * replace methods are hooks for bulk edits of a payment. Only replaceAmount does anything here,
 * and the others do nothing unless a subclass overrides them.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.Date;

public abstract class BasePayment <T extends Payment<T>> extends Payment<T>{

	protected BigDecimal amount;
	protected Currency currency;
	protected String reference;
	protected Date executionDate;
	
	public BasePayment(PaymentHandler<T> paymentHandler) {
		super(paymentHandler);
	}

	public BasePayment(PaymentHandler<T> paymentHandler, BankSettings bank, String orderType){
		super(paymentHandler, bank, orderType);
	}
	
	public BasePayment(PaymentHandler<T> paymentHandler, BankSettings bank, String type, byte[] bytes) throws PaymentException{
		super(paymentHandler, bank, type, bytes);
	}

	public BigDecimal getAmount() {
		return amount;
	}
	
	public void setAmount(BigDecimal amount){
		this.amount = amount;
	}

	public Currency getCurrency(){
		return currency;
	}
	
	public void setCurrency(Currency currency){
		this.currency = currency;
	}
	
	public String getReference() {
		return reference;
	}
	
	public void resetReference() {
		// The reset leaves an empty string rather than null, so callers can read the reference
		// without a null check.
		this.reference = "";
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
	
	/**
	 * The payment properties are ignored here and only the date is stored. Subclasses can override
	 * this to use them.
	 */
	public void setExecutionDate(final Date executionDate, PaymentProperties paymentProperties) {
		setExecutionDate(executionDate);
	}
	
	public void setExecutionDate(final Date executionDate){
		this.executionDate = executionDate;
	}
	
	public Date getExecutionDate(){
		return executionDate;
	}

	public void replaceAmount(BigDecimal amount) {
		// This goes through setAmount, so a subclass override of setAmount also applies to
		// replacements.
		this.setAmount(amount);
	}

	public void replaceOriginatorAccount(Account originatorAccount) {
		
	}

	public void replaceOriginator(PaymentOriginator originator) {
		
	}

	public void replaceInPurpose(String search, String replace) {
		
	}

}
