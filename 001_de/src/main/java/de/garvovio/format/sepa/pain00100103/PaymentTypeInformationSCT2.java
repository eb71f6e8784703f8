/*
 * Has the same shape as the first payment type block but without the priority: a service level at
 * index 0 and an optional category purpose at 1. createChild fills them while parsing, and
 * printValue writes them back in that order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSCT2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ServiceLevel svcLvl;

    public ServiceLevel getSvcLvl() {
        return svcLvl;
    }

    private CategoryPurposeSEPA ctgyPurp;

    public CategoryPurposeSEPA getCtgyPurp() {
        return ctgyPurp;
    }

    public void setCtgyPurp(CategoryPurposeSEPA value) {
        ctgyPurp = value;
    }

    public PaymentTypeInformationSCT2(ServiceLevel svcLvl) {
        super();
        this.svcLvl = svcLvl;
    }

    public PaymentTypeInformationSCT2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
                                      String name, String qName) throws SAXException {

        if (parser.isParentUri(uri)) {

            // SvcLvl now comes first, so both children pass single indices and no -1 anchor is
            // needed.
            if ("SvcLvl".equals(name) && parser.allowChild(0)) {
                svcLvl = new ServiceLevel();
                return svcLvl;
            }

            if ("CtgyPurp".equals(name) && parser.allowChild(1)) {
                ctgyPurp = new CategoryPurposeSEPA();
                return ctgyPurp;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the index of SvcLvl, the child the constructor takes, and it is the one handed to
        // the parser's mandatory check.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
        writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
    }

}
