/*
 * Models batch details with five fields: message id, payment information id, transaction count,
 * total amount and credit/debit indicator. Each field has a getter and setter, and none is
 * required by the constructor. Parsing creates the object for each accepted tag at its sequence
 * position, 0 to 4, and returns it for the parser to fill. printValue writes the fields in the
 * same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BatchInformation2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(Max35Text element) {
		this.msgId = element;
	}

	private Max35Text pmtInfId;

	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId(Max35Text element) {
		this.pmtInfId = element;
	}

	private Max15NumericText nbOfTxs;

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(Max15NumericText element) {
		this.nbOfTxs = element;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount element) {
		this.ttlAmt = element;
	}

	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode element) {
		this.cdtDbtInd = element;
	}

	public BatchInformation2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("MsgId".equals(localName)) {
				// MsgId at position 0 uses the one-argument allowChild. The other four use the
				// two-argument form, with -1 first and their position second.
				if (ep.allowChild(0)) {
					msgId = new Max35Text();
					return msgId;
				}
			}
			if ("PmtInfId".equals(localName)) {
				if (ep.allowChild(-1, 1)) {
					pmtInfId = new Max35Text();
					return pmtInfId;
				}
			}
			if ("NbOfTxs".equals(localName)) {
				if (ep.allowChild(-1, 2)) {
					nbOfTxs = new Max15NumericText();
					return nbOfTxs;
				}
			}
			if ("TtlAmt".equals(localName)) {
				// A later accepted tag of the same name replaces the object stored earlier in the
				// field.
				if (ep.allowChild(-1, 3)) {
					ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
					return ttlAmt;
				}
			}
			if ("CdtDbtInd".equals(localName)) {
				if (ep.allowChild(-1, 4)) {
					cdtDbtInd = new CreditDebitCode();
					return cdtDbtInd;
				}
			}
		}
		return null;
	}

	/**
	 * The class has no endElement override, so the inherited one runs when the batch ends.
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "MsgId", msgId);
		xw.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		xw.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		xw.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		xw.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
