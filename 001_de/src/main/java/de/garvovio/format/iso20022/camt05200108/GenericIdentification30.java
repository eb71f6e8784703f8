/*
 * Holds an Id of type Exact4AlphaNumericText, an issuer text Issr and a scheme name text SchmeNm.
 * Both Id and Issr lack setters and come from the two-argument constructor or from parsing; only
 * SchmeNm can be set afterwards. Each tag uses a one-argument allowChild index, 0 to 2, matching
 * the write order in printValue.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private Exact4AlphaNumericText id;
    private Max35Text issr;
    /**
     * Declared after Issr, matching the parse and write order in which SchmeNm comes last.
     */
    private Max35Text schmeNm;

    public Exact4AlphaNumericText getId() {
        return id;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public Max35Text getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(Max35Text schmeNm) {
        this.schmeNm = schmeNm;
    }

    public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {
        this.id = id;
        this.issr = issr;
    }

    public GenericIdentification30() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("Id".equals(name) && iparser.allowChild(0)) {
                id = new Exact4AlphaNumericText();
                return id;
            }
            if ("Issr".equals(name) && iparser.allowChild(1)) {
                issr = new Max35Text();
                return issr;
            }
            if ("SchmeNm".equals(name) && iparser.allowChild(2)) {
                schmeNm = new Max35Text();
                return schmeNm;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // The argument 1 is Issr's index, the later of the two fields the constructor requires,
        // rather than 0 as in the single-Id classes.
        iparser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        owriter.writeNamespacedElement(null, "Id", id);
        owriter.writeNamespacedElement(null, "Issr", issr);
        owriter.writeNamespacedElement(null, "SchmeNm", schmeNm);
    }
}
