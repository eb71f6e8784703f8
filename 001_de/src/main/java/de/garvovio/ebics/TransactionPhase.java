/*
 * Represents a transaction phase limited to the three names registered by the private constructor.
 * Deserialized objects are replaced by the registered instance of the same name, and parsing
 * rejects element text that is not in the registry.
 */
package de.garvovio.ebics;

import java.io.InvalidObjectException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * TransactionPhase element.
 */
public class TransactionPhase extends TextValue {

	static private final long serialVersionUID = 1L;

	/**
	 * The private constructor fills this map during class initialization, so it must be declared
	 * before the constants.
	 */
	private static final HashMap<String, TransactionPhase> phasesByValue = new HashMap<String, TransactionPhase>();
	
	
	public static final TransactionPhase INITIALISATION	= new TransactionPhase("Initialisation");
	public static final TransactionPhase TRANSFER		= new TransactionPhase("Transfer");
	public static final TransactionPhase RECEIPT		= new TransactionPhase("Receipt");
	
	
	
	
	public TransactionPhase() {
	}
	
	
	private TransactionPhase(String value) {
		super(value);
		phasesByValue.put(value, this);
	}
	
	
	
	
	private Object readResolve() throws InvalidObjectException {
		TransactionPhase m = phasesByValue.get(value);
		if (m == null) {
			throw new InvalidObjectException("Illegal TransactionPhase " + value);
		}
		return m;
	}

	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((DelegatingParser)parser).getCondensed();
		if (phasesByValue.get(value) == null) {
			throw new SAXException("Illegal TransactionPhase " + value);
		}
	}
	
	
	
}
