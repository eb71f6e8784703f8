/*
 * Models a person identifier made of an Id, a scheme name choice and an issuer text. Parsing maps
 * Id, SchmeNm and Issr tags in the parent namespace to new child objects stored in the fields.
 * endElement asks the parser to check position 0, and printValue writes the three in Id, SchmeNm,
 * Issr order.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private Max35Text id;
  public Max35Text getId() { return id; }
  
  
  private PersonIdentificationSchemeName1Choice schmeNm;
  public PersonIdentificationSchemeName1Choice getSchmeNm() { return schmeNm; }
  public void setSchmeNm(PersonIdentificationSchemeName1Choice value) { schmeNm = value; }
  
  private Max35Text issr;
  public Max35Text getIssr() { return issr; }
  public void setIssr(Max35Text value) { issr = value; }
  
  /**
   * Only Id is a constructor argument; scheme name and issuer come in through their setters.
   */
  public GenericPersonIdentification1(Max35Text id)
  {
    this.id = id;
  }
  
  public GenericPersonIdentification1() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "Id".equals(localName) && parser.allowChild(0) )
      {
        return id = new Max35Text();
      }
      if ( "SchmeNm".equals(localName) && parser.allowChild(1) )
      {
        return schmeNm = new PersonIdentificationSchemeName1Choice();
      }
      // Issr passes two positions, 0 and 2, to allowChild, while Id and SchmeNm pass only their
      // own.
      if ( "Issr".equals(localName) && parser.allowChild(0,2) )
      {
        return issr = new Max35Text();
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
    writer.writeNamespacedElement(null, "Issr", issr);
  }
}
