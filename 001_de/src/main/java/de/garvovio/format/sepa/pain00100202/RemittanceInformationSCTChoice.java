/*
 * Holds one of two remittance forms, unstructured text or a structured block, in a single field.
 * Each form has a typed getter that returns null when the other form is stored.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * A payment information reference in an EBICS SEPA initiation order
 */
public class RemittanceInformationSCTChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Either a Max140Text or a StructuredRemittanceInformationSCT. Its runtime type decides what
	 * both getters return and which element name is printed.
	 */
	private BaseElement choice;

	public RemittanceInformationSCTChoice(){
	
	}
	public RemittanceInformationSCTChoice( Max140Text choice ) {
		this.choice = choice;
	}

	public RemittanceInformationSCTChoice( StructuredRemittanceInformationSCT choice ) {
		this.choice = choice;
	}

	public Max140Text getUstrd() {
		return choice instanceof Max140Text ? (Max140Text) choice : null;
	}

	public StructuredRemittanceInformationSCT getStrd() {
		return choice instanceof StructuredRemittanceInformationSCT ? (StructuredRemittanceInformationSCT) choice : null;
	}

	@Override

	public void printValue( XmlWriter writer ) {
		// The element name follows the stored type: a Max140Text is printed as Ustrd, and any
		// other value as Strd.
		if ( choice instanceof Max140Text ) {
			choice.printOut( "Ustrd", writer );
		} else {
			choice.printOut( "Strd", writer );
		}
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		if ( parser.isParentUri( uri ) ) {
			// Both alternatives use ordinal 0, so they compete for a single slot.
			if ( "Ustrd".equals( localName ) && parser.allowChild( 0 ) ) {
				return choice = new Max140Text();
			} else if ( "Strd".equals( localName ) && parser.allowChild( 0 ) ) {
				return choice = new StructuredRemittanceInformationSCT();
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory( 0 );
	}
}
