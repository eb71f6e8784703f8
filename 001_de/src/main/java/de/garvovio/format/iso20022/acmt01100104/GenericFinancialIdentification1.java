/*
 * Holds an Id text with an optional scheme name and issuer, builds itself from parsed XML and
 * writes itself back. While parsing, the parser asks createChild for each child element, receives
 * a fresh value object that is already stored in the matching field, and calls endElement when the
 * element closes. printValue emits the same three children in the order Id, SchmeNm, Issr,
 * matching the indices 0, 1, 2 used in createChild.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** GenericFinancialIdentification1. Generic information on a financial institution with additional identification information. */
public class GenericFinancialIdentification1
extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  /**
   * Required part, filled by the one-argument constructor or by parsing; there is no setter for
   * it.
   */
  private Max35Text id;
  
  public Max35Text getId() { return this.id; }
  
  private FinancialIdentificationSchemeName1Choice schmeNm;
  
  public FinancialIdentificationSchemeName1Choice getSchmeNm() { return this.schmeNm; }
  public void setSchmeNm( FinancialIdentificationSchemeName1Choice schmeNm) { this.schmeNm = schmeNm; }
  
  private Max35Text issr;
  
  public Max35Text getIssr() { return this.issr; }
  public void setIssr( Max35Text issr) { this.issr = issr; }
  
  public GenericFinancialIdentification1( Max35Text id) {
    this.id = id;
  }
  
  public GenericFinancialIdentification1() {
    // Default-Konstruktor
  }
  
  @Override
  protected BaseElement createChild( ElementParser p, String uri, String localName, String qName) throws SAXException {
    if ( p.isParentUri( uri)) {
      if ( "Id".equals( localName) && p.allowChild( 0))         return this.id = new Max35Text();
      if ( "SchmeNm".equals( localName) && p.allowChild( 1))    return this.schmeNm = new FinancialIdentificationSchemeName1Choice();
      if ( "Issr".equals( localName) && p.allowChild( 0, 2))    return this.issr = new Max35Text();
    }
    // A child from another namespace, or with any other local name, falls through to null.
    return null;
  }
  
  @Override
  protected void endElement( ElementParser p) throws SAXException {
    // Index 0 is Id, the only child the constructor requires.
    p.checkLastMandatory( 0);
  }
  
  @Override
  protected void printValue( XmlWriter w) {
    w.writeNamespacedElement( null, "Id", this.id);
    w.writeNamespacedElement( null, "SchmeNm", this.schmeNm);
    w.writeNamespacedElement( null, "Issr", this.issr);
  }
  
} // end class GenericFinancialIdentification1
