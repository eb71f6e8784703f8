package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A simpleType 'ActiveOrHistoricCurrencyAndAmount'.
 * <p>
 * Number of monetary units specified in an active currency, with at most 5 fraction digits,
 *  and where the unit of the currency is explicit and compliant with ISO 4217.
 * </p>
 */
public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Holds the Ccy attribute. It is null when the object was built with the no-argument constructor
   * and not yet parsed.
   */
  private ActiveOrHistoricCurrencyCode ccy;
  
  // -------------------------------------- Constructor & Getter Methods --------------------------------------
  
  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }
  
  public ActiveOrHistoricCurrencyAndAmount(final BigDecimal value, final ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }
  
  public ActiveOrHistoricCurrencyAndAmount() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  @Override
  protected void setAttributes(final ElementAttributes elementAttributes) throws SAXException {
    super.setAttributes(elementAttributes);
    // The new code object is assigned first and then filled. For Ccy="CHF" it holds CHF, and a
    // missing Ccy fails parsing.
    elementAttributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
  }
  
  // -------------------------------------- XML Generation --------------------------------------
  
  @Override
  protected void addAttributes(final XmlWriter xmlWriter) {
    super.addAttributes(xmlWriter);
    // Ccy is written after the base attributes, mirroring the order used in parsing.
    xmlWriter.writeAttributeValue("Ccy", ccy);
  }
  
}
