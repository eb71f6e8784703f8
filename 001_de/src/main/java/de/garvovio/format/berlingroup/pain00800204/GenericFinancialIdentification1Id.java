/*
 * Wraps a single Id child of type OtherIdentification. Parsing creates it in slot 0 and stores it
 * in id, and printing writes it back as an "Id" element with a null namespace argument.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1Id extends BaseElement {

	private static final long serialVersionUID = 1L;
	private OtherIdentification id;

	public OtherIdentification getId() { return id; }
	public GenericFinancialIdentification1Id(OtherIdentification id) {
		super();
		this.id = id; }

	public GenericFinancialIdentification1Id() { super(); }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The new child is stored in id as it is returned. Any other name, a URI the parser does
		// not accept as the parent's, or a refused slot, returns null.
		if (parser.isParentUri(uri)) { if ("Id".equals(localName)) { if (parser.allowChild(0)) return id = new OtherIdentification(); } }
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0 because Id, slot 0, is the only child the constructor requires.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}
}
