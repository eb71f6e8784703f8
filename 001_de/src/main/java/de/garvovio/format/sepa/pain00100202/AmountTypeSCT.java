/*
 * Wraps the instructed amount, the only child of an amount. While parsing, createChild stores a
 * new CurrencyAndAmountSCT in instdAmt when InstdAmt starts under the parent's namespace, and that
 * object reads its own Ccy attribute. endElement then checks position 0. printValue writes the
 * amount back as InstdAmt, so it round-trips under the same tag.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CurrencyAndAmountSCT instdAmt;

    public AmountTypeSCT() {
    }

    public CurrencyAndAmountSCT getInstdAmt() {
        return instdAmt;
    }

    public AmountTypeSCT(CurrencyAndAmountSCT instdAmt) {
        this.instdAmt = instdAmt;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("InstdAmt".equals(localName) && parser.allowChild(0)) {
                return (instdAmt = new CurrencyAndAmountSCT());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "InstdAmt", instdAmt);
    }

}
