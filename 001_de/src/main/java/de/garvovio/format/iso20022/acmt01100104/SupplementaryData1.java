/*
 * Models a supplementary-data entry with an optional place-and-name text and a required envelope.
 * createChild fills these two fields at indexes 0 and 1. printValue writes them in that same
 * order.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'SupplementaryData1'
 */
public class SupplementaryData1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * 0..1
     */
    private Max350Text plcAndNm;

    public Max350Text getPlcAndNm() {
        return plcAndNm;
    }

    /**
     * Only the optional PlcAndNm has a setter; Envlp is set through the one-argument constructor
     * or by parsing.
     */
    public void setPlcAndNm(Max350Text plcAndNm) {
        this.plcAndNm = plcAndNm;
    }

    /**
     * 1..1
     */
    private SupplementaryDataEnvelope1 envlp;

    public SupplementaryDataEnvelope1 getEnvlp() {
        return envlp;
    }

    /**
     * Constructor
     */
    public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
        this.envlp = envlp;
    }

    /**
     * Zero constructor
     */
    public SupplementaryData1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("PlcAndNm".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.plcAndNm = new Max350Text();
                    return this.plcAndNm;
                } else return null;
            }
            pos++;
            if ("Envlp".equals(localName)) {
                // Unlike PlcAndNm, Envlp is checked with the two-argument allowChild, passing -1
                // before its index 1.
                if (parser.allowChild(-1, pos)) {
                    this.envlp = new SupplementaryDataEnvelope1();
                    return this.envlp;
                } else return null;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The 1 passed here is Envlp's index in the createChild counting.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "PlcAndNm", this.plcAndNm);
        writer.writeNamespacedElement(null, "Envlp", this.envlp);
    }
}
