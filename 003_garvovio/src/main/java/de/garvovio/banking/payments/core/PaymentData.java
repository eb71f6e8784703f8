package de.garvovio.banking.payments.core;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Simple wrapper class used to pass on the parsed data of a payment.
 */
public class PaymentData 
{
	/** string with account data used for order */
	private String account;
	/** amount under which the transaction should be performed */
	private BigDecimal amount;
	/** currency of the transaction */
	private Currency currency;
	/** execution date of the payment, i.e. date when transactions should be booked */
	private Date execution;
	/** string with purpose parsed for the payment */
	private String purpose;
	/** string with recipient's name parsed for the payment */
	private String recipient;
	/** string with recipient's account information */
	private String recipientAccount;
	/** returns the recipient's account information */
	public String getRecipientAccount() {
		// Returned as passed to the constructor and may be null.
		return recipientAccount;
	}

	/**
	 * Class constructor used to wrap parsed payment data.
	 * 
	 * @param account String with account representation used for payment
	 * @param amount BigDecimal with amount of the payment
	 * @param currency {@link Currency} of the payment
	 * @param execution Date indicating the execution date of the payment
	 * @param purpose String with purpose of the payment
	 * @param recipient String with name of the recipient
	 * @param recipientAccount String with recipient's account data
	 */
	public PaymentData(String account, BigDecimal amount, Currency currency, Date execution, String purpose, String recipient, String recipientAccount)
	{
		// Fields are set only here and there are no setters, so an instance keeps its values; null
		// arguments are stored as given and returned unchanged by the getters.
		this.account = account;
		this.amount = amount;
		this.currency = currency;
		// Date is mutable and only its reference is stored, so later changes by the caller are
		// visible through getExecutionDate.
		this.execution = execution;
		this.purpose = purpose;
		this.recipient = recipient;
		this.recipientAccount = recipientAccount;
	}
	
	/**
	 * Returns the account to be used for the payment represented
	 * by the {@link PaymentData} object.
	 * 
	 * @return String with account data used for the payment
	 */
	public String getAccount()
    {
    	return account;
    }
	
	/**
	 * Returns the amount under which the transaction should be performed.
	 * 
	 * @return BigDecimal with amount to be used for the payment represented by the {@link PaymentData} object
	 */
	public BigDecimal getAmount()
    {
    	return amount;
    }
	
	/**
	 * Returns the currency of the transaction.
	 * 
	 * @return {@link Currency} used fort the payment
	 */
	public Currency getCurrency()
    {
    	return currency;
    }
	
	/**
	 * Returns the execution date of the payment, i.e. date when the transactions should be booked.
	 * 
	 * @return Date when payment should be executed
	 */
	public Date getExecutionDate()
    {
    	return execution;
    }
	
	/**
	 * Returns the purpose of the payment.
	 * 
	 * @return String with purpose to be used with the payment
	 */
	public String getPurpose()
    {
    	return purpose;
    }
	
	/**
	 * Returns the recipient's name for the payment.
	 * 
	 * @return String with name of the payment's recipient
	 */
	public String getRecipient()
    {
    	return recipient;
    }		
}
