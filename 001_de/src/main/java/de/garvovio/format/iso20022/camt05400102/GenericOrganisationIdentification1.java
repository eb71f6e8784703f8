/*
 * Holds a generic organisation identification made of an Id text, an optional organisation
 * scheme-name choice and an optional issuer text, and converts it between XML and objects. The
 * parser calls createChild per child element, and each returned child is already stored in its
 * field. endElement runs on close, and printValue writes the fields back in Id, SchmeNm, Issr
 * order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * There is no setter, so this is set only through the one-argument constructor or createChild.
     */
    private Max35Text id;
    private OrganisationIdentificationSchemeName1Choice schmeNm;
    private Max35Text issr;

    public Max35Text getId() {
        return this.id;
    }

    public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
        return this.schmeNm;
    }

    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return this.issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericOrganisationIdentification1(Max35Text id) {
        this.id = id;
    }

    public GenericOrganisationIdentification1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // If the namespace does not match, no child is created and null is returned.
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return this.id = new Max35Text();
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                // The scheme name here is the organisation-specific choice type. This is what sets
                // it apart from the financial and person variants, which have the same layout.
                return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
            }
            // Issr passes the pair 0 and 2 while the other two pass one index each. Changing the
            // child list means changing these numbers along with checkLastMandatory(0).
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
        // The output order matches the order of the name tests in createChild.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }

}
