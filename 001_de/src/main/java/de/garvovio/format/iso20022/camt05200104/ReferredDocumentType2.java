/*
 * Pairs a required CdOrPrtry type choice with an optional Issr text for one XML element, filled
 * from child tags during parsing and written back in CdOrPrtry, Issr order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<CdOrPrtry>
	private ReferredDocumentType1Choice cdOrPrtry;
	
	public ReferredDocumentType1Choice getCdOrPrtry() {
		return this.cdOrPrtry;
	}
	
	//<Issr>
	private Max35Text issr;
	
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text def) {
		this.issr = def;
	}
	
	public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	public ReferredDocumentType2() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			// CdOrPrtry produces a ReferredDocumentType1Choice, whose createChild matches the
			// inner Cd or Prtry tag.
			if("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return this.cdOrPrtry = new ReferredDocumentType1Choice();
			if("Issr".equals(localName) && parser.allowChild(1))
				return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of CdOrPrtry, the only child the constructor takes; Issr, set through
		// setIssr, comes after it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "CdOrPrtry", this.cdOrPrtry);
		writer.printElement(null, "Issr", this.issr);
	}
}
