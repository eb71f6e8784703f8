/*
 * Header of a payment message, read from XML through createChild and written back by printValue in
 * the same tag order. The four-argument constructor sets MsgId, CreDtTm, NbOfTxs and InitgPty,
 * which have no setters. CtrlSum and FwdgAgt have setters, and Authstn entries are added through
 * the list returned by getAuthstns. With the no-argument constructor those four fields stay null
 * until parsing fills them, and endElement then checks up to InitgPty's position.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader48 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	public Max35Text getMsgId() {
		return msgId;
	}

	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	private java.util.List<Authorisation1Choice> authstns = new java.util.ArrayList<Authorisation1Choice>(0);
	public java.util.List<Authorisation1Choice> getAuthstns() {
		return authstns;
	}

	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	private DecimalNumber ctrlSum;
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	private PartyIdentification43 initgPty;
	public PartyIdentification43 getInitgPty() {
		return initgPty;
	}

	private BranchAndFinancialInstitutionIdentification5 fwdgAgt;
	public BranchAndFinancialInstitutionIdentification5 getFwdgAgt() {
		return fwdgAgt;
	}
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification5 fwdgAgt) {
		this.fwdgAgt = fwdgAgt;
	}

	public GroupHeader48(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification43 initgPty) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public GroupHeader48() {
		super();
	}

	/**
	 * Positions run from 0 to 6 in printValue's order. Where two numbers are passed, the first is
	 * the position of the previous field the constructor takes: 1 (CreDtTm) before NbOfTxs, and 3
	 * (NbOfTxs) before InitgPty.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			} else if("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			} else if("Authstn".equals(localName) && parser.allowOrIsChild(2)) {
				Authorisation1Choice result = new Authorisation1Choice();
				authstns.add(result);
				return result;
			} else if("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				return nbOfTxs = new Max15NumericText();
			} else if("CtrlSum".equals(localName) && parser.allowChild(4)) {
				return ctrlSum = new DecimalNumber();
			} else if("InitgPty".equals(localName) && parser.allowChild(3, 5)) {
				return initgPty = new PartyIdentification43();
			} else if("FwdgAgt".equals(localName) && parser.allowChild(6)) {
				return fwdgAgt = new BranchAndFinancialInstitutionIdentification5();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 5 is InitgPty's position, the last of the four fields the constructor takes.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeElements(null, "Authstn", authstns);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "FwdgAgt", fwdgAgt);
	}
}
