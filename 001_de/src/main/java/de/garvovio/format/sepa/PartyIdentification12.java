/*
 * Party identification reduced to a name. It writes only Nm, and its parser reads only an Nm
 * child, as Max70Text, in the parent's namespace.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification12 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	String nm;

	private PartyIdentification12(){
		
	}
	
	public PartyIdentification12(String name) {
		nm = name;
	}
	
	@Override
	public void printValue(XmlWriter writer) {
		writer.writeTextElement("Nm", nm);
	}

	public String getNm() {
		return nm;
	}

	static class Parser extends ElementParser {
		PartyIdentification12 toReturn = new PartyIdentification12();
		final String parentURI;
		
		public Parser(String uri) {
			super(0);
			parentURI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			// Only Nm in the parent's namespace is handled; every other child returns null.
			if (parentURI.equals(uri) && "Nm".equals(name) && allowChild(0)) { 
				return new Max70Text.Parser();
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {
			// Slot 0 is the Nm index passed to allowChild, and its text becomes nm.
			switch (currentChild) {
			   case 0 : 
					toReturn.nm = ((Max70Text)child).getValue();
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Runs checkLastMandatory for slot 0, Nm, before handing back the object.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
