/*
 * Models an identifier with an optional scheme name and an optional issuer, all three held as
 * Max35Text. The parser calls createChild for each child element, which stores the new value in
 * its field before returning it to be filled, and calls endElement when the element closes.
 * printValue emits Id, SchmeNm and Issr in that same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification1 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericIdentification1() { }
/**
 * No setter exists, so Id comes only from the constructor or from parsing.
 */
private Max35Text id;
public Max35Text getId() { return id; }
private Max35Text schmeNm;
public Max35Text getSchmeNm() { return schmeNm; }
public void setSchmeNm(Max35Text value) { this.schmeNm = value; }
private Max35Text issr;
public Max35Text getIssr() { return issr; }
public void setIssr(Max35Text value) { this.issr = value; }
public GenericIdentification1(Max35Text id) { this.id=id; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
// Children from another namespace are rejected before any local name is compared.
if(!p.isParentUri(u)) return null;
if("Id".equals(l) && p.allowChild(0)) return id=new Max35Text();
if("SchmeNm".equals(l) && p.allowChild(1)) return schmeNm=new Max35Text();
if("Issr".equals(l) && p.allowChild(0,2)) return issr=new Max35Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"Id",id);
out.writeNamespacedElement(null,"SchmeNm",schmeNm);
out.writeNamespacedElement(null,"Issr",issr);
}
}
