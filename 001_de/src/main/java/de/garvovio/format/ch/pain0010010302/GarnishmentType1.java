package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CdOrPrtry is required and has no setter. Issr is optional and settable.
 */
public class GarnishmentType1
  extends BaseElement
{  

  private static final long serialVersionUID = 1L;
  private GarnishmentType1Choice cdOrPrtry;

  public GarnishmentType1Choice getCdOrPrtry() {
    return this.cdOrPrtry;
  }

  private Max35Text issr;

  public Max35Text getIssr() {
    return this.issr;
  }

  public void setIssr(Max35Text issr)
  {
    this.issr = issr;
  }

  public GarnishmentType1(GarnishmentType1Choice cdOrPrtry)
  {
    this.cdOrPrtry = cdOrPrtry;
  }

  public GarnishmentType1()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
    if (parser.isParentUri(parentUri)) 
    {
      // CdOrPrtry is checked against slot 0 and Issr against slot 1. Changing the order of these
      // branches does not change those slot numbers.
      if ("CdOrPrtry".equals(name) && parser.allowChild(0))
      {
        return this.cdOrPrtry = new GarnishmentType1Choice();
      }
      
      if ("Issr".equals(name) && parser.allowChild(1))
      {
        return this.issr = new Max35Text();
      }
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Closing the element runs the mandatory check for slot 0, where CdOrPrtry is read.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "CdOrPrtry" , this.cdOrPrtry);
    out.writeNamespacedElement(null, "Issr" , this.issr);
  }
}
