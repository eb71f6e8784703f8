/*
 * Collects an optional AnyBIC, an optional LEI and any number of Othr entries for an organisation.
 * The parser fills it through createChild, and printValue writes the children back as AnyBIC, then
 * LEI, then each Othr in list order. The class adds no closing check of its own.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/** OrganisationIdentification39. Identification of an organisation. */
public class OrganisationIdentification39
extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  private AnyBICDec2014Identifier anyBIC;
  
  public AnyBICDec2014Identifier getAnyBIC() { return this.anyBIC; }
  public void setAnyBIC( AnyBICDec2014Identifier anyBIC) { this.anyBIC = anyBIC; }
  
  private LEIIdentifier lEI;
  
  public LEIIdentifier getLEI() { return this.lEI; }
  public void setLEI( LEIIdentifier lEI) { this.lEI = lEI; }
  
  /**
   * Starts empty and is returned live by getOthrs, which is the only way to add entries outside
   * parsing.
   */
  private List<GenericOrganisationIdentification3> othrs = new ArrayList<GenericOrganisationIdentification3>( 0);
  
  public List<GenericOrganisationIdentification3> getOthrs() { return this.othrs; }
  
  @Override
  protected BaseElement createChild( ElementParser p, String uri, String localName, String qName) throws SAXException {
    if ( p.isParentUri( uri)) {
      if ( "AnyBIC".equals( localName) && p.allowChild( 0))       return this.anyBIC = new AnyBICDec2014Identifier();
      // LEI passes -1 together with its own index 1, just as Othr does with 2.
      if ( "LEI".equals( localName) && p.allowChild( -1, 1))      return this.lEI = new LEIIdentifier();
      // Each Othr element appends a new entry instead of replacing a field, so repeated Othr
      // children keep their document order.
      if ( "Othr".equals( localName) && p.allowOrIsChild( -1, 2)) {
        GenericOrganisationIdentification3 identification = new GenericOrganisationIdentification3();
        this.othrs.add( identification);
        return identification;
      }
    }
    return null;
  }
  
  @Override
  protected void printValue( XmlWriter w) {
    w.writeNamespacedElement( null, "AnyBIC", this.anyBIC);
    w.writeNamespacedElement( null, "LEI", this.lEI);
    w.writeElements( null, "Othr", this.othrs);
  }
  
} // end class OrganisationIdentification39
