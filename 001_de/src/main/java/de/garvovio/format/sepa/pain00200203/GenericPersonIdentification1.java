/*
 * Generic person identification made of a required Id, an optional person scheme-name choice and
 * an optional issuer. Children are created in createChild by element name and stored in their
 * fields, endElement checks the required Id, and printValue writes Id, SchmeNm and Issr in that
 * order. Code that builds one directly passes the Id to the constructor and sets the rest through
 * setters.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * SEPA "version" of GenericPersonIdentification1 used in a Payment Status Report
 * only containing a subset of SEPA inherited XMLElements and Choices <br/>
 * pain.002.002.03.xsd
 */
public class GenericPersonIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Required child at position 0, the only mandatory one.
     */
    private Max35Text id; // REQUIRED

    private PersonIdentificationSchemeName1Choice schmeNm; // OPTIONAL

    private Max35Text issr; // OPTIONAL

    public Max35Text getId() {
        return id;
    }

    public PersonIdentificationSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericPersonIdentification1(final Max35Text id) {
        this.id = id;
    }

    /**
     * required, when from xml
     */
    public GenericPersonIdentification1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return this.id = new Max35Text();
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                return this.schmeNm = new PersonIdentificationSchemeName1Choice();
            }
            // Issr is gated by indexes 0 and 2, while Id uses 0 and SchmeNm uses 1.
            if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
                return this.issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only position 0 is required, so a person identification with just an Id passes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeChild(null, "Id", id);
        // A null scheme name or issuer is passed to writeChild unchanged.
        printer.writeChild(null, "SchmeNm", schmeNm);
        printer.writeChild(null, "Issr", issr);
    }
}
