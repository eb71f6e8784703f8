/*
 * Pairs a Tp text with a Dt date choice for one XML element. Parsing creates each child in
 * createChild as its tag starts and stores it in the matching field, endElement checks the
 * required children, and printValue writes Tp then Dt.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Dt>
	private DateAndDateTimeChoice dt;
	
	public DateAndDateTimeChoice getDt() {
		return this.dt;
	}
	
	public ProprietaryDate2(Max35Text tp, DateAndDateTimeChoice dt) {
		this.tp = tp;
		this.dt = dt;
	}
	public ProprietaryDate2() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Dt".equals(localName) && parser.allowChild(1))
				return this.dt = new DateAndDateTimeChoice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of Dt, so the check reaches both Tp and Dt, matching the two-argument
		// constructor.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Dt", this.dt);
	}
}
