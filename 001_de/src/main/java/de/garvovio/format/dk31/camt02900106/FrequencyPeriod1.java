/*
 * Pairs a Tp frequency code with a CntPerPrd decimal count. Both values are set either through the
 * two-argument constructor or by createChild while parsing, and printValue writes them back in
 * that order. The class has no setters, so after construction only parsing changes the two fields.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FrequencyPeriod1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Frequency6Code tp;
	private DecimalNumber cntPerPrd;

	public Frequency6Code getTp() {
		return tp;
	}

	public DecimalNumber getCntPerPrd() {
		return cntPerPrd;
	}

	public FrequencyPeriod1(Frequency6Code tp, DecimalNumber cntPerPrd) {
		this.tp = tp;
		this.cntPerPrd = cntPerPrd;
	}

	public FrequencyPeriod1() {
		super();
	}

	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceUri)) {
			if ("Tp".equals(localName)) {
				if (parser.allowChild(0))
					return tp = new Frequency6Code();
			} else if ("CntPerPrd".equals(localName)) {
				// Tp takes position 0 and CntPerPrd takes position 1. endElement passes 1, the
				// index of CntPerPrd.
				if (parser.allowChild(1))
					return cntPerPrd = new DecimalNumber();
			}
		}

		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "CntPerPrd", cntPerPrd);
	}

}
