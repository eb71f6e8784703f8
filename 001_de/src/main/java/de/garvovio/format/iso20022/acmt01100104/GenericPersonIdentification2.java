/*
 * Holds a person Id of up to 256 characters with an optional scheme name and issuer. The parser
 * fills the fields through createChild, which stores and returns a new value object for each
 * recognised child, and calls endElement on close. printValue writes the children in the order Id,
 * SchmeNm, Issr, matching the indices used while parsing.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** GenericPersonIdentification2. Generic information on the identification of a person. */
public class GenericPersonIdentification2
extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  /**
   * Required part; only the constructor or parsing can set it, because no setter exists.
   */
  private Max256Text id;
  
  public Max256Text getId() { return this.id; }
  
  private PersonIdentificationSchemeName1Choice schmeNm;
  
  public PersonIdentificationSchemeName1Choice getSchmeNm() { return this.schmeNm; }
  public void setSchmeNm( PersonIdentificationSchemeName1Choice schmeNm) { this.schmeNm = schmeNm; }
  
  private Max35Text issr;
  
  public Max35Text getIssr() { return this.issr; }
  public void setIssr( Max35Text issr) { this.issr = issr; }
  
  public GenericPersonIdentification2( Max256Text id) {
    this.id = id;
  }
  
  public GenericPersonIdentification2() {
    // Default-Konstruktor
  }
  
  @Override
  protected BaseElement createChild( ElementParser p, String uri, String localName, String qName) throws SAXException {
    if ( p.isParentUri( uri)) {
      if ( "Id".equals( localName) && p.allowChild( 0))         return this.id = new Max256Text();
      if ( "SchmeNm".equals( localName) && p.allowChild( 1))    return this.schmeNm = new PersonIdentificationSchemeName1Choice();
      if ( "Issr".equals( localName) && p.allowChild( 0, 2))    return this.issr = new Max35Text();
    }
    return null;
  }
  
  @Override
  protected void endElement( ElementParser p) throws SAXException {
    // Index 0 is Id, the single child the constructor takes.
    p.checkLastMandatory( 0);
  }
  
  @Override
  protected void printValue( XmlWriter w) {
    w.writeNamespacedElement( null, "Id", this.id);
    w.writeNamespacedElement( null, "SchmeNm", this.schmeNm);
    w.writeNamespacedElement( null, "Issr", this.issr);
  }
  
} // end class GenericPersonIdentification2
