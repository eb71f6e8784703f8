/*
 * Limits the charge bearer code to SLEV, the single entry of ALLOWED_VALUES, checked after the
 * base class has ended the element.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ChargeBearerTypeSEPACode
 * 
<pre>
&lt;xs:simpleType name="ChargeBearerTypeSEPACode"&gt;
  &lt;xs:restriction base="CodeType"&gt;
    &lt;xs:enumeration value="SLEV"/&gt;
  &lt;/xs:restriction&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class ChargeBearerTypeSEPACode extends TextValue {
	private static final long serialVersionUID = 1L;
	public ChargeBearerTypeSEPACode(String value) {
		super(value);
	}
	public ChargeBearerTypeSEPACode() {
		super();
	}
	/**
	 * The set is sized for one entry because only one code is allowed.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SLEV");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Any other text, for example SHAR, throws SAXParseException naming the value and carrying
		// the parser's locator.
		if (!ALLOWED_VALUES.contains(value)){
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
