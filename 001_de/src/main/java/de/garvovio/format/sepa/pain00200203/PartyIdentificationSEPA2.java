/*
 * Describes a party by name, postal address and identifier choice. createChild creates the
 * matching object for Nm, PstlAdr or Id, stores it in its field and returns it for the parser to
 * fill. printValue writes the three fields in that order.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement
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
  
  private PostalAddressSEPA pstlAdr;
  public PostalAddressSEPA getPstlAdr()
  {
    return pstlAdr;
  }
  public void setPstlAdr(final PostalAddressSEPA v)
  {
    pstlAdr = v;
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
  
  public PartyIdentificationSEPA2()
  {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // The first element uses allowChild(0) and the later ones use allowChild(-1, n) with n equal
      // to 1 and then 2. Each accepted element overwrites its field, and names outside the
      // namespace or these three return null.
      if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
      if ("PstlAdr".equals(localName) && parser.allowChild(-1,1)) return pstlAdr = new PostalAddressSEPA();
      if ("Id".equals(localName) && parser.allowChild(-1,2)) return id = new PartySEPAChoice();
    }
    return null;
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    // The output order Nm, PstlAdr, Id must stay the same as the slot order checked in
    // createChild.
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    writer.writeNamespacedElement(null, "Id", id);
  }
}
