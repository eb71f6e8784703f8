/*
 * Holds an optional instruction identifier InstrId, with a setter, and an end-to-end identifier
 * EndToEndId, which only the constructor sets and marks required; both are
 * RestrictedIdentificationSEPA1 values. createChild fills the fields from XML, endElement runs the
 * closing check, and printValue writes InstrId then EndToEndId.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;
    private RestrictedIdentificationSEPA1 instrId;
    /**
     * Has no setter, so outside parsing it is set only through the one-argument constructor.
     */
    private RestrictedIdentificationSEPA1 endToEndId;

    public RestrictedIdentificationSEPA1 getInstrId() {
        return instrId;
    }


    /**
     * @param _instrId optional.
     */
    public void setInstrId(RestrictedIdentificationSEPA1 _instrId) {
        instrId = _instrId;
    }

    public RestrictedIdentificationSEPA1 getEndToEndId() {
        return endToEndId;
    }


    /**
     * @param _endToEndId required.
     */
    public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 _endToEndId) {
        endToEndId = _endToEndId;
    }

    public PaymentIdentificationSEPA() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // InstrId goes to allowChild at index 0, EndToEndId with the pair -1 and 1, and any
            // other name yields null.
            if ("InstrId".equals(localName)) {
                if (parser.allowChild(0)) {
                    instrId = new RestrictedIdentificationSEPA1();
                    return instrId;
                }
            }
            if ("EndToEndId".equals(localName)) {
                if (parser.allowChild(-1, 1)) {
                    endToEndId = new RestrictedIdentificationSEPA1();
                    return endToEndId;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Unlike the sibling classes, this check uses index 1 rather than 0, the same number that
        // appears in the allowChild pair for EndToEndId.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The call order sets the output order: InstrId first, then EndToEndId.
        xmlWriter.writeNamespacedElement(null, "InstrId", instrId);
        xmlWriter.writeNamespacedElement(null, "EndToEndId", endToEndId);
    }


}
