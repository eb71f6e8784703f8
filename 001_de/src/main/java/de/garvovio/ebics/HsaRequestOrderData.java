/*
 * Carries a user's authentication and encryption public key info together with the partner and
 * user IDs. printValue writes the four children in the same order that createChild reads them by
 * index, 0 to 3. All four are written unconditionally, so every field must be set, either by the
 * full constructor or by parsing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HsaRequestOrderData extends NamespacedElement {
  
  private static final long serialVersionUID = 1L;

  private final EbicsVersion version;
  private AuthenticationInfo  authenticationPubKeyInfo;
  private EncryptionInfo      encryptionPubKeyInfo;
  private PartnerIdElement    partnerId;
  private UserIdElement       userId;

  /**
   * Leaves the four children null for parsing; printValue throws NullPointerException until they
   * are filled.
   */
  public HsaRequestOrderData(EbicsVersion version) {
    this.version = version;
  }

  public HsaRequestOrderData(EbicsVersion version,
      AuthenticationInfo authenticationPubKeyInfo,
      EncryptionInfo encryptionPubKeyInfo,
      PartnerIdElement partnerId, UserIdElement userId) {
    this.version = version;
    this.authenticationPubKeyInfo = authenticationPubKeyInfo;
    this.encryptionPubKeyInfo = encryptionPubKeyInfo;
    this.partnerId = partnerId;
    this.userId = userId;
  }

  public AuthenticationInfo getAuthenticationPubKeyInfo() {
    return authenticationPubKeyInfo;
  }

  public EncryptionInfo getEncryptionPubKeyInfo() {
    return encryptionPubKeyInfo;
  }

  public PartnerIdElement getPartnerId() {
    return partnerId;
  }

  public UserIdElement getUserId() {
    return userId;
  }

  @Override
  public String name() {
    return "HSARequestOrderData";
  }

  @Override
  public void printValue(XmlWriter out) {
    authenticationPubKeyInfo.printOut("AuthenticationPubKeyInfo", out);
    encryptionPubKeyInfo.printOut("EncryptionPubKeyInfo", out);
    partnerId.printOut("PartnerID", out);
    userId.printOut("UserID", out);
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    out.addNamespace("", version.getNamespace());
    // Binds the W3C XML Signature namespace to the ds prefix, alongside the version's default
    // namespace.
    out.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }
    
    // Every child here is mandatory, so each passes only its own index, with no range.
    if (localName.equals("AuthenticationPubKeyInfo") && parser.allowChild(0)) {
      return authenticationPubKeyInfo = new AuthenticationInfo();
    }
    if (localName.equals("EncryptionPubKeyInfo") && parser.allowChild(1)) {
      return encryptionPubKeyInfo = new EncryptionInfo();
    }
    if (localName.equals("PartnerID") && parser.allowChild(2)) {
      return partnerId = new PartnerIdElement();
    }
    if (localName.equals("UserID") && parser.allowChild(3)) {
      return userId = new UserIdElement();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is UserID, the last of the four children.
    parser.checkLastMandatory(3);
  }
}
