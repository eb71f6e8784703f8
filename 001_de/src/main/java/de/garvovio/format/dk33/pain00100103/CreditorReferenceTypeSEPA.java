package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// Or
	// (Creditor reference type)
	// Mandatory.
	private CreditorReferenceTypeCodeSEPA cdOrPrtry;
	public CreditorReferenceTypeCodeSEPA getCdOrPrtry() { return cdOrPrtry; }

	// Issuer
	// (Entity that assigns the type of creditor reference)
	// Optional.
	// Reference identifying the issuer of the document type code.
	private Max35Text issr;
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { issr = value; }

	/**
	 * The issuer is optional and is set later through setIssr. The code argument is stored without
	 * a null check.
	 */
	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	/**
	 * Constructor used to instantiate an element by the parser.
	 */
	public CreditorReferenceTypeSEPA() {
    }

	@Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	if(parser.isParentUri(namespaceUri)) {
    		// CdOrPrtry at position 0 holds only the code form. The optional Issr follows at
    		// position 1.
    		if( "CdOrPrtry".equals(localName) && parser.allowChild(0) )
    			return cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
    		if( "Issr".equals(localName) && parser.allowChild(1) )
    			return issr = new Max35Text();
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// 0 is the position of CdOrPrtry, the last mandatory child.
		parser.checkLastMandatory(0); // Require: CdOrPrtry
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	xmlWriter.writeNamespacedElement( null, "CdOrPrtry", cdOrPrtry );
    	xmlWriter.writeNamespacedElement( null, "Issr", issr );
	}
}
