/*
 * Holds one mandatory purpose code Cd, which is set by the constructor or read from XML through
 * createChild and endElement. printValue writes it back as a single Cd element.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Underlying reason for the payment transaction.
 */
public class PurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalPurpose1Code cd;
	
	/**
	 * Mandatory<br/>
	 * Occurs 1 time(s)
	 */
	public ExternalPurpose1Code getCd() {
		return cd;
	}

	/**
	 * Full assembly constructor.
	 */
	public PurposeSEPA(ExternalPurpose1Code cd) {
		super();
		this.cd = cd;
	}	
	
	/**
	 * Empty constructor; only for use for parsing.
	 */	
	public PurposeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				// Assigns and returns the same empty object, so filling the returned element fills
				// cd; other names or namespaces give null.
				return cd = new ExternalPurpose1Code();

			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of Cd, the only child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);	
	}
	
}
