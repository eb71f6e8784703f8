/*
 * Holds the three top-level parts of a payment reversal message and converts them between XML and
 * objects: a group header, the original group information and a list of original payment
 * instructions. During parsing, createChild builds a fresh child for each recognised tag in the
 * parent's namespace and stores it, and endElement runs the final mandatory check. printValue
 * writes the same three parts back in fixed order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentReversalV04BG extends BaseElement {
  private static final long serialVersionUID = 1L;

  private GroupHeader56BG grpHdr;
  public GroupHeader56BG getGrpHdr() { return grpHdr; }
  private OriginalGroupHeader3BG orgnlGrpInf;
  public OriginalGroupHeader3BG getOrgnlGrpInf() { return orgnlGrpInf; }
  /**
   * Starts empty. The getter hands out this same list, so callers add instructions to it directly,
   * and the parser appends one per OrgnlPmtInfAndRvsl tag.
   */
  private List<OriginalPaymentInstruction7BG> orgnlPmtInfAndRvsls = new ArrayList<>(1);
  public List<OriginalPaymentInstruction7BG> getOrgnlPmtInfAndRvsls() {
    return orgnlPmtInfAndRvsls;
  }

  public CustomerPaymentReversalV04BG(GroupHeader56BG grpHdr, OriginalGroupHeader3BG orgnlGrpInf) {
    this.grpHdr = grpHdr;
    this.orgnlGrpInf = orgnlGrpInf;
  }

  public CustomerPaymentReversalV04BG() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceUri)) return null;
    if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
      grpHdr = new GroupHeader56BG();
      return grpHdr;
    } else if ("OrgnlGrpInf".equals(localName) && parser.allowChild(1)) {
      orgnlGrpInf = new OriginalGroupHeader3BG();
      return orgnlGrpInf;
    } else if ("OrgnlPmtInfAndRvsl".equals(localName) && parser.allowOrIsChild(2)) {
      OriginalPaymentInstruction7BG payment = new OriginalPaymentInstruction7BG();
      orgnlPmtInfAndRvsls.add(payment);
      return payment;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
    writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
    writer.writeElements(null, "OrgnlPmtInfAndRvsl", orgnlPmtInfAndRvsls);
  }

}
