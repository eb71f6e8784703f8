/*
 * Party identification whose schema makes Nm, PstlAdr and Id all optional and limits Nm to
 * Max35Text; only the name is kept. The parser reads Nm through TextValue and skips the other two
 * children. The name is stored when the Nm child ends.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
<xsd:complexType name="PartyIdentification23">
<xsd:sequence>
<xsd:element name="Nm" type="Max35Text" minOccurs="0" maxOccurs="1"/>
<xsd:element name="PstlAdr" type="PostalAddress6" minOccurs="0" maxOccurs="1"/>
<xsd:element name="Id" type="Party5Choice" minOccurs="0" maxOccurs="1"/>
</xsd:sequence>
</xsd:complexType>

 */
public class PartyIdentification23 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the party.
	 */
	String nm;
	
	private PartyIdentification23() {
	}
	
	public PartyIdentification23(String name) {
		nm = name;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// Writes only Nm, so skipped address and id data is not reproduced on output.
		writer.writeTextElement("Nm", nm);	
	}

	public String getNm() {
		return nm;
	}

	static class Parser extends ElementParser {
		PartyIdentification23 toReturn = new PartyIdentification23();
		/**
		 * Namespace of the parent element; children outside it are not handled.
		 */
		private final String URI;
		 
		public Parser(String uri) {
			super(0);
			URI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (URI.equals(uri)) {
				if ("Nm".equals(name) && allowChild(0)) { 
					// Nm is read as a generic TextValue, and endChild casts the result back to
					// TextValue.
					return new TextValue().createParser();
				} else
					if ("PstlAdr".equals(name) && allowChild(1)) {
						return SkipElementType.parser;
					} else
						if ("Id".equals(name) && allowChild(0, 2)) {
							// Id is accepted under allowChild(0, 2) and skipped.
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
					toReturn.nm = ((TextValue)child).getValue();
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Runs the mandatory check for slot 0 before returning.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
