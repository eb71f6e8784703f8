/*
 * Holds the amount breakdown of one remittance document and moves it between XML and objects.
 * During parsing, createChild is called for each child element and builds the matching amount
 * object, either storing it in a field or, for adjustments, appending it to a list. printValue
 * writes the same fields back in the same fixed order. The position numbers passed to the parser
 * rise from 0 to 5 in exactly that order, so createChild and printValue must be changed together.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

public class RemittanceAmount1 extends BaseElement {
	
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
	 * Starts empty and has no setter; the getter returns this list itself, so callers add
	 * adjustments to it directly, and printValue writes whatever it contains.
	 */
	private java.util.List<DocumentAdjustment1> adjstmntAmtAndRsns = new java.util.ArrayList<DocumentAdjustment1>(0);
	
	public java.util.List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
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
	protected BaseElement createChild(ElementParser parser,
			String namespaceUri, String localName, String qName)
			throws org.xml.sax.SAXException {
		
		// Elements from a namespace other than the parent's are never created here, whatever their
		// local name.
		if (!parser.isParentUri(namespaceUri)) { return null; }
		
		if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) {
			// The assignment inside the return keeps the new object as the field value while also
			// handing it to the parser to fill; a second DuePyblAmt element replaces the first
			// object.
			return (this.duePyblAmt = new ActiveOrHistoricCurrencyAndAmount());
		}
		if ("DscntApldAmt".equals(localName) && parser.allowChild(-1, 1)) {
			return (this.dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount());
		}
		if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) {
			return (this.cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount());
		}
		if ("TaxAmt".equals(localName) && parser.allowChild(-1, 3)) {
			return (this.taxAmt = new ActiveOrHistoricCurrencyAndAmount());
		}
		// Each AdjstmntAmtAndRsn becomes a new list entry, so three such elements yield three
		// entries in document order; unlike the single-valued fields, this check uses
		// allowOrIsChild.
		if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4)) {
			DocumentAdjustment1 e = new DocumentAdjustment1(); adjstmntAmtAndRsns.add(e); return e;
		}
		if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5)) {
			return (this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount());
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter target) {
		
		target.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		target.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
		target.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		target.writeNamespacedElement(null, "TaxAmt", taxAmt);
		target.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		target.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}
}
