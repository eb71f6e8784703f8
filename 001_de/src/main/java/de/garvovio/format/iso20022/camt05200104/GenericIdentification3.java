/*
 * Pairs a Max35Text identifier with an optional issuer; the parser fills both through createChild
 * and finishes with endElement, and printValue writes Id then Issr.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericIdentification3() { }
/**
 * Set only by the constructor or by parsing, as it has no setter.
 */
private Max35Text id;
public Max35Text getId() { return id; }
private Max35Text issr;
public Max35Text getIssr() { return issr; }
public void setIssr(Max35Text value) { this.issr = value; }
public GenericIdentification3(Max35Text id) { this.id=id; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
// The returned instance is already stored in the field, so the parser fills the field's own
// object.
if("Id".equals(l) && p.allowChild(0)) return id=new Max35Text();
if("Issr".equals(l) && p.allowChild(1)) return issr=new Max35Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"Id",id);
out.writeNamespacedElement(null,"Issr",issr);
}
}
