/*
 * Base for elements that hold an xmldsig X509Data child. Parsing claims that child at slot 0 and
 * requires it at the end, and printing writes it in the xmldsig namespace. Subclasses call
 * createChild and printValue first and then add their own children after it.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Element holding X509 data; children of foreign namespaces are skipped.
 */
public class X509DataHolder extends BaseElement
{
  private static final long serialVersionUID = 1L;
  private X509Data x509Data;

  public X509Data getX509Data()
  {
    return x509Data;
  }

  public X509DataHolder(X509Data x509Data)
  {
    this.x509Data = x509Data;
  }

  public X509DataHolder()
  {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser pp, String namespaceURI, String localName, String qName)
                                                                                                          throws SAXException
  {
    // A child from a foreign namespace is skipped only once slot 1 is allowed; otherwise, like
    // parent-namespace children, it is tested as X509Data.
    if (pp.isParentUri(namespaceURI) || !pp.allowOrIsChild(1))
    {
      // Only xmldsig X509Data is claimed; other names return null, which leaves them to
      // subclasses.
      if ("http://www.w3.org/2000/09/xmldsig#".equals(namespaceURI) && "X509Data".equals(localName)
          && pp.allowChild(0))
      {
        x509Data = new X509Data();
        return x509Data;
      }
    }
    else 
      return SkipElementType.instance;
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  protected void printValue(XmlWriter writer)
  {
    // The X509Data element is written in the xmldsig namespace rather than the parent's.
    writer.writeNamespacedElement("http://www.w3.org/2000/09/xmldsig#", "X509Data", x509Data);
  }
}
