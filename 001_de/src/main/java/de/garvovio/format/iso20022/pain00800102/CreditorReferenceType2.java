/*
 * Describes a creditor reference type as a CdOrPrtry choice, supplied to the constructor, plus an
 * issuer text (Issr) that has a setter. While parsing, createChild makes CdOrPrtry under
 * allowChild(0) and Issr under allowChild(1). At the end, index 0 is passed to checkLastMandatory.
 * printValue writes CdOrPrtry and then Issr.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the type of creditor reference.
 */
public class CreditorReferenceType2 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the type of creditor reference.
     */
    private CreditorReferenceType1Choice cdOrPrtry;
    public CreditorReferenceType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    /**
     * Entity that assigns the reference type.
     */
    private Max35Text issr;
    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Specifies the type of creditor reference.
     * @param cdOrPrtry Identifies the type of creditor reference.
     */
    public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    /**
     * Default constructor.
     */
    public CreditorReferenceType2() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Each child is stored in its field before it is returned, so the object the parser
            // fills is the same one that getCdOrPrtry and getIssr expose.
            if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
                return cdOrPrtry = new CreditorReferenceType1Choice();
            }
            if ("Issr".equals(localName) && parser.allowChild(1)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only index 0, the CdOrPrtry slot, is passed; Issr at index 1 is not named in this check.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }

}
