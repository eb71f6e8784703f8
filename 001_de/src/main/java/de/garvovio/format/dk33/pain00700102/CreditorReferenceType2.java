/*
 * Models an element with a CdOrPrtry choice and an Issr text, both created by createChild during
 * parsing and written by printValue in that order. The constructor takes only the choice, while
 * Issr is set through its setter.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private CreditorReferenceType1Choice cdOrPrtry;

    public CreditorReferenceType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }
    
    public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }
    
    public CreditorReferenceType2() {
    }
    
    private Max35Text issr;
    
    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            // CdOrPrtry is accepted at position 0 and Issr at position 1, matching the order
            // printValue writes them.
            if ( "CdOrPrtry".equals( name ) && parser.allowChild(0)) {
                return (cdOrPrtry = new CreditorReferenceType1Choice());
            } else
            if ( "Issr".equals( name ) && parser.allowChild(1)) {
                return (issr = new Max35Text());
            } else {
                // Other names, and names out of position, return null.
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is CdOrPrtry, the last child the constructor requires.
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
    
}
