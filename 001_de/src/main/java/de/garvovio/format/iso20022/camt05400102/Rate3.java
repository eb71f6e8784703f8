/*
 * Parses and writes a rate made of a type choice (Tp) and a range (VldtyRg). Tp has no setter and
 * is set only through the constructor or a parse, while VldtyRg also has a setter. createChild
 * builds each child as its tag arrives, endElement hands index 0 to checkLastMandatory, and
 * printValue writes Tp and then VldtyRg.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: Rate3
 */
public class Rate3 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    private RateType4Choice tp;
    public RateType4Choice getTp() {
        return tp;
    }

    private CurrencyAndAmountRange2 vldtyRg;
    public CurrencyAndAmountRange2 getVldtyRg() {
        return vldtyRg;
    }
    public void setVldtyRg(CurrencyAndAmountRange2 vldtyRg) {
        this.vldtyRg = vldtyRg;
    }

    /**
     * Constructor
     * @param tp subchild 1
     */
    public Rate3(RateType4Choice tp) {
        this.tp = tp;
    }

    /**
     * Standard Constructor
     */
    public Rate3() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Tp".equals(localName)) {
                // Index 0 for Tp and index 1 for VldtyRg follow the order in which printValue
                // writes them; change both places together.
                if (parser.allowChild(0))
                    return tp = new RateType4Choice();
            }
            if ("VldtyRg".equals(localName)) {
                if (parser.allowChild(1))
                    return vldtyRg = new CurrencyAndAmountRange2();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the index Tp was registered under in createChild.
        parser.checkLastMandatory(0);

    }
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "VldtyRg", vldtyRg);
    }
}
