/*
 * Models a price made of a type and a value, both mandatory. createChild fills them in order,
 * endElement checks that the second position was reached, and printValue writes Tp then Val. Both
 * fields are set only by the constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Price2  <br>
 **/
public class Price2 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Mandatory price type.   
	 **/
	private YieldedOrValueType1Choice tp; 
	/**
	 * No setter; supply the type through the two-argument constructor.
	 */
	public YieldedOrValueType1Choice getTp() { return tp; } 	
	
	/**
	 * Mandatory price.   
	 **/
	private PriceRateOrAmountChoice val; 
	/**
	 * No setter; supply the value through the two-argument constructor.
	 */
	public PriceRateOrAmountChoice getVal() { return val; } 	
	
	
	// --- CONSTRUCTORS
	public Price2(final YieldedOrValueType1Choice tp, final PriceRateOrAmountChoice val) {
		this.tp= tp;
		this.val= val;
	}
	public Price2() {
	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (!parser.isParentUri(uri)) return null;
		// Tp must come at position 0 and Val at position 1, the order printValue writes.
		if ("Tp".equals(localName) && parser.allowChild(0) ) {  									
			tp = new YieldedOrValueType1Choice();  
			return tp;
		} 	
		if ("Val".equals(localName) && parser.allowChild(1) ) {  									
			val = new PriceRateOrAmountChoice();  
			return val;
		} 	
		return null;

	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
	    // Index 1 is the Val position, so the check covers the last of the two mandatory children.
	    parser.checkLastMandatory(1);
	}

	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Val", val);
	}

}
