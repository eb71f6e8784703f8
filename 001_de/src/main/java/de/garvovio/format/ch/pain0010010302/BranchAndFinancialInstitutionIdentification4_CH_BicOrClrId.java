/*
 * Identifies a financial institution through a single institution element of the
 * BIC-or-clearing-id kind, and has no branch element. When parsing it creates that child, and when
 * writing it outputs that child.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * A sub-sequence of 'BranchAndFinancialInstitutionIdentification4_CH_BicOrClrIdGroup'.
 * <p>
 * Financial institution servicing an account for the debtor.
 * </p>
 */
public class BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId extends BaseElement {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  private FinancialInstitutionIdentification7_CH_BicOrClrId finInstnId;
  
  // -------------------------------------- Constructor & Getter Methods --------------------------------------
  
  public FinancialInstitutionIdentification7_CH_BicOrClrId getFinInstnId() {
    return finInstnId;
  }
  
  public BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId(final FinancialInstitutionIdentification7_CH_BicOrClrId finInstnId) {
    this.finInstnId = finInstnId;
  }
  
  public BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId() {
  }
  
  // -------------------------------------- Parser Callback Methods --------------------------------------
  
  @Override
  protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
    if (elementParser.isParentUri(parentUri)) {
      // Only FinInstnId in the parent's namespace is accepted, and allowChild limits it to
      // position 0; anything else returns null.
      if ("FinInstnId".equals(localName) && elementParser.allowChild(0)) {
        finInstnId = new FinancialInstitutionIdentification7_CH_BicOrClrId();
        return finInstnId;
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // The element must have contained its institution child by the time it ends.
    elementParser.checkLastMandatory(0);
  }
  
  // -------------------------------------- XML Generation --------------------------------------
  
  @Override
  protected void printValue(final XmlWriter xmlWriter) {
    // Writes the single institution element with a null namespace argument.
    xmlWriter.writeNamespacedElement(null, "FinInstnId", finInstnId);
  }
}
