/*
 * Models a group header: message id, creation time, any number of authorisations, transaction
 * count, control sum, initiating party and forwarding agent. createChild creates the child for
 * each recognised element, stores it (or appends it, for Authstn) and hands it back to the parser
 * to fill. endElement then runs the parser's mandatory check. printValue writes the fields in the
 * same sequence in which createChild accepts them.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class GroupHeader85 extends BaseElement {

private static final long serialVersionUID = 1L;

	
	/**
	 * Like creDtTm, nbOfTxs and initgPty, this is set only by the four-argument constructor or by
	 * parsing, since none of the four has a setter.
	 */
	private Max35Text msgId;

	
	private ISODateTime creDtTm;

	
	public Max35Text getMsgId() {
		return this.msgId;
	}

	
	public ISODateTime getCreDtTm() {
		return this.creDtTm;
	}

	
	/**
	 * Starts empty and grows by one entry for each Authstn element parsed. The getter returns this
	 * same list, so callers add authorisations by changing it directly.
	 */
	private List<Authorisation1Choice> authstns = new ArrayList<Authorisation1Choice>(0);

	
	private Max15NumericText nbOfTxs;

	
	private DecimalNumber ctrlSum;

	
	private PartyIdentification135 initgPty;

	
	private BranchAndFinancialInstitutionIdentification6 fwdgAgt;

	
	public List<Authorisation1Choice> getAuthstns() {
		return this.authstns;
	}

	
	public Max15NumericText getNbOfTxs() {
		return this.nbOfTxs;
	}

	
	public DecimalNumber getCtrlSum() {
		return this.ctrlSum;
	}

	
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	
	public PartyIdentification135 getInitgPty() {
		return this.initgPty;
	}

	
	public BranchAndFinancialInstitutionIdentification6 getFwdgAgt() {
		return this.fwdgAgt;
	}

	
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification6 fwdgAgt) {
		this.fwdgAgt = fwdgAgt;
	}

	
	public GroupHeader85(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification135 initgPty) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public GroupHeader85() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId=new Max35Text();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm=new ISODateTime();
			}
			// Authstn may occur several times, so it goes through allowOrIsChild and appends a new
			// entry instead of overwriting a field.
			if ("Authstn".equals(localName) && parser.allowOrIsChild(2)) {
				Authorisation1Choice child = new Authorisation1Choice();
				this.authstns.add(child);
				return child;
			}
			if ("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				return nbOfTxs=new Max15NumericText();
			}
			if ("CtrlSum".equals(localName) && parser.allowChild(4)) {
				return ctrlSum=new DecimalNumber();
			}
			if ("InitgPty".equals(localName) && parser.allowChild(3, 5)) {
				return initgPty=new PartyIdentification135();
			}
			if ("FwdgAgt".equals(localName) && parser.allowChild(6)) {
				return fwdgAgt=new BranchAndFinancialInstitutionIdentification6();
			}
		}
    return null;
	}


	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(5);
	}

	/**
	 * The authorisation list is written as one Authstn element per entry, keeping list order,
	 * between CreDtTm and NbOfTxs.
	 */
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
