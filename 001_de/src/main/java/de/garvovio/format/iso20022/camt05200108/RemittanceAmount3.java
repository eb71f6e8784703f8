/*
 * Holds the amount breakdown of a remittance as a node that is read from and written back to XML.
 * While parsing, createChild turns each recognised child tag into a fresh object. It stores that
 * object in a single-value field or appends it to a list, then returns it so the parser can fill
 * it. printValue later writes the same children back in one fixed order. The single amounts can
 * also be set through setters, while the three repeating parts are reached only through the lists
 * their getters return.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount3 extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  
  private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
  
  public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
    return duePyblAmt;
  }
  
  public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount value) {
    duePyblAmt = value;
  }
  
  /**
   * Starts empty rather than null, so neither the getter nor printValue needs a null check. The
   * getter hands out this same list, so the entries a caller adds are the ones printValue writes.
   * The other two lists below behave the same way.
   */
  private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);

  
  public List<DiscountAmountAndType1> getDscntApldAmts() {
    return dscntApldAmts;
  }

  
  private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
  
  public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
    return cdtNoteAmt;
  }
  
  public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount value) {
    cdtNoteAmt = value;
  }
  
  private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);

  
  public List<TaxAmountAndType1> getTaxAmts() {
    return taxAmts;
  }

  private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);

  
  public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
    return adjstmntAmtAndRsns;
  }

  private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
  
  public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
    return rmtdAmt;
  }
  
  public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) {
    rmtdAmt = value;
  }
  
  //
  // Constructors
  //

  public RemittanceAmount3() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    // Only children in the parent's namespace are considered. Any other URI, an unknown tag, or a
    // tag the parser refuses falls through to return null. The last number in each allow call
    // follows the order printValue writes, from 0 for DuePyblAmt to 5 for RmtdAmt.
    if (parser.isParentUri(uri)) {
      if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) {
        // A repeated DuePyblAmt that the parser accepts replaces the earlier object instead of
        // adding a second one; CdtNoteAmt and RmtdAmt behave the same way.
        duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
        return duePyblAmt;
      }
      if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        DiscountAmountAndType1 dscntApldAmt = new DiscountAmountAndType1();
        dscntApldAmts.add(dscntApldAmt);
        return dscntApldAmt;
      }
      if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) {
        cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
        return cdtNoteAmt;
      }
      if ("TaxAmt".equals(localName) && parser.allowOrIsChild(-1, 3)) {
        TaxAmountAndType1 taxAmt = new TaxAmountAndType1();
        taxAmts.add(taxAmt);
        return taxAmt;
      }
      if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4)) {
        DocumentAdjustment1 adjstmntAmtAndRsn = new DocumentAdjustment1();
        adjstmntAmtAndRsns.add(adjstmntAmtAndRsn);
        return adjstmntAmtAndRsn;
      }
      if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5)) {
        rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
        return rmtdAmt;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
    writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
    writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
    writer.writeElements(null, "TaxAmt", taxAmts);
    writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
    writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
  }
}
