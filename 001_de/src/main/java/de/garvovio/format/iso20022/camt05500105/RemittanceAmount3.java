/*
 * Holds three single currency amounts and three repeating lists of discounts, taxes and
 * adjustments, filled by setters or SAX parsing. createChild assigns each tag a field or appends
 * it to a list, and passes the parser a position index from 0 to 5. printValue writes the parts in
 * the same order. No endElement override exists, so the class makes no mandatory check of its own.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Details zur Abrechnung des Belegbetrages bzw. des Teilbetrages der Zahlungsanweisung
 *
 */
public class RemittanceAmount3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Due Payable Amount
	private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}

	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
		this.duePyblAmt = duePyblAmt;
	}

	// Discount Applied Amount and Type
	private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<>(0);

	/**
	 * The live list comes back, not a copy; having no setter, callers add discounts here, and
	 * because the field starts empty and is never reassigned it is never null.
	 */
	public List<DiscountAmountAndType1> getDscntApldAmts() {
		return dscntApldAmts;
	}

	// Credit Note Amount
	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}

	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
		this.cdtNoteAmt = cdtNoteAmt;
	}

	// Tax Amount and Type
	private List<TaxAmountAndType1> taxAmts = new ArrayList<>(0);

	/**
	 * The tax list follows the same rule: it is live and never null.
	 */
	public List<TaxAmountAndType1> getTaxAmts() {
		return taxAmts;
	}

	// Adjustment Amount and Reason
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<>(0);

	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
		return adjstmntAmtAndRsns;
	}

	// Remitted Amount
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DuePyblAmt".equals(localName)) {
				// Only DuePyblAmt uses allowChild(0); the later tags pass -1 plus an index that
				// rises with their place in printValue.
				if (parser.allowChild(0)) {
					return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
				}
			}

			if ("DscntApldAmt".equals(localName)) {
				if (parser.allowOrIsChild(-1, 1)) {
					DiscountAmountAndType1 element = new DiscountAmountAndType1();
					dscntApldAmts.add(element);
					return element;
				}
			}

			if ("CdtNoteAmt".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
				}
			}

			// TaxAmt repeats: each accepted tag is appended to taxAmts under index 3, so entries
			// accumulate in the order the tags are received.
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

			// RmtdAmt takes index 5, the last, matching its place at the end of printValue.
			if ("RmtdAmt".equals(localName)) {
				if (parser.allowChild(-1, 5)) {
					return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
				}
			}
		}
		// Null is returned for a tag in another namespace, an unknown name, or a tag refused at
		// its index.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "DuePyblAmt", duePyblAmt);
		writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
		writer.writeElement(null, "CdtNoteAmt", cdtNoteAmt);
		writer.writeElements(null, "TaxAmt", taxAmts);
		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		writer.writeElement(null, "RmtdAmt", rmtdAmt);
	}

}
