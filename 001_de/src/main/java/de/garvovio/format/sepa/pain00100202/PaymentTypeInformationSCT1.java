/*
 * Holds a payment type block with a priority, a service level and a category purpose. It is parsed
 * child by child and written back in the order InstrPrty, SvcLvl, CtgyPurp.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * An element for payment information in an EBICS SEPA initiation order
 */
public class PaymentTypeInformationSCT1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Priority2Code instrPrty;

	/**
	 * Defaults to service level code SEPA, so instances built in code carry it without a setter.
	 * Parsing an SvcLvl element replaces this default with the parsed one.
	 */
	private ServiceLevelSCT svcLvl = new ServiceLevelSCT( new ServiceLevelSCTCode( "SEPA" ) );

	private PaymentCategoryPurpose1Code ctgyPurp;
	
	public PaymentTypeInformationSCT1(){
	
	}
	/**
	 * Sets only the category purpose; the service level comes from the field default.
	 */
	public PaymentTypeInformationSCT1( PaymentCategoryPurpose1Code ctgyPurp ) {
		this.ctgyPurp = ctgyPurp;
	}

	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	public void setInstrPrty( Priority2Code instrPrty ) {
		this.instrPrty = instrPrty;
	}

	public ServiceLevelSCT getSvcLvl() {
		return svcLvl;
	}

	public PaymentCategoryPurpose1Code getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp( PaymentCategoryPurpose1Code ctgyPurp ) {
		this.ctgyPurp = ctgyPurp;
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		if ( parser.isParentUri( uri ) ) {
			if ( "InstrPrty".equals( localName ) && parser.allowChild( 0 ) ) {
				return instrPrty = new Priority2Code();
			}
			if ( "SvcLvl".equals( localName ) && parser.allowChild( -1, 1 ) ) {
				return svcLvl = new ServiceLevelSCT();
			}
			if ( "CtgyPurp".equals( localName ) && parser.allowChild( 2 ) ) {
				return ctgyPurp = new PaymentCategoryPurpose1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Passes ordinal 1, the SvcLvl position, as the last mandatory child.
		parser.checkLastMandatory( 1 );
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		writer.writeNamespacedElement( null, "InstrPrty", instrPrty );
		writer.writeNamespacedElement( null, "SvcLvl", svcLvl );
		writer.writeNamespacedElement( null, "CtgyPurp", ctgyPurp );
	}

}
