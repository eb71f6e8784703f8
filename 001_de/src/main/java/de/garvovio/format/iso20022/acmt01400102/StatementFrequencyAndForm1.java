/*
 * Groups a frequency, a communication method, a delivery address and a format into one element.
 * All four fields are read-only from outside and are set either by the four-argument constructor
 * or during parsing. createChild recognises Frqcy, ComMtd, DlvryAdr and Frmt at positions 0 to 3
 * in the parent's namespace. endElement passes 3 to checkLastMandatory, and printValue writes the
 * four fields in the same order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatementFrequencyAndForm1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Frequency7Code frqcy;
    public Frequency7Code getFrqcy() { return frqcy; }

    private CommunicationMethod2Choice comMtd;
    public CommunicationMethod2Choice getComMtd() { return comMtd; }

    private Max350Text dlvryAdr;
    public Max350Text getDlvryAdr() { return dlvryAdr; }

    private CommunicationFormat1Choice frmt;
    public CommunicationFormat1Choice getFrmt() { return frmt; }

    /**
     * Stores the four references as given; no checks run here, so null arguments stay null until
     * the element is printed.
     */
    public StatementFrequencyAndForm1(Frequency7Code frqcy, CommunicationMethod2Choice comMtd, Max350Text dlvryAdr, CommunicationFormat1Choice frmt) {
        this.frqcy = frqcy;
        this.comMtd = comMtd;
        this.dlvryAdr = dlvryAdr;
        this.frmt = frmt;
    }

    public StatementFrequencyAndForm1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {

            if ("Frqcy".equals(localName) && parser.allowChild(0))  return frqcy = new Frequency7Code();

            if ("ComMtd".equals(localName) && parser.allowChild(1))  return comMtd = new CommunicationMethod2Choice();

            if ("DlvryAdr".equals(localName) && parser.allowChild(2))  return dlvryAdr = new Max350Text();

            if ("Frmt".equals(localName) && parser.allowChild(3))  return frmt = new CommunicationFormat1Choice();

        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 3 is Frmt, the highest position createChild assigns.
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "Frqcy", frqcy);
        xmlWriter.writeNamespacedElement(null, "ComMtd", comMtd);
        xmlWriter.writeNamespacedElement(null, "DlvryAdr", dlvryAdr);
        xmlWriter.writeNamespacedElement(null, "Frmt", frmt);
    }

}
