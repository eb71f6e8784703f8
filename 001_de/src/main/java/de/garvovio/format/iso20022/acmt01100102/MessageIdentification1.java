/*
 * An XML element holding a message Id of up to 35 characters and a creation date-time. The parser
 * builds it through createChild, one child object per tag, and printValue writes both children
 * back, Id first and then CreDtTm.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** MessageIdentification1. Identification of a message with its creation date and time. */
public class MessageIdentification1
extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  private Max35Text id;
  
  public Max35Text getId() { return this.id; }
  
  private ISODateTime creDtTm;
  
  public ISODateTime getCreDtTm() { return this.creDtTm; }
  
  public MessageIdentification1( Max35Text id, ISODateTime creDtTm) {
    this.id = id;
    this.creDtTm = creDtTm;
  }
  
  public MessageIdentification1() {
    // Default-Konstruktor
  }
  
  @Override
  protected BaseElement createChild( ElementParser p, String uri, String localName, String qName) throws SAXException {
    // Only children in the parent's namespace count; allowChild gets each tag's position, 0 for Id
    // and 1 for CreDtTm.
    if ( p.isParentUri( uri)) {
      if ( "Id".equals( localName) && p.allowChild( 0))          return this.id = new Max35Text();
      if ( "CreDtTm".equals( localName) && p.allowChild( 1))     return this.creDtTm = new ISODateTime();
    }
    // Any other tag or namespace gets null.
    return null;
  }
  
  @Override
  protected void endElement( ElementParser p) throws SAXException {
    // Index 1 is CreDtTm, the last child of the sequence.
    p.checkLastMandatory( 1);
  }
  
  @Override
  protected void printValue( XmlWriter w) {
    w.writeNamespacedElement( null, "Id", this.id);
    w.writeNamespacedElement( null, "CreDtTm", this.creDtTm);
  }
  
} // end class MessageIdentification1
