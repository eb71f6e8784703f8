/*
 * Holds a date range with a start date FrDt and an end date ToDt, each parsed into an ISODate when
 * its element arrives and written back in the same order. The indexes 0 and 1 passed to the parser
 * follow that order. endElement checks mandatory children up to index 1, the ToDt slot, in line
 * with the constructor requiring both dates. No code here compares the two dates.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private ISODate frDt;
	private ISODate toDt;

	public ISODate getFrDt() {
		return frDt;
	}

	public ISODate getToDt() {
		return toDt;
	}

	public DatePeriodDetails(final ISODate frDt, final ISODate toDt) {
		super();
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriodDetails() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("FrDt".equals(localName) && parser.allowChild(0)) {
				return frDt = new ISODate();
			}

			if ("ToDt".equals(localName) && parser.allowChild(1)) {
				return toDt = new ISODate();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "FrDt", frDt);
		p.writeNamespacedElement(null, "ToDt", toDt);
	}
}
