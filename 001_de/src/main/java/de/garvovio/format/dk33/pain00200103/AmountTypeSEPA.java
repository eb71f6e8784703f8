/*
 * Wraps one instructed amount, InstdAmt, which carries a range-checked decimal with a Ccy
 * attribute limited to EUR. When parsing, createChild builds it and endElement runs the closing
 * check with index 0; printValue writes it back under the InstdAmt tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

    public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
        return instdAmt;
    }

    // standard constructor

    public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
        this.instdAmt = instdAmt;
    }

    // deserialisation support

    public AmountTypeSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only an InstdAmt tag in the parent's namespace that allowChild accepts at position 0 is
        // built. The field is replaced with a new empty amount and returned; any other tag gives
        // null.
        if (parser.isParentUri(uri) && "InstdAmt".equals(localName) && parser.allowChild(0)) {
            return instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
    }

}
