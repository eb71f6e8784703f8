/*
 * Holds a page number and a last-page indicator. Both are set by the two-argument constructor or
 * by parsing, and they are read through getters only.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Pagination extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max5NumericText pgNb;
	public Max5NumericText getPgNb() {
		return pgNb;
	}

	private YesNoIndicator lastPgInd;
	public YesNoIndicator getLastPgInd() {
		return lastPgInd;
	}

	public Pagination(Max5NumericText pgNb, YesNoIndicator lastPgInd) {
		super();
		this.pgNb = pgNb;
		this.lastPgInd = lastPgInd;
	}

	public Pagination() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// PgNb takes position 0 and LastPgInd takes position 1, the same order printValue
			// writes them in; any other name gives null.
			if("PgNb".equals(localName) && parser.allowChild(0)) {
				return pgNb = new Max5NumericText();
			} else if("LastPgInd".equals(localName) && parser.allowChild(1)) {
				return lastPgInd = new YesNoIndicator();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of LastPgInd, the later of the two children.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PgNb", pgNb);
		writer.writeNamespacedElement(null, "LastPgInd", lastPgInd);
	}
}
