/*
 * Pairs a Max35Text type label with a financial-institution identification, both required. The
 * two-argument constructor sets both for building in code. The no-arg one is for the parser, whose
 * createChild calls fill tp and agt in turn before endElement checks the required children. Tp is
 * written before Agt, matching positions 0 and 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>BranchAndFinancialInstitutionIdentification6 agt</code> (always set)</li>
 * </ul>
 */
public class ProprietaryAgent4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private BranchAndFinancialInstitutionIdentification6 agt;

  public Max35Text getTp() {
    return tp;
  }

  public BranchAndFinancialInstitutionIdentification6 getAgt() {
    return agt;
  }

  /**
   * @param tp Max35Text
   * @param agt BranchAndFinancialInstitutionIdentification6
   */
  public ProprietaryAgent4(final Max35Text tp, final BranchAndFinancialInstitutionIdentification6 agt) {
    super();
    this.tp = tp;
    this.agt = agt;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryAgent4() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      if("Agt".equals(localName) && parser.allowChild(1))
          return agt = new BranchAndFinancialInstitutionIdentification6();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Agt, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Agt", agt);
  }

}
