/*
 * Models the amounts of a remitted document: the due payable amount, applied discounts, credit
 * note amount, taxes, adjustments and the remitted amount. Single amounts sit in plain fields with
 * setters, while repeating ones are lists that start empty and grow as tags are read. It has no
 * constructor arguments and no endElement override, so every part is optional. createChild
 * recognises six names, and printValue writes them in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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
	 * Returned as the field itself, so adding to the result changes what printValue writes.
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) {
				return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// Repeating children use allowOrIsChild with -1 and their position, and each accepted
			// tag appends a new entry, in document order.
			if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				DiscountAmountAndType1 roe = new DiscountAmountAndType1();
				dscntApldAmts.add(roe);
				return roe;
			}
			// Single-value children use allowChild with -1 and their position; positions 0 to 5
			// follow printValue's order.
			if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2)) {
				return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TaxAmt".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				TaxAmountAndType1 roe = new TaxAmountAndType1();
				taxAmts.add(roe);
				return roe;
			}
			if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				DocumentAdjustment1 roe = new DocumentAdjustment1();
				adjstmntAmtAndRsns.add(roe);
				return roe;
			}
			if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5)) {
				return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The order here is the order of the children, so it has to stay in step with the
		// positions used in createChild.
		out.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		out.writeElements(null, "DscntApldAmt", dscntApldAmts);
		out.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		out.writeElements(null, "TaxAmt", taxAmts);
		out.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		out.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}
}
