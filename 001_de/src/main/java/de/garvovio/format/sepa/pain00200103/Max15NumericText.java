package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**<p>Specifies a numeric string with a maximum length of 15 digits.</p>
 */
public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	/**<p>Specifies a numeric string with a maximum length of 15 digits.</p>
	 */
	public Max15NumericText(String value) {
		super(value);
	}

	/**<p>Specifies a numeric string with a maximum length of 15 digits.</p>
	 */
	public Max15NumericText() {
	}

	/**
	 * One to fifteen ASCII digits with no sign, space or decimal point. Leading zeros count, so
	 * 000000000000001 uses all 15.
	 */
	private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	@Override protected void endElement(ElementParser p) throws SAXException {
		// The cast below needs p to be a TextValue.TextParser.
		super.endElement(p);
		((TextValue.TextParser) p).checkPattern(PATTERN);
	}

}
