/*
 * Models the payment reversal body: a group header, the original group information, and any number
 * of original payment instruction blocks. createChild fills the two single fields directly. It
 * appends each new OrgnlPmtInfAndRvsl object to the list before returning it, so the parser fills
 * an entry this element already holds. printValue writes the header, the group information and
 * then every list entry under the repeated name.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentReversalV09_SDD_Reversal extends BaseElement {

  private static final long serialVersionUID = 1L;

  private GroupHeader88_SDD_Reversal grpHdr;
  
  public GroupHeader88_SDD_Reversal getGrpHdr() {
    return grpHdr;
  }
  
  private OriginalGroupHeader16_SDD_Reversal orgnlGrpInf;
  
  public OriginalGroupHeader16_SDD_Reversal getOrgnlGrpInf() {
    return orgnlGrpInf;
  }
  
  /**
   * Starts empty with capacity 0. The getter returns this same list, so code-built instances add
   * payment blocks through it, since the constructor takes only the two headers.
   */
  private List<OriginalPaymentInstruction33_SDD_Reversal> orgnlPmtInfAndRvsls = new ArrayList<>(0);
  
  public List<OriginalPaymentInstruction33_SDD_Reversal> getOrgnlPmtInfAndRvsls() {
    return orgnlPmtInfAndRvsls;
  }

  public CustomerPaymentReversalV09_SDD_Reversal(
    GroupHeader88_SDD_Reversal grpHdr,
    OriginalGroupHeader16_SDD_Reversal orgnlGrpInf) {
    this.grpHdr = grpHdr;
    this.orgnlGrpInf = orgnlGrpInf;
  }
  public CustomerPaymentReversalV09_SDD_Reversal() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    if(parser.isParentUri(uri)) {
      if("GrpHdr".equals(localName)&&parser.allowChild(0))
        return grpHdr = new GroupHeader88_SDD_Reversal();
      if("OrgnlGrpInf".equals(localName)&&parser.allowChild(1))
        return orgnlGrpInf = new OriginalGroupHeader16_SDD_Reversal();
      // This repeated child at index 2 uses allowOrIsChild, unlike the single children at 0 and 1,
      // which use allowChild.
      if("OrgnlPmtInfAndRvsl".equals(localName)&&parser.allowOrIsChild(2)) {
        OriginalPaymentInstruction33_SDD_Reversal orgnlPmtInfAndRvsl = new OriginalPaymentInstruction33_SDD_Reversal();
        orgnlPmtInfAndRvsls.add(orgnlPmtInfAndRvsl);
        return orgnlPmtInfAndRvsl;
      }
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
    writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
    writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
    writer.writeElements(null, "OrgnlPmtInfAndRvsl", orgnlPmtInfAndRvsls);
  }

}
