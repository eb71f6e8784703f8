/*
 * Holds one user's certificate set: signature, authentication and encryption certificate data plus
 * partner and user IDs. During parsing, createChild matches each child by local name in the
 * parent's namespace, stores a new empty element in the matching field and returns it for the
 * parser to fill. endElement then hands the final position to the parser's mandatory-child check.
 * printValue writes the five fields back in the same order as the position indexes.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class CertificateSetInfo extends BaseElement {
    private static final long serialVersionUID = 1L;

    private SignatureCertificateInfo signatureCertificateInfo;

    private AuthenticationX509Data authenticationCertificateInfo;

    private EncryptionX509Data encryptionCertificateInfo;

    private PartnerIdElement partnerId;

    private UserIdElement userId;

    public SignatureCertificateInfo getSignatureCertificateInfo() {
        return signatureCertificateInfo;
    }

    public AuthenticationX509Data getAuthenticationCertificateInfo() {
        return authenticationCertificateInfo;
    }

    public EncryptionX509Data getEncryptionCertificateInfo() {
        return encryptionCertificateInfo;
    }

    public PartnerIdElement getPartnerId() {
        return partnerId;
    }

    public UserIdElement getUserId() {
        return userId;
    }

    public CertificateSetInfo(SignatureCertificateInfo signatureCertificateInfo, AuthenticationX509Data authenticationCertificateInfo,
            EncryptionX509Data encryptionCertificateInfo, PartnerIdElement partnerId, UserIdElement userId) {
        super();
        this.signatureCertificateInfo = signatureCertificateInfo;
        this.authenticationCertificateInfo = authenticationCertificateInfo;
        this.encryptionCertificateInfo = encryptionCertificateInfo;
        this.partnerId = partnerId;
        this.userId = userId;
    }

    /**
     * Leaves every field null so that createChild can fill them during parsing.
     */
    public CertificateSetInfo() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        // Returns null for children in another namespace, for unknown names, and for names the
        // parser refuses at their position.
        if (parser.isParentUri(nsUri)) {
            // Each name is tied to a position index from 0 to 4 that matches the print order, and
            // allowChild decides from that index whether the child is accepted here.
            if ("SignatureCertificateInfo".equals(localName) && parser.allowChild(0)) {
                return signatureCertificateInfo = new SignatureCertificateInfo();
            } else if ("AuthenticationCertificateInfo".equals(localName) && parser.allowChild(1)) {
                // The authentication and encryption children are stored as X509 data types rather
                // than as a dedicated info type.
                return authenticationCertificateInfo = new AuthenticationX509Data();
            } else if ("EncryptionCertificateInfo".equals(localName) && parser.allowChild(2)) {
                return encryptionCertificateInfo = new EncryptionX509Data();
            } else if ("PartnerID".equals(localName) && parser.allowChild(3)) {
                return partnerId = new PartnerIdElement();
            } else if ("UserID".equals(localName) && parser.allowChild(4)) {
                return userId = new UserIdElement();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 4, the position of UserID, the last child.
        parser.checkLastMandatory(4);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Writes the children in the same order as the parse indexes 0 to 4.
        writer.writeNamespacedElement(null, "SignatureCertificateInfo", signatureCertificateInfo);
        writer.writeNamespacedElement(null, "AuthenticationCertificateInfo", authenticationCertificateInfo);
        writer.writeNamespacedElement(null, "EncryptionCertificateInfo", encryptionCertificateInfo);
        writer.writeNamespacedElement(null, "PartnerID", partnerId);
        writer.writeNamespacedElement(null, "UserID", userId);
    }

}
