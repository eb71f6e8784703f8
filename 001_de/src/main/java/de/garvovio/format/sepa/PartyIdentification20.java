/*
 * Party identification that keeps only Nm and is parsed through the element itself rather than
 * through a nested parser class. The ElementParser passed in asks it for each child, then reports
 * each finished child and the end of the element. Nm becomes a TextValue, PstlAdr and Id go to the
 * shared skip instance, and anything else returns null.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
<xsd:complexType name="PartyIdentification20">
<xsd:sequence>
<xsd:element name="Nm" type="Max70Text" minOccurs="0" maxOccurs="1"/>
<xsd:element name="PstlAdr" type="PostalAddress6" minOccurs="0" maxOccurs="1"/>
<xsd:element name="Id" type="Party5Choice" minOccurs="0" maxOccurs="1"/>
</xsd:sequence>
</xsd:complexType>

 */
public class PartyIdentification20 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the party.
	 */
	String nm;
	
	/**
	 * Leaves nm null until endChild stores the parsed name.
	 */
	public PartyIdentification20() {
	}
	
	public PartyIdentification20(String name) {
		nm = name;
	}

	@Override
	public void printValue(XmlWriter writer) {
		writer.writeTextElement("Nm", nm);	
	}

	public String getNm() {
		return nm;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String name, String qName) throws SAXException {
		// The namespace is compared through the parser's isParentUri instead of a stored URI.
		if (parser.isParentUri(namespaceUri)) {
			if ("Nm".equals(name) && parser.allowChild(0)) { 
				return new TextValue();
			} else
				if ("PstlAdr".equals(name) && parser.allowChild(1)) {
					return SkipElementType.instance;
				} else
					if ("Id".equals(name) && parser.allowChild(0, 2)) {
						return SkipElementType.instance;
					} else
						return null;
		} else {
			return null;
		}
	}

	@Override
	protected void endChild(ElementParser parser, BaseElement child) {
		// Slot 0 is Nm; the other accepted children carry no data to store.
		switch (parser.getCurrentChild()) {
		   case 0 : 
				nm = ((TextValue)child).getValue();
				break;
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0, Nm, is checked as the last mandatory child, although the schema above lists
		// every child as optional.
		parser.checkLastMandatory(0);
	}
}
