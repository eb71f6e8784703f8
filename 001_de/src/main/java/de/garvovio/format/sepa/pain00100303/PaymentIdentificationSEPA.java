/*
 * Payment identification made of an optional instruction id and a required end-to-end id, both
 * RestrictedIdentificationSEPA1 values. They are parsed from InstrId and EndToEndId and written in
 * that order. The constructor takes only the end-to-end id, and the instruction id has a setter.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

    private RestrictedIdentificationSEPA1 instrId;
    private RestrictedIdentificationSEPA1 endToEndId;

    public RestrictedIdentificationSEPA1 getInstrId() {
        return instrId;
    }

    public void setInstrId(RestrictedIdentificationSEPA1 instrId) {
        this.instrId = instrId;
    }

    public RestrictedIdentificationSEPA1 getEndToEndId() {
        return endToEndId;
    }

    public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId) {
        this.endToEndId = endToEndId;
    }

    public PaymentIdentificationSEPA() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        if (parser.isParentUri(uri)) {
            // InstrId holds position 0; returning the assignment keeps the parsed instance in the
            // field.
            if ("InstrId".equals(localName) && parser.allowChild(0)) {
                return instrId = new RestrictedIdentificationSEPA1();
            }
            // EndToEndId passes -1 along with its own position 1, because the only earlier tag,
            // InstrId, is optional.
            if ("EndToEndId".equals(localName) && parser.allowChild(-1, 1)) {
                return endToEndId = new RestrictedIdentificationSEPA1();
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 1, EndToEndId, is the last required child.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "InstrId", instrId);
        writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
    }
}
