/*
 * Amount element fixed to euros: output carries Ccy="EUR", and parsing passes the Ccy attribute to
 * checkMandatoryValue with EUR as the expected value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class EuroAmount11Dgts extends ActiveCurrencyAndAmount_SimpleType11Dgts {
  private static final long serialVersionUID = 1L;

  public EuroAmount11Dgts(BigDecimal value) {
    super(value);
  }

  public EuroAmount11Dgts() {
    super();
  }

  @Override
  protected void addAttributes(XmlWriter writer) {
    // Base attributes are written first, then the currency.
    super.addAttributes(writer);
    writer.writeAttribute("Ccy", "EUR");
  }

  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    attributes.checkMandatoryValue("Ccy", "EUR");
  }

}
