/*
 * Extends the X509 holder with an AuthenticationVersion child. During parsing the holder first
 * gets a chance to claim the X509Data child, and only unclaimed children are tested here as the
 * version element. When printing, the X509 data comes first and the version follows, matching the
 * slot order used while parsing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * AuthenticationX509Data: X509 data with an authentication version.
 */
public class AuthenticationX509Data extends X509DataHolder
{
  private static final long serialVersionUID = 1L;
  private ProtocolVersion authenticationVersion;

  /**
   * 
   * @return the authenticationVersion
   */
  public ProtocolVersion getAuthenticationVersion()
  {
    return authenticationVersion;
  }

  public AuthenticationX509Data(X509Data x509Data, ProtocolVersion authenticationVersion)
  {
    super(x509Data);
    this.authenticationVersion = authenticationVersion;
  }

  public AuthenticationX509Data()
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
    // Slot 2 places AuthenticationVersion after the holder's X509Data slot 0, with slot 1 left to
    // the holder for foreign-namespace children it skips.
    if (parser.isParentUri(namespaceURI) && "AuthenticationVersion".equals(localName) && parser.allowChild(0, 2))
    {
      authenticationVersion = new ProtocolVersion();
      return authenticationVersion;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Replaces the holder's check of slot 0 with slot 2, so the version becomes the last mandatory
    // child.
    parser.checkLastMandatory(2);
  }

  protected void printValue(XmlWriter writer)
  {
    super.printValue(writer);
    // Written after super.printValue so the output keeps X509Data ahead of AuthenticationVersion.
    writer.writeNamespacedElement(null, "AuthenticationVersion", authenticationVersion);
  }
}
