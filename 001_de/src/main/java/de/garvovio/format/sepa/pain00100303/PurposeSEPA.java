/*
 * Wraps one purpose code held as its only child Cd. createChild reads that child at index 0,
 * endElement checks the same index, and printValue writes it back.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ExternalPurpose1Code cd;
	public ExternalPurpose1Code getCd() {
		return cd;
	}

	/**
	 * cd has no setter, so outside parsing this constructor is the only way to set it.
	 */
	public PurposeSEPA(ExternalPurpose1Code cd) {
		this.cd=cd;
	}
	
	public PurposeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		// A Cd child in another namespace is not matched, so createChild returns null for it.
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return cd=new ExternalPurpose1Code();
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
		writer.writeElement(null,"Cd",cd);
	}
	
}
