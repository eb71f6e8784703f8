/*
 * Parses and writes the amounts of a remittance: due payable, discount applied, credit note, tax,
 * a repeatable list of adjustments, and the remitted amount. createChild maps each tag to a fresh
 * object at indices 0 to 5, and printValue writes them in that same order, so any change to a
 * field or an index must be made in both places. Each single amount is held in a field with a
 * setter, while adjustments build up in a list.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: RemittanceAmount1
 */
public class RemittanceAmount1 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
        return duePyblAmt;
    }
    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
        this.duePyblAmt = duePyblAmt;
    }

    private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;
    public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() {
        return dscntApldAmt;
    }
    public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount dscntApldAmt) {
        this.dscntApldAmt = dscntApldAmt;
    }

    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
        return cdtNoteAmt;
    }
    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
        this.cdtNoteAmt = cdtNoteAmt;
    }

    private ActiveOrHistoricCurrencyAndAmount taxAmt;
    public ActiveOrHistoricCurrencyAndAmount getTaxAmt() {
        return taxAmt;
    }
    public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount taxAmt) {
        this.taxAmt = taxAmt;
    }

    /**
     * Starts empty, and the getter returns the list itself, so callers add adjustments through it;
     * parsing appends to the same list.
     */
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

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("DuePyblAmt".equals(localName)) {
                // Only DuePyblAmt uses the one-argument allowChild(0); each later amount passes -1
                // and its position.
                if (parser.allowChild(0))
                    return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("DscntApldAmt".equals(localName)) {
                if (parser.allowChild(-1, 1))
                    return dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("CdtNoteAmt".equals(localName)) {
                if (parser.allowChild(-1, 2))
                    return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("TaxAmt".equals(localName)) {
                if (parser.allowChild(-1, 3))
                    return taxAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("AdjstmntAmtAndRsn".equals(localName)) {
                // allowOrIsChild is used here because the tag may repeat. Each AdjstmntAmtAndRsn
                // appends a new DocumentAdjustment1, so three such tags give a list of size 3 in
                // document order.
                if (parser.allowOrIsChild(-1, 4)) {
                    DocumentAdjustment1 subElement = new DocumentAdjustment1();
                    adjstmntAmtAndRsns.add(subElement);
                    return subElement;
                }
            }
            if ("RmtdAmt".equals(localName)) {
                if (parser.allowChild(-1, 5))
                    return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
            }

        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
        writer.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
        writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
        writer.writeNamespacedElement(null, "TaxAmt", taxAmt);
        // Writes the adjustment list under the AdjstmntAmtAndRsn name, placed between TaxAmt and
        // RmtdAmt to match createChild's indices 3, 4 and 5.
        writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
        writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
