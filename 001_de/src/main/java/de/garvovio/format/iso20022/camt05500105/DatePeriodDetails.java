package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Start date of the period.
	 */
	private ISODate frDt;

	/**
	 * End date of the period.
	 */
	private ISODate toDt;

	/**
	 * Start date of the period.
	 */
	public ISODate getFrDt() {
		return frDt;
	}

	/**
	 * End date of the period.
	 */
	public ISODate getToDt() {
		return toDt;
	}
	
	/**
	 * Constructor that just sets the elementes for {@link #frDt} and {@link #toDt}.
	 * @param frDt Start date of the period. 
	 * @param toDt End date of the period. 
	 */
	public DatePeriodDetails(ISODate frDt, ISODate toDt) {
		// Both dates are stored as given, and no ordering between them is checked here. Neither
		// has a setter.
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriodDetails() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// FrDt at index 0 and ToDt at index 1 follow the order printValue writes.
			if("FrDt".equals(localName) && parser.allowChild(0)) {
				return frDt = new ISODate();
			}
			if("ToDt".equals(localName) && parser.allowChild(1)) {
				return toDt = new ISODate();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is ToDt, the later of the two dates the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrDt", frDt);
		writer.writeNamespacedElement(null, "ToDt", toDt);
	}
}
