/*
 * Service level holding one child, the code Cd of type ExternalServiceLevel1Code. createChild
 * builds it for a Cd tag in the parent namespace when slot 0 is allowed, and endElement treats
 * slot 0 as mandatory. printValue emits the field under the same tag.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevelSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ExternalServiceLevel1Code cd;

	
	public ExternalServiceLevel1Code getCd() {
		return cd;
	}
	
	public ServiceLevelSEPA(ExternalServiceLevel1Code cd) {
		this.cd = cd;
	}
	
	public ServiceLevelSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0))
					return cd = new ExternalServiceLevel1Code();
			}
		}
		// Returning null leaves any tag other than Cd unhandled by this element.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Cd", cd);
	}

}
