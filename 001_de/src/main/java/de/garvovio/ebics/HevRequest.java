/*
 * The ebicsHEVRequest element carries only a HostID in the fixed H000 namespace. Parsing accepts
 * HostID as slot 0 and requires it at the end. Printing declares that namespace as the default and
 * writes the host ID.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The HEV request.
 */
public class HevRequest extends NamespacedElement
{
  private static final long serialVersionUID = 1L;

  public static final String NAMESPACE = "http://www.ebics.org/H000";
  /**
   * The namespace followed by a space and its schema URL, the pair form used for a schema
   * location.
   */
  public static final String SCHEMA_LOCATION = NAMESPACE + " " + NAMESPACE + "/ebics_hev.xsd";

  private HostIdElement hostId;

  public HevRequest()
  {
    super();
  }

  public HevRequest(HostIdElement hostId)
  {
    super();
    this.hostId = hostId;
  }

  public HostIdElement getHostId()
  {
    return hostId;
  }

  public void addNamespaceDecls(XmlWriter writer)
  {
    writer.addNamespace("", NAMESPACE);
  }

  public String name()
  {
    return "ebicsHEVRequest";
  }

  @Override
  public void printValue(XmlWriter writer)
  {
    // hostId is dereferenced, so it must be set before printing.
    hostId.printOut("HostID", writer);
  }

  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                                                                                                                    throws SAXException
  {
    if (NAMESPACE.equals(namespaceURI))
    {
      // Only HostID at slot 0 is recognised; any other child gives null.
      switch (localName)
      {
        case "HostID":
          if (parser.allowChild(0))
          {
            hostId = new HostIdElement();
            return hostId;
          }
      }
    }
    return null;
  }

  protected void endElement(ElementParser parser) throws SAXException
  {
    // The base end handling runs before the check that slot 0 was seen.
    super.endElement(parser);
    parser.checkLastMandatory(0);
  }
}
