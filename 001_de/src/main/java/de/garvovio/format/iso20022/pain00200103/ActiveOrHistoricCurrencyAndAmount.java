/*
 * Currency amount whose decimal value, with its range and digit limits, comes from the parent
 * simple type. This class adds a Ccy attribute holding an ActiveOrHistoricCurrencyCode, which is
 * written after the inherited attributes and parsed after them.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }

  public ActiveOrHistoricCurrencyAndAmount(final BigDecimal value, final ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }

  /**
   * Constructor for deserialization.
   */
  public ActiveOrHistoricCurrencyAndAmount() { }

  @Override protected void addAttributes(final XmlWriter out) {
    super.addAttributes(out);
    out.writeAttributeValue("Ccy", ccy);
  }
  @Override protected void setAttributes(final ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    // Parsing replaces ccy with a new code object and fills it from the attribute;
    // parseMandatoryAttribute is the call that requires the attribute.
    attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
  }
}
