/*
 * Carries corrective data for an original interbank transaction: a group header block, three
 * identifiers, and the settlement amount and date. createChild maps each child in the parent
 * namespace to one of six fields at indexes 0 to 5. printValue writes them back in that index
 * order. The settlement amount and date are the constructor's arguments and hold the last two
 * positions, so endElement checks up to index 5.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Corrective information about original interbank transactions
 */
public class CorrectiveInterbankTransaction1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Nested CorrectiveGroupInformation1, filled by its own createChild.
	 */
	private CorrectiveGroupInformation1 grpHdr;
	private Max35Text instrId;
	private Max35Text endToEndId;
	private Max35Text txId;
	private ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt;
	private ISODate intrBkSttlmDt;

	/* Getters */
	public CorrectiveGroupInformation1 getGrpHdr() { return grpHdr; }
	public void setGrpHdr(CorrectiveGroupInformation1 grpHdr) { this.grpHdr = grpHdr; }
	public Max35Text getInstrId() { return instrId; }
	public void setInstrId(Max35Text instrId) { this.instrId = instrId; }
	public Max35Text getEndToEndId() { return endToEndId; }
	public void setEndToEndId(Max35Text endToEndId) { this.endToEndId = endToEndId; }
	public Max35Text getTxId() { return txId; }
	public void setTxId(Max35Text txId) { this.txId = txId; }
	public ActiveOrHistoricCurrencyAndAmount getIntrBkSttlmAmt() { return intrBkSttlmAmt; }
	public ISODate getIntrBkSttlmDt() { return intrBkSttlmDt; }

	/* Constructors */
	public CorrectiveInterbankTransaction1(ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt, ISODate intrBkSttlmDt) {
		// Both arguments are the last two positions, 4 and 5.
		this.intrBkSttlmAmt = intrBkSttlmAmt;
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	public CorrectiveInterbankTransaction1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("GrpHdr".equals(localName) && parser.allowChild(0)) {
				return grpHdr = new CorrectiveGroupInformation1();
			}
			// -1 as first argument since no constructor field precedes InstrId, EndToEndId, TxId
			// or IntrBkSttlmAmt. Only the position changes, from 1 to 4.
			if("InstrId".equals(localName) && parser.allowChild(-1, 1)) {
				return instrId = new Max35Text();
			}
			if("EndToEndId".equals(localName) && parser.allowChild(-1, 2)) {
				return endToEndId = new Max35Text();
			}
			if("TxId".equals(localName) && parser.allowChild(-1, 3)) {
				return txId = new Max35Text();
			}
			if("IntrBkSttlmAmt".equals(localName) && parser.allowChild(-1, 4)) {
				return intrBkSttlmAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// Single-argument form because IntrBkSttlmDt directly follows IntrBkSttlmAmt, a
			// constructor field.
			if("IntrBkSttlmDt".equals(localName) && parser.allowChild(5)) {
				return intrBkSttlmDt = new ISODate();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 5 is IntrBkSttlmDt, the last constructor field.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Same order as the indexes 0 to 5 in createChild.
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
		writer.writeNamespacedElement(null, "TxId", txId);
		writer.writeNamespacedElement(null, "IntrBkSttlmAmt", intrBkSttlmAmt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
	}
}
