/*
 * Models a choice element with a single Cd child of type ExternalServiceLevel1CodeBG. createChild
 * builds and stores it when Cd arrives in the parent's namespace, endElement passes index 0 to the
 * parser's checkLastMandatory, and printValue writes it back as Cd.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel8ChoiceBG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalServiceLevel1CodeBG cd;
	public ExternalServiceLevel1CodeBG getCd() {return cd;}
	public ServiceLevel8ChoiceBG(ExternalServiceLevel1CodeBG cd) {this.cd=cd;}
	public ServiceLevel8ChoiceBG() {}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Returns null for any other name, leaving cd unset.
			if ("Cd".equals(localName)) {if (p.allowChild(0)) return (cd = new ExternalServiceLevel1CodeBG());}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter wr) {
		wr.writeNamespacedElement(null, "Cd", cd);
	}

}
