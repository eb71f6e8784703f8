/*
 * Maps a paging block, a page number plus a last-page flag, to and from XML. createChild fills the
 * two fields as the PgNb and LastPgInd tags arrive, endElement checks the mandatory part when the
 * block closes, and printValue writes both back in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Pagination1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max5NumericText pgNb;
	public Max5NumericText getPgNb() {
		return pgNb;
	}

	private YesNoIndicator lastPgInd;
	public YesNoIndicator getLastPgInd() {
		return lastPgInd;
	}

	public Pagination1(Max5NumericText pgNb, YesNoIndicator lastPgInd) {
		this.pgNb = pgNb;
		this.lastPgInd = lastPgInd;
	}
	public Pagination1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(parentUri)) {
			// The indices 0 and 1 passed to allowChild follow the order in which printValue writes
			// the tags.
			if("PgNb".equals(localName) && parser.allowChild(0))
				return pgNb = new Max5NumericText();
			if("LastPgInd".equals(localName) && parser.allowChild(1))
				return lastPgInd = new YesNoIndicator();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index that LastPgInd uses in createChild.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "PgNb", pgNb);
		writer.printElement(null, "LastPgInd", lastPgInd);
	}
}
