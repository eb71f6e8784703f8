/*
 * Element wrapping a single CstmrCdtTrfInitn child. Parsing creates that child in createChild,
 * endElement has the parser confirm it was present, and printValue writes it out. Document extends
 * this class to supply the root name and namespace.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// Root
	// (Customer Credit Transfer Initiation message)
	// Mandatory.
	private CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;
	public CustomerCreditTransferInitiationV03 getCstmrCdtTrfInitn() { return cstmrCdtTrfInitn; }

	/**
	 * Used when building a message to write; the given initiation is stored and later printed by
	 * printValue.
	 */
	public DocumentType( CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn ) {
		this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
	}

	/**
	 * Constructor used to instantiate an element by the parser.
	 */
	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	// A child outside the parent's namespace, under another name, or refused by allowChild(0)
    	// gives null.
    	if(parser.isParentUri(namespaceUri)) {
			if( "CstmrCdtTrfInitn".equals(localName) && parser.allowChild(0) )
				return cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03();
    	}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory(0); // Require: CstmrCdtTrfInitn
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	xmlWriter.writeNamespacedElement( null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn );
	}
}
