/*
 * Holds one remittance location entry: a method code plus an optional electronic address and an
 * optional postal address, read from XML and written back. During parsing, createChild builds a
 * fresh, empty child object for each recognised sub-element and stores it in the matching field.
 * endElement runs the parser's mandatory check once the element closes. printValue writes the
 * three fields in the same order in which they are parsed.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on how remittance advice is sent to the beneficiary of the
 * payment.
 */
public class RemittanceLocationData1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Specifies the method used to send the remittance
     * information.
     */
    private RemittanceLocationMethod2Code mtd;

    public RemittanceLocationMethod2Code getMtd() {
        return this.mtd;
    }

    /**
     * Specifies the electronic address to which the remittance
     * advice is sent.
     */
    private Max2048Text elctrncAdr;

    public Max2048Text getElctrncAdr() {
        return this.elctrncAdr;
    }

    public void setElctrncAdr(Max2048Text elctrncAdr) {
        this.elctrncAdr = elctrncAdr;
    }

    /**
     * Specifies the address to which the remittance advice is
     * sent.
     */
    private NameAndAddress16 pstlAdr;

    public NameAndAddress16 getPstlAdr() {
        return this.pstlAdr;
    }

    public void setPstlAdr(NameAndAddress16 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    /**
     * Takes only mtd, the one field with no setter; both address fields start as null until their
     * setters are called.
     */
    public RemittanceLocationData1(RemittanceLocationMethod2Code mtd) {
        this.mtd = mtd;
    }

    /**
     * Used when parsing, where createChild fills the fields as child elements arrive.
     */
    public RemittanceLocationData1() {
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser,
            String namespaceURI, String localName, String qName)
            throws SAXException {
        // A child from another namespace, with an unknown name, or refused by the parser at this
        // point falls through to return null and changes no field.
        if (elementParser.isParentUri(namespaceURI)) {
            if ("Mtd".equals(localName) && elementParser.allowChild(0)) {
                // The assignment and the return happen in one step, so the field holds the same
                // empty object the parser goes on to fill; if the parser accepts a second Mtd, it
                // replaces the first.
                return mtd = new RemittanceLocationMethod2Code();
            }
            if ("ElctrncAdr".equals(localName) && elementParser.allowChild(1)) {
                return elctrncAdr = new Max2048Text();
            }
            if ("PstlAdr".equals(localName) && elementParser.allowChild(0, 2)) {
                return pstlAdr = new NameAndAddress16();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        // Runs when the element closes and passes index 0, the position of Mtd in the parse order.
        elementParser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The output order Mtd, ElctrncAdr, PstlAdr follows the positions used in createChild;
        // reordering these lines changes the order of the written elements.
        xmlWriter.writeNamespacedElement(null, "Mtd", mtd);
        xmlWriter.writeNamespacedElement(null, "ElctrncAdr", elctrncAdr);
        xmlWriter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }
}
