/*
 * Financial institution identification made of a mandatory Id plus an optional scheme name and
 * issuer. In code it is built through the one-argument constructor, the only way to set Id. When
 * parsing, the no-arg constructor is used and createChild fills each field as its tag arrives.
 * printValue writes the fields back in the same Id, SchmeNm, Issr order that createChild checks.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to a financial institution as defined by the institution.
 * 
 */
public class GenericFinancialIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Identification of the financial institution.
     */
    private Max35Text id;

    /**
     * Name of the identification scheme, in a coded form as published in an external list.
     */
    private FinancialIdentificationSchemeName1Choice schmeNm;

    /**
     * Entity that assigns the identification.
     */
    private Max35Text issr;

    public Max35Text getId() {
        return id;
    }

    public FinancialIdentificationSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(FinancialIdentificationSchemeName1Choice value) {
        this.schmeNm = value;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text value) {
        this.issr = value;
    }

    /**
     * There is no setId, so this constructor is the only way to give id a value outside parsing.
     */
    public GenericFinancialIdentification1(Max35Text id) {
        super();
        this.id = id;
    }

    /**
     * Used when parsing; id stays null until an Id child has been read.
     */
    public GenericFinancialIdentification1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(parentUri)) {
            // Each branch stores the new child in its field and returns it, so the object the
            // parser fills is the one printValue later writes. A tag with another name, or outside
            // the parent namespace, yields null.
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return id = new Max35Text();
            } else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                return schmeNm = new FinancialIdentificationSchemeName1Choice();
            } else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Uses index 0, the same index createChild passes to allowChild for Id.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Each call passes null as the namespace argument, and the three calls follow the order
        // createChild accepts.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
