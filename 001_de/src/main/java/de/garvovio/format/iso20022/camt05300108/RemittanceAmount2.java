/*
 * Models a remittance's amount breakdown as an XML element node. During parsing, createChild
 * creates and stores one object for each recognised child element. printValue later writes the
 * stored children back out. Three amounts hold a single value and three are repeatable lists, and
 * parsing and writing follow the same fixed element order. Code that builds a message fills the
 * single amounts through setters and the lists through their getters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Details about payment amount(s).
 *
 */
public class RemittanceAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Actual amount of the payment due.
	 */
	private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() { return duePyblAmt; }
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) { this.duePyblAmt = duePyblAmt; }
	/**
	 * Specifies the detailed information on the discount applied and the related parties to the transaction.
	 */
	private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
	/**
	 * There is no setter, so callers add discount entries to the live list this getter returns.
	 * Parsing appends to that same list.
	 */
	public List<DiscountAmountAndType1> getDscntApldAmts() { return dscntApldAmts; }
	/**
	 * Set of elements used to provide details on the credit note.
	 */
	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() { return cdtNoteAmt; }
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) { this.cdtNoteAmt = cdtNoteAmt; }
	/**
	 * Specifies the detailed information on the tax.
	 */
	private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
	public List<TaxAmountAndType1> getTaxAmts() { return taxAmts; }
	/**
	 * Set of elements used to indicate the value and reason for an adjustment to the amount due for payment.
	 */
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() { return adjstmntAmtAndRsns; }
	/**
	 * Amount of money remitted.
	 */
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) { this.rmtdAmt = rmtdAmt; }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        // Only children in the namespace the parser accepts for this parent are matched. Any other
        // element or name falls through to the null return.
        if (parser.isParentUri(parentUri)) {
            // The last index passed to allowChild or allowOrIsChild runs from 0 to 5 in the order
            // printValue writes the elements. For example, TaxAmt is slot 3, after CdtNoteAmt at
            // 2. A new element needs a matching slot in both places.
            if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) {
                return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // Each repeated occurrence creates a fresh object, appends it to the list and returns
            // it, so the parser can fill it from the element's content.
            if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1)) {
            	DiscountAmountAndType1 dscntApldAmt = new DiscountAmountAndType1();
            	dscntApldAmts.add(dscntApldAmt);
                return dscntApldAmt;
            }
            if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) {
            	// The new amount is stored before it is filled. Accepting a second CdtNoteAmt
            	// would replace the first.
            	return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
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
            	return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
    	// This write order fixes the element order in the output and mirrors the slot indices
    	// checked in createChild.
    	writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
    	writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
    	writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
    	writer.writeElements(null, "TaxAmt", taxAmts);
    	writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
    	writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
