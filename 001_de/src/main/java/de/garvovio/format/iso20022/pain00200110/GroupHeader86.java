/*
 * Parses and writes a header element with six children at positions 0 to 5: MsgId, CreDtTm,
 * InitgPty and three agent identifications. MsgId and CreDtTm come from the two-argument
 * constructor and have no setters; the others have setters. endElement passes 1, the position of
 * CreDtTm, to checkLastMandatory, and printValue writes the six children in position order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader86 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text msgId;
	private ISODateTime creDtTm;
	private PartyIdentification135 initgPty;
	/**
	 * FwdgAgt, DbtrAgt and CdtrAgt share one type and differ only by element name and position.
	 */
	private BranchAndFinancialInstitutionIdentification6 fwdgAgt;
	private BranchAndFinancialInstitutionIdentification6 dbtrAgt;
	private BranchAndFinancialInstitutionIdentification6 cdtrAgt;
	
	public Max35Text getMsgId() {return msgId;}

	public ISODateTime getCreDtTm() {return creDtTm;}

	public PartyIdentification135 getInitgPty() {return initgPty;}
	public void setInitgPty(PartyIdentification135 value) {this.initgPty=value;}

	public BranchAndFinancialInstitutionIdentification6 getFwdgAgt() {return fwdgAgt;}
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification6 value) {this.fwdgAgt=value;}

	public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {return dbtrAgt;}
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 value) {this.dbtrAgt=value;}

	public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {return cdtrAgt;}
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 value) {this.cdtrAgt=value;}

	public GroupHeader86(Max35Text msgId, ISODateTime creDtTm) {this.msgId=msgId; this.creDtTm=creDtTm;}
	public GroupHeader86() {}

	/**
	 * The first three names pass only their position to allowChild. The three agents pass 1 and
	 * then their position 3, 4 or 5, so DbtrAgt, for example, calls allowChild(1,4). Names from
	 * another namespace, or rejected ones, yield null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("MsgId".equals(localName) && parser.allowChild(0)) return this.msgId=new Max35Text();
			if("CreDtTm".equals(localName) && parser.allowChild(1)) return this.creDtTm=new ISODateTime();
			if("InitgPty".equals(localName) && parser.allowChild(2)) return this.initgPty=new PartyIdentification135();
			if("FwdgAgt".equals(localName) && parser.allowChild(1,3)) return this.fwdgAgt=new BranchAndFinancialInstitutionIdentification6();
			if("DbtrAgt".equals(localName) && parser.allowChild(1,4)) return this.dbtrAgt=new BranchAndFinancialInstitutionIdentification6();
			if("CdtrAgt".equals(localName) && parser.allowChild(1,5)) return this.cdtrAgt=new BranchAndFinancialInstitutionIdentification6();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	/**
	 * The element order here must match positions 0 to 5 used in createChild.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "FwdgAgt", fwdgAgt);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
	}
}
