/*
 * Extends the X509 holder with an EncryptionVersion child. During parsing the holder first gets a
 * chance to claim the X509Data child, and only unclaimed children are tested here as the version
 * element. When printing, the X509 data comes first and the version follows, matching the slot
 * order used while parsing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * EncryptionX509Data: X509 data with an encryption version.
 */
public class EncryptionX509Data extends X509DataHolder
{
  private static final long serialVersionUID = 1L;
  private EncryptionVersion encryptionVersion;

  /**
   * 
   * @return the encryptionVersion
   */
  public EncryptionVersion getEncryptionVersion()
  {
    return encryptionVersion;
  }

  public EncryptionX509Data(X509Data x509Data, EncryptionVersion payloadProtocolVersion)
  {
    super(x509Data);
    this.encryptionVersion = payloadProtocolVersion;
  }

  public EncryptionX509Data()
  {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                                                                                                              throws SAXException
  {
    BaseElement result = super.createChild(parser, namespaceURI, localName, qName);
    if (result != null)
      return result;
    // Slot 2 places EncryptionVersion after the holder's X509Data slot 0, with slot 1 left to the
    // holder's skipping of foreign children.
    if (parser.isParentUri(namespaceURI) && "EncryptionVersion".equals(localName) && parser.allowChild(0, 2))
    {
      encryptionVersion = new EncryptionVersion();
      return encryptionVersion;
    }
    return null;
  }

  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException
  {
    // Overrides the holder's check of slot 0 so the version at slot 2 is the last mandatory child.
    parser.checkLastMandatory(2);
  }

  protected void printValue(XmlWriter writer)
  {
    super.printValue(writer);
    // Must come after super.printValue to keep X509Data before EncryptionVersion.
    writer.writeNamespacedElement(null, "EncryptionVersion", encryptionVersion);
  }
}
