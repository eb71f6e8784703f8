/*
 * Wraps a single Id text of at most 34 characters as an XML element: parsing builds a Max34Text
 * for an Id tag in the parent namespace and keeps it in the field, endElement asks the parser to
 * check position 0, and printValue writes Id back.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private Max34Text id;
  public Max34Text getId() { return id; }
  
  public GenericAccountIdentification1(Max34Text id)
  {
    this.id = id;
  }
  
  public GenericAccountIdentification1() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "Id".equals(localName) && parser.allowChild(0) )
      {
        return id = new Max34Text();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 0 is the position createChild passes to allowChild for Id, the only child.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Id", id);
  }
}
