/*
 * Holds a creditor reference block. Parsing creates it when a CdtrRefInf element appears in the
 * parent's namespace at ordinal 0, and it is written back under the same name.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * An element for structured payment remittance information in an EBICS SEPA initiation order
 */
public class StructuredRemittanceInformationSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformationSCT cdtrRefInf;

	public CreditorReferenceInformationSCT getCdtrRefInf() {
		return cdtrRefInf;
	}

	/**
	 * Attaches a reference when an order is built in code; parsing sets the field directly in
	 * createChild.
	 */
	public void setCdtrRefInf( CreditorReferenceInformationSCT cdtrRefInf ) {
		this.cdtrRefInf = cdtrRefInf;
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		if ( parser.isParentUri( uri ) && "CdtrRefInf".equals( localName ) && parser.allowChild( 0 ) ) {
			return cdtrRefInf = new CreditorReferenceInformationSCT();
		}
		return null;
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		writer.writeNamespacedElement( null, "CdtrRefInf", cdtrRefInf );
	}

}
