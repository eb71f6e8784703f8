/*
 * Accumulates a running control sum and payment count for one direct-debit payment-information
 * block, and renders the block as a localized text summary. A caller first runs
 * startPaymentInstructionInformation and then feeds each transaction through a handleTransaction
 * overload. It fills the creditor fields through an endPaymentInstructionInformation overload,
 * either from a parsed PaymentInstructionInformationSDD or from plain values. appendText then
 * writes the fields, sum and count as CRLF-terminated lines, using labels from the Sepa resource
 * bundle.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.sepa.CurrencyCode;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00800201PmtInfTicket implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String			  paymentInformationIdentification;
  private String              creditorBIC;
  private String              creditorAccount;
  private String              creditorAccountCurrency;
  private String              creditorName;
  private YYMMDD              requestedCollectionDate;
  private BigDecimal          ctrlSum;
  private int                 numberOfPayments;

  /**
   * The first non-null currency seen by the two-argument handleTransaction; it is never replaced
   * afterwards, and it stays null when only the other overloads are used.
   */
  private Currency            currency          = null;
  /**
   * Cleared as soon as a transaction's currency differs from currency, and never set back to true,
   * not even by startPaymentInstructionInformation.
   */
  private boolean             hasUniqueCurrency = true;

  /**
   * Sum and count supplied by the caller, kept apart from the computed ctrlSum and
   * numberOfPayments; the overload taking a PaymentInstructionInformationSDD leaves them
   * untouched.
   */
  private BigDecimal          givenCtrlSum;
  private int                 givenNumberOfPayments;

  /**
   * Must run before any handleTransaction call, because ctrlSum starts as null; it resets only the
   * sum and the count.
   */
  public void startPaymentInstructionInformation()
  {
    ctrlSum = BigDecimal.ZERO;
    numberOfPayments = 0;
  }

  public void endPaymentInstructionInformation(final PaymentInstructionInformationSDD pmtinfdata)
  {
    // Only the identification is checked for null; the creditor agent, account, creditor and
    // collection date are dereferenced directly, so they must be present on pmtinfdata.
    if (pmtinfdata.getPmtInfId() != null)
      this.paymentInformationIdentification = pmtinfdata.getPmtInfId()
                                                        .getValue();

    this.creditorBIC = pmtinfdata.getCdtrAgt()
                                 .getFinInstnId()
                                 .getBic();
    this.creditorAccount = pmtinfdata.getCdtrAcct()
                                     .getId()
                                     .getIban();

    CurrencyCode cc = pmtinfdata.getCdtrAcct()
                                .getCcy();
    // A missing account currency leaves creditorAccountCurrency null, and appendMost then omits
    // that line.
    this.creditorAccountCurrency = cc != null ? cc.getValue() : null;

    this.creditorName = pmtinfdata.getCdtr()
                                  .getNm();
    this.requestedCollectionDate = pmtinfdata.getReqdColltnDt()
                                             .getDate();
  }

  /**
   * Delegates with null as the given control sum and -1 as the given count, which the given-value
   * getters then return.
   */
  public void endPaymentInstructionInformation(final String paymentInformationIdentification, final String creditorBIC,
                                               final String creditorAccount, final String creditorAccountCurrency,
                                               final String creditorName, final YYMMDD requestedCollectionDate)
  {
    endPaymentInstructionInformation(paymentInformationIdentification, creditorBIC, creditorAccount,
                                     creditorAccountCurrency, creditorName, requestedCollectionDate, null, -1);
  }

  public void endPaymentInstructionInformation(final String paymentInformationIdentification, final String creditorBIC,
                                               final String creditorAccount, final String creditorAccountCurrency,
                                               final String creditorName, final YYMMDD requestedCollectionDate,
                                               final BigDecimal givenCtrlSum, final int givenNumberOfPayments)
  {
    this.paymentInformationIdentification = paymentInformationIdentification;
    this.creditorBIC = creditorBIC;
    this.creditorAccount = creditorAccount;
    this.creditorAccountCurrency = creditorAccountCurrency;
    this.creditorName = creditorName;
    this.requestedCollectionDate = requestedCollectionDate;

    this.givenCtrlSum = givenCtrlSum;
    this.givenNumberOfPayments = givenNumberOfPayments;
  }

  public BigDecimal getCtrlSum()
  {
    return ctrlSum;
  }

  public String getCreditorAccount()
  {
    return creditorAccount;
  }

  public String getCreditorBIC()
  {
    return creditorBIC;
  }

  public String getCreditorName()
  {
    return creditorName;
  }

  public int getNumberOfPayments()
  {
    return numberOfPayments;
  }

  public BigDecimal getGivenCtrlSum()
  {
    return givenCtrlSum;
  }

  public int getGivenNumberOfPayments()
  {
    return givenNumberOfPayments;
  }

  
  /**
   * Only the instructed amount is passed on, not its currency, so this overload never changes
   * currency or hasUniqueCurrency.
   */
  public void handleTransaction(final DirectDebitTransactionInformationSDD directdebit)
  {
    //FIXME: passe bei anderer Waehrung den Zahlungssummenzaehler an......
    handleTransaction(directdebit.getInstdAmt().getAmount());
  }
  
  /**
   * For example, amounts 10.00 and 2.50 after a start give ctrlSum 12.50 and numberOfPayments 2.
   */
  public void handleTransaction(final BigDecimal value)
  {
    ctrlSum = ctrlSum.add(value);
    numberOfPayments++;
  }

  public void handleTransaction(final BigDecimal value, final Currency currencyToAdd)
  {
    handleTransaction(value);

    // EUR followed by USD keeps currency at EUR and clears hasUniqueCurrency; a null first
    // currency leaves currency unset, so a later currency can still take its place.
    if (currency == null)
      currency = currencyToAdd;

    if (currency != null)
      if (!currency.equals(currencyToAdd))
        hasUniqueCurrency = false;
  }

  public void appendText(final Locale locale, final StringBuilder toAppend)
  {
    final ResourceBundle messages = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
    appendMost(messages, locale, toAppend);
    toAppend.append(messages.getString("MAIN_SEPARATOR"));
  }

  /**
   * Starts with MINOR_SEPARATOR and writes each entry as a bundle label, its value and CRLF; the
   * closing MAIN_SEPARATOR is left to appendText.
   */
  protected void appendMost(final ResourceBundle messages, final Locale locale, final StringBuilder toAppend)
  {
    toAppend.append(messages.getString("MINOR_SEPARATOR"));
    toAppend.append("\r\n");
    // The identification, BIC and account currency lines are skipped when null; the account,
    // creditor, count, sum and date lines are always written.
    if (paymentInformationIdentification != null)
    {
      toAppend.append(messages.getString("SAMMLERREFERENZ"));
      toAppend.append(paymentInformationIdentification);
      toAppend.append("\r\n");
    }
    if (creditorBIC != null)
    {
      toAppend.append(messages.getString("BANK_CODE"));
      toAppend.append(creditorBIC);
      toAppend.append("\r\n");
    }
    toAppend.append(messages.getString("KONTONUMMER"));
    toAppend.append(creditorAccount);
    toAppend.append("\r\n");
    if (creditorAccountCurrency != null)
    {
      toAppend.append(messages.getString("KONTOWAEHRUNG"));
      toAppend.append(creditorAccountCurrency);
      toAppend.append("\r\n");
    }
    // The label and the creditor name share one line capped at 72 characters; for example, a
    // 20-character label with a 60-character name is cut to 72, which drops the name's last 8
    // characters.
    String line = messages.getString("AUFTRAGGEBERDATEN") + creditorName;
    if(line.length() > 72)
    {
    	line = line.substring(0,72);
    }
    toAppend.append(line);
    toAppend.append("\r\n");
    toAppend.append(messages.getString("ANZAHL_DER_ZAHLUNGSSAETZE"));
    toAppend.append(numberOfPayments);
    toAppend.append("\r\n");
    // If one currency was seen and it is not EUR, SUMME_DER_BETRAEGE_AW is used with the code
    // filled into {0}; EUR or no recorded currency selects SUMME_DER_BETRAEGE, and mixed
    // currencies select SUMME_DER_BETRAEGE_OW.
    if (hasUniqueCurrency)
    {
      if (currency != null && !currency.getCurrencyCode()
                                       .equals("EUR"))
        toAppend.append(MessageFormat.format(messages.getString("SUMME_DER_BETRAEGE_AW"),
                                             currency.getCurrencyCode()));
      else
        toAppend.append(messages.getString("SUMME_DER_BETRAEGE"));
    } else
      toAppend.append(messages.getString("SUMME_DER_BETRAEGE_OW"));

    // Always two decimals with grouping, using the locale's symbols; 1234.5 under Locale.GERMANY
    // prints as 1.234,50.
    toAppend.append(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale)).format(ctrlSum));
    toAppend.append("\r\n");
    toAppend.append(messages.getString("FAELLIGKEITSDATUM"));
    toAppend.append(new SimpleDateFormat(messages.getString("DATE_FORMAT")).format(requestedCollectionDate));
    toAppend.append("\r\n");
  }

  public String getPaymentInformationIdentification()
  {
    return paymentInformationIdentification;
  }

  public YYMMDD getRequestedCollectionDate()
  {
    return requestedCollectionDate;
  }
  
  public boolean hasUniqueCurrency()
  {
    return hasUniqueCurrency;
  }
  
  public Currency getCurrency()
  {
    return currency;
  }


  public String getCreditorAccountCurrency()
  {
    return creditorAccountCurrency;
  }
}
