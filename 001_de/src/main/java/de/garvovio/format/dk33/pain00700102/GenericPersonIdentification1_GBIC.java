/*
 * Person identifier with an Id and a scheme name of the _GBIC choice type, and no issuer. Parsing
 * stores Id and SchmeNm tags in the parent namespace as new child objects in the fields,
 * endElement asks the parser to check position 0, and printValue writes Id then SchmeNm.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1_GBIC extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private Max35Text id;
  public Max35Text getId() { return id; }
  
  
  private PersonIdentificationSchemeName1Choice_GBIC schmeNm;
  public PersonIdentificationSchemeName1Choice_GBIC getSchmeNm() { return schmeNm; }
  public void setSchmeNm(PersonIdentificationSchemeName1Choice_GBIC value) { schmeNm = value; }
  
  /**
   * Only Id is a constructor argument; the scheme name comes in through its setter.
   */
  public GenericPersonIdentification1_GBIC(Max35Text id)
  {
    this.id = id;
  }
  
  public GenericPersonIdentification1_GBIC() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "Id".equals(localName) && parser.allowChild(0) )
      {
        return id = new Max35Text();
      }
      // Any other tag, Issr included, falls through to the null return below.
      if ( "SchmeNm".equals(localName) && parser.allowChild(1) )
      {
        return schmeNm = new PersonIdentificationSchemeName1Choice_GBIC();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 0 is the position Id is given in createChild.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
  }
}
