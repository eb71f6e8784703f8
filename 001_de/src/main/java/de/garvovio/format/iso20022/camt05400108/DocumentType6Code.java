/*
 * Text value restricted to sixteen fixed codes. The inherited endElement runs first, and only then
 * is the value checked against the set. A value outside the set stops parsing with a
 * SAXParseException that quotes the value and carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public DocumentType6Code(String value) {
		super(value);
	}
	public DocumentType6Code() {
		super();
	}
	/**
	 * The initial capacity equals the number of codes. The set is private, is filled once in the
	 * static block, and is only read by endElement after that.
	 */
	private static final HashSet<String> ALLOWED_VALUES=new HashSet<>(16);
	static {
		ALLOWED_VALUES.add("AROI");
		ALLOWED_VALUES.add("BOLD");
		ALLOWED_VALUES.add("CINV");
		ALLOWED_VALUES.add("CMCN");
		ALLOWED_VALUES.add("CNFA");
		ALLOWED_VALUES.add("CREN");
		ALLOWED_VALUES.add("DEBN");
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("DNFA");
		ALLOWED_VALUES.add("HIRI");
		ALLOWED_VALUES.add("MSIN");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// String equality decides membership, so a code in lower case or with extra characters is
		// rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
