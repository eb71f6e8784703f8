package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BatchInformation2 complex type.
 * 
 * <pre>
 * &lt;complexType name="BatchInformation2"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="MsgId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="PmtInfId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="NbOfTxs" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max15NumericText" minOccurs="0"/&gt;
 *         &lt;element name="TtlAmt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ActiveOrHistoricCurrencyAndAmount" minOccurs="0"/&gt;
 *         &lt;element name="CdtDbtInd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CreditDebitCode" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class BatchInformation2 extends BaseElement {
	/**
	 * Every child of BatchInformation2 is optional, so an instance with all five fields null is
	 * valid.
	 */
	private static final long serialVersionUID = 1L;

	private Max35Text msgId;

	private Max35Text pmtInfId;

	private Max15NumericText nbOfTxs;

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	private CreditDebitCode cdtDbtInd; // element <CdtDbtInd>

	/**
	 * Gets the value of the msgId property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getMsgId() {
		return msgId;
	}

	/**
	 * Sets the value of the msgId property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setMsgId(Max35Text value) {
		this.msgId = value;
	}

	/**
	 * Gets the value of the pmtInfId property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	/**
	 * Sets the value of the pmtInfId property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setPmtInfId(Max35Text value) {
		this.pmtInfId = value;
	}

	/**
	 * Gets the value of the nbOfTxs property.
	 * 
	 * @return possible object is {@link Max15NumericText}
	 */
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	/**
	 * Sets the value of the nbOfTxs property.
	 * 
	 * @param value
	 *            allowed object is {@link Max15NumericText}
	 */
	public void setNbOfTxs(Max15NumericText value) {
		this.nbOfTxs = value;
	}

	/**
	 * Gets the value of the ttlAmt property.
	 * 
	 * @return possible object is {@link ActiveOrHistoricCurrencyAndAmount}
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	/**
	 * Sets the value of the ttlAmt property.
	 * 
	 * @param value
	 *            allowed object is {@link ActiveOrHistoricCurrencyAndAmount}
	 */
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.ttlAmt = value;
	}

	/**
	 * Gets the value of the cdtDbtInd property.
	 * 
	 * @return possible object is {@link CreditDebitCode}
	 */
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	/**
	 * Sets the value of the cdtDbtInd property.
	 * 
	 * @param value
	 *            allowed object is {@link CreditDebitCode}
	 */
	public void setCdtDbtInd(CreditDebitCode value) {
		this.cdtDbtInd = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <element name="MsgId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/>
		if (parser.isParentUri(uri)) {
			// The first element takes index 0, and each later one passes -1 and then its position
			// 1 to 4 in the schema sequence. Adding an element means keeping these positions in
			// step with the schema order.
			if ("MsgId".equals(name) && parser.allowChild(0)) {
				// The new child is stored and returned in one step, so the object the parser fills
				// is the one the getter returns. A second occurrence that the parser admits
				// replaces the first.
				return msgId = new Max35Text();
			} else if ("PmtInfId".equals(name) && parser.allowChild(-1, 1)) {
				return pmtInfId = new Max35Text();
			} else if ("NbOfTxs".equals(name) && parser.allowChild(-1, 2)) {
				return nbOfTxs = new Max15NumericText();
			} else if ("TtlAmt".equals(name) && parser.allowChild(-1, 3)) {
				return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if ("CdtDbtInd".equals(name) && parser.allowChild(-1, 4)) {
				return cdtDbtInd = new CreditDebitCode();
			}
		}
		// Elements from another namespace, or with names not listed here, yield null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The calls follow the XSD sequence MsgId, PmtInfId, NbOfTxs, TtlAmt, CdtDbtInd, and a
		// sequence requires this order. Reordering them produces output that no longer matches the
		// schema.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
