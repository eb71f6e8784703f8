/*
 * Holds the amounts of a remittance: a due payable amount, repeatable discount, tax and adjustment
 * entries, a credit note amount and a remitted amount. createChild maps each child name to
 * positions 0 to 5, and printValue writes the children in that same order. Single amounts go into
 * fields, while each occurrence of a repeatable child is appended to its list.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() { return duePyblAmt; }
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) { this.duePyblAmt = duePyblAmt; }
	/**
	 * This list and the other two are exposed through getters that return the list itself; there
	 * are no setters, so entries are added to the returned list.
	 */
	private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
	public List<DiscountAmountAndType1> getDscntApldAmts() { return dscntApldAmts; }
	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() { return cdtNoteAmt; }
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) { this.cdtNoteAmt = cdtNoteAmt; }
	private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
	public List<TaxAmountAndType1> getTaxAmts() { return taxAmts; }
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() { return adjstmntAmtAndRsns; }
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) { this.rmtdAmt = rmtdAmt; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		if ("DuePyblAmt".equals(name) && parser.allowChild(0)) return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
		// Each DscntApldAmt occurrence creates and appends a separate DiscountAmountAndType1
		// rather than overwriting an earlier one.
		if ("DscntApldAmt".equals(name) && parser.allowOrIsChild(-1, 1)) { DiscountAmountAndType1 n = new DiscountAmountAndType1(); dscntApldAmts.add(n); return n; }
		if ("CdtNoteAmt".equals(name) && parser.allowChild(-1, 2)) return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
		if ("TaxAmt".equals(name) && parser.allowOrIsChild(-1, 3)) { TaxAmountAndType1 n = new TaxAmountAndType1(); taxAmts.add(n); return n; }
		// An input with three AdjstmntAmtAndRsn children ends with three DocumentAdjustment1
		// entries in input order.
		if ("AdjstmntAmtAndRsn".equals(name) && parser.allowOrIsChild(-1, 4)) { DocumentAdjustment1 n = new DocumentAdjustment1(); adjstmntAmtAndRsns.add(n); return n; }
		if ("RmtdAmt".equals(name) && parser.allowChild(-1, 5)) return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Writing follows the position order of createChild, so parsed and printed messages keep
		// the same child sequence.
		writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
		writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		writer.writeElements(null, "TaxAmt", taxAmts);
		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}
}
