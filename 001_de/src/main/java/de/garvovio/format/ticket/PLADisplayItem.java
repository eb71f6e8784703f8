/*
 * Accumulates the count and the sum of amounts for transactions that share one key of ordering
 * customer, account, currency and execution date, and prints them as localised text lines. The
 * inner key supplies equals and hashCode over all four fields and a compareTo that orders by date,
 * then customer, then account, then currency code. PLADisplayMessage keys a TreeMap on it, so
 * compareTo alone decides which transactions merge into one item. Only code in this package can
 * add transactions, through addTransaction.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class PLADisplayItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class, so every key is tied to the PLADisplayItem instance that created it.
	 */
	class PLADisplayItemKey implements Serializable, Comparable<PLADisplayItemKey> {
		
		private static final long serialVersionUID = 1L;
		
		private final String orderingCustomer;
	    private final String orderingAccount;
	    private final Date executionDate;
	    private final Currency currency;

	  public PLADisplayItemKey(String orderingCustomer, String orderingAccount, Currency currency, Date executionDate) {
		  this.orderingCustomer = orderingCustomer;
		  this.orderingAccount = orderingAccount;
		  this.currency = currency;
		  this.executionDate = executionDate;
	  }

	  /**
	   * Uses the usual prime-31 combination over the same four fields as equals, with null counted
	   * as 0, so equal keys hash alike.
	   */
	  @Override
	  public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((currency == null) ? 0 : currency.hashCode());
	    result = prime * result + ((executionDate == null) ? 0 : executionDate.hashCode());
	    result = prime * result + ((orderingAccount == null) ? 0 : orderingAccount.hashCode());
	    result = prime * result + ((orderingCustomer == null) ? 0 : orderingCustomer.hashCode());
	    return result;
	  }

	  @Override
	  public boolean equals(Object obj) {
	    if (this == obj) return true;
	    if (obj == null) return false;
	    if (!(obj instanceof PLADisplayItemKey)) return false;
	    PLADisplayItemKey other = (PLADisplayItemKey) obj;
	    if (currency == null) {
	      if (other.currency != null)
	        return false;
	    } else if (!currency.equals(other.currency))
	      return false;
	    if (executionDate == null) {
	      if (other.executionDate != null)
	        return false;
	    } else if (!executionDate.equals(other.executionDate))
	      return false;
	    if (orderingAccount == null) {
	      if (other.orderingAccount != null)
	        return false;
	    } else if (!orderingAccount.equals(other.orderingAccount))
	      return false;
	    if (orderingCustomer == null) {
	      if (other.orderingCustomer != null)
	        return false;
	    } else if (!orderingCustomer.equals(other.orderingCustomer))
	      return false;
	    return true;
	  }

	/**
	 * All four fields are dereferenced without null checks, so every key placed in the sorted map
	 * needs a non-null date, customer, account and currency. Example: with equal dates, customer
	 * "A" against "B" returns a negative value and "A" sorts first. Currencies are compared by
	 * their code text only.
	 */
	@Override
	public int compareTo(PLADisplayItemKey other) {
		if (executionDate.compareTo(other.executionDate) != 0) {
			
			return executionDate.compareTo(other.executionDate);
		}
		if (orderingCustomer.compareTo(other.orderingCustomer) != 0) {
			
			return orderingCustomer.compareTo(other.orderingCustomer);
		}
		if (orderingAccount.compareTo(other.orderingAccount) != 0) {
			return orderingAccount.compareTo(other.orderingAccount);
		}
		return currency.getCurrencyCode().compareTo(other.currency.getCurrencyCode());		
	}
	  
	  
	}

	final PLADisplayItemKey key;
	private int numberOfTransactions;
	/**
	 * Starts at zero so that the first addTransaction leaves the sum equal to that amount.
	 */
	private BigDecimal sumOfAmounts = BigDecimal.ZERO;
	
	protected PLADisplayItem(PLADisplayItemKey k) {
			this.key = k;
	}
	
	protected PLADisplayItem(String orderingCustomer, String orderingAccount,
			Currency currency, Date executionDate) {
		this.key = new PLADisplayItemKey(orderingCustomer, orderingAccount, currency, executionDate);
		
	}
	
  public String getOrderingCustomer() {
    return key.orderingCustomer;
  }

  public String getOrderingAccount() {
    return key.orderingAccount;
  }

  public Date getExecutionDate() {
    return key.executionDate;
  }

  public Currency getCurrency() {
    return key.currency;
  }

  public int getNumberOfTransactions() {
    return numberOfTransactions;
  }

  public BigDecimal getSumOfAmounts() {
    return sumOfAmounts;
  }

  /**
   * Counts one transaction and adds its amount, e.g. 10.00 then 5.50 gives count 2 and sum 15.50;
   * BigDecimal.add keeps the larger scale of the two operands.
   */
  void addTransaction(BigDecimal amt) {
    numberOfTransactions++;
    sumOfAmounts = sumOfAmounts.add(amt);
  }

  /**
   * Appends five lines, each ended with CRLF and made of a bundle label followed by its value.
   * SUM_AMOUNT is used as a MessageFormat pattern that receives the currency code as argument 0,
   * and the sum is written with two decimals using the bundle's locale.
   */
  void append(StringBuilder sb, ResourceBundle rb) {
    SimpleDateFormat sdf =
      new SimpleDateFormat(rb.getString("DATE_FORMAT"));
    DecimalFormat df =
      new DecimalFormat("#,##0.00",
        new DecimalFormatSymbols(rb.getLocale()));

    sb.append(rb.getString("ORDERING_CUSTOMER")).append(key.orderingCustomer).append("\r\n");
    sb.append(rb.getString("REQST_EXEC_DATE")).append(sdf.format(key.executionDate)).append("\r\n");
    sb.append(rb.getString("ACCOUNT_NUMBER")).append(key.orderingAccount).append("\r\n");
    sb.append(rb.getString("NUMBER_OF_PAYMENTS")).append(
    		numberOfTransactions).append("\r\n");
    sb.append(MessageFormat.format(rb.getString("SUM_AMOUNT"),
    		key.currency.getCurrencyCode())).append(
    		df.format(sumOfAmounts)).append("\r\n");
  }
}
