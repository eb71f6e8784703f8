/*
 * Models an element with a CdOrPrtry choice and an Issr text, parsed child by child through
 * createChild and written in that order by printValue. Only cdOrPrtry goes into the constructor;
 * issr has its own setter, so code-built instances set Issr separately.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CreditorReferenceType1Choice cdOrPrtry;
  
  public CreditorReferenceType1Choice getCdOrPrtry() {
    return cdOrPrtry;
  }
  
  private Max35Text issr;
  
  public Max35Text getIssr() {
    return issr;
  }
  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  public CreditorReferenceType2(
    CreditorReferenceType1Choice cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }
  public CreditorReferenceType2() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    // Children are recognised only in the parent's namespace. Index 0 is CdOrPrtry and index 1 is
    // Issr, matching the write order.
    if(parser.isParentUri(uri)) {
      if("CdOrPrtry".equals(localName)&&parser.allowChild(0))
        return cdOrPrtry = new CreditorReferenceType1Choice();
      if("Issr".equals(localName)&&parser.allowChild(1))
        return issr = new Max35Text();
    }
    return null;
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
  */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The end check receives index 0, the position of CdOrPrtry.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    writer.writeNamespacedElement(null, "Issr", issr);
  }

}
