/*
 * Describes a party by a name and an identifier choice. createChild creates and stores a Max70Text
 * for Nm or a PartySEPAChoice for Id when the parser accepts it, and returns null for other names.
 * printValue writes the two values in that same order.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement
{
  private static final long serialVersionUID = 1;

  private Max70Text nm;
  public Max70Text getNm()
  {
    return nm;
  }
  public void setNm(final Max70Text v)
  {
    nm = v;
  }
  
  private PartySEPAChoice id;
  public PartySEPAChoice getId()
  {
    return id;
  }
  public void setId(final PartySEPAChoice v)
  {
    id = v;
  }
  
  public PartyIdentificationSEPA1()
  {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // Nm is checked with allowChild(0) and Id with allowChild(-1,1), which matches the order in
      // printValue. There is no endElement check here.
      if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
      if ("Id".equals(localName) && parser.allowChild(-1,1)) return id = new PartySEPAChoice();
    }
    return null;
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "Id", id);
  }
}
