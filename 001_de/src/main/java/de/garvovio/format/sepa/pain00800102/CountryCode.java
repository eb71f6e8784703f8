/*
 * Restricts a country code to two capital letters by checking it against PATTERN when the element
 * ends.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * CountryCode
 * 
<pre>
&lt;xs:simpleType name="CountryCode"&gt;
  &lt;xs:restriction base="xs:string"&gt;
    &lt;xs:pattern value="[A-Z]{2,2}"/&gt;
  &lt;/xs:restriction&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;
	public CountryCode(String value) {
		super(value);
	}
	public CountryCode() {
		super();
	}
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires a TextValue.TextParser. For example, DE fits the pattern while de does
		// not.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
