/*
 * Models a choice element that carries only a Cd child, typed as ReversalReason2CodeFromListBg, so
 * the code is checked against that class's two allowed values when the child ends. Parsing stores
 * the child in cd, endElement passes index 0 to checkLastMandatory, and printing writes it back as
 * Cd.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReversalReason4ChoiceBG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ReversalReason2CodeFromListBg cd;
	public ReversalReason2CodeFromListBg getCd() {return cd;}
	public ReversalReason4ChoiceBG(ReversalReason2CodeFromListBg cd) {this.cd=cd;}
	public ReversalReason4ChoiceBG() {}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Cd".equals(localName)) {if (p.allowChild(0)) return (cd = new ReversalReason2CodeFromListBg());}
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
