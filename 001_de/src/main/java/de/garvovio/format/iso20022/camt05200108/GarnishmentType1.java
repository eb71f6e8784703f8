/*
 * Pairs a type choice CdOrPrtry with an issuer text Issr that can also be set later. createChild
 * reads them in that order with indexes 0 and 1, and printValue writes them in the same order.
 * CdOrPrtry has no setter and comes only from the one-argument constructor or from parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GarnishmentType1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private GarnishmentType1Choice cdOrPrtry;
    private Max35Text issr;

    public GarnishmentType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GarnishmentType1(GarnishmentType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    public GarnishmentType1() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("CdOrPrtry".equals(name) && iparser.allowChild(0)) {
                cdOrPrtry = new GarnishmentType1Choice();
                return cdOrPrtry;
            }
            if ("Issr".equals(name) && iparser.allowChild(1)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // Index 0 belongs to CdOrPrtry, the field the constructor requires.
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        // Output order matches the parse order, CdOrPrtry before Issr.
        owriter.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        owriter.writeNamespacedElement(null, "Issr", issr);
    }
}
