package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Period defined by start and end date.
 * 
 *
 */
public class DatePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Start of the period. */
	private ISODate frDt;
	
	public ISODate getFrDt() {
		return frDt;
	}

	/** End of the period. */
	private ISODate toDt;
	
	public ISODate getToDt() {
		return toDt;
	}

	/**
	 * Both dates are required. There are no setters, so a period is filled only by this
	 * constructor or by parsing.
	 */
	public DatePeriodDetails(ISODate frDt, ISODate toDt) {
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriodDetails() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FrDt".equals(localName) && parser.allowChild(0)) {
				frDt = new ISODate();
				return frDt;
			} else if ("ToDt".equals(localName) && parser.allowChild(1)) {
				toDt = new ISODate();
				return toDt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of ToDt; FrDt and ToDt are both required.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrDt", frDt);
		writer.writeNamespacedElement(null, "ToDt", toDt);
	}
}
