/*
 * Holds a four-character Id, an issuer and an optional scheme name, filled by the parser through
 * createChild and written back by printValue. Child elements are matched by local name and by the
 * indices 0, 1, 2, which follow the order printValue writes them in.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** GenericIdentification30. Generic information related to an identification. */
public class GenericIdentification30
extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  private Exact4AlphaNumericText id;
  
  public Exact4AlphaNumericText getId() { return this.id; }
  
  private Max35Text issr;
  
  public Max35Text getIssr() { return this.issr; }
  
  private Max35Text schmeNm;
  
  public Max35Text getSchmeNm() { return this.schmeNm; }
  public void setSchmeNm( Max35Text schmeNm) { this.schmeNm = schmeNm; }
  
  /**
   * Id and Issr are the two values this type requires; only SchmeNm has a setter, so the other two
   * can be set only here or by parsing.
   */
  public GenericIdentification30( Exact4AlphaNumericText id, Max35Text issr) {
    this.id = id;
    this.issr = issr;
  }
  
  public GenericIdentification30() {
    // Default-Konstruktor
  }
  
  @Override
  protected BaseElement createChild( ElementParser p, String uri, String localName, String qName) throws SAXException {
    if ( p.isParentUri( uri)) {
      if ( "Id".equals( localName) && p.allowChild( 0))        return this.id = new Exact4AlphaNumericText();
      if ( "Issr".equals( localName) && p.allowChild( 1))      return this.issr = new Max35Text();
      if ( "SchmeNm".equals( localName) && p.allowChild( 2))   return this.schmeNm = new Max35Text();
    }
    return null;
  }
  
  @Override
  protected void endElement( ElementParser p) throws SAXException {
    // Index 1 is Issr, the last of the two children the constructor takes.
    p.checkLastMandatory( 1);
  }
  
  @Override
  protected void printValue( XmlWriter w) {
    w.writeNamespacedElement( null, "Id", this.id);
    w.writeNamespacedElement( null, "Issr", this.issr);
    w.writeNamespacedElement( null, "SchmeNm", this.schmeNm);
  }
  
} // end class GenericIdentification30
