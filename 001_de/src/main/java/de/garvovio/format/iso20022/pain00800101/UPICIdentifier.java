/*
 * Text value type that is checked after reading against the pattern [0-9]{8,17}.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class UPICIdentifier extends TextValue  {
	
	private static final long serialVersionUID = 1L;


	public UPICIdentifier(String value) {
		super(value);
	}

	public UPICIdentifier() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{8,17}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super.endElement runs first so the text is complete before the check. The parser is cast
		// to TextValue.TextParser to reach checkPattern.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
