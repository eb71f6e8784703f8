/*
 * Pairs a place-and-name text with an envelope element. createChild matches PlcAndNm at position 0
 * and Envlp with the arguments -1 and 1, and printValue writes both in that order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max350Text plcAndNm;
    public Max350Text getPlcAndNm() { return plcAndNm; }
    public void setPlcAndNm(Max350Text plcAndNm) {this.plcAndNm = plcAndNm;}

    private SupplementaryDataEnvelope1 envlp;
    public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }

    /**
     * Only the envelope is taken here; plcAndNm is set later through its setter or during parsing.
     */
    public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
        this.envlp = envlp;
    }

    public SupplementaryData1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {

            if ("PlcAndNm".equals(localName) && parser.allowChild(0))  return plcAndNm = new Max350Text();

            if ("Envlp".equals(localName) && parser.allowChild(-1, 1))  return envlp = new SupplementaryDataEnvelope1();

        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, the Envlp position, rather than 0.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
        xmlWriter.writeNamespacedElement(null, "Envlp", envlp);
    }

}
