package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress10 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}

	private PostalAddress6 adr;
	public PostalAddress6 getAdr() {
		return adr;
	}

	public NameAndAddress10(Max140Text nm, PostalAddress6 adr) {
		super();
		this.nm = nm;
		this.adr = adr;
	}

	public NameAndAddress10() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max140Text();
			} else if("Adr".equals(localName) && parser.allowChild(1)) {
				return adr = new PostalAddress6();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Adr", adr);
	}
}
