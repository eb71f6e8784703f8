/*
 * Adds the mandatory Ccy attribute to a decimal amount whose range and digit limits come from the
 * superclass. During parsing, setAttributes reads the attribute into a currency code; during
 * writing, addAttributes emits it after any superclass attributes.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * 
 * <pre>
 * &lt;xs:complexContent>
 * 
 *   &lt;xs:extension base="ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA">
 * 
 *     &lt;xs:attribute name="Ccy" type="ActiveOrHistoricCurrencyCodeEUR" use="required"/>
 * 	 &lt;/xs:extension>
 * 
 * &lt;/xs:complexContent>
 * </pre>
 * 
 */
public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCodeEUR ccy;

  public ActiveOrHistoricCurrencyCodeEUR getCcy() {
    return ccy;
  }


  public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
    super(value);
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAndAmountSEPA() {
  }

  @Override
  protected void addAttributes(XmlWriter xmlw) {
    super.addAttributes(xmlw);

    xmlw.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes ea) throws SAXException {
    super.setAttributes(ea);

    // A new instance is made for each parse, so a currency left from an earlier parse or from the
    // constructor is replaced rather than reused.
    ccy = new ActiveOrHistoricCurrencyCodeEUR();
    ea.parseMandatoryAttribute("Ccy", ccy);
  }
}
