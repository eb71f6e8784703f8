package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Type of creditor reference, given as a code and optionally its issuer.
 *
 *
 * XSD Type
 * CreditorReferenceTypeSEPA
 * </pre>
 */
public class CreditorReferenceTypeSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;
    private CreditorReferenceTypeCodeSEPA cdOrPrtry;
    private Max35Text issr;

    /**
     * <pre>
     * Definition
     * Type of creditor reference, in a coded form.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: CreditorReferenceTypeCodeSEPA
     * </pre>
     *
     */
    public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
        return cdOrPrtry;
    }

    /**
     * <pre>
     * Definition
     * Entity that assigns the creditor reference type.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: Max35Text
     * </pre>
     *
     */
    public Max35Text getIssr() {
        return issr;
    }
    /**
     * <pre>
     * Definition
     * Entity that assigns the creditor reference type.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: Max35Text
     * </pre>
     *
     */
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Takes the mandatory CdOrPrtry. The optional Issr is added through setIssr, and CdOrPrtry has
     * no setter.
     */
    public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    public CreditorReferenceTypeSEPA() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // Positions follow the schema sequence: CdOrPrtry is 0 and Issr is 1. The field holds the
        // new, still empty child as soon as its start tag is matched.
        if (parser.isParentUri(uri)) {
            if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) { return (cdOrPrtry = new CreditorReferenceTypeCodeSEPA()); }
            if ("Issr".equals(localName) && parser.allowChild(1)) { return (issr = new Max35Text()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, CdOrPrtry, is the last mandatory child, so Issr may be absent.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Written in the same order as the positions above. Swapping the calls would put Issr
        // before CdOrPrtry.
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
