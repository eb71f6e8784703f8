package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 2
 * Max number of elements: 2
 */
public class DatePeriod2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'FrDt'.
	 */
	private ISODate frDt;

	public ISODate getFrDt() {
		return frDt;
	}

	/*
	 * Class for the composite element with name 'ToDt'.
	 */
	private ISODate toDt;

	public ISODate getToDt() {
		return toDt;
	}

	/**
	 * Values are stored as given; neither null nor the order of the two dates is checked here.
	 */
	public DatePeriod2(
			ISODate frDt,
			ISODate toDt) {
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriod2() {}

	/**
	 * FrDt is position 0 and ToDt is position 1, and both are mandatory.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("FrDt".equals(localName) && parser.allowChild(0)) {return this.frDt = new ISODate();}
			if ("ToDt".equals(localName) && parser.allowChild(1)) {return this.toDt = new ISODate();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of ToDt, the last of the two mandatory dates.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"FrDt",this.frDt);}
		{writer.writeNamespacedElement(null,"ToDt",this.toDt);}
	}

}
