/*
 * Models an element with two children, Tp and Ref, that reads them from SAX events and writes them
 * back in the same order. While parsing, createChild builds a child object for each recognised
 * name and stores it in its field. endElement then runs the parser's mandatory check, and
 * printValue emits Tp and then Ref.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2_SDD_Reversal extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CreditorReferenceType2 tp;
  
  public CreditorReferenceType2 getTp() {
    return tp;
  }
  
  private Max35Text ref;
  
  public Max35Text getRef() {
    return ref;
  }
  
  public CreditorReferenceInformation2_SDD_Reversal(
    CreditorReferenceType2 tp,
    Max35Text ref) {
    this.tp = tp;
    this.ref = ref;
  }
  public CreditorReferenceInformation2_SDD_Reversal() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    // Names are matched only in the parent's namespace. The indices 0 and 1 given to allowChild
    // follow the order in which printValue writes the children.
    if(parser.isParentUri(uri)) {
      if("Tp".equals(localName)&&parser.allowChild(0))
        return tp = new CreditorReferenceType2();
      if("Ref".equals(localName)&&parser.allowChild(1))
        return ref = new Max35Text();
    }
    return null;
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
  */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Ref", ref);
  }

}
