/*
 * Holds a generic financial identification made of an Id text, an optional scheme-name choice and
 * an optional issuer text, and converts it between XML and objects. During parsing, createChild is
 * called for each child element and returns a new empty object that is already stored in the
 * matching field. endElement runs once the element closes. printValue writes the three fields back
 * in Id, SchmeNm, Issr order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * There is no setter, so only the one-argument constructor or createChild assigns this field.
     */
    private Max35Text id;
    private FinancialIdentificationSchemeName1Choice schmeNm;
    private Max35Text issr;

    public Max35Text getId() {
        return this.id;
    }

    public FinancialIdentificationSchemeName1Choice getSchmeNm() {
        return this.schmeNm;
    }

    public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return this.issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericFinancialIdentification1(Max35Text id) {
        this.id = id;
    }

    public GenericFinancialIdentification1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A child from any other namespace matches nothing here and falls through to the null
        // return.
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                // The assignment stores the new child and also returns it, so the object the
                // parser fills is the same one getId returns later.
                return this.id = new Max35Text();
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                return this.schmeNm = new FinancialIdentificationSchemeName1Choice();
            }
            // Issr passes two indexes, 0 and 2, while Id and SchmeNm pass one each. If you add or
            // reorder children, update these numbers together with checkLastMandatory(0) below.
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
        // Keep this write order the same as the order of the name tests in createChild.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }

}
