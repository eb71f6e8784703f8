/*
 * Collects the amounts of a remittance: due, credit-note and remitted amounts as single optional
 * fields, and discounts, taxes and adjustments as lists. During parsing createChild maps each
 * child tag to a new object, stores it in its field or appends it to its list, and returns it for
 * the parser to fill. printValue writes everything back in one fixed order, so amounts given
 * through setters or list getters come out in that order whatever order they were supplied in.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// DuePyblAmt          [0..1] - [ActiveOrHistoricCurrencyAndAmount]
// DscntApldAmt        [0..n] - [DiscountAmountAndType1]
// CdtNoteAmt          [0..1] - [ActiveOrHistoricCurrencyAndAmount]
// TaxAmt              [0..n] - [TaxAmountAndType1]
// AdjstmntAmtAndRsn   [0..n] - [DocumentAdjustment1]
// RmtdAmt             [0..1] - [ActiveOrHistoricCurrencyAndAmount]

public class RemittanceAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// DuePyblAmt          [0..1] - ActiveOrHistoricCurrencyAndAmount
	private ActiveOrHistoricCurrencyAndAmount duePyblAmt; // optional

	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}

	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
		this.duePyblAmt = duePyblAmt;
	}

	// DscntApldAmt        [0..n] - DiscountAmountAndType1
	private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);

	public List<DiscountAmountAndType1> getDscntApldAmts() {
		return dscntApldAmts;
	}

	// CdtNoteAmt          [0..1] - ActiveOrHistoricCurrencyAndAmount
	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt; // optional

	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}

	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
		this.cdtNoteAmt = cdtNoteAmt;
	}

	// TaxAmt              [0..n] - TaxAmountAndType1
	private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);

	public List<TaxAmountAndType1> getTaxAmts() {
		return taxAmts;
	}

	// AdjstmntAmtAndRsn   [0..n] - DocumentAdjustment1
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);

	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
		return adjstmntAmtAndRsns;
	}

	// RmtdAmt             [0..1] - ActiveOrHistoricCurrencyAndAmount
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt; // optional

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	/**
	 * Single fields use allowChild and are assigned, while DscntApldAmt, TaxAmt and
	 * AdjstmntAmtAndRsn use allowOrIsChild and are appended; for example, two TaxAmt tags yield a
	 * taxAmts list of two entries. The position number rises from 0 for DuePyblAmt to 5 for
	 * RmtdAmt, following the field order.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) {
				duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
				return duePyblAmt;
			}

			if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				final DiscountAmountAndType1 e = new DiscountAmountAndType1();
				dscntApldAmts.add(e);
				return e;
			}

			if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) {
				cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
				return cdtNoteAmt;
			}

			if ("TaxAmt".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				final TaxAmountAndType1 e = new TaxAmountAndType1();
				taxAmts.add(e);
				return e;
			}

			if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				final DocumentAdjustment1 e = new DocumentAdjustment1();
				adjstmntAmtAndRsns.add(e);
				return e;
			}

			if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5)) {
				rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
				return rmtdAmt;
			}

		}
		// Reached when the namespace is not the parent's or no name-and-check pair matches.
		return null;
	}

	/**
	 * Each list is written whole at its slot, so all DscntApldAmt entries come between DuePyblAmt
	 * and CdtNoteAmt, and all TaxAmt entries come before any AdjstmntAmtAndRsn entry.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);

		writer.writeElements(null, "DscntApldAmt", dscntApldAmts);

		writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);

		writer.writeElements(null, "TaxAmt", taxAmts);

		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);

		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}
}
