/*
 * Pairs an optional place-and-name text with a mandatory envelope. createChild builds whichever of
 * PlcAndNm or Envlp arrives and returns it for filling. endElement checks the envelope, and
 * printValue writes both in read order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private Max350Text plcAndNm;

    public Max350Text getPlcAndNm() {
        return plcAndNm;
    }

    public void setPlcAndNm(Max350Text plcAndNm) {
        this.plcAndNm = plcAndNm;
    }

    /**
     * The envelope is the mandatory child. It has no setter, so it is filled only by the
     * constructor or during parsing; the no-argument constructor leaves it null.
     */
    private SupplementaryDataEnvelope1 envlp;



    public SupplementaryDataEnvelope1 getEnvlp() {
        return envlp;
    }

    /** Creates the element with its mandatory child. */
    public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
        this.envlp=envlp;
    }


    public SupplementaryData1() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("PlcAndNm".equals(localName) && parser.allowChild(0)) {
                plcAndNm = new Max350Text();
                return plcAndNm;
            }
            if ("Envlp".equals(localName) && parser.allowChild(-1,1)) {
                envlp = new SupplementaryDataEnvelope1();
                return envlp;
            }
        }
        return null;
    }



    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is Envlp's position, matching the allowChild(-1,1) used when it is created.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
        out.writeNamespacedElement(null, "Envlp", envlp);

    }

}
