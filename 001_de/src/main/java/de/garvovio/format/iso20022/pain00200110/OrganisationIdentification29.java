/*
 * Identifies an organisation by an optional BIC, an optional LEI and any number of other
 * identifications, parsed element by element and written back in that same order. createChild
 * fills the two single fields directly and appends each Othr to the othrs list, so repeated Othr
 * elements accumulate in document order. There is no endElement override, so no position is passed
 * to checkLastMandatory for this type.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private AnyBICDec2014Identifier anyBIC;
  public AnyBICDec2014Identifier getAnyBIC()
  {
    return anyBIC;
  }
  public void setAnyBIC(AnyBICDec2014Identifier anyBIC)
  {
    this.anyBIC = anyBIC;
  }

  private LEIIdentifier lEI;
  public LEIIdentifier getLEI()
  {
    return lEI;
  }
  public void setLEI(LEIIdentifier lEI)
  {
    this.lEI = lEI;
  }

  /**
   * Starts empty with capacity 0; getOthrs returns this same list, so entries a caller adds are
   * the ones writeElements emits.
   */
  private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);
  public List<GenericOrganisationIdentification1> getOthrs()
  {
    return othrs;
  }



  public OrganisationIdentification29()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // Is the created child a child of this?
    if (!parser.isParentUri(parentUri))
      return null;

    if ("AnyBIC".equals(localName) && parser.allowChild(0))
      return anyBIC = new AnyBICDec2014Identifier();
    // LEI and Othr pass -1 as first argument where the other classes pass their last mandatory
    // position, matching the absence of any checkLastMandatory call here.
    if ("LEI".equals(localName) && parser.allowChild(-1, 1))
      return lEI = new LEIIdentifier();
    // The repeating element is checked with allowOrIsChild instead of allowChild, and each
    // accepted Othr gets its own new object, appended before it is returned for the parser to
    // fill.
    if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 2))
    {
      GenericOrganisationIdentification1 o = new GenericOrganisationIdentification1();
      othrs.add(o);
      return o;
    }

    return null;
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeNamespacedElement(null, "AnyBIC", anyBIC);
    w.writeNamespacedElement(null, "LEI", lEI);
    w.writeElements(null, "Othr", othrs);
  }


}
