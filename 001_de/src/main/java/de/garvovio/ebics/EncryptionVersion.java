package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Encryption version element (E001, E002).
 */
public class EncryptionVersion extends TextValue {

	static private final long serialVersionUID = 1L;
	private static final Pattern VERSION_PATTERN = Pattern.compile("E\\d{3}");

	/**
	 * Values are assigned in the static block because the String constructor throws a checked
	 * SAXException.
	 */
	public static final EncryptionVersion VERSION_1 = new EncryptionVersion();
	public static final EncryptionVersion VERSION_2 = new EncryptionVersion();

	static {
		VERSION_1.value = "E001";
		VERSION_2.value = "E002";
	}

	public EncryptionVersion() {
	}

	public EncryptionVersion(String version) throws SAXException {
		super(version);
		if (!VERSION_PATTERN.matcher(version).matches()) {
			throw new SAXException("Illegal value '" + version + "' for encryptionVersion.");
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((TextValue.TextParser)parser).getCondensed();
		parser.checkPattern(value, VERSION_PATTERN);
	}

	/**
	 * Reads the digits after the leading letter; "E002" gives 2.
	 */
	public short getNumber() {
		return Short.parseShort(value.substring(1));
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof EncryptionVersion)) {
			return false;
		}
		return value.equals(((EncryptionVersion)obj).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
}
