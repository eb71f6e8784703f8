/*
 * Holds a person identifier with an optional scheme-name choice and an optional issuer. The parser
 * hands each child element to createChild, which creates the matching value, keeps it in its field
 * and returns it, and calls endElement once the element closes. printValue writes the children in
 * that same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericPersonIdentification1() { }
private Max35Text id;
public Max35Text getId() { return id; }
/**
 * Typed as PersonIdentificationSchemeName1Choice, not as text like the identifier and issuer.
 */
private PersonIdentificationSchemeName1Choice schmeNm;
public PersonIdentificationSchemeName1Choice getSchmeNm() { return schmeNm; }
public void setSchmeNm(PersonIdentificationSchemeName1Choice value) { this.schmeNm = value; }
private Max35Text issr;
public Max35Text getIssr() { return issr; }
public void setIssr(Max35Text value) { this.issr = value; }
public GenericPersonIdentification1(Max35Text id) { this.id=id; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
if("Id".equals(l) && p.allowChild(0)) return id=new Max35Text();
if("SchmeNm".equals(l) && p.allowChild(1)) return schmeNm=new PersonIdentificationSchemeName1Choice();
// An Issr element that allowChild rejects is not stored, and the method then returns null.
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
