/*
 * Wraps a single FinInstnId child of type FinancialInstitutionIdentificationSEPA2. It differs from
 * the SEPA1 and SEPA3 counterparts only in that child type. createChild builds the child for
 * FinInstnId in the parent namespace when the parser allows slot 0. endElement checks that index
 * with checkLastMandatory, and printValue writes the child back under the same tag.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends
    BaseElement {

  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentificationSEPA2 finInstnId;

  public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
    return finInstnId;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2(
      FinancialInstitutionIdentificationSEPA2 finInstnId) {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("FinInstnId".equals(localName)) {
        // Any other tag, or a refused slot, returns null and keeps the earlier finInstnId.
        if (parser.allowChild(0)) {
          finInstnId = new FinancialInstitutionIdentificationSEPA2();
          return finInstnId;
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter folder) {
    folder.writeNamespacedElement(null, "FinInstnId", finInstnId);
  }
}
