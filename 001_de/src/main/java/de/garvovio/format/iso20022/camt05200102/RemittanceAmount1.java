package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: RemittanceAmount1.
 * <p>Amount details.</p>
 */
public class RemittanceAmount1 extends BaseElement {
  /**
   * All six amounts are optional to set, and adjustments can repeat.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Amount due for payment.
   */
  private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

  /**
   * Amount due for payment.
   */
  public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() { return duePyblAmt; }
  /**
   * Amount due for payment.
   */
  public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount value) { duePyblAmt = value; }

  /**
   * Discount applied to the amount due for payment, if any.
   */
  private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;

  /**
   * Discount applied to the amount due for payment, if any.
   */
  public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() { return dscntApldAmt; }
  /**
   * Discount applied to the amount due for payment, if any.
   */
  public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount value) { dscntApldAmt = value; }

  /**
   * Amount of the credit note, if any.
   */
  private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

  /**
   * Amount of the credit note, if any.
   */
  public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() { return cdtNoteAmt; }
  /**
   * Amount of the credit note, if any.
   */
  public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount value) { cdtNoteAmt = value; }

  /**
   * VAT amount applied to the amount due for payment, if any.
   */
  private ActiveOrHistoricCurrencyAndAmount taxAmt;

  /**
   * VAT amount applied to the amount due for payment, if any.
   */
  public ActiveOrHistoricCurrencyAndAmount getTaxAmt() { return taxAmt; }
  /**
   * VAT amount applied to the amount due for payment, if any.
   */
  public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount value) { taxAmt = value; }

  /**
   * Adjustment(s) of the amount in 'remittance advice amount and type', due to a deduction, addition, or rounding.
   */
  private java.util.List<DocumentAdjustment1> adjstmntAmtAndRsns = new java.util.ArrayList<DocumentAdjustment1>(0);

  /**
   * Adjustment(s) of the amount in 'remittance advice amount and type', due to a deduction, addition, or rounding.
   */
  public java.util.List<DocumentAdjustment1> getAdjstmntAmtAndRsns() { return adjstmntAmtAndRsns; }

  /**
   * Final amount remitted.
   */
  private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

  /**
   * Final amount remitted.
   */
  public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
  /**
   * Final amount remitted.
   */
  public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) { rmtdAmt = value; }

  public RemittanceAmount1() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    if (par.isParentUri(uri)) {
      if ("DuePyblAmt".equals(localName)) {
        // Positions 0 to 5 follow the print order: DuePyblAmt, DscntApldAmt, CdtNoteAmt, TaxAmt,
        // AdjstmntAmtAndRsn, RmtdAmt. Keep both in step.
        if (par.allowChild(0)) { return (duePyblAmt = new ActiveOrHistoricCurrencyAndAmount()); }
      }
      if ("DscntApldAmt".equals(localName)) {
        if (par.allowChild(-1,1)) { return (dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount()); }
      }
      if ("CdtNoteAmt".equals(localName)) {
        if (par.allowChild(-1,2)) { return (cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount()); }
      }
      if ("TaxAmt".equals(localName)) {
        if (par.allowChild(-1,3)) { return (taxAmt = new ActiveOrHistoricCurrencyAndAmount()); }
      }
      // Each AdjstmntAmtAndRsn appends a new entry, so the list keeps document order; repeated
      // elements are collected rather than overwritten.
      if ("AdjstmntAmtAndRsn".equals(localName)) {
        if (par.allowOrIsChild(-1,4)) {
          // The element is added to the list before it is filled, so the entry is already present
          // while its own children are parsed.
          DocumentAdjustment1 elem = new DocumentAdjustment1();
          adjstmntAmtAndRsns.add(elem);
          return elem;
        }
      }
      if ("RmtdAmt".equals(localName)) {
        if (par.allowChild(-1,5)) { return (rmtdAmt = new ActiveOrHistoricCurrencyAndAmount()); }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
    out.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
    out.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
    out.writeNamespacedElement(null, "TaxAmt", taxAmt);
    // The adjustment list is written at this position between TaxAmt and RmtdAmt. Callers fill it
    // through the live list from getAdjstmntAmtAndRsns.
    out.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
    out.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
  }

}
