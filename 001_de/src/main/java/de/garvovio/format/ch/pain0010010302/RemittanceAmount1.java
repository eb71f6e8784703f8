/*
 * Groups the amounts tied to a referred document: due payable, discount applied, credit note, tax
 * and remitted, plus a list of adjustments. createChild builds one
 * ActiveOrHistoricCurrencyAndAmount for each recognised amount element and appends a
 * DocumentAdjustment1 for each AdjstmntAmtAndRsn. printValue writes everything back in that fixed
 * order. Every field starts null except the adjustment list, which starts empty.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

    private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;

    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

    private ActiveOrHistoricCurrencyAndAmount taxAmt;

    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
        return duePyblAmt;
    }

    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
        this.duePyblAmt = duePyblAmt;
    }

    public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() {
        return dscntApldAmt;
    }

    public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount dscntApldAmt) {
        this.dscntApldAmt = dscntApldAmt;
    }

    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
        return cdtNoteAmt;
    }

    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
        this.cdtNoteAmt = cdtNoteAmt;
    }

    public ActiveOrHistoricCurrencyAndAmount getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount taxAmt) {
        this.taxAmt = taxAmt;
    }

    /**
     * Holds every AdjstmntAmtAndRsn read, in document order. It has no setter, so callers add
     * adjustments through getAdjstmntAmtAndRsns().
     */
    private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);

    /**
     * RmtdAmt comes last in element order, after the adjustments, which is why its field is
     * declared after the list.
     */
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
        return adjstmntAmtAndRsns;
    }

    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
        return rmtdAmt;
    }

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
        this.rmtdAmt = rmtdAmt;
    }

    /**
     * Each branch pairs an element name with a rising index: DuePyblAmt takes 0, then
     * DscntApldAmt, CdtNoteAmt, TaxAmt, AdjstmntAmtAndRsn and RmtdAmt take -1 with 1 through 5,
     * matching the printValue order. Only AdjstmntAmtAndRsn appends to a list; the others assign a
     * field, so an accepted repeat of the same name replaces the earlier object. Names outside the
     * parent namespace, or not listed, return null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("DuePyblAmt".equals(lName) && parser.allowChild(0)) {
                duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
                return duePyblAmt;
            }
            if ("DscntApldAmt".equals(lName) && parser.allowChild(-1, 1)) {
                dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount();
                return dscntApldAmt;
            }
            if ("CdtNoteAmt".equals(lName) && parser.allowChild(-1, 2)) {
                cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
                return cdtNoteAmt;
            }
            if ("TaxAmt".equals(lName) && parser.allowChild(-1, 3)) {
                taxAmt = new ActiveOrHistoricCurrencyAndAmount();
                return taxAmt;
            }
            // Each accepted adjustment is a new object added to the end of the list, so two
            // AdjstmntAmtAndRsn elements give a list of size two, in reading order.
            if ("AdjstmntAmtAndRsn".equals(lName) && parser.allowOrIsChild(-1, 4)) {
                DocumentAdjustment1 d = new DocumentAdjustment1();
                adjstmntAmtAndRsns.add(d);
                return d;
            }
            if ("RmtdAmt".equals(lName) && parser.allowChild(-1, 5)) {
                rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
                return rmtdAmt;
            }
        }
        return null;
    }

    /**
     * Keeps the same order as the indexes in createChild; moving a line here changes the order of
     * elements in the output.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // DuePyblAmt
        writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);

        // DscntApldAmt
        writer.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);

        // CdtNoteAmt
        writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);

        // TaxAmt
        writer.writeNamespacedElement(null, "TaxAmt", taxAmt);

        // AdjstmntAmtAndRsn
        writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);

        // RmtdAmt
        writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }

}
