package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Amount breakdown with six children in a fixed order: DuePyblAmt, DscntApldAmt, CdtNoteAmt,
 * TaxAmt, AdjstmntAmtAndRsn, RmtdAmt. createChild and printValue must keep this order in step.
 */
public class RemittanceAmount3 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    
    /**
     * This method returns the DuePyblAmt element
     */
    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
        return duePyblAmt;
    }
    
    /**
     * This method sets the DuePyblAmt element.
     */
    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
        this.duePyblAmt = duePyblAmt;
    }
    
    
    /**
     * Like the other lists here, this one is returned live by its getter and has no setter, so
     * callers fill it in place.
     */
    private List<DiscountAmountAndType1> dscntApldAmts =
            new ArrayList<DiscountAmountAndType1>(0);
    
    /**
     * This method returns the DscntApldAmts elements
     */
    public List<DiscountAmountAndType1> getDscntApldAmts() {
        return this.dscntApldAmts;
    }
    
    
    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    
    /**
     * This method returns the CdtNoteAmt element
     */
    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
        return cdtNoteAmt;
    }
    
    /**
     * This method sets the CdtNoteAmt element.
     */
    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
        this.cdtNoteAmt = cdtNoteAmt;
    }
    
    
    private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
    
    /**
     * This method returns the TaxAmts elements
     */
    public List<TaxAmountAndType1> getTaxAmts() {
        return this.taxAmts;
    }
    
    
    private List<DocumentAdjustment1> adjstmntAmtAndRsns =
            new ArrayList<DocumentAdjustment1>(0);
    
    /**
     * This method returns the AdjstmntAmtAndRsns elements
     */
    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
        return this.adjstmntAmtAndRsns;
    }
    
    
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    
    /**
     * This method returns the RmtdAmt element
     */
    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
        return rmtdAmt;
    }
    
    /**
     * This method sets the RmtdAmt element.
     */
    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
        this.rmtdAmt = rmtdAmt;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        if (p.isParentUri(uri)) {
            if ("DuePyblAmt".equals(localName) && p.allowChild(0)) {
                // The assignment is also the return value, so the parser fills the same object the
                // field holds. If a second DuePyblAmt is accepted, it replaces the first.
                return this.duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // Repeating children use allowOrIsChild and are appended, which keeps document order.
            // Single children use allowChild and are assigned.
            if ("DscntApldAmt".equals(localName) && p.allowOrIsChild(-1, 1)) {
                DiscountAmountAndType1 child = new DiscountAmountAndType1();
                this.dscntApldAmts.add(child);
                return child;
            }
            if ("CdtNoteAmt".equals(localName) && p.allowChild(-1, 2)) {
                return this.cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("TaxAmt".equals(localName) && p.allowOrIsChild(-1, 3)) {
                TaxAmountAndType1 child = new TaxAmountAndType1();
                this.taxAmts.add(child);
                return child;
            }
            if ("AdjstmntAmtAndRsn".equals(localName) && p.allowOrIsChild(-1, 4)) {
                DocumentAdjustment1 child = new DocumentAdjustment1();
                this.adjstmntAmtAndRsns.add(child);
                return child;
            }
            // Slot 5 is the last one. An unknown name or a foreign namespace gets null.
            if ("RmtdAmt".equals(localName) && p.allowChild(-1, 5)) {
                return this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "DuePyblAmt", this.duePyblAmt);
        p.writeElements(null, "DscntApldAmt", this.dscntApldAmts);
        p.writeNamespacedElement(null, "CdtNoteAmt", this.cdtNoteAmt);
        p.writeElements(null, "TaxAmt", this.taxAmts);
        p.writeElements(null, "AdjstmntAmtAndRsn", this.adjstmntAmtAndRsns);
        p.writeNamespacedElement(null, "RmtdAmt", this.rmtdAmt);
    }
    
}
