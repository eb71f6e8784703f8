package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Authentication version element (X001, X002).
 */
public class ProtocolVersion extends TextValue {

	static private final long serialVersionUID = 1L;
	private static final Pattern VERSION_PATTERN = Pattern.compile("X\\d{3}");

	/**
	 * Values are assigned in the static block because the String constructor throws a checked
	 * SAXException.
	 */
	public static final ProtocolVersion VERSION_1 = new ProtocolVersion();
	public static final ProtocolVersion VERSION_2 = new ProtocolVersion();

	static {
		VERSION_1.value = "X001";
		VERSION_2.value = "X002";
	}

	public ProtocolVersion() {
	}

	public ProtocolVersion(String version) throws SAXException {
		super(version);
		if (!VERSION_PATTERN.matcher(version).matches()) {
			throw new SAXException("Illegal value '" + version + "' for protocolVersion.");
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((TextValue.TextParser)parser).getCondensed();
		parser.checkPattern(value, VERSION_PATTERN);
	}

	/**
	 * Reads the digits after the leading letter; "X002" gives 2.
	 */
	public short getNumber() {
		return Short.parseShort(value.substring(1));
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof ProtocolVersion)) {
			return false;
		}
		return value.equals(((ProtocolVersion)obj).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
}
