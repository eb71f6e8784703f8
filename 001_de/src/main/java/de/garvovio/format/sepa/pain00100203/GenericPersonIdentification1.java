/*
 * Generic person identification built from a required Id text, an optional person scheme name and
 * an optional issuer. The constructor sets the Id alone, the setters cover the other two. Parsed
 * children are created and stored by element name in createChild, endElement hands index 0 to
 * checkLastMandatory, and printValue emits Id, SchmeNm and Issr in order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    
    public Max35Text getId() {
        return id;
    }
    
    private PersonIdentificationSchemeName1Choice schmeNm;

    public PersonIdentificationSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }
    
    private Max35Text issr;

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericPersonIdentification1(Max35Text id) {
        this.id = id;
    }
    
    public GenericPersonIdentification1() {
        // Empty.
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(parentUri)) {
            // Each allowChild index matches the element's place in the printValue order.
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return id = new Max35Text();
            } else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                return schmeNm = new PersonIdentificationSchemeName1Choice();
            } else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0); 
   }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
