/*
 * Models a service-level element with a single Cd code child. The code can be set through the
 * constructor or created by createChild while parsing. endElement requires slot 0 to be filled,
 * and printValue writes the code back under the name Cd.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel extends BaseElement {
	private static final long serialVersionUID=1;

	private ExternalServiceLevel1Code cd;

	public ExternalServiceLevel1Code getCd() {
		return cd;
	}

	public ServiceLevel(ExternalServiceLevel1Code cd) {
		this.cd=cd;
	}

	public ServiceLevel() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Cd is only created in the parent's namespace and when allowChild(0) permits it.
			// Every other case returns null.
			if("Cd".equals(localName) && parser.allowChild(0)) {
				return cd=new ExternalServiceLevel1Code();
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
		writer.writeNamespacedElement(null,"Cd",cd);
	}
}
