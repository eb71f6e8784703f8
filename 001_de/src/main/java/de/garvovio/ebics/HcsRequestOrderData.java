/*
 * The HCSRequestOrderData element carries the authentication, encryption and signature key infos
 * plus partner and user IDs. Its namespaces come from the protocol version given at construction.
 * Children in that namespace fill slots 0, 1, 3 and 4, and SignaturePubKeyInfo fills slot 2 from
 * the version's signature namespace. Printing declares the default, ds and esig namespaces and
 * writes the five children in that same slot order.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * HCSRequestOrderData element.
 */
public class HcsRequestOrderData extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  private AuthenticationInfo authenticationPubKeyInfo;
  private EncryptionInfo encryptionPubKeyInfo;
  private SignatureVersionInfo signaturePubKeyInfo;
  private PartnerIdElement partnerId;
  private UserIdElement userId;
  /**
   * Fixed at construction even for parsing, because createChild needs it to recognise the
   * signature namespace.
   */
  private final EbicsVersion protocolVersion;
  
  /**
   * Constructor for parsing.
   * 
   * @param protocolVersion the expected version of this object.
   */
  public HcsRequestOrderData(EbicsVersion protocolVersion)
  {
    super();
    this.protocolVersion = protocolVersion;
  }
  
  public HcsRequestOrderData(EbicsVersion protocolVersion, AuthenticationInfo authenticationPubKeyInfo, 
                             EncryptionInfo encryptionPubKeyInfo, SignatureVersionInfo signaturePubKeyInfo, 
                             PartnerIdElement partnerId, UserIdElement userId)
  {
    super();
    this.protocolVersion = protocolVersion;
    this.authenticationPubKeyInfo = authenticationPubKeyInfo;
    this.encryptionPubKeyInfo = encryptionPubKeyInfo;
    this.signaturePubKeyInfo = signaturePubKeyInfo;
    this.partnerId = partnerId;
    this.userId = userId;
  }
  
  public AuthenticationInfo getAuthenticationPubKeyInfo()
  {
    return authenticationPubKeyInfo;
  }
  public EncryptionInfo getEncryptionPubKeyInfo()
  {
    return encryptionPubKeyInfo;
  }
  public SignatureVersionInfo getSignaturePubKeyInfo()
  {
    return signaturePubKeyInfo;
  }
  public PartnerIdElement getPartnerId()
  {
    return partnerId;
  }
  public UserIdElement getUserId()
  {
    return userId;
  }

  public String name()
  {
    return  "HCSRequestOrderData";
  }

  public void printValue(XmlWriter writer)
  {
    // The print order follows the parse slots 0 to 4. Every child is dereferenced, so all five
    // must be set.
    authenticationPubKeyInfo.printOut("AuthenticationPubKeyInfo", writer);
    encryptionPubKeyInfo.printOut("EncryptionPubKeyInfo", writer);
    // The esig prefix used here is declared in addNamespaceDecls for the same protocol version.
    signaturePubKeyInfo.printOut("esig:SignaturePubKeyInfo", writer);
    partnerId.printOut("PartnerID", writer);
    userId.printOut("UserID", writer);
  }

  public void addNamespaceDecls(XmlWriter writer)
  {
    writer.addNamespace("", protocolVersion.getNamespace());
    writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
    writer.addNamespace("esig", SignatureDataDocument.namespaceFor(protocolVersion));
  }

  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceURI))
    {
      // Unknown local names, or a child refused by allowChild, fall through to null.
      switch (localName)
      {
        case "AuthenticationPubKeyInfo": 
          if (parser.allowChild(0)) return authenticationPubKeyInfo = new AuthenticationInfo();
          break;
        case "EncryptionPubKeyInfo": 
          if (parser.allowChild(1)) return encryptionPubKeyInfo = new EncryptionInfo();
          break;
        case "PartnerID": 
          if (parser.allowChild(3)) return partnerId = new PartnerIdElement();
          break;
        case "UserID": 
          if (parser.allowChild(4)) return userId = new UserIdElement();
          break;
      }
    }
    else if (namespaceURI.equals(SignatureDataDocument.namespaceFor(protocolVersion)))
    {
      switch (localName)
      {
        case "SignaturePubKeyInfo": 
          if (parser.allowChild(2)) return signaturePubKeyInfo = new SignatureVersionInfo();
          break;
      }
    }
    return null;
  }

  protected void endElement(ElementParser parser) throws SAXException
  {
    // UserID at slot 4 is the last mandatory child.
    parser.checkLastMandatory(4);
  }
  
  public EbicsVersion getProtocolVersion()
  {
    return protocolVersion;
  }
}
