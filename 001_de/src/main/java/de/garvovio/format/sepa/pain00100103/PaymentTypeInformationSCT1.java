/*
 * Models payment type information: an optional priority, a service level and an optional category
 * purpose. While parsing, createChild fills the fields by name and endElement checks the sequence
 * up to SvcLvl at index 1. printValue writes the three children back in index order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSCT1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Priority2Code instrPrty;

    public Priority2Code getInstrPrty() {
        return instrPrty;
    }

    public void setInstrPrty(Priority2Code value) {
        instrPrty = value;
    }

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

    /**
     * Only the service level is taken here; the other two children are set through their setters.
     */
    public PaymentTypeInformationSCT1(ServiceLevel svcLvl) {
        super();
        this.svcLvl = svcLvl;
    }

    public PaymentTypeInformationSCT1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        if (parser.isParentUri(uri)) {

            if ("InstrPrty".equals(name) && parser.allowChild(0)) {
                instrPrty = new Priority2Code();
                return instrPrty;
            }

            // SvcLvl at index 1 gives -1 as its earlier anchor. The only child before it,
            // InstrPrty, is optional, so there is no earlier child set by the constructor.
            if ("SvcLvl".equals(name) && parser.allowChild(-1, 1)) {
                svcLvl = new ServiceLevel();
                return svcLvl;
            }

            if ("CtgyPurp".equals(name) && parser.allowChild(2)) {
                ctgyPurp = new CategoryPurposeSEPA();
                return ctgyPurp;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 1 is the index of SvcLvl, the child passed through the constructor, and it is handed to
        // the parser's mandatory check.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
        writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
        writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
    }

}
