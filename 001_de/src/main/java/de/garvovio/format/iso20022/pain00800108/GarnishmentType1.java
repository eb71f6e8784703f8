/*
 * Combines a GarnishmentType1Choice under CdOrPrtry with an Issr text and reads or writes them as
 * two child elements in that order. CdOrPrtry is set only by the constructor or by parsing, while
 * Issr also has a setter.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1 extends BaseElement {

    /**
     * Serial Version UID
     */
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


    /**
     * The only way outside parsing to supply CdOrPrtry, since that field has no setter.
     */
    public GarnishmentType1(GarnishmentType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }
    
    public GarnishmentType1() {
    }

    /**
     * CdOrPrtry takes position 0 and Issr position 1, matching the order printValue writes them;
     * CdOrPrtry becomes a choice element whose own createChild handles the Cd or Prtry inside it.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if(parser.isParentUri(ns)) {
            if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
                return cdOrPrtry = new GarnishmentType1Choice();
            } else             if ("Issr".equals(localName) && parser.allowChild(1)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position createChild gives to CdOrPrtry.
        parser.checkLastMandatory(0);
    }

    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
    

}
