/*
 * Models an account identification that carries only an IBAN. printValue writes it as one IBAN
 * text element. The nested Parser reads it back by filling an empty instance as child elements
 * arrive.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Abbildung der SEPA-Klasse AccountIdentification2.
 * 
 * Parameter IBAN
 */
public class AccountIdentification2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private String iban;
	
	public AccountIdentification2(String iban) {
		this.iban = iban;
	}
	
	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("IBAN", iban);
	}
	
	/**
	 * This constructor is private, so only the parser can create an instance without an IBAN.
	 * endChild sets the field later.
	 */
	private AccountIdentification2() {
	}
	
	static class Parser extends ElementParser {
		
		final String parentURI;
		
		final AccountIdentification2 toReturn = new AccountIdentification2();
		
		public Parser(String parentURI) {
			super(0);
			
			this.parentURI = parentURI;
		}
		
		@Override
		protected ElementParser createChild(String namespaceURI, String localName,
				String qName) throws SAXException {
			
			// A TextValue parser is returned only for an IBAN element in the parent's namespace
			// that allowChild(0) admits. Every other element gets null.
			if (parentURI.equals(namespaceURI)){
				if ("IBAN".equals(localName) && allowChild(0)) {
					return new TextValue().createParser();
				}
			}
			
			return null;
		}
		
		
		@Override
		protected void endChild(BaseElement child) {
			// The cast is safe because createChild hands out only TextValue parsers.
			toReturn.iban = ((TextValue)child).getValue();
		}
		
		@Override
		protected BaseElement endElement() throws SAXException {
			
			// The base class's mandatory check for child index 0 runs before the filled instance
			// is returned.
			checkLastMandatory(0);
			
			return toReturn;
		}
	}
	
	
	public String getIban(){
		return this.iban;
	}
	
	
	
}
