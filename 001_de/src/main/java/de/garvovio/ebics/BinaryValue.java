/*
 * Holds a byte array that is written to XML as hex text and rebuilt from hex character data during
 * SAX parsing. createParser returns a BinaryElementParser bound to this instance. That parser's
 * characters callback pairs hex digits into bytes, and at element end the owner's endElement pulls
 * the bytes back into value. Used on its own, BinaryParser instead returns a fresh BinaryValue.
 */
package de.garvovio.ebics;

import de.garvovio.util.HexTool;

import java.io.ByteArrayOutputStream;

import org.xml.sax.SAXException;

public class BinaryValue extends BaseElement {

	private static final long serialVersionUID = 1L;

	protected byte[] value;

	public BinaryValue() {
	}
	
	public BinaryValue( byte[] value) {
		this.value = value;
	}
	
	public byte[] getValue() {
		return value;
	}
	
	public void printValue(XmlWriter printer) {
        printer.writeText(HexTool.toHex(value));
	}
	
	public ElementParser createParser() {
		return new BinaryElementParser(this);
	}
	
	/**
	 * Endhandler for BinaryValue
	 * @param parser Parser which provides the XML data.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((BinaryElementParser)parser).getBytes();
	}

	/**
	 * Checks if the value has a specified length
	 * @param length the length in bytes to be checked against.
	 * @throws SAXException if the length is not correct. 
	 */
	protected void checkLength(int length) throws SAXException {
		// value must already be filled, so this check belongs after endElement has run; a 32-byte
		// requirement fails on a 31-byte value with "Illegal length 31".
		if (value.length != length)
		{
			throw new SAXException("Illegal length " + value.length);
		}
	}
	
	/**
	 * Common helper class for binary parsers
	 *
	 */
	protected static class BinaryParser extends ElementParser {
		private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		/**
		 * Holds the high digit (0 to 15) while it waits for its partner, or -1 when none is
		 * pending; it persists across characters calls because SAX may split the text anywhere.
		 */
		private int pendingNibble = -1;
		
		protected BinaryParser() {
			super(0);
		}
		
		protected void characters(char[] ch, int start, int length) throws SAXException {
			int end = start+length;
			try {
				while (start < end) {
					char c = ch[start++];
					if (!Character.isWhitespace(c)) {
						int nibble = HexTool.charValue(c);
						if (pendingNibble >= 0) {
							// A pending nibble of 10 followed by a nibble of 15 gives (10<<4)|15 =
							// 175, one byte; whitespace between the two digits is skipped.
							buffer.write((pendingNibble << 4) | nibble);
							pendingNibble = -1;
						}
						else
						{
							pendingNibble = nibble;
						}
					}
				}
			}
			catch (IllegalArgumentException iae) {
				throw new SAXException(iae.getMessage());
			}
		}
		
		protected byte[] getBytes() throws SAXException {
			// A lone trailing digit, as in three hex digits, leaves a nibble pending and is
			// rejected rather than padded.
			if (pendingNibble >= 0) {
				throw new SAXException("Odd number of nibbles");
			}
			return buffer.toByteArray();
		}
		

		protected BaseElement endElement() throws SAXException {
			return new BinaryValue(getBytes());
		}
	}
	
	protected static class BinaryElementParser extends BinaryParser {

		final BinaryValue owner;
		
		public BinaryElementParser(BinaryValue owner) {
			this.owner = owner;
		}
				
		protected void setAttributes(ElementAttributes attributes) throws SAXException {
			owner.setAttributes(attributes);
		}

		protected BaseElement endElement() throws SAXException {
			// The bytes are stored into the owner, and the owner itself is returned, so the parsed
			// data lands in the object that created this parser.
			owner.endElement(this);
			return owner;
		}
	}
}
