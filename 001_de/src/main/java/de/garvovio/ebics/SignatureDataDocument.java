/*
 * Builds and parses the UserSignatureData root document, whose namespace depends on the EBICS
 * version. Parsed children go into one ordered list, each as a SignatureFile or an
 * OrderSignatureDataElement. printValue maps each entry back to its element name by type. Static
 * helpers give the namespace and schema location for a version, and createParser wraps a fresh
 * document in a parser bound to that namespace.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

public class SignatureDataDocument extends NamespacedElement {
    private static final long serialVersionUID = 1L;
    /**
     * A live list in document order; getSignatures hands out this same list, so callers can add
     * entries before writing.
     */
    private final List<BaseElement> signatures;
    private final String namespace;

    public SignatureDataDocument(EbicsVersion ebicsVersion) {
        this.namespace = namespaceFor(ebicsVersion);
        this.signatures = new ArrayList();
    }

    public List<BaseElement> getSignatures() {
        return this.signatures;
    }

    public void addNamespaceDecls(XmlWriter xml) {
        // The namespace is declared as the default (empty prefix), so the child names printed
        // below carry no prefix.
        xml.addNamespace("", this.namespace);
    }

    public String namespace() {
        return this.namespace;
    }

    public String name() {
        return "UserSignatureData";
    }

    protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName) throws SAXException {
        // OrderSignature entries are not passed through allowChild and may repeat; each one is
        // appended to the list.
        if (parser.isParentUri(ns) && localName.equals("OrderSignature")) {
            SignatureFile signatureFile = new SignatureFile();
            this.signatures.add(signatureFile);
            return signatureFile;
        }
        // This test checks only that the namespace is not the H002 one, not isParentUri, so
        // OrderSignatureData is accepted from any other namespace.
        if (!ns.equals(EbicsVersion.VERSION_H002.getNamespace()) && localName.equals("OrderSignatureData")) {
            OrderSignatureDataElement signatureData = new OrderSignatureDataElement();
            this.signatures.add(signatureData);
            return signatureData;
        }
        return null;
    }

    public void printValue(XmlWriter xml) {
        // Entries are written in list order. Any entry that is not a SignatureFile is written as
        // OrderSignatureData.
        Iterator iterator = this.signatures.iterator();

        while(iterator.hasNext()) {
            BaseElement element = (BaseElement)iterator.next();
            if (element instanceof SignatureFile) {
                element.printOut("OrderSignature", xml);
            } else {
                element.printOut("OrderSignatureData", xml);
            }
        }

    }

    public static String namespaceFor(EbicsVersion ebicsVersion) {
        // H002 reuses its own namespace. Other versions are compared with H004: zero or negative
        // gives S001, anything later gives S002.
        if (ebicsVersion.equals(EbicsVersion.VERSION_H002)) {
            return ebicsVersion.getNamespace();
        } else {
            return ebicsVersion.compare(EbicsVersion.VERSION_H004) <= 0 ? "http://www.ebics.org/S001" : "http://www.ebics.org/S002";
        }
    }

    public static String schemaLocationFor(EbicsVersion ebicsVersion) {
        // The result is a namespace and a schema URL separated by a space. Numbers 3 and 4 share
        // the S001 schema, and any number other than 2, 3 or 4 gets S002.
        switch(ebicsVersion.getNumber()) {
            case 2:
                return EbicsVersion.VERSION_H002.getNamespace() + " http://www.ebics.org/H002/ebics_orders.xsd";
            case 3:
            case 4:
                return "http://www.ebics.org/S001 http://www.ebics.org/S001/ebics_signature.xsd";
            default:
                return "http://www.ebics.org/S002 http://www.ebics.org/S002/ebics_signature_S002.xsd";
        }
    }

    public static ElementParser createParser(EbicsVersion ebicsVersion) {
        SignatureDataDocument document = new SignatureDataDocument(ebicsVersion);
        // The parser is given the namespace chosen by namespaceFor, so the root element must match
        // the version the document was created for.
        return new SingleChildParser(document.namespace, document);
    }
}
