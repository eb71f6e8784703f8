/*
 * Models an identifier of type Exact4AlphaNumericText. Unlike the single-id variants, it also
 * needs an issuer at construction, and it has an optional scheme name. Parsing runs through
 * createChild for each child and endElement at the close, and printValue writes Id, Issr and
 * SchmeNm in the order createChild checks them.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification20 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericIdentification20() { }
private Exact4AlphaNumericText id;
public Exact4AlphaNumericText getId() { return id; }
private Max35Text issr;
public Max35Text getIssr() { return issr; }
private Max35Text schmeNm;
public Max35Text getSchmeNm() { return schmeNm; }
public void setSchmeNm(Max35Text value) { this.schmeNm = value; }
public GenericIdentification20(Exact4AlphaNumericText id, Max35Text issr) { this.id=id; this.issr=issr; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
if("Id".equals(l) && p.allowChild(0)) return id=new Exact4AlphaNumericText();
if("Issr".equals(l) && p.allowChild(1)) return issr=new Max35Text();
if("SchmeNm".equals(l) && p.allowChild(2)) return schmeNm=new Max35Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
// Passes 1 where the one-field variants pass 0; 1 is also the allowChild index of Issr, the second
// of the two fields without setters.
p.checkLastMandatory(1);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"Id",id);
out.writeNamespacedElement(null,"Issr",issr);
out.writeNamespacedElement(null,"SchmeNm",schmeNm);
}
}
