/*
 * Party identification with an optional name, postal address and country of residence, all
 * settable through accessors. printValue writes each field that is present in the schema order Nm,
 * PstlAdr, CtryOfRes and leaves out null ones. The parser reads Nm as Max70Text, reads PstlAdr and
 * CtryOfRes through their own parsers, and skips Id. endChild stores results by slot and has no
 * case for Id's slot 2.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
<xsd:complexType name="PartyIdentification8">
<xsd:sequence>
<xsd:element name="Nm" type="Max70Text" minOccurs="0" maxOccurs="1"/>
<xsd:element name="PstlAdr" type="PostalAddress1" minOccurs="0" maxOccurs="1"/>
<xsd:element name="Id" type="Party4Choice" minOccurs="0" maxOccurs="1"/>
<xsd:element name="CtryOfRes" type="CountryCode" minOccurs="0" maxOccurs="1"/>
</xsd:sequence>
</xsd:complexType>

 *
 */
public class PartyIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private String nm;
	private PostalAddress1 pstlAdr;
	private CountryCode ctryOfRes;
	
	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}
	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}
	
	public String getNm() {
		return nm;
	}
	public void setNm(String nm) {
		this.nm = nm;
	}
	public PostalAddress1 getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress1 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// Each element is optional, so a null field is left out instead of being written empty.
		if (nm != null) {
			writer.writeTextElement("Nm", nm);
		}
		if (pstlAdr != null) {
			pstlAdr.printOut("PstlAdr", writer);
		}
		if (ctryOfRes != null) {
			ctryOfRes.printOut("CtryOfRes", writer);
		}
	}
	
	public static class Parser extends ElementParser {
		private final PartyIdentification8 toReturn = new PartyIdentification8();
		private final String URI;

		
		public Parser(String uri) {
			super(0);
			URI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (URI.equals(uri)) {
				if ("Nm".equals(name) && allowChild(0)) { 
					return new Max70Text.Parser();
				} else
					if ("PstlAdr".equals(name) && allowChild(-1, 1)) {
						// PstlAdr is slot 1, the second argument of allowChild, which endChild
						// uses to store the address. The address parser receives the same
						// namespace so that its own children are matched against it.
						return new PostalAddress1.Parser(uri); 
					} else
						if ("Id".equals(name) && allowChild(-1, 2)) {
							return SkipElementType.parser;
						} else
						if ("CtryOfRes".equals(name) && allowChild(-1, 3)) {
							return new CountryCode.Parser();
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
			   case 1 : 
					toReturn.pstlAdr = (PostalAddress1) child;
					break;
			   // Slot 2, Id, has no case because the skip parser yields nothing to keep.
			   case 3 : 
					toReturn.ctryOfRes = (CountryCode)child;
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// No mandatory check here: every child is optional in the schema, so an empty element
			// returns an object with all fields null.
			return toReturn;
		}
	}		
}
