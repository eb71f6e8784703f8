/*
 * Amount element bound to euros. Writing always adds Ccy="EUR", and reading passes the Ccy
 * attribute and "EUR" to checkMandatoryValue. All amount range and digit checks are inherited.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class EuroAmount11Dgts extends ActiveCurrencyAndAmount11Dgts_SimpleType
{
private static final long serialVersionUID = 1L;
public EuroAmount11Dgts(BigDecimal value) {super(value);}
public EuroAmount11Dgts() {}

@Override
protected void addAttributes(XmlWriter writer) {
  // The base attributes are written before Ccy.
  super.addAttributes(writer);
  writer.writeAttribute("Ccy", "EUR");
}
@Override
protected void setAttributes(ElementAttributes attributes) throws SAXException {
  super.setAttributes(attributes);
  // super.setAttributes runs first, then the Ccy check.
  attributes.checkMandatoryValue("Ccy", "EUR");
}
}
