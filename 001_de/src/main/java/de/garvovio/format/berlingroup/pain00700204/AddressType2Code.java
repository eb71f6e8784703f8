package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/** Classname : AddressType2Code */
public class AddressType2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link AddressType2Code} for parsing. */
	public AddressType2Code() {
	}

	/** Create the element {@link AddressType2Code} for writing to XML. */
	public AddressType2Code(String value) {

		super(value);
	}

	// ADDR: Address ; BIZZ: Business Address ; DLVY: Delivery To ; HOME: Home Address ; MLTO: Mail To ; PBOX: Post Box

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

	/**
	 * Filled once at class load and only read afterwards.
	 */
	static
	{
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The lookup is case-sensitive, so "addr" fails; a null value also fails because the set
		// holds no null.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
