package de.garvovio.format.hu;

import java.math.BigDecimal;

/**
 * This class represents the header block in a Hungarian domestic payment.
 * 
 */
public class DomesticHeader {
  /**
   * A copy, because the extractor reuses its buffer for the next block.
   */
  private byte[]        block;
  /**
   * -1 if K4 was invalid and the listener did not throw.
   */
  private BigDecimal    sumOfAmounts;
  /**
   * Overwritten by the constructor; it is still -1 if K6 was invalid.
   */
  private int           numberOfOrders = -1;

  DomesticHeader(byte[] aBlock, BigDecimal aSumOfAmounts, int aNumberOfOrders) {
    block = aBlock.clone();
    sumOfAmounts = aSumOfAmounts;
    numberOfOrders = aNumberOfOrders;
  }

  /**
   * This is the reference which identifies the whole group of payment
   * instructions.
   * 
   * @return The global reference.
   */
  public String getGlobalReference() {
    // Offsets are 0-based within the 355-byte header block; bytes 4-9 follow the ":01:" marker.
    return DomesticExtractor.getString(block, 4, 6);
  }

  /**
   * The total amount of all payments in this group.
   * 
   * @return The sum of amounts.
   */
  public BigDecimal getSumOfAmounts() {
    return sumOfAmounts;
  }

  /**
   * The total number of all payments in this group.
   * 
   * @return The number of payment instructions.
   */
  public int getNumberOfOrders() {
    return numberOfOrders;
  }

  /**
   * Bank code of the originator of all payments in this group.
   * 
   * @return The bank code.
   */
  public String getOrderingPartyBankCode() {
    // trim also removes leading spaces, unlike getString alone.
    return DomesticExtractor.getString(block, 45, 12).trim();
  }

  /**
   * Name of the originator of all payments in this group.
   * 
   * @return The name.
   */
  public String getOrderingPartyName() {
    return DomesticExtractor.getString(block, 61, 16);
  }

  /**
   * Address of the originator of all payments in this group.
   * 
   * @return The address.
   */
  public String getOrderingPartyAddress() {
    return DomesticExtractor.getString(block, 77, 16);
  }

  /**
   * The operator code.
   * 
   * @return The operator code.
   */
  public String getOperatorCode() {
    return DomesticExtractor.getString(block, 97, 8);
  }

  /**
   * This name was given to the file at creation time.
   * 
   * @return The original file name.
   */
  public String getOriginalFileName() {
    return DomesticExtractor.getString(block, 109, 12);
  }
  
  /**
   * The type of order (field K16).
   * 
   * @return the numeric value of the type of order digit
   */
  public int getTypeOfOrder() {
    // Raw digit value; a non-digit byte gives a number outside 0-9, e.g. a space gives -16.
    return block[125] - '0';
  }
}
