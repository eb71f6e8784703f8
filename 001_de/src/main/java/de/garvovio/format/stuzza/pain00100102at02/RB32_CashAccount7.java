/*
 * Wraps one mandatory account identification, read from SAX events and written back as XML. During
 * parsing, createChild builds the empty Id object that the parser then fills, and endElement runs
 * the mandatory check when the element closes. When writing, printValue emits that child under the
 * name "Id".
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Cash account information
 * 
 */
public class RB32_CashAccount7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	// Mandatory
	// Element: Account identification
	private RB32_AccountIdentification3Choice id;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public RB32_AccountIdentification3Choice getId() {
		return id;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_CashAccount7(RB32_AccountIdentification3Choice id) {
		this.id = id;
	}

	// For SAX-Parser
	public RB32_CashAccount7() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		// Elements from a namespace other than the parent's get null, so this class creates no
		// child for them.
		if (!p.isParentUri(uri))
			return null;
		if ("Id".equals(localName) && p.allowChild(0))
			return id = new RB32_AccountIdentification3Choice();
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Passes 0, the slot Id was given in createChild, which is its only child and a mandatory
		// one.
		p.checkLastMandatory(0);
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}
}
