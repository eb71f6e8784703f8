/*
 * Reads and writes the amounts of a remittance as six children in fixed order: DuePyblAmt,
 * DscntApldAmt, CdtNoteAmt, TaxAmt, AdjstmntAmtAndRsn and RmtdAmt, at indices 0 to 5. Three of the
 * children are single amounts with setters. The other three are repeated entries, each collected
 * in a list that parsing appends to. printValue emits the six children in the same index order, so
 * output order does not depend on how fields were set in code.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount2 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() { return duePyblAmt; }
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount value) { duePyblAmt = value; }
    
    /**
     * This list and the other two start empty and are returned as the live objects by their
     * getters, so callers add entries directly to them.
     */
    private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
    public List<DiscountAmountAndType1> getDscntApldAmts() { return dscntApldAmts; }
    
    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() { return cdtNoteAmt; }
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount value) { cdtNoteAmt = value; }
    
    private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
    public List<TaxAmountAndType1> getTaxAmts() { return taxAmts; }
    
    private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() { return adjstmntAmtAndRsns; }
    
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) { rmtdAmt = value; }
    
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        if (!p.isParentUri(namespaceURI)) return null;
        // Only DuePyblAmt uses the one-argument allowChild; the later children pass -1 as the
        // first argument and their slot index as the second.
        if ("DuePyblAmt".equals(localName) && p.allowChild(0))
            return (duePyblAmt = new ActiveOrHistoricCurrencyAndAmount());
        // For example, input DuePyblAmt, TaxAmt, TaxAmt, RmtdAmt sets duePyblAmt, adds two items
        // to taxAmts in arrival order, and sets rmtdAmt, leaving the other lists empty.
        if ("DscntApldAmt".equals(localName) && p.allowOrIsChild(-1, 1)) {
            DiscountAmountAndType1 i = new DiscountAmountAndType1();
            dscntApldAmts.add(i);
            return i;
        }
        if ("CdtNoteAmt".equals(localName) && p.allowChild(-1, 2))
            return (cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount());
        // Repeated children go through allowOrIsChild and append to their list, unlike single
        // amounts, which are assigned to a field.
        if ("TaxAmt".equals(localName) && p.allowOrIsChild(-1, 3)) {
            TaxAmountAndType1 i = new TaxAmountAndType1();
            taxAmts.add(i);
            return i;
        }
        if ("AdjstmntAmtAndRsn".equals(localName) && p.allowOrIsChild(-1, 4)) {
            DocumentAdjustment1 i = new DocumentAdjustment1();
            adjstmntAmtAndRsns.add(i);
            return i;
        }
        if ("RmtdAmt".equals(localName) && p.allowChild(-1, 5))
            return (rmtdAmt = new ActiveOrHistoricCurrencyAndAmount());
        return null;
    }
    @Override
    protected void printValue(XmlWriter w) {
        // The write order here must match the indices used in createChild, so anything parsed is
        // written back in the same sequence.
        w.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
        w.writeElements(null, "DscntApldAmt", dscntApldAmts);
        w.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
        w.writeElements(null, "TaxAmt", taxAmts);
        w.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
        w.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
