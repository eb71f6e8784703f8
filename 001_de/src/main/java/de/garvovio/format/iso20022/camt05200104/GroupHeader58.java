/*
 * Holds the header of a message: a message id and a creation timestamp, both set only through the
 * two-argument constructor or parsing, plus an optional recipient, pagination, original query
 * reference and additional text. The parser passes each child to createChild, which stores the new
 * element in its field and returns it to be filled, and calls endElement when the header closes.
 * printValue writes the six children in the same order createChild lists them.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader58 extends BaseElement {
private static final long serialVersionUID = 1L;
public GroupHeader58() { }
private Max35Text msgId;
public Max35Text getMsgId() { return msgId; }
private ISODateTime creDtTm;
public ISODateTime getCreDtTm() { return creDtTm; }
private PartyIdentification43 msgRcpt;
public PartyIdentification43 getMsgRcpt() { return msgRcpt; }
public void setMsgRcpt(PartyIdentification43 value) { this.msgRcpt = value; }
private Pagination msgPgntn;
public Pagination getMsgPgntn() { return msgPgntn; }
public void setMsgPgntn(Pagination value) { this.msgPgntn = value; }
private OriginalBusinessQuery1 orgnlBizQry;
public OriginalBusinessQuery1 getOrgnlBizQry() { return orgnlBizQry; }
public void setOrgnlBizQry(OriginalBusinessQuery1 value) { this.orgnlBizQry = value; }
private Max500Text addtlInf;
public Max500Text getAddtlInf() { return addtlInf; }
public void setAddtlInf(Max500Text value) { this.addtlInf = value; }
/**
 * Has no setters for these two fields, so this constructor is the only way to supply them outside
 * parsing.
 */
public GroupHeader58(Max35Text msgId, ISODateTime creDtTm) { this.msgId=msgId; this.creDtTm=creDtTm; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
if("MsgId".equals(l) && p.allowChild(0)) return msgId=new Max35Text();
if("CreDtTm".equals(l) && p.allowChild(1)) return creDtTm=new ISODateTime();
if("MsgRcpt".equals(l) && p.allowChild(2)) return msgRcpt=new PartyIdentification43();
// From MsgPgntn on, the branches pass two arguments to allowChild, the first being 1, while MsgId,
// CreDtTm and MsgRcpt pass one.
if("MsgPgntn".equals(l) && p.allowChild(1,3)) return msgPgntn=new Pagination();
if("OrgnlBizQry".equals(l) && p.allowChild(1,4)) return orgnlBizQry=new OriginalBusinessQuery1();
if("AddtlInf".equals(l) && p.allowChild(1,5)) return addtlInf=new Max500Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
// The 1 matches the allowChild index of CreDtTm, the later of the two fields without setters.
p.checkLastMandatory(1);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"MsgId",msgId);
out.writeNamespacedElement(null,"CreDtTm",creDtTm);
out.writeNamespacedElement(null,"MsgRcpt",msgRcpt);
out.writeNamespacedElement(null,"MsgPgntn",msgPgntn);
out.writeNamespacedElement(null,"OrgnlBizQry",orgnlBizQry);
out.writeNamespacedElement(null,"AddtlInf",addtlInf);
}
}
