/*
 * Maps an XML element with a single child, PrvtId, onto a PersonIdentificationSEPA. During
 * parsing, createChild builds that child when a PrvtId in the parent's namespace arrives.
 * endElement then has the parser check the child's slot, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PartySEPA2";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {}

	private PersonIdentificationSEPA prvtId;
	public PersonIdentificationSEPA getPrvtId() {
		return prvtId;
	}

	public PartySEPA2(PersonIdentificationSEPA prvtId) {
		super();
		this.prvtId = prvtId;
	}

	public PartySEPA2() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		// A child from another namespace, or with any other name, gets null here; only PrvtId in
		// the parent's namespace produces an object.
		if ( parser.isParentUri(uri) ) {
			if ( "PrvtId".equals(name) && parser.allowChild(0) ) {
				this.prvtId = new PersonIdentificationSEPA();
				return prvtId;
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the slot that createChild passes to allowChild for PrvtId, so this check
		// concerns that child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PrvtId", prvtId);
	}

}
