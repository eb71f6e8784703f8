package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Represents an xs:long value.
 * Instances of this class do not correspond to a specific element in
 * the DTD, but represent a generic data element.
 */
public class LongValue extends BaseElement {
	private static final long serialVersionUID = 1L;

	protected long value;

	/**
	 * Use with care!
	 */
	@Deprecated
	public LongValue() {
	}
	
	/**
	 * Creates a new LongValue.
	 */
	public LongValue( long value) {
		this.value = value;
	}
	
	/**
	 * The narrowing casts keep only the low bits. For example, 300 gives 44 from asByte.
	 */
	public int asInt() {
		return (int) value;
	}

	public byte asByte() {
		return (byte) value;
	}
	
	public short asShort() {
		return (short) value;
	}
	
	public long asLong() {
		return value;
	}
	
	public String toString() {
		return Long.toString(value);
	}

	public void printValue(XmlWriter printer) {
		printer.writeText( Long.toString(value));
	}

	public ElementParser createParser() {
		return new LongParser(this);
	}
	
	/** Checks if the value is not smaller than min. */
	@Deprecated
	protected void checkMinimum(long min) throws SAXException {
		if (value < min)
		{
			throw new SAXException( value + " less than minimum value " + min);
		}
	}

	/** Checks if the value is not smaller than min. */
    protected void checkMinimum(ElementParser parser, long min) throws SAXParseException {
        if (value < min)
        {
            throw new SAXParseException( value + " less than minimum value " + min, 
                    parser.locator);
        }
    }

	/** Checks if the value is not greater than max. */
	@Deprecated
	protected void checkMaximum(long max) throws SAXException {
		if (value > max)
		{
			throw new SAXException( value + " greater than maximum value " + max);
		}
	}

	   /** Checks if the value is not greater than max. */
    protected void checkMaximum(ElementParser parser, long max) throws SAXParseException {
        if (value > max)
        {
            throw new SAXParseException( value + " greater than maximum value " + max, 
                    parser.locator);
        }
    }

    public boolean equals(Object obj) {
    	if (!(obj instanceof LongValue)) {
    		return false;
    	}
    	return ((LongValue)obj).value == value;
    }
    
    public int hashCode() {
    	// Uses only the low 32 bits. Equal values still give equal hashes, which matches equals.
    	return (int)value;
    }
    
	private static class LongParser extends BaseElementParser {

		public LongParser(LongValue element) {
			super(element);
		}
		
		/**
		 * Collects characters.
		 * @param chars the array of characters
		 * @param start the start of the relevant chunk of the given array
		 * @param length the length of the relevant chunk of the given array
		 */
		protected void characters(char[] chars, int start, int length)
			throws SAXException {
			int end = start+length;
			for (int i = start; i < end; i++) {
				char c = chars[i];
				if (!Character.isWhitespace(c)) {
					// A sign is accepted only before the first digit, since the first digit sets
					// sign to '+'. "-5" parses, while "5-" and "+-3" fail with "Unexpected
					// character".
					if ((c == '+') && (sign == ' ')) {
						sign = '+';
					} else if ((c == '-') && (sign == ' ')) {
						sign = '-';
					} else if (c >= '0' && c <= '9') {
						// Digits accumulate across chunks and across whitespace. "-4" then "2"
						// gives magnitude 42 and a value of -42, and "4 2" also gives 42.
						magnitude *= 10;
						magnitude += (c - '0');
						hasDigits = true;
						if (sign == ' ') {
							sign = '+';
						}
					} else {
						throw new SAXException( "Unexpected character " + c);
					}
				}
			}
		}
		private char sign = ' ';
		
		private long magnitude = 0;
		
		private boolean hasDigits = false;

		protected final long getSignedValue() throws SAXException {
			// hasDigits tells empty or sign-only text apart from 0, so "" and "-" fail with "No
			// number found".
			if (hasDigits)
			{
				return (magnitude*(sign == '+'?1:-1));
			}
			else
			{
				throw new SAXException("No number found");
			}
		}

		public BaseElement endElement() throws SAXException {
			((LongValue)element).value = getSignedValue();
			element.endElement(this);
			return element;
		}
		
	}
}
