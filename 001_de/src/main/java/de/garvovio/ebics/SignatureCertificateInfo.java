/*
 * Adds a SignatureVersion child to the X509 data holder. Parsing tries the superclass children
 * first and only then accepts SignatureVersion at position index 2. Printing writes the inherited
 * content before SignatureVersion, keeping that same order.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SignatureCertificateInfo extends X509DataHolder {
    private static final long serialVersionUID = 1L;

    private SignatureVersion signatureVersion;

    public SignatureVersion getSignatureVersion() {
        return signatureVersion;
    }

    public SignatureCertificateInfo(X509Data x509Data, SignatureVersion signatureVersion) {
        super(x509Data);
        this.signatureVersion = signatureVersion;
    }

    public SignatureCertificateInfo() {
        super();
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        BaseElement x509DataChild = super.createChild(parser, nsUri, localName, qName);
        if (x509DataChild != null) {
            return x509DataChild;
        } else if (parser.isParentUri(nsUri) && "SignatureVersion".equals(localName) && parser.allowChild(0, 2)) {
            return signatureVersion = new SignatureVersion();
        } else {
            return null;
        }
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 2, the SignatureVersion position.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        super.printValue(writer);
        writer.writeNamespacedElement(null, "SignatureVersion", signatureVersion);
    }

}
