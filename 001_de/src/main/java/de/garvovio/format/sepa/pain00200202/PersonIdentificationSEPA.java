/*
 * Wraps a single OthrId child of type GenericIdentificationSEPA. createChild builds it when OthrId
 * arrives in the parent's namespace, endElement has the parser check its slot, and printValue
 * writes it back. PartySEPA2 holds this type under PrvtId.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PersonIdentificationSEPA";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {}

	private GenericIdentificationSEPA othrId;
	public GenericIdentificationSEPA getOthrId() {
		return othrId;
	}
	public PersonIdentificationSEPA(GenericIdentificationSEPA othrId) {
		super();
		this.othrId = othrId;
	}
	
	public PersonIdentificationSEPA() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			// OthrId is the only child and uses slot 0, which endElement checks when the element
			// closes.
			if ( "OthrId".equals(name) && parser.allowChild(0) ) {
				this.othrId = new GenericIdentificationSEPA();
				return this.othrId;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OthrId", othrId);
	}
}
