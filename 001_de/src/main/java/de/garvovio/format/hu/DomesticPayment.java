package de.garvovio.format.hu;

import java.text.ParseException;
import java.util.Date;

/**
 * This class represents any single payment from within a group of Hungarian domestic payments.
 * 
 */
public class DomesticPayment {
  /**
   * A copy, so later blocks read by the extractor do not change it.
   */
  private byte[] block;
  private final long amount;
  private final Date valueDate;

  /**
   * Amount is -1 and valueDate is null if those fields were invalid and the listener did not
   * throw.
   */
  DomesticPayment(byte[] aBlock, long aAmount, Date aValueDate) {
    block = aBlock.clone();
    amount = aAmount;
    valueDate = aValueDate;
  }

  /**
   * Bank code of the originator of this payment.
   * 
   * @return The bank code.
   */
  public String getOrderingPartyBankCode() {
    // Offsets are 0-based within the 355-byte payment block; trim removes leading spaces too.
    return DomesticExtractor.getString(block, 7, 12).trim();
  }

  /**
   * The transaction entry date of this payment order.
   * 
   * @return The transaction entry date.
   */
  public Date getTransactionEntryDate() throws ParseException {
    // Parsed on every call; an invalid date throws here, while the value date was checked during
    // extraction.
    return DomesticExtractor.getYYYYMMDD(block, 19);
  }

  /**
   * Bank code of the partner for this payment.
   * 
   * @return The bank code of the partner.
   */
  public String getPartnerBankCode() {
    return DomesticExtractor.getString(block, 36, 12).trim();
  }

  /**
   * The amount of this payment.
   * 
   * @return The amount.
   */
  public long getAmount() {
    return amount;
  }

  /**
   * The date when this payment order should be executed.
   * 
   * @return The value date.
   */
  public Date getValueDate() {
    return valueDate;
  }

  /**
   * The payment code.
   * 
   * @return The payment code.
   */
  public String getPaymentCode() {
    return DomesticExtractor.getString(block, 80, 3);
  }

  /**
   * The code of the first person who approved this payment instruction.
   * 
   * @return Approval code.
   */
  public String getFirstApprover() {
    return DomesticExtractor.getString(block, 83, 8);
  }
  
  /**
   * The code of the second person who approved this payment instruction.
   * 
   * @return Approval code.
   */
  public String getSecondApprover() {
    return DomesticExtractor.getString(block, 95, 8);
  }
  /**
   * This identifies the payment at the originator's site.
   * 
   * @return The client reference.
   */
  public String getClientReference() {
    // Starts right after the single space expected at offset 103.
    return DomesticExtractor.getString(block, 104, 6);
  }

  /**
   * The account number from which this payment originated.
   * 
   * @return The account number.
   */
  public String getOrderingPartyAccountNumber() {
    return DomesticExtractor.getString(block, 110, 16);
  }

  /**
   * The name of the payment originator.
   * 
   * @return The name.
   */
  public String getOrderingPartyName() {
    return DomesticExtractor.getString(block, 126, 16);
  }

  /**
   * The address of the payment originator.
   * 
   * @return The address.
   */
  public String getOrderingPartyAddress() {
    return DomesticExtractor.getString(block, 142, 16);
  }

  /**
   * The payment code of the payment originator.
   * 
   * @return The payment code of the originator.
   */
  public String getOrderingPartyPaymentCode() {
    return DomesticExtractor.getString(block, 158, 4);
  }

  /**
   * The partner's account number.
   * 
   * @return The partner's account number.
   */
  public String getPartnerAccountNumber() {
    return DomesticExtractor.getString(block, 162, 16);
  }

  /**
   * The partner's name.
   * 
   * @return The partner's name.
   */
  public String getPartnerName() {
    return DomesticExtractor.getString(block, 178, 16);
  }

  /**
   * The partner's address.
   * 
   * @return The partner's address.
   */
  public String getPartnerAddress() {
    return DomesticExtractor.getString(block, 194, 16);
  }

  /**
   * The partner's value date.
   * 
   * @return The partner's value date.
   */
  public Date getPartnerValueDate() throws ParseException {
    // The same bytes the extractor checks as B6 when strict checks are on.
    return DomesticExtractor.getYYYYMMDD(block, 210);
  }

  /**
   * More details about this payment.
   * 
   * @return Details.
   */
  public String getDetailsOfPayment1() {
    return DomesticExtractor.getString(block, 218, 32);
  }

  /**
   * More details about this payment.
   * 
   * @return Details.
   */
  public String getDetailsOfPayment2() {
    return DomesticExtractor.getString(block, 250, 32);
  }

  /**
   * More details about this payment.
   * 
   * @return Details.
   */
  public String getDetailsOfPayment3() {
    return DomesticExtractor.getString(block, 282, 32);
  }

  /**
   * Originator's account number extension.
   * 
   * @return The account number extension.
   */
  public String getOrderingPartyAccountNumberExtension() {
    // The two extensions fill offsets 314-321, just before the blank filler at 322.
    return DomesticExtractor.getString(block, 314, 4);
  }

  /**
   * Partner's account number extension.
   * 
   * @return The account number extension.
   */
  public String getPartnerAccountNumberExtension() {
    return DomesticExtractor.getString(block, 318, 4);
  }

  /**
   * Partner's country code.
   * 
   * @return The country code.
   */
  public String getPartnerCountryCode() {
    // The same field the extractor uses to decide whether payment code "000" is allowed.
    return DomesticExtractor.getString(block, 353, 2);
  }
}
