/*
 * Holds one BIC child for an XML element: createChild builds a BICIdentifier when a BIC tag in the
 * parent's namespace arrives and keeps it in the field, and printValue writes it back under the
 * same name.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7_GBIC extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private BICIdentifier bIC;
  public BICIdentifier getBIC() { return bIC; }
  public void setBIC(BICIdentifier value) { bIC = value; }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "BIC".equals(localName) && parser.allowChild(0) )
      {
        // The object returned to the parser is the one the field keeps, so whatever is filled into
        // it later is what getBIC returns.
        return bIC = new BICIdentifier();
      }
    }
    return null;
  }
  
  /**
   * There is no endElement override here, so this class reports nothing when BIC is missing.
   */
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "BIC", bIC);
  }
}
