/*
 * Holds raw bytes that travel as base64 text in XML. Printing encodes the bytes with the standard
 * encoder. Parsing collects the element's characters in a Base64Parser, decodes them when the
 * element ends and stores the result back in the owning element.
 */
package de.garvovio.ebics;

import java.util.Base64;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Binary element whose text is base64 (XML schema base64Binary). Whitespace in the text is
 * skipped when parsing.
 */
public class BinaryElement extends BaseElement {

	private static final long serialVersionUID = 1L;

	protected byte[] value;

	public BinaryElement() {
	}

	public BinaryElement(byte[] value) {
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// value must be set first; the basic encoder writes one unbroken line with no line breaks.
		writer.writeText(Base64.getEncoder().encodeToString(value));
	}

	@Override
	public ElementParser createParser() {
		return new Base64Parser(this);
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((Base64Parser) parser).getBytes();
	}

	protected static class Base64Parser extends ElementParser {
		private final BinaryElement owner;
		private final StringBuilder text = new StringBuilder();

		protected Base64Parser(BinaryElement owner) {
			super(0);
			this.owner = owner;
		}

		@Override
		protected void characters(char[] ch, int start, int length) {
			for (int i = start; i < start + length; i++) {
				// Whitespace is stripped first because the basic decoder rejects it; for example
				// "AA EC" becomes "AAEC", which decodes to the bytes 0, 1, 2.
				if (!Character.isWhitespace(ch[i]))
					text.append(ch[i]);
			}
		}

		protected byte[] getBytes() throws SAXException {
			try {
				return Base64.getDecoder().decode(text.toString());
			} catch (IllegalArgumentException e) {
				throw new SAXParseException("Invalid base64 content: " + e.getMessage(), locator);
			}
		}

		@Override
		protected void setAttributes(ElementAttributes attributes) throws SAXException {
			owner.setAttributes(attributes);
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// The owner's endElement casts this parser back to Base64Parser to fetch the decoded
			// bytes.
			owner.endElement(this);
			return owner;
		}
	}
}
