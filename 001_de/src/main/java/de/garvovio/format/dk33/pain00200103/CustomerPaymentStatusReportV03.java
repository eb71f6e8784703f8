/*
 * Represents a customer payment status report body: a group header, the original group
 * information, and any number of original payment information blocks. During parsing, each
 * recognised child element creates its object in the matching field, or appends it to the list.
 * printValue writes them back in that same fixed order. The two-argument constructor sets the two
 * single children, and payment blocks are added through the list the getter returns.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentStatusReportV03 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private GroupHeaderSEPA grpHdr;
  public GroupHeaderSEPA getGrpHdr() {
    return grpHdr;
  }

  private OriginalGroupInformationSEPA orgnlGrpInfAndSts;
  public OriginalGroupInformationSEPA getOrgnlGrpInfAndSts() {
    return orgnlGrpInfAndSts;
  }

  /**
   * Starts empty, so a report without payment blocks prints none. The getter hands out this same
   * list, so callers add blocks to it directly.
   */
  private List<OriginalPaymentInformationSEPA> orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformationSEPA>(0);
  public List<OriginalPaymentInformationSEPA> getOrgnlPmtInfAndStss() {
    return orgnlPmtInfAndStss;
  }

  public CustomerPaymentStatusReportV03(GroupHeaderSEPA grpHdr, OriginalGroupInformationSEPA orgnlGrpInfAndSts) {
    this.grpHdr = grpHdr;
    this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
  }

  public CustomerPaymentStatusReportV03() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
        grpHdr = new GroupHeaderSEPA();
        return grpHdr;
      }
      if ("OrgnlGrpInfAndSts".equals(localName) && parser.allowChild(1)) {
        orgnlGrpInfAndSts = new OriginalGroupInformationSEPA();
        return orgnlGrpInfAndSts;
      }
      // Uses allowOrIsChild rather than allowChild at position 2, so the element can appear more
      // than once. Each occurrence appends a new block, keeping document order.
      if ("OrgnlPmtInfAndSts".equals(localName) && parser.allowOrIsChild(2)) {
        OriginalPaymentInformationSEPA child = new OriginalPaymentInformationSEPA();
        orgnlPmtInfAndStss.add(child);
        return child;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 1, OrgnlGrpInfAndSts, is the last one passed as mandatory. The payment list after
    // it may stay empty.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
    writer.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
    // writeElements writes one OrgnlPmtInfAndSts element for each list entry, in list order.
    writer.writeElements(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
  }


}
