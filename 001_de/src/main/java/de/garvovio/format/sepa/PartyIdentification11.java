/*
 * Holds a party identification whose only content is an Id element of type PartyPrivate1. It
 * writes that element out and reads it back through the nested Parser.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification11 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private PartyIdentification11(){
		
	}
	
	public PartyIdentification11(PartyPrivate1 toPrint) {
		id = toPrint;
	}

	private PartyPrivate1 id;
	
	@Override
	public void printValue(XmlWriter writer) {
		// Assumes id is set. The private constructor leaves it null until the parser stores the
		// child.
		id.printOut("Id", writer);		
	}

	public PartyPrivate1 getId() {
		return id;
	}

	public static class Parser extends ElementParser {
		PartyIdentification11 toReturn = new PartyIdentification11();
		private final String parentUri;
		
		public Parser(String parent) {
			super(0);
			parentUri = parent;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			// Id must be in the parent's namespace. That URI is passed on, so the nested parser
			// matches its own children against it.
			if (parentUri.equals(uri) && "Id".equals(name) && allowChild(0)) { 
				return new PartyPrivate1.Parser(uri);
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {
			toReturn.id = (PartyPrivate1)child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Runs checkLastMandatory for slot 0, Id, before returning the filled object.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
