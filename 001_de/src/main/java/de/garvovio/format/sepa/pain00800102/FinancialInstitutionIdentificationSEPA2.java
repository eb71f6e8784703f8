/*
 * Holds a financial institution identification made of one BIC child, built from SAX events and
 * written back as XML. createChild hands the parser a new BICIdentifier and keeps that same
 * instance in the field. endElement passes index 0 to the parser's last-mandatory check, and
 * printValue writes the BIC element.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_FinancialInstitutionIdentificationSEPA2
 *
 */
public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;

    /**
     * BIC
     */
    private BICIdentifier bIC;

    /**
     * BIC
     *
     * @return bIC
     */
    public BICIdentifier getBIC() {
        return bIC;
    }

    /**
     * Constructor
     *
     * @param bIC -
     */
    public FinancialInstitutionIdentificationSEPA2(BICIdentifier bIC) {
        this.bIC = bIC;
    }

    /**
     * Default constructor.
     */
    public FinancialInstitutionIdentificationSEPA2() {
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String raw)  throws SAXException {
        // A child from a namespace other than the parent's is not handled here, so null is
        // returned and the field is left as it is.
        if (!parser.isParentUri(namespaceURI)) {
            return null;
        }
        BaseElement element = null;

        // first
        if ("BIC".equals(localName) && parser.allowChild(0)) {
            // The new instance is both stored and returned, so what the parser fills in is what
            // getBIC and printValue later see; if a second BIC is accepted, it replaces the first.
            element = bIC = new BICIdentifier();
        }

        return element;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // The name written must stay "BIC", the same name createChild accepts, so written output
        // can be parsed back.
        writer.writeNamespacedElement(null, "BIC", bIC);
    }
}
