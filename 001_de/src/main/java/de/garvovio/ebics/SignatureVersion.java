/*
 * Holds a signature version string of the form A followed by three digits, with shared constants
 * for A004 to A006. The string constructor and endElement check values against the pattern, but
 * fromValue and fromNumber build instances without that check. equals and hashCode use only the
 * text, so such instances equal the constants.
 */
package de.garvovio.ebics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Signature version element.
 */
public class SignatureVersion extends TextValue {

	static private final long serialVersionUID = 1L;
	private static final Pattern VERSION_PATTERN = Pattern.compile("A\\d{3}");

	public static final SignatureVersion VERSION_A004 = new SignatureVersion();
	public static final SignatureVersion VERSION_A005 = new SignatureVersion();
	public static final SignatureVersion VERSION_A006 = new SignatureVersion();
	
	static {
		VERSION_A004.value = "A004";
		VERSION_A005.value = "A005";
		VERSION_A006.value = "A006";
	}
	
	private static final SignatureVersion[] VERSIONS = {
		VERSION_A004,
		VERSION_A005,
		VERSION_A006
	};
	
	
	
	public SignatureVersion() {
	}

	public SignatureVersion(String version) throws SAXException {
		super(version);
		Matcher matcher = VERSION_PATTERN.matcher(version);
		if (! matcher.matches()) {
			throw new SAXException("Illegal value '" + version + " for signature version.");
		}
	}

	
	
	@Override
	public ElementParser createParser() {
		if (this == VERSION_A004) throw new IllegalStateException();
		return  super.createParser();
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((TextValue.TextParser)parser).getCondensed();
		parser.checkPattern(value, VERSION_PATTERN);
	}


	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SignatureVersion)) {
			return false;
		}
		return value.equals(((SignatureVersion)obj).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}



	/**
	 * Drops the leading letter and parses the digits, so A005 gives 5.
	 */
	public short getNumber() {
		return Short.parseShort(value.substring(1));
	}
	

	
	/**
	 * Please use VERSION_... if possible
	 */
	public static SignatureVersion fromNumber(int version) {
		// Only 0 to 999 are accepted, so the number fits the pattern's three digits; 4 to 6 return
		// shared constants, e.g. 5 gives VERSIONS[1], which is A005.
		if (version < 0 || version > 999) {
			throw new IllegalArgumentException(Integer.toString(version));
		}
		if (version >= 4 && version <= 6) {
			return VERSIONS[version - 4];
		}
		SignatureVersion v = new SignatureVersion();
		v.value = Integer.toString(version);
		while (v.value.length() < 3) {
			v.value = '0' + v.value;
		}
		v.value = "A" + v;
		return v;
	}
	
	
	/**
	 * Known texts return the shared constants; any other text, even one that does not match the
	 * pattern, gets a fresh instance.
	 */
	public static SignatureVersion fromValue(String value) {
		if (value == null) {
			return null;
		} else if ("A004".equals(value)) {
			return VERSION_A004;
		} else if ("A005".equals(value)) {
			return VERSION_A005;
		} else if ("A006".equals(value)) {
			return VERSION_A006;
		} else {
			SignatureVersion v = new SignatureVersion();
			v.value = value;
			return v;
		}
	}
	
	
}
