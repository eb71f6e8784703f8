/*
 * Describes a party identifier with an optional type code, issuer code and short name. The parser
 * offers each child element to createChild, which keeps the new value in its field and hands it
 * back for filling, and it calls endElement when the element closes. printValue emits Id, Tp, Issr
 * and ShrtNm in the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericIdentification32() { }
private Max35Text id;
public Max35Text getId() { return id; }
private PartyType3Code tp;
public PartyType3Code getTp() { return tp; }
public void setTp(PartyType3Code value) { this.tp = value; }
private PartyType4Code issr;
public PartyType4Code getIssr() { return issr; }
public void setIssr(PartyType4Code value) { this.issr = value; }
private Max35Text shrtNm;
public Max35Text getShrtNm() { return shrtNm; }
public void setShrtNm(Max35Text value) { this.shrtNm = value; }
public GenericIdentification32(Max35Text id) { this.id=id; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
if("Id".equals(l) && p.allowChild(0)) return id=new Max35Text();
if("Tp".equals(l) && p.allowChild(1)) return tp=new PartyType3Code();
// Issr and ShrtNm pass two arguments to allowChild, unlike Id and Tp; a false result makes the
// branch fall through, ending at the final null.
if("Issr".equals(l) && p.allowChild(0,2)) return issr=new PartyType4Code();
if("ShrtNm".equals(l) && p.allowChild(0,3)) return shrtNm=new Max35Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"Id",id);
out.writeNamespacedElement(null,"Tp",tp);
out.writeNamespacedElement(null,"Issr",issr);
out.writeNamespacedElement(null,"ShrtNm",shrtNm);
}
}
