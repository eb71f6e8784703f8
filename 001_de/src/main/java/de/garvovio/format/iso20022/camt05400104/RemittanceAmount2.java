/*
 * Collects six children: DuePyblAmt, CdtNoteAmt and RmtdAmt as single
 * ActiveOrHistoricCurrencyAndAmount values, and DscntApldAmt, TaxAmt and AdjstmntAmtAndRsn as
 * lists. createChild maps each tag in the parent namespace to a fresh object at index 0 to 5,
 * storing single values in their field and appending list items. printValue writes them back in
 * that same index order. No child is taken by a constructor and there is no endElement check, so
 * every child may be absent.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
        return duePyblAmt;
    }

    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
        this.duePyblAmt = duePyblAmt;
    }

    /**
     * Starts empty and has no setter; the getter returns the live list, so callers add entries to
     * it directly, and each accepted DscntApldAmt tag appends one element.
     */
    private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);

    public List<DiscountAmountAndType1> getDscntApldAmts() {
        return dscntApldAmts;
    }

    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
        return cdtNoteAmt;
    }

    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
        this.cdtNoteAmt = cdtNoteAmt;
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

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
        this.rmtdAmt = rmtdAmt;
    }

    public RemittanceAmount2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("DuePyblAmt".equals(localName)) {
                // DuePyblAmt takes index 0, the first position.
                if (parser.allowChild(0)) {
                    duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
                    return duePyblAmt;
                }
            }
            if ("DscntApldAmt".equals(localName)) {
                // Repeatable tags go through allowOrIsChild, and each accepted one appends a new
                // element rather than overwriting. The first argument is -1 throughout this class,
                // which has no required child.
                if (parser.allowOrIsChild(-1, 1)) {
                    DiscountAmountAndType1 element = new DiscountAmountAndType1();
                    dscntApldAmts.add(element);
                    return element;
                }
            }
            if ("CdtNoteAmt".equals(localName)) {
                // A second CdtNoteAmt tag, if the parser accepts it, replaces the earlier object
                // instead of adding one; the same holds for DuePyblAmt and RmtdAmt.
                if (parser.allowChild(-1, 2)) {
                    cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
                    return cdtNoteAmt;
                }
            }
            if ("TaxAmt".equals(localName)) {
                if (parser.allowOrIsChild(-1, 3)) {
                    TaxAmountAndType1 element = new TaxAmountAndType1();
                    taxAmts.add(element);
                    return element;
                }
            }
            if ("AdjstmntAmtAndRsn".equals(localName)) {
                if (parser.allowOrIsChild(-1, 4)) {
                    DocumentAdjustment1 element = new DocumentAdjustment1();
                    adjstmntAmtAndRsns.add(element);
                    return element;
                }
            }
            if ("RmtdAmt".equals(localName)) {
                if (parser.allowChild(-1, 5)) {
                    rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
                    return rmtdAmt;
                }
            }
        }
        // Null covers a tag outside the parent namespace, an unknown name, or a tag the parser
        // refuses at its position.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Single fields go to writeNamespacedElement and lists to writeElements, in the same 0 to
        // 5 order as parsing; for example, every TaxAmt is written before any AdjstmntAmtAndRsn.
        writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
        writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
        writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
        writer.writeElements(null, "TaxAmt", taxAmts);
        writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
        writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
