/*
 * Party identification whose schema requires Nm and allows an optional PstlAdr and Id; only the
 * name is kept. The parser reads Nm through a TextValue parser and skips the other two children.
 * When the Nm child ends, its text is stored in nm.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
<xsd:complexType name="PartyIdentification19">
<xsd:sequence>
<xsd:element name="Nm" type="Max70Text" minOccurs="1" maxOccurs="1"/>
<xsd:element name="PstlAdr" type="PostalAddress5" minOccurs="0" maxOccurs="1"/>
<xsd:element name="Id" type="GenericIdentification11" minOccurs="0" maxOccurs="1"/>
</xsd:sequence>
</xsd:complexType>

 */
public class PartyIdentification19 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the party.
	 */
	String nm;
	
	private PartyIdentification19() {
	}
	
	public PartyIdentification19(String name) {
		nm = name;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// Writes only Nm, so a skipped address or id is not reproduced on output.
		writer.writeTextElement("Nm", nm);	
	}

	public String getNm() {
		return nm;
	}

	static class Parser extends ElementParser {
		PartyIdentification19 toReturn = new PartyIdentification19();
		final String parentURI;
		 
		public Parser(String uri) {
			super(0);
			parentURI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("Nm".equals(name) && allowChild(0)) { 
					// A fresh TextValue supplies its own parser. endChild casts the finished child
					// back to TextValue to read the text.
					return new TextValue().createParser();
				} else
					if ("PstlAdr".equals(name) && allowChild(1)) {
						return SkipElementType.parser;
					} else
						if ("Id".equals(name) && allowChild(0, 2)) {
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
			// Nm has minOccurs 1 in the schema, hence the mandatory check on slot 0 before
			// returning.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
