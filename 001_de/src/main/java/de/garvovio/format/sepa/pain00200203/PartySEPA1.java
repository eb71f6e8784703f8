/*
 * Wraps a single organisation identifier. createChild stores a new OrganisationIdentificationSEPA
 * when an OrgId element in the parent namespace is allowed. endElement calls
 * checkLastMandatory(0), and printValue writes OrgId.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA1 extends BaseElement
{
  private static final long serialVersionUID = 1;

  private OrganisationIdentificationSEPA orgId;
  public OrganisationIdentificationSEPA getOrgId()
  {
    return orgId;
  }
  
  /**
   * Sets the identifier directly for building output. Without this constructor, the field can only
   * be filled by parsing, since there is no setter.
   */
  public PartySEPA1(final OrganisationIdentificationSEPA orgId)
  {
    this.orgId = orgId;
  }
  
  public PartySEPA1()
  {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri) && "OrgId".equals(localName) && parser.allowChild(0)) return orgId = new OrganisationIdentificationSEPA();
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser parser) throws SAXException
  {
    // Passes slot 0, the OrgId slot, to checkLastMandatory when the element closes.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "OrgId", orgId);
  }
}
