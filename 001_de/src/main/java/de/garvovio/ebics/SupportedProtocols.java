/*
 * Lists the supported protocol, authentication, encryption and signature versions, each in a
 * ClassInstanceList typed by its version class. The four lists exist from construction.
 * createChild hands back these same list objects as the child handlers, so parsed content reaches
 * the lists that the getters return and printValue writes.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SupportedProtocols extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ListValue<EbicsVersion> protocol = new ClassInstanceList<EbicsVersion>(EbicsVersion.class);

  private ListValue<ProtocolVersion> authentication = new ClassInstanceList<ProtocolVersion>(ProtocolVersion.class);

  private ListValue<EncryptionVersion> encryption = new ClassInstanceList<EncryptionVersion>(EncryptionVersion.class);

  private ListValue<SignatureVersion> signature = new ClassInstanceList<SignatureVersion>(SignatureVersion.class);

  public ListValue<ProtocolVersion> getAuthenticationVersions() {
    return authentication;
  }

  public ListValue<EncryptionVersion> getEncryptionVersions() {
    return encryption;
  }

  public ListValue<EbicsVersion> getProtocolVersions() {
    return protocol;
  }

  public ListValue<SignatureVersion> getSignatureVersions() {
    return signature;
  }

  @Override
  public void printValue(XmlWriter out) {
    protocol.printOut("Protocol", out);
    authentication.printOut("Authentication", out);
    encryption.printOut("Encryption", out);
    signature.printOut("Signature", out);
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName)
      throws SAXException {

    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    if (localName.equals("Protocol") && parser.allowChild(0)) {
      // Returns the field itself rather than a new object, unlike the other createChild methods in
      // these classes.
      return protocol;
    }
    if (localName.equals("Authentication") && parser.allowChild(1)) {
      return authentication;
    }
    if (localName.equals("Encryption") && parser.allowChild(2)) {
      return encryption;
    }
    if (localName.equals("Signature") && parser.allowChild(3)) {
      return signature;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is Signature, the last of the four children.
    parser.checkLastMandatory(3);
  }
}
