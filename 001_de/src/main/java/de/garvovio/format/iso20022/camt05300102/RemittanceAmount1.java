/*
 * Collects the amounts of a remittance item: due payable, discount applied, credit note, tax, any
 * number of adjustments, and the remitted amount. While parsing, createChild builds one object for
 * each recognised child and either stores it in the matching field or, for adjustments, appends it
 * to the list. printValue writes everything back in that same fixed order. The adjustment list has
 * no setter, so callers add entries through the list that getAdjstmntAmtAndRsns returns.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.duePyblAmt = value;
	}


	private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;
	public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() {
		return dscntApldAmt;
	}
	public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.dscntApldAmt = value;
	}


	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.cdtNoteAmt = value;
	}


	private ActiveOrHistoricCurrencyAndAmount taxAmt;
	public ActiveOrHistoricCurrencyAndAmount getTaxAmt() {
		return taxAmt;
	}
	public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.taxAmt = value;
	}


	/**
	 * Starts empty with capacity 0, so an item with no adjustments holds no backing slots. The
	 * getter hands out this same list, so changes made through it show up in printValue.
	 */
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
		return adjstmntAmtAndRsns;
	}


	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.rmtdAmt = value;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		if (parser.isParentUri(namespace)) {
			// DuePyblAmt takes index 0, and each later field takes the next index, up to 5 for
			// RmtdAmt. This follows the order in which printValue writes them. A tag matching none
			// of the names returns null.
			if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("DscntApldAmt".equals(localName) && parser.allowChild(-1, 1)) return dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("TaxAmt".equals(localName) && parser.allowChild(-1, 3)) return taxAmt = new ActiveOrHistoricCurrencyAndAmount();
			// This list field is checked with allowOrIsChild at index 4 instead of allowChild.
			// Each accepted AdjstmntAmtAndRsn tag appends a new DocumentAdjustment1 rather than
			// replacing one, so three such tags in a row leave three entries.
			if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				DocumentAdjustment1 value = new DocumentAdjustment1();
				adjstmntAmtAndRsns.add(value);
				return value;
			}
			if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5)) return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		out.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
		out.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		out.writeNamespacedElement(null, "TaxAmt", taxAmt);
		// The adjustment list is written between TaxAmt and RmtdAmt, which is the same position at
		// which createChild accepts it.
		out.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		out.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}

}
