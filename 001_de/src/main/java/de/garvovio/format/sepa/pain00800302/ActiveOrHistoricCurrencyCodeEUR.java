/*
 * Currency code that accepts only EUR. ActiveOrHistoricCurrencyAndAmountSEPA uses it for its Ccy
 * attribute.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {
private static final long serialVersionUID = 1L;
public ActiveOrHistoricCurrencyCodeEUR(String value) {
super(value);
}
public ActiveOrHistoricCurrencyCodeEUR() {
}
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
static {
ALLOWED_VALUES.add("EUR");
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
// The comparison is exact, so eur or an empty value fails. The SAXParseException reports the
// parser's current location.
if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator()); 
}
}
