/*
 * Purpose element with a single child named Cd. createChild creates and stores the object for Cd
 * at position 0, endElement checks against that same index, and printValue writes the child back
 * under the same name.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalPurpose1Code cd;

	public ExternalPurpose1Code getCd() {
		return cd;
	}

	/**
	 * No setter exists, so when building a message this constructor is the way to supply the Cd
	 * child.
	 */
	public PurposeSEPA(ExternalPurpose1Code cd) {
		super();
		this.cd = cd;
	}

	public PurposeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(name) && parser.allowChild(0)) {
				return cd = new ExternalPurpose1Code();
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
		writer.writeNamespacedElement(null, "Cd", cd);
	}
}
