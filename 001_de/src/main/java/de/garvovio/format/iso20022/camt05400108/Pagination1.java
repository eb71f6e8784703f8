/*
 * Page marker holding a page number and a last-page flag. Both are required and are set only by
 * the two-argument constructor or during parsing. createChild accepts PgNb and LastPgInd at 0 and
 * 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
public Pagination1() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("PgNb".equals(localName)) && (parser.allowChild(0)))
			return pgNb = new Max5NumericText();
		if (("LastPgInd".equals(localName)) && (parser.allowChild(1)))
			return lastPgInd = new YesNoIndicator();
		}
	return null;
	}

/**
 * 1 is the index of LastPgInd, the later of the two values the constructor requires.
 */
@Override
protected void endElement(ElementParser parser) throws SAXException {
	parser.checkLastMandatory(1);
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "PgNb", pgNb);
	writer.writeNamespacedElement(null, "LastPgInd", lastPgInd);
	}

}
