package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max34Text id;

	/**
	 * Field Id
	 * 
	 * @return the id
	 */
	@SuppressWarnings("nullness")
	public Max34Text getId() {
		// Null after the no-arg constructor until parsing creates Id. There is no setter, so only
		// the constructor or createChild assigns it.
		return this.id;
	}

	/**
	 * Constructor for mandatory fields
	 */
	@SuppressWarnings("nullness")
	public GenericAccountIdentification1(final Max34Text id) {
		super();
		this.id = id;
	}

	public GenericAccountIdentification1() {
		super();
	}
	
	/**
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		// Id is the only child, at position 0, and it holds a Max34Text rather than a Max35Text.
		if (ep.isParentUri(namespaceURI) && "Id".equals(localName) && ep.allowChild(0)) {
			return this.id = new Max34Text();
		} else {
			return null;
		}
	}
	
	/**
	 * ensures mandatory fields are initialized
	 */
	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		// Index 0 is Id, the only child, and it is mandatory.
		ep.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "Id", this.id);
	}
}
