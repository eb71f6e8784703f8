/*
 * Payment type block with only a service level and a category purpose. Unlike
 * PaymentTypeInformationSCT1, the service level has no default and no setter, so only parsing
 * fills it.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * An element for payment information in an EBICS SEPA initiation order
 */
public class PaymentTypeInformationSCT2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ServiceLevelSCT svcLvl;

	private PaymentCategoryPurpose1Code ctgyPurp;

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
			// SvcLvl takes ordinal 0 and CtgyPurp ordinal 1, matching the write order in
			// printValue.
			if ( "SvcLvl".equals( localName ) && parser.allowChild( 0 ) ) {
				return svcLvl = new ServiceLevelSCT();
			}
			if ( "CtgyPurp".equals( localName ) && parser.allowChild( 1 ) ) {
				return ctgyPurp = new PaymentCategoryPurpose1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Ordinal 0 marks SvcLvl as the last mandatory child.
		parser.checkLastMandatory( 0 );
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		writer.writeNamespacedElement( null, "SvcLvl", svcLvl );
		writer.writeNamespacedElement( null, "CtgyPurp", ctgyPurp );
	}

}
