/*
 * Holds a mandatory Max5NumericText PgNb and a mandatory YesNoIndicator LastPgInd, taken from the
 * constructor or from parsing. createChild maps PgNb to position 0 and LastPgInd to position 1.
 * endElement checks position 1 as the last mandatory one, and printValue writes PgNb before
 * LastPgInd.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Pagination1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private Max5NumericText pgNb;
	
	public Max5NumericText getPgNb() {
		return pgNb;
	}
	
	/**
	 * Mandatory
	 */
	private YesNoIndicator lastPgInd;
	
	public YesNoIndicator getLastPgInd() {
		return lastPgInd;
	}

	/**
	 * There are no setters, so both values stay as constructed unless parsing assigns new children
	 * to the fields.
	 */
	public Pagination1(Max5NumericText pgNb, YesNoIndicator lastPgInd) {
		
		
		this.pgNb = pgNb;
		this.lastPgInd = lastPgInd;
	}

	public Pagination1() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("PgNb".equals(localName)) {
				if (parser.allowChild(0)) {
					return pgNb = new Max5NumericText();
				}
			} else if ("LastPgInd".equals(localName)) {
				if (parser.allowChild(1)) {
					return lastPgInd = new YesNoIndicator();
				}
			}
		
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "PgNb", pgNb);
		out.writeNamespacedElement(null, "LastPgInd", lastPgInd);
	}

}
