/*
 * Models a code with an issuer, read from the child elements Cd and Issr at positions 0 and 1 and
 * written back in that order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * cd has no setter, so it is set only by the one-argument constructor or during parsing.
     */
    private Max35Text cd;
    public Max35Text getCd() { return cd; }

    private Max35Text issr;
    public Max35Text getIssr() { return issr; }
    public void setIssr(Max35Text issr) {this.issr = issr;}

    public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
        this.cd = cd;
    }

    public ProprietaryBankTransactionCodeStructure1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {

            if ("Cd".equals(localName) && parser.allowChild(0))  return cd = new Max35Text();

            if ("Issr".equals(localName) && parser.allowChild(1))  return issr = new Max35Text();

        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Called with 0, the position createChild assigns to Cd; Issr, at position 1, lies beyond
        // the index passed here.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "Cd", cd);
        xmlWriter.writeNamespacedElement(null, "Issr", issr);
    }

}
