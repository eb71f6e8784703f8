/*
 * Party identification that keeps only the name, and its output is the Nm element alone. Its
 * public parser reads Nm as Max70Text in the parent's namespace. PstlAdr and Id are passed to the
 * shared skip parser.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification21 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	String nm;

	private PartyIdentification21(){
		
	}
	
	public PartyIdentification21(String name) {
		nm = name;
	}
	
	@Override
	public void printValue(XmlWriter writer) {
		writer.writeTextElement("Nm", nm);
	}

	public String getNm() {
		return nm;
	}

	public static class Parser extends ElementParser {
		PartyIdentification21 toReturn = new PartyIdentification21();
		final String parentURI;
		
		public Parser(String uri) {
			super(0);
			parentURI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("Nm".equals(name) && allowChild(0)) { 
					// Nm is slot 0, the same index that endChild switches on.
					return new Max70Text.Parser();
				} else
					if ("PstlAdr".equals(name) && allowChild(1)) {
						// The address content is consumed and dropped.
						return SkipElementType.parser;
					} else
						if ("Id".equals(name) && allowChild(0, 2)) {
							// Id is accepted under allowChild(0, 2) and dropped like the address.
							return SkipElementType.parser;
						} else
							return null;
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			   case 0 : 
					toReturn.nm = ((Max70Text)child).getValue();
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Checks slot 0 as mandatory before returning; the skipped children are never stored.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
