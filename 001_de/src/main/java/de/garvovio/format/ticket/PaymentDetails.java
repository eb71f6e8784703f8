/*
 * Immutable value for one payment line, built by the generator from a transaction's recipient
 * name, bank code, account, currency, amount, customer reference and purpose, and read by
 * PayMulSubticket when printing.
 */
package de.garvovio.format.ticket;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentDetails implements Serializable {

  private static final long serialVersionUID = 1L;
  private final String account;
  private final String bankCode;
  private final String currency;
  private final String name;
  private final BigDecimal amount;
  private final String purpose;
  private final String customerReference;

  /**
   * customerReference comes before purpose in the argument order, matching the order
   * handleTransaction uses.
   */
  PaymentDetails(String name, String bankCode, String account, String currency,
    BigDecimal amount, String customerReference, String purpose){
    this.account = account;
    this.bankCode = bankCode;
    this.currency = currency;
    this.name = name;
    this.amount = amount;
    this.customerReference = customerReference;
    this.purpose = purpose;
  }

  /**
   * The text getters, except getCurrency, return "" for null so the printing code can call
   * length() without null checks. Currency and amount are returned as given.
   */
  public String getPurpose(){
    if(purpose == null)
      return "";
    return purpose;
  }

  String getCustomerReference(){
    if(customerReference == null)
      return "";
    return customerReference;
  }

  public String getName(){
    if(name == null)
      return "";
    return name;
  }

  public String getCurrency(){
    return currency;
  }

  public String getAccount(){
    if(account == null)
      return "";
    return account;
  }

  public String getBankCode(){
    if(bankCode == null)
      return "";
    return bankCode;
  }

  public BigDecimal getAmount(){
    return amount;
  }
}
