/*
 * Carries a CreditorReferenceType1Choice under CdOrPrtry and an issuer Max35Text under Issr.
 * createChild parses them into the two fields, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * There is no setter: cdOrPrtry is set only by the one-argument constructor or when a
     * CdOrPrtry tag is parsed.
     */
    private CreditorReferenceType1Choice cdOrPrtry;
    private Max35Text issr;

    /**
     * @return the cdOrPrtry
     */
    public CreditorReferenceType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    /**
     * @return the issr
     */
    public Max35Text getIssr() {
        return issr;
    }

    /**
     * @param issr the issr to set
     */
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Builds the element from a choice; issr stays null until setIssr is called.
     */
    public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    public CreditorReferenceType2() {
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            // CdOrPrtry at position 0 and Issr at position 1 follow the order in which printValue
            // writes them.
            if("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
                return cdOrPrtry = new CreditorReferenceType1Choice();
            }
            if("Issr".equals(localName) && parser.allowChild(1)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0 to the parser's mandatory check, the position at which CdOrPrtry is accepted.
        parser.checkLastMandatory(0);
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }

}
