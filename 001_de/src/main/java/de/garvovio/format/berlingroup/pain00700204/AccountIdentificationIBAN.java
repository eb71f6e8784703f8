package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Classname : AccountIdentificationIBAN / Group : AccountIdentificationIBAN / Constraints : */
public class AccountIdentificationIBAN extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Group : AccountIdentificationIBAN / Data
	 *  IBAN mandatory ,1, IBAN2007Identifier, 2 */
	private IBAN2007Identifier iBAN;
	
	/** Getter for element 'iBAN' */
	public IBAN2007Identifier getIBAN() { 
		return iBAN; 
	} 


	/** Create the element {@link AccountIdentificationIBAN} for parsing. */
	public AccountIdentificationIBAN() {
	}

	/** Create the element {@link AccountIdentificationIBAN} for writing to XML. */
	public AccountIdentificationIBAN(IBAN2007Identifier iBAN) {

		// Stores the given IBAN as is; no null check happens here.
		this.iBAN = iBAN;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String errorTag)
		throws SAXException {

		// Only children in the parent's namespace are recognised; any other tag or namespace
		// returns null.
		if(parser.isParentUri(uri))
		{
			// IBAN is the only child, at position 0.
			if("IBAN".equals(tag))	
				if(parser.allowChild(0))
					return iBAN = new IBAN2007Identifier();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		// Parsing fails if the mandatory IBAN never appeared.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "IBAN", iBAN);
	}	
}
