/*
 * Element holding one Cd child. During parsing, a Cd element in the parent's namespace gets a new
 * ExternalLocalInstrument1Code, which is stored in cd and returned to the parser to fill, and
 * other names yield null. Closing checks the mandatory child, and printing writes it as Cd.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrumentSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}
	private ExternalLocalInstrument1Code cd;
	public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
		this.cd=cd;
	}

		public LocalInstrumentSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("Cd".equals(localName)){
			if(parser.allowChild(0)){ cd = new ExternalLocalInstrument1Code();
			return cd;
			} }
};
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer){
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
