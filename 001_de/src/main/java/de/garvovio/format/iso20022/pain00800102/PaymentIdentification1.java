package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text instrId;
  private Max35Text endToEndId;

  public PaymentIdentification1() {
  }

  /**
   * Gets the instrId (Instruction Identification) property.
   * 
   * @return The instrId (Instruction Identification) property
   */
  public Max35Text getInstrId() {
    return instrId;
  }

  /**
   * Sets the instrId (Instruction Identification) property.
   * 
   * @param instrId The new instrId (Instruction Identification) property.
   */
  public void setInstrId(Max35Text instrId) {
    this.instrId = instrId;
  }

  /**
   * Gets the endToEndId (End To End Identification) property.
   * 
   * @return The endToEndId (End To End Identification) property
   */
  public Max35Text getEndToEndId() {
    return endToEndId;
  }

  /**
   * No setter exists for endToEndId, so this constructor or parsing is the only way to set it.
   */
  public PaymentIdentification1(Max35Text endToEndId) {
    super();
    this.endToEndId = endToEndId;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String lName)
      throws SAXException {
    // InstrId takes slot 0 and EndToEndId slot 1, matching the write order in printValue.
    if (parser.isParentUri(uri)) {
      if ("InstrId".equals(localName) && parser.allowChild(0))
        return instrId = new Max35Text();
      if ("EndToEndId".equals(localName) && parser.allowChild(-1, 1))
        return endToEndId = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Slot 1 is EndToEndId. The check is made against it when the element closes.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "InstrId", this.instrId);
    writer.writeNamespacedElement(null, "EndToEndId", this.endToEndId);
  }
}
