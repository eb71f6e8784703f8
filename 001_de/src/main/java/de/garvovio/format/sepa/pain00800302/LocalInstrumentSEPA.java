/*
 * Wraps a single Cd child. Parsing creates an ExternalLocalInstrument1Code when a Cd tag in the
 * parent's namespace arrives, endElement checks index 0 through checkLastMandatory, and printValue
 * writes the value back under Cd.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the local instrument code to be used.
 * 
 * Definition:
 * Local instrument in a coded form.
 * 
 */
public class LocalInstrumentSEPA extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private ExternalLocalInstrument1Code cd;
	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}
	

	public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
		super();
		this.cd = cd;
	}
	
	public LocalInstrumentSEPA() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			// A tag with any other name, or from another namespace, makes createChild return null.
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0))
					return cd=new ExternalLocalInstrument1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	
	
	@Override
	protected void printValue(XmlWriter out) {
		// cd is set by the one-argument constructor or by parsing. The no-argument constructor
		// leaves it null until a Cd tag is read.
		out.writeNamespacedElement(null, "Cd", cd);
	}
}
