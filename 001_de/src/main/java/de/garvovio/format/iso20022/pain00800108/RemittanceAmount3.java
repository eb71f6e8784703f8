/*
 * Models a remittance amount breakdown with the same six children as the neighbouring
 * RemittanceAmount2: due payable, discounts, credit note, taxes, adjustments and remitted amount.
 * Parsing dispatches on the tag name within the parent's namespace. It sets a field for each
 * single amount and appends to a list for each repeated one, and returns the new object so the
 * parser can fill it. printValue writes the children in the same order as the indices 0 to 5
 * passed during parsing.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount3 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
  public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() { return duePyblAmt; }
  public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) { this.duePyblAmt = duePyblAmt; }
  /**
   * The three lists are created empty and returned by their getters without setters, so entries
   * are added to them directly.
   */
  private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
  public List<DiscountAmountAndType1> getDscntApldAmts() { return dscntApldAmts; }
  private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
  public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() { return cdtNoteAmt; }
  public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) { this.cdtNoteAmt = cdtNoteAmt; }
  private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
  public List<TaxAmountAndType1> getTaxAmts() { return taxAmts; }
  private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
  public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() { return adjstmntAmtAndRsns; }
  private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
  public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
  public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) { this.rmtdAmt = rmtdAmt; }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    // Tags from another namespace skip every branch and return null.
    if (elementParser.isParentUri(namespaceURI)) {
      // The first child passes only index 0; the others pass -1 with their position from 1 to 5.
      if ("DuePyblAmt".equals(localName) && elementParser.allowChild(0)) {
        duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
        return duePyblAmt;
      }
      else if ("DscntApldAmt".equals(localName) && elementParser.allowOrIsChild(-1, 1)) {
        DiscountAmountAndType1 discountAmountAndType1 = new DiscountAmountAndType1();
        dscntApldAmts.add(discountAmountAndType1);
        return discountAmountAndType1;
      }
      else if ("CdtNoteAmt".equals(localName) && elementParser.allowChild(-1, 2)) {
        cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
        return cdtNoteAmt;
      }
      else if ("TaxAmt".equals(localName) && elementParser.allowOrIsChild(-1, 3)) {
        TaxAmountAndType1 taxAmountAndType1 = new TaxAmountAndType1();
        taxAmts.add(taxAmountAndType1);
        return taxAmountAndType1;
      }
      else if ("AdjstmntAmtAndRsn".equals(localName) && elementParser.allowOrIsChild(-1, 4)) {
        DocumentAdjustment1 documentAdjustment1 = new DocumentAdjustment1();
        adjstmntAmtAndRsns.add(documentAdjustment1);
        return documentAdjustment1;
      }
      else if ("RmtdAmt".equals(localName) && elementParser.allowChild(-1, 5)) {
        rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
        return rmtdAmt;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter writer) {
    // The write order must stay the same as the parsing indices: amounts, then the discounts list,
    // credit note, taxes, adjustments and remitted amount.
    writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
    writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
    writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
    writer.writeElements(null, "TaxAmt", taxAmts);
    writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
    writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
  }
}
