package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// Type
	// (Specifies to which type belongs the creditor reference)
	// Optional.
	private CreditorReferenceTypeSEPA tp;
	public CreditorReferenceTypeSEPA getTp() { return tp; }

	// Reference
	// (Creditor reference as assigned by the creditor to unambiguously refer to the payment transaction)
	// Mandatory.
	private Max35Text ref;
	public Max35Text getRef() { return ref; }

	/**
	 * tp is optional and may be null, while ref is mandatory. Neither argument is checked here.
	 */
	public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp, Max35Text ref) {
		this.tp = tp;
		this.ref = ref;
	}

	/**
	 * Constructor used to instantiate an element by the parser.
	 */
	public CreditorReferenceInformationSEPA1() {
    }

	@Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	if(parser.isParentUri(namespaceUri)) {
    		if( "Tp".equals(localName) && parser.allowChild(0) )
    			return tp = new CreditorReferenceTypeSEPA();
    		// Ref sits at position 1, after the optional Tp at 0.
    		if( "Ref".equals(localName) && parser.allowChild(1) )
    			return ref = new Max35Text();
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// 1 is the position of Ref, the last and only mandatory child.
		parser.checkLastMandatory(1); // Require: Ref
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	xmlWriter.writeNamespacedElement( null, "Tp", tp );
    	xmlWriter.writeNamespacedElement( null, "Ref", ref );
	}
}
