/*
 * Limits a currency code to EUR. After the base class ends the element, the text in value is
 * looked up in ALLOWED_VALUES and any other code is rejected.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ActiveOrHistoricCurrencyCodeEUR
 * 
<pre>
&lt;xs:simpleType name="ActiveOrHistoricCurrencyCodeEUR"&gt;
  &lt;xs:restriction base="xs:token"&gt;
    &lt;xs:enumeration value="EUR"/&gt;
  &lt;/xs:restriction&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {
	private static final long serialVersionUID = 1L;
	public ActiveOrHistoricCurrencyCodeEUR(String value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyCodeEUR() {
		super();
	}
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A value such as USD throws SAXParseException with the message Value 'USD' not allowed,
		// carrying the parser's locator for the position in the input.
		if (!ALLOWED_VALUES.contains(value)){
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
