/*
 * Describes a batch inside a notification: a message identifier, plus an optional
 * payment-information identifier, transaction count, total amount and credit/debit indicator.
 * Every part has a getter and a setter, so a batch can be assembled in code. It can also be filled
 * by the parser through createChild, which makes the matching child object for each recognised tag
 * and stores it in its field. printValue writes the five parts back in the schema's sequence
 * order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BatchInformation2 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BatchInformation2"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}MsgId"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}PmtInfId" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NbOfTxs" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}TtlAmt" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}CdtDbtInd" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BatchInformation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	public Max35Text getMsgId() {
		return this.msgId;
	}
	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() {
		return this.pmtInfId;
	}
	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	/**
	 * The transaction count is kept as a Max15NumericText element, not as a number, so no
	 * arithmetic is done on it here.
	 */
	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() {
		return this.nbOfTxs;
	}
	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return this.ttlAmt;
	}
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return this.cdtDbtInd;
	}
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The second number given to allowChild is each element's position in the sequence,
			// from 0 for MsgId to 4 for CdtDbtInd. The four later elements also pass -1 as a first
			// argument.
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				// Each match replaces the field with a new, empty object and returns it as the
				// target for the element's nested content.
				return (this.msgId = new Max35Text());
			} else if ("PmtInfId".equals(localName) && parser.allowChild(-1, 1)) {
				return (this.pmtInfId = new Max35Text());
			} else if ("NbOfTxs".equals(localName) && parser.allowChild(-1, 2)) {
				return (this.nbOfTxs = new Max15NumericText());
			} else if ("TtlAmt".equals(localName) && parser.allowChild(-1, 3)) {
				return (this.ttlAmt = new ActiveOrHistoricCurrencyAndAmount());
			} else if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, 4)) {
				return (this.cdtDbtInd = new CreditDebitCode());
			}
		}
		// An unrecognised name or a foreign namespace returns null and leaves every field
		// unchanged.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The output order matches the sequence MsgId, PmtInfId, NbOfTxs, TtlAmt, CdtDbtInd;
		// reordering these lines would change the element order in the XML.
		writer.writeElement(null, "MsgId", this.msgId);
		writer.writeElement(null, "PmtInfId", this.pmtInfId);
		writer.writeElement(null, "NbOfTxs", this.nbOfTxs);
		writer.writeElement(null, "TtlAmt", this.ttlAmt);
		writer.writeElement(null, "CdtDbtInd", this.cdtDbtInd);
	}

}
