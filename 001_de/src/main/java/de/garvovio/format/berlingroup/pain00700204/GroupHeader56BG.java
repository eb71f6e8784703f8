/*
 * Holds a message group header: message id, creation time, transaction count, control sum,
 * reversal flag, initiating party and creditor agent. The constructor takes five of these, and
 * ctrlSum and cdtrAgt come from setters. While parsing, createChild creates and stores each child
 * under its tag, endElement calls checkLastMandatory at close, and printValue writes all seven
 * fields in a fixed order. The positions given to allowChild follow that order, from MsgId at 0 to
 * CdtrAgt at 6.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader56BG extends BaseElement {
 private static final long serialVersionUID=1L;

private Max35TextSWIFT msgId;
private ISODateTime creDtTm;
private Max15NumericText nbOfTxs;
private DecimalNumber ctrlSum;
private TrueFalseIndicator grpRvsl;
private PartyIdentification43Init initgPty;
private BranchAndFinancialInstitutionIdentification5BICFIOnly cdtrAgt;

public Max35TextSWIFT getMsgId() {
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

public TrueFalseIndicator getGrpRvsl() {
	return grpRvsl;
}
public PartyIdentification43Init getInitgPty() {
	return initgPty;
}

public BranchAndFinancialInstitutionIdentification5BICFIOnly getCdtrAgt() {
	return cdtrAgt;
}

public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5BICFIOnly cdtrAgt) {
	this.cdtrAgt = cdtrAgt;
}

/**
 * ctrlSum and cdtrAgt stay null here until setCtrlSum or setCdtrAgt is called.
 */
public GroupHeader56BG(Max35TextSWIFT msgId,ISODateTime creDtTm,Max15NumericText nbOfTxs,TrueFalseIndicator grpRvsl,PartyIdentification43Init initgPty) {
	this.msgId=msgId;
	this.creDtTm=creDtTm;
	this.nbOfTxs=nbOfTxs;
	this.grpRvsl=grpRvsl;
	this.initgPty=initgPty;
}
public GroupHeader56BG() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
// A tag from another namespace, or a name not listed below, falls through to the final return
// null.
if (parser.isParentUri(uri)) {
if ("MsgId".equals(localName)&&parser.allowChild(0)) {
return msgId=new Max35TextSWIFT();
}
if ("CreDtTm".equals(localName)&&parser.allowChild(1)) {
return creDtTm=new ISODateTime();
}
if ("NbOfTxs".equals(localName)&&parser.allowChild(2)) {
return nbOfTxs=new Max15NumericText();
}
if ("CtrlSum".equals(localName)&&parser.allowChild(3)) {
return ctrlSum=new DecimalNumber();
}
// GrpRvsl passes the pair 2 and 4, while its own position is 4; every other tag passes only its
// position.
if ("GrpRvsl".equals(localName)&&parser.allowChild(2,4)) {
return grpRvsl=new TrueFalseIndicator();
}
if ("InitgPty".equals(localName)&&parser.allowChild(5)) {
return initgPty=new PartyIdentification43Init();
}
if ("CdtrAgt".equals(localName)&&parser.allowChild(6)) {
return cdtrAgt=new BranchAndFinancialInstitutionIdentification5BICFIOnly();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
// 5 is the position of InitgPty, the last of the fields the constructor takes; CdtrAgt at 6 lies
// beyond it.
parser.checkLastMandatory(5);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"MsgId",msgId);
writer.writeNamespacedElement(null,"CreDtTm",creDtTm);
writer.writeNamespacedElement(null,"NbOfTxs",nbOfTxs);
writer.writeNamespacedElement(null,"CtrlSum",ctrlSum);
writer.writeNamespacedElement(null,"GrpRvsl",grpRvsl);
writer.writeNamespacedElement(null,"InitgPty",initgPty);
writer.writeNamespacedElement(null,"CdtrAgt",cdtrAgt);

}

}
