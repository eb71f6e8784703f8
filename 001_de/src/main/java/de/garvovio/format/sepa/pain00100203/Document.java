/*
 * Root element of a pain.001.002.03 file, identified by the fixed name Document and the namespace
 * URI below. It wraps a single customer credit transfer initiation: parsing creates it when a
 * CstmrCdtTrfInitn child appears, endElement checks that required child, and printing writes it as
 * the only content.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * SEPA-Datei Hauptklasse.
 * 
 */
public class Document extends NamespacedElement {
    private static final long serialVersionUID = 1L;

    /**
     * name() and namespace() return these two constants.
     */
    public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.002.03";
    public static final String NAME = "Document";

    public Document() {
        // Keine Werte
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
        // An empty prefix declares the default namespace in XML, so this URI applies to unprefixed
        // descendants of the written root.
        xmlWriter.addNamespace("", URI);
    }

    private CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;

    public CustomerCreditTransferInitiationV03 getCstmrCdtTrfInitn() {
        return cstmrCdtTrfInitn;
    }

    /**
     * Builds a document ready for printing around an already assembled initiation.
     */
    public Document(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
        this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("CstmrCdtTrfInitn".equals(localName) && parser.allowChild(0)) {
                return cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
    }
}
