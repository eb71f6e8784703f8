package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Adds a mandatory Ccy attribute to the decimal amount type, so each amount carries its currency.
 * On parsing, setAttributes fills a fresh currency value that only accepts EUR. On writing,
 * addAttributes emits the base attributes first and then Ccy.
 */
public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA
{

  private static final long serialVersionUID = 1L;


  /** Attribute Ccy. */
  private ActiveOrHistoricCurrencyCodeEUR ccy;

  public ActiveOrHistoricCurrencyCodeEUR getCcy() {
    return ccy;
  }


  public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy)
  {
    super(value);
    this.ccy = ccy;
  }


  public ActiveOrHistoricCurrencyAndAmountSEPA()
  {
  }


  @Override
  protected void addAttributes(XmlWriter out)
  {
    super.addAttributes(out);
    out.writeAttributeValue("Ccy", ccy);
  }


  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException
  {
    super.setAttributes(attributes);
    // The attribute is parsed as mandatory, so an amount without Ccy fails here.
    attributes.parseMandatoryAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCodeEUR()));
  }

}
