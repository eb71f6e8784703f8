/*
 * Represents the Download or Upload transfer type, each registered by name. Deserialization
 * returns the registered instance, and parsing rejects unknown names unless lenient is set.
 */
package de.garvovio.ebics;

import java.io.InvalidObjectException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * A type of transfer for an order.
 */
public class TransferType extends TextValue {

	static private final long serialVersionUID = 1L;
	
	static private final HashMap<String, TransferType> typesByValue = new HashMap<String, TransferType>();


	/**
	 * This is a static switch shared by all parsing; while it is true, endElement accepts any
	 * text, including values outside the registry.
	 */
	public static boolean lenient = false;
	
	public static final TransferType DOWNLOAD	= new TransferType("Download");
	public static final TransferType UPLOAD		= new TransferType("Upload");

	
	
	public TransferType() {
	}
	
	
	private TransferType(String value) {
		super(value);
		typesByValue.put(value, this);
	}
	
	
	private Object readResolve() throws InvalidObjectException {
		TransferType m = typesByValue.get(value);
		if (m == null) {
			throw new InvalidObjectException("Illegal TransferType " + value);
		}
		return m;
	}
	

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((DelegatingParser)parser).getCondensed();
		if (!lenient && typesByValue.get(value) == null) {
			throw new SAXException("Illegal TransferType " + value);
		}
	}
	
	
	
}
