/*
 * Element holding one child, Cd, a creditor reference type code. The parser fills it through
 * createChild, and printValue writes it out again.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// {Or Prtry}
	// (Creditor reference type)
	// Mandatory.
	private DocumentType3CodeSEPA cd;
	public DocumentType3CodeSEPA getCd() { return cd; }

	/**
	 * Builds the element for writing, storing cd as given.
	 */
	public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
		this.cd = cd;
	}

	/**
	 * Constructor used to instantiate an element by the parser.
	 */
	public CreditorReferenceTypeCodeSEPA() {
    }

	@Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	// Only children in the parent's namespace are considered. Anything else, or a Cd that the
    	// parser does not allow at index 0, yields null.
    	if(parser.isParentUri(namespaceUri)) {
    		if( "Cd".equals(localName) && parser.allowChild(0) )
    			return cd = new DocumentType3CodeSEPA();
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory(0); // Requires: Cd
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	xmlWriter.writeNamespacedElement( null, "Cd", cd );
	}
}
