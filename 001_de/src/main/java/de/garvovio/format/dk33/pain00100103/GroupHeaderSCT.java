/*
 * Group header element with five children: MsgId, CreDtTm, NbOfTxs, CtrlSum and InitgPty, filled
 * either through the all-argument constructor or during parsing. createChild maps each name in the
 * parent's namespace to a new typed child, stores it in its field and returns it for the parser to
 * fill. Each name is tied to an index from 0 to 4 passed to allowChild, following the order in
 * which printValue writes them.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeaderSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}
	private RestrictedIdentificationSEPA1 msgId;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}
	private ISODateTime creDtTm;
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}
	private Max15NumericText nbOfTxs;
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	private DecimalNumber ctrlSum;
	public PartyIdentificationSEPA1 getInitgPty() {
		return initgPty;
	}
	private PartyIdentificationSEPA1 initgPty;
	/**
	 * Takes all five children at once; since there are no setters, a header built in code gets its
	 * children only here.
	 */
	public GroupHeaderSCT(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, DecimalNumber ctrlSum, PartyIdentificationSEPA1 initgPty) {
		this.msgId=msgId;this.creDtTm=creDtTm;this.nbOfTxs=nbOfTxs;this.ctrlSum=ctrlSum;this.initgPty=initgPty;
	}

		public GroupHeaderSCT() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("MsgId".equals(localName)){
			if(parser.allowChild(0)){ msgId = new RestrictedIdentificationSEPA1();
			return msgId;
			} }
 else if("CreDtTm".equals(localName)){
			if(parser.allowChild(1)){ creDtTm = new ISODateTime();
			return creDtTm;
			} }
 else if("NbOfTxs".equals(localName)){
			if(parser.allowChild(2)){ nbOfTxs = new Max15NumericText();
			return nbOfTxs;
			} }
 else if("CtrlSum".equals(localName)){
			if(parser.allowChild(3)){ ctrlSum = new DecimalNumber();
			return ctrlSum;
			} }
 else if("InitgPty".equals(localName)){
			if(parser.allowChild(4)){ initgPty = new PartyIdentificationSEPA1();
			return initgPty;
			} }
};
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 4, the index used for InitgPty, the last child in the sequence, rather than the 0
		// that single-child elements here pass.
		parser.checkLastMandatory(4);
	}
	@Override
	protected void printValue(XmlWriter writer){
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
	}

}
