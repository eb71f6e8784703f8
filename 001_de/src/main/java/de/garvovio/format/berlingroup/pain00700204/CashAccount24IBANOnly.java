package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Classname : CashAccount24IBANOnly / Group : CashAccount24IBANOnly / Constraints : */
public class CashAccount24IBANOnly extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Group : CashAccount24IBANOnly / Data
	 *  id mandatory ,1, AccountIdentificationIBAN, 2 */
	private AccountIdentificationIBAN id;
	
	/** Getter for element 'id' */
	public AccountIdentificationIBAN getId() { 
		return id; 
	} 


	/** Create the element {@link CashAccount24IBANOnly} for parsing. */
	public CashAccount24IBANOnly() {
	}

	/** Create the element {@link CashAccount24IBANOnly} for writing to XML. */
	public CashAccount24IBANOnly(AccountIdentificationIBAN id) {

		// Stores the given account id as is, without a null check.
		this.id = id;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String errorTag)
		throws SAXException {

		// Children outside the parent's namespace are not recognised and yield null.
		if(parser.isParentUri(uri))
		{
			// Id is the only child, accepted at position 0.
			if("Id".equals(tag))	
				if(parser.allowChild(0))
					return id = new AccountIdentificationIBAN();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		// Parsing fails if the mandatory Id never appeared.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Id", id);
	}	
}
