/*
 * Holds a date-time range with a start FrDtTm and an end ToDtTm, each parsed into an ISODateTime
 * when its element arrives and written back in the same order. The indexes 0 and 1 given to the
 * parser follow that order. endElement checks mandatory children up to index 1, the ToDtTm slot,
 * matching the constructor that takes both values. Nothing here checks that the start lies before
 * the end.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private ISODateTime frDtTm;
	private ISODateTime toDtTm;

	public ISODateTime getFrDtTm() {
		return frDtTm;
	}

	public ISODateTime getToDtTm() {
		return toDtTm;
	}

	public DateTimePeriodDetails(final ISODateTime frDtTm,
			final ISODateTime toDtTm) {
		super();
		this.frDtTm = frDtTm;
		this.toDtTm = toDtTm;
	}

	public DateTimePeriodDetails() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("FrDtTm".equals(localName) && parser.allowChild(0)) {
				return frDtTm = new ISODateTime();
			}

			if ("ToDtTm".equals(localName) && parser.allowChild(1)) {
				return toDtTm = new ISODateTime();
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
		p.writeNamespacedElement(null, "FrDtTm", frDtTm);
		p.writeNamespacedElement(null, "ToDtTm", toDtTm);
	}
}
