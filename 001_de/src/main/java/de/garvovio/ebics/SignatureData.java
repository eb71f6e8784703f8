/*
 * Binary signature data whose element always carries authenticate="true": the attribute is written
 * on output, and setAttributes requires that value when parsing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Signature data, always written with authenticate="true".
 */
public class SignatureData extends BinaryElement {

	static private final long serialVersionUID = 1L;
	
	public SignatureData() {
	}
	
	public SignatureData(byte[] data) {
		super(data);
	}
	
	

	@Override
	public void addAttributes(XmlWriter printer) {
		printer.writeAttribute("authenticate", "true");
	}

	
	@Override
	protected void setAttributes(ElementAttributes attr) throws SAXException {
		attr.checkMandatoryValue("authenticate", "true");
	}
	
	
}
