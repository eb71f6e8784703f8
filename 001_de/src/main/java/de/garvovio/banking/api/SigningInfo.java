/*
 * Signing details for one order: a wrapped display message together with amount, currency and a
 * salary flag fixed at construction, plus optional details set afterwards such as digest, warning,
 * accounts, message id, transaction count, extra file or order info, an attached document and the
 * payment type. Text rendering is handed to the wrapped message, so this object can stand in
 * wherever a DisplayMessage is shown.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.Currency;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Info for signing an order
 */
public final class SigningInfo implements DisplayMessage
{
  private static final long serialVersionUID = 7533670060882611371L;
  private final DisplayMessage message;
  private final BigDecimal amount;
  private final Currency currency;
  private final boolean containsSalaryPayments;
  private byte[] digest;
  private String warning;
  private List<Account> accounts;
  private String additionalFileInfoLabel;
  private String additionalFileInfo;
  private String messageId;
  private int numberOfTxs;
  private String additionalOrderInfo;
  private File additionalDocument;
  private PaymentTransferType.PmtType pmtType;

  /**
   * Shorter constructors default the currency to EUR and the salary flag to false.
   */
  public SigningInfo(DisplayMessage message, BigDecimal amount)
  {
    this(message, amount, Currency.getInstance("EUR"), false);
  }
  
  public SigningInfo(DisplayMessage message, BigDecimal amount, Currency currency)
  {
    this(message, amount, currency, false);
  }

  public SigningInfo(DisplayMessage message, BigDecimal amount, boolean containsSalaryPayments)
  {
    this(message, amount, Currency.getInstance("EUR"), containsSalaryPayments);
  }

  public SigningInfo(DisplayMessage message, BigDecimal amount, Currency currency, boolean containsSalaryPayments)
  {
    this.message = message;
    this.amount = amount;
    this.currency = currency;
    this.containsSalaryPayments = containsSalaryPayments;
  }

  /**
   * Leaves amount and currency null, so callers of getAmount and getCurrency must allow for a
   * message-only instance.
   */
  public SigningInfo(DisplayMessage message)
  {
    this(message, null, null, false);
  }

  /**
   * The given array is stored as is; later changes by the caller show through getDigest.
   */
  public void setDigest(byte[] digest)
  {
    this.digest = digest;
  }

  public BigDecimal getAmount()
  {
    return amount;
  }
  
  public Currency getCurrency()
  {
    return currency;
  }

  public byte[] getDigest()
  {
    return digest;
  }

  public PaymentTransferType.PmtType getPmtType()
  {
    return pmtType;
  }
  
  public void setPmtType(PaymentTransferType.PmtType pmtType)
  {
    this.pmtType = pmtType;
  }

  public boolean containsSalaryPayments()
  {
    return containsSalaryPayments;
  }

  /**
   * Text comes only from the wrapped message; amount, currency and the other fields are not
   * appended here.
   */
  @Override
  public void appendText(Locale locale, StringBuilder builder)
  {
    this.message.appendText(locale, builder);
  }

  /**
   * Renders with the JVM's default locale.
   */
  public String getText()
  {
    return getText(Locale.getDefault());
  }
  
  /**
   * Collects the wrapped message's text into a fresh builder.
   */
  public String getText(Locale locale)
  {
    StringBuilder builder = new StringBuilder();
    appendText(locale, builder);
    return builder.toString();
  }

  public String getWarning()
  {
    return warning;
  }
  
  public void setWarning(String warning)
  {
    this.warning = warning;
  }
  
  /**
   * Null until setAccounts is called.
   */
  public List<Account> getAccounts()
  {
    return accounts;
  }
  
  public void setAccounts(List<Account> accounts)
  {
    this.accounts = accounts;
  }
  
  public String getAdditionalFileInfoLabel()
  {
    return additionalFileInfoLabel;
  }

  public void setAdditionalFileInfoLabel(String additionalFileInfoLabel)
  {
    this.additionalFileInfoLabel = additionalFileInfoLabel;
  }

  public String getAdditionalFileInfo()
  {
    return additionalFileInfo;
  }

  public void setAdditionalFileInfo(String additionalFileInfo)
  {
    this.additionalFileInfo = additionalFileInfo;
  }

  public String getMessageId()
  {
    return messageId;
  }
  
  public void setMessageId(String messageId)
  {
    this.messageId = messageId;
  }

  /**
   * Zero until setNumberOfTxs is called.
   */
  public int getNumberOfTxs()
  {
    return numberOfTxs;
  }
  
  public void setNumberOfTxs(int numberOfTxs)
  {
    this.numberOfTxs = numberOfTxs;
  }

  public String getAdditionalOrderInfo()
  {
    return additionalOrderInfo;
  }
  
  public void setAdditionalOrderInfo(String additionalOrderInfo)
  {
    this.additionalOrderInfo = additionalOrderInfo;
  }

  public File getAdditionalDocument()
  {
    return additionalDocument;
  }

  public void setAdditionalDocument(File additionalDocument)
  {
    this.additionalDocument = additionalDocument;
  }
  
  /**
   * Returns the wrapped message, letting callers reach it directly instead of going through
   * appendText.
   */
  public DisplayMessage getDisplayMessage()
  {
    return message;
  }
}
