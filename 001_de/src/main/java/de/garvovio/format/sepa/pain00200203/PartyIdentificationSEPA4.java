/*
 * Describes a party by name and a PartySEPA2 identifier. createChild stores a Max70Text for Nm or
 * a PartySEPA2 for Id when the parser allows it, and returns null otherwise. printValue writes Nm
 * and then Id.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement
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
  
  private PartySEPA2 id;
  public PartySEPA2 getId()
  {
    return id;
  }
  public void setId(final PartySEPA2 v)
  {
    id = v;
  }
  
  public PartyIdentificationSEPA4()
  {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // Nm takes slot 0 with allowChild(0), and Id follows with allowChild(-1,1), in the same
      // order as printValue.
      if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
      if ("Id".equals(localName) && parser.allowChild(-1,1)) return id = new PartySEPA2();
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
