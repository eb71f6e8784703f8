/*
 * Holds general information about the file: MsgId, CreDtTm, any number of Authstn entries,
 * NbOfTxs, CtrlSum, InitgPty and FwdgAgt. The four-argument constructor takes exactly the children
 * that have no setter, so it is the way to build a header for writing. Parsing fills the same
 * fields through createChild, one call per child element, and endElement checks mandatory children
 * up to position 5, which is InitgPty. printValue writes the children in the order of positions 0
 * to 6, with all Authstn entries written together by writeElements at position 2.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * General information related to the files.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class GroupHeader32 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text msgId;
	public Max35Text getMsgId() {
		return msgId;
	}
	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}
	/**
	 * Starts empty with capacity 0. getAuthstns returns this list itself, so callers add entries
	 * to it directly, since there is no setter.
	 */
	private List<Authorisation1Choice> authstns = new ArrayList<Authorisation1Choice>(0);
	public List<Authorisation1Choice> getAuthstns() {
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
	public void setCtrlSum(DecimalNumber ctrlSum0) {
		this.ctrlSum = ctrlSum0;
	}
	private PartyIdentification32 initgPty;
	public PartyIdentification32 getInitgPty() {
		return initgPty;
	}
	private BranchAndFinancialInstitutionIdentification4 fwdgAgt;
	public BranchAndFinancialInstitutionIdentification4 getFwdgAgt() {
		return fwdgAgt;
	}
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification4 fwdgAgt0) {
		this.fwdgAgt = fwdgAgt0;
	}
	public GroupHeader32(Max35Text msgId0, ISODateTime creDtTm0, Max15NumericText nbOfTxs0, PartyIdentification32 initgPty0) {
		super();
		this.msgId = msgId0;
		this.creDtTm = creDtTm0;
		this.nbOfTxs = nbOfTxs0;
		this.initgPty = initgPty0;
	}
	public GroupHeader32() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (context.isParentUri(uri)) {
			if ("MsgId".equals(localName) ) {
			  if (context.allowChild(0)) return msgId = new Max35Text();
			} else
			if ("CreDtTm".equals(localName) ) {
			  if (context.allowChild(1)) return creDtTm = new ISODateTime();
			} else
			if ("Authstn".equals(localName) ) {
			  // Unlike the single-value children, this uses allowOrIsChild and appends a new entry
			  // for each accepted Authstn element, so repeated elements are kept in document order
			  // instead of overwriting one another.
			  if (context.allowOrIsChild(2)) {
			    Authorisation1Choice newChild = new Authorisation1Choice();
			    authstns.add(newChild);
			    return newChild;
			  }
			} else
			if ("NbOfTxs".equals(localName) ) {
			  // The first argument, 1, is the position of CreDtTm, the mandatory child before the
			  // Authstn entries; 3 is NbOfTxs's own position.
			  if (context.allowChild(1, 3)) return nbOfTxs = new Max15NumericText();
			} else
			if ("CtrlSum".equals(localName) ) {
			  if (context.allowChild(4)) return ctrlSum = new DecimalNumber();
			} else
			if ("InitgPty".equals(localName) ) {
			  // Same pattern: 3 is NbOfTxs, the mandatory child before CtrlSum at position 4.
			  if (context.allowChild(3, 5)) return initgPty = new PartyIdentification32();
			} else
			if ("FwdgAgt".equals(localName) ) {
			  if (context.allowChild(6)) return fwdgAgt = new BranchAndFinancialInstitutionIdentification4();
			}
		}
		return null;
	}
	protected void endElement(ElementParser context) throws SAXException {
		// 5 is the position of InitgPty, the last child the constructor requires; FwdgAgt at
		// position 6 has a setter.
		context.checkLastMandatory(5);
	}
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
