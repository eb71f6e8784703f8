/*
 * Describes a batch with an identifier, an optional payment information id, a transaction count, a
 * total amount and a credit/debit indicator. Each child is read through createChild at positions 0
 * to 4 and written back in that order. No endElement check is made for mandatory children.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BatchInformation2 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Every field has a setter and there is no argument constructor, so an instance can be built
	 * up field by field.
	 */
	private Max35Text	msgId;
	public Max35Text getMsgId() { return this.msgId; }
	public void setMsgId(Max35Text msgId) { this.msgId = msgId; }

	private Max35Text	pmtInfId;
	public Max35Text getPmtInfId() { return this.pmtInfId; }
	public void setPmtInfId(Max35Text pmtInfId) { this.pmtInfId = pmtInfId; }

	private Max15NumericText	nbOfTxs;
	public Max15NumericText getNbOfTxs() { return this.nbOfTxs; }
	public void setNbOfTxs(Max15NumericText nbOfTxs) { this.nbOfTxs = nbOfTxs; }

	private ActiveOrHistoricCurrencyAndAmount	ttlAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() { return this.ttlAmt; }
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) { this.ttlAmt = ttlAmt; }

	private CreditDebitCode	cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() { return this.cdtDbtInd; }
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) { this.cdtDbtInd = cdtDbtInd; }

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// MsgId asks for position 0 with the one-argument form.
		if (parser.isParentUri(namespaceURI) && "MsgId".equals(localName)
			&& parser.allowChild(0))
			return this.msgId = new Max35Text();
		// This child and the later ones pass -1 along with their positions 1 to 4, unlike MsgId.
		if (parser.isParentUri(namespaceURI) && "PmtInfId".equals(localName)
			&& parser.allowChild(-1, 1))
			return this.pmtInfId = new Max35Text();
		if (parser.isParentUri(namespaceURI) && "NbOfTxs".equals(localName)
			&& parser.allowChild(-1, 2))
			return this.nbOfTxs = new Max15NumericText();
		if (parser.isParentUri(namespaceURI) && "TtlAmt".equals(localName)
			&& parser.allowChild(-1, 3))
			return this.ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
		if (parser.isParentUri(namespaceURI) && "CdtDbtInd".equals(localName)
			&& parser.allowChild(-1, 4))
			return this.cdtDbtInd = new CreditDebitCode();
		return null;
	}

	/**
	 * Each child is written under its own element name in the fixed order MsgId, PmtInfId,
	 * NbOfTxs, TtlAmt, CdtDbtInd.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "MsgId", this.msgId);
		xmlWriter.writeNamespacedElement(null, "PmtInfId", this.pmtInfId);
		xmlWriter.writeNamespacedElement(null, "NbOfTxs", this.nbOfTxs);
		xmlWriter.writeNamespacedElement(null, "TtlAmt", this.ttlAmt);
		xmlWriter.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
	}
}
