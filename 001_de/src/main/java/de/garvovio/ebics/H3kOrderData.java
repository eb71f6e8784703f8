/*
 * The H3KRequestOrderData element reuses CertificateSetInfo's children and printing, supplying
 * only its own name and namespace. A constructed instance takes the namespace from the given
 * protocol version. A parsed instance copies the parent's URI the first time a child is reported.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Element containing H3K data.
 */
public class H3kOrderData extends CertificateSetInfo
{
  private static final long serialVersionUID = 1L;

  private String namespaceUri;

  public static final String NAME = "H3KRequestOrderData";

  public String name()
  {
    return NAME;
  }

  @Override
  public String namespace()
  {
    return namespaceUri;
  }

  public H3kOrderData(EbicsVersion protocolVersion, SignatureCertificateInfo signaturePubKeyInfo,
                      AuthenticationX509Data authenticationPubKeyInfo, EncryptionX509Data encryptionPubKeyInfo,
                      PartnerIdElement partnerIdElement, UserIdElement userIdElement)
  {
    super(signaturePubKeyInfo, authenticationPubKeyInfo, encryptionPubKeyInfo, partnerIdElement, userIdElement);
    namespaceUri = protocolVersion.getNamespace();
  }

  @Override
  protected BaseElement createChild(ElementParser pp, String namespaceURI, String localName, String qName)
                                                                                                          throws SAXException
  {
    // The parsing constructor has no version, so the namespace is captured here. Only the first
    // child callback sets it.
    if (namespaceUri == null)
      namespaceUri = pp.getParentUri();
    return super.createChild(pp, namespaceURI, localName, qName);
  }

  @Deprecated // for parsing only
  public H3kOrderData()
  {
    super();
  }
}
