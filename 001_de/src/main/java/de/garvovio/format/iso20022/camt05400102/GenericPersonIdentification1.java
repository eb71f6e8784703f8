/*
 * Holds a generic person identification made of an Id text, an optional person scheme-name choice
 * and an optional issuer text, and converts it between XML and objects. createChild returns each
 * new child after storing it in its field, so parsing fills this object in place. endElement runs
 * when the element closes, and printValue writes Id, SchmeNm and Issr in that order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * With no setter here, the value comes only from the one-argument constructor or from parsing.
     */
    private Max35Text id;
    private PersonIdentificationSchemeName1Choice schmeNm;
    private Max35Text issr;

    public Max35Text getId() {
        return this.id;
    }

    public PersonIdentificationSchemeName1Choice getSchmeNm() {
        return this.schmeNm;
    }

    public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return this.issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericPersonIdentification1(Max35Text id) {
        this.id = id;
    }

    public GenericPersonIdentification1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Elements outside the parent namespace are not handled and produce null.
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return this.id = new Max35Text();
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                // This is the person-specific scheme-name choice. Only this type differs from the
                // organisation and financial variants.
                return this.schmeNm = new PersonIdentificationSchemeName1Choice();
            }
            // Issr uses the two indexes 0 and 2, where Id and SchmeNm use one. Keep these in step
            // with checkLastMandatory(0) if children change.
            if ("Issr".equals(localName) && parser.allowChild(0,2)) {
                return this.issr = new Max35Text();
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
        // Fields are written in the same sequence that createChild accepts them.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }

}
