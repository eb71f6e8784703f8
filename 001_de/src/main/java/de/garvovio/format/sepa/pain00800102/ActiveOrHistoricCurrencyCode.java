/*
 * Restricts a currency code to three capital letters by checking the text against PATTERN once the
 * element has been read.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * ActiveOrHistoricCurrencyCode
 * 
<pre>
&lt;xs:simpleType name="ActiveOrHistoricCurrencyCode"&gt;
  &lt;xs:restriction base="xs:string"&gt;
    &lt;xs:pattern value="[A-Z]{3,3}"/&gt;
  &lt;/xs:restriction&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyCode() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class finishes first; the cast then requires a TextValue.TextParser. For
		// example, EUR fits the pattern while eur does not.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
