/*
 * Represents a direct-debit group header: message id, creation time, transaction count, an
 * optional control sum and the initiating party. The four-argument constructor takes every field
 * that lacks a setter; ctrlSum alone is optional and settable. Parsing fills the fields through
 * createChild, and endElement checks the mandatory tail. printValue writes all five fields back in
 * the same order.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeaderSDD extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private RestrictedIdentificationSEPA1 msgId;
	private ISODateTime creDtTm;
	private Max15NumericText nbOfTxs;
	private DecimalNumber ctrlSum;
	private PartyIdentificationSEPA1 initgPty;

	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	public PartyIdentificationSEPA1 getInitgPty() {
		return initgPty;
	}

	public GroupHeaderSDD(
		RestrictedIdentificationSEPA1 msgId, 
		ISODateTime creDtTm,
		Max15NumericText nbOfTxs, 
		PartyIdentificationSEPA1 initgPty
	) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public GroupHeaderSDD() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return this.msgId = new RestrictedIdentificationSEPA1();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
			if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
				return this.nbOfTxs = new Max15NumericText();
			}
			if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
				return this.ctrlSum = new DecimalNumber();
			}
			// InitgPty gets its own index 4 with 2, the index of NbOfTxs, as the lower bound. It
			// is therefore reachable right after NbOfTxs or after the optional CtrlSum at index 3.
			if ("InitgPty".equals(localName) && parser.allowChild(2, 4)) {
				return this.initgPty = new PartyIdentificationSEPA1();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 4 is InitgPty's index, the last required child.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in the same order as parse indices 0 to 4, so a printed header reads back in
		// sequence.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
	}
	
}
