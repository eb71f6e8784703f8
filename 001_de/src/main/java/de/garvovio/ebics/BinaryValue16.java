/*
 * Holds a binary value that is checked against a required length of 16 bytes once the base class
 * has read the element content.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Binary with 16 bytes.
 */
public class BinaryValue16 extends BinaryValue {

	static private final long serialVersionUID = 1L;
	
	
	public BinaryValue16() {
	}
	
	
	public BinaryValue16(byte[] v) {
		super(v);
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		checkLength(16);
	}
	
	
}
