/*
 * Wraps a single identifier of type PartySEPA2. When an Id element is allowed, createChild stores
 * a new PartySEPA2. endElement calls checkLastMandatory(0), and printValue writes the Id element.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement
{
  private static final long serialVersionUID = 1;

  private PartySEPA2 id;
  public PartySEPA2 getId()
  {
    return id;
  }
  
  /**
   * Sets the identifier directly, so the object can be written without parsing. There is no
   * setter, so the identifier can otherwise be set only by parsing.
   */
  public PartyIdentificationSEPA3(final PartySEPA2 id)
  {
    this.id = id;
  }
  
  public PartyIdentificationSEPA3()
  {
  }
  
  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri) && "Id".equals(localName) && parser.allowChild(0)) return id = new PartySEPA2();
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser parser) throws SAXException
  {
    // Runs when the element closes and passes slot 0, the Id slot, to checkLastMandatory.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Id", id);
  }
}
