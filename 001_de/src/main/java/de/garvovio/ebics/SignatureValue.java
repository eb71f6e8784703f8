/*
 * Binary element for a signature. It starts as an empty byte array when built without a value, can
 * be overwritten through setValue, and drops the Id attribute after BinaryElement's own attribute
 * handling.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Binary signature value; empty when created without a value.
 * 
 */
public class SignatureValue extends BinaryElement {

	private static final long	serialVersionUID	= 1L;

	private static final byte[]	EMPTY				= new byte[0];

	public SignatureValue() {
		super(EMPTY);
	}

	public SignatureValue(final byte[] value) {
		super(value);
	}

	public void setValue(final byte[] value) {
		this.value = value;
	}

	@Override
	protected void setAttributes(final ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		attributes.consumeValue("Id");
	}
}
