/*
 * Holds a start and an end ISODateTime. The two-argument constructor sets them, or during parsing
 * createChild sets them when FrDtTm and ToDtTm child elements arrive, and printValue writes them
 * back in that same order. The positions given to allowChild follow that order, with FrDtTm at 0
 * and ToDtTm at 1.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateTimePeriod1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ISODateTime frDtTm;  // FromDateTime;

	private ISODateTime toDtTm;  // ToDateTime;

	public ISODateTime getFrDtTm() {
		return frDtTm;
	}

	public ISODateTime getToDtTm() {
		return toDtTm;
	}
	
	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param frDtTm FromDateTime
	 * @param toDtTm ToDateTime
	 */
	public DateTimePeriod1(ISODateTime frDtTm,
			ISODateTime toDtTm) {
		this.frDtTm = frDtTm;
		this.toDtTm = toDtTm;
	}
	
	/**
	 * Parser constructor.
	 */
	public DateTimePeriod1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		// Only names under a uri that isParentUri accepts are matched; any other child returns
		// null.
		if (parser.isParentUri(uri)) {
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
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is ToDtTm, the last of the two values the constructor takes.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrDtTm", frDtTm);
		writer.writeNamespacedElement(null, "ToDtTm", toDtTm);
	}
}
