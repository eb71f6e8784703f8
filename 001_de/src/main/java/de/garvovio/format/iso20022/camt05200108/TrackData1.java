package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tracking data to be passed along for receipt confirmation when used.
 */
public class TrackData1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Track number of the transaction.
     */
    private Exact1NumericText trckNb;

    /**
     * Value associated with track number of the transaction.
     */
    private Max140Text trckVal;
    
    /**
     * Track number of the transaction.
     */
    public Exact1NumericText getTrckNb() {
        return trckNb;
    }
    /**
     * Track number of the transaction.
     */
    public void setTrckNb(Exact1NumericText trckNb) {
        this.trckNb = trckNb;
    }
    
    /**
     * Value associated with track number of the transaction.
     */
    public Max140Text getTrckVal() {
        return trckVal;
    }
    /**
     * trckVal has no setter, so outside parsing it is set only here. TrckVal takes index 1 in
     * createChild, the index endElement passes on.
     */
    public TrackData1(Max140Text trckVal) {
        this.trckVal = trckVal;
    }
    /**
     * Leaves both fields null until parsing or setTrckNb fills them.
     */
    public TrackData1() {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("TrckNb".equals(localName) && parser.allowChild(0) ) {
                return trckNb = new Exact1NumericText();
            }
            if ("TrckVal".equals(localName) && parser.allowChild(-1, 1) ) {
                return trckVal = new Max140Text();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is TrckVal. TrckNb at index 0 has a setter and is not named here.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "TrckNb", trckNb);
        writer.writeNamespacedElement(null, "TrckVal", trckVal);
    }
}
