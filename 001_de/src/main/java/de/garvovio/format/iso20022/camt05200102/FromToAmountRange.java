package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides the from amount and to amount belonging to an amount range.
 */
public class FromToAmountRange extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="FrAmt" type="AmountRangeBoundary1"/>
		<xs:element name="ToAmt" type="AmountRangeBoundary1"/>
	</xs:sequence>
	*/

	/** Lowest amount value belonging to an amount range. */
	private AmountRangeBoundary1 frAmt;
	/** Highest amount value belonging to an amount range. */
	private AmountRangeBoundary1 toAmt;

	/** Lowest amount value belonging to an amount range. */
	public AmountRangeBoundary1 getFrAmt() {
		return frAmt;
	}

	/** Highest amount value belonging to an amount range. */
	public AmountRangeBoundary1 getToAmt() {
		return toAmt;
	}

	/**
	 * Both bounds are mandatory and there are no setters, so values come only from this
	 * constructor or from parsing.
	 */
	public FromToAmountRange(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
		this.frAmt = frAmt;
		this.toAmt = toAmt;
	}

	public FromToAmountRange() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("FrAmt".equals(localName) && parser.allowChild(0))
				return frAmt = new AmountRangeBoundary1();
			// ToAmt uses index 1, after FrAmt at 0, matching the sequence order.
			if ("ToAmt".equals(localName) && parser.allowChild(1))
				return toAmt = new AmountRangeBoundary1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is ToAmt, the last mandatory element of the sequence. FrAmt at index 0 precedes
		// it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FrAmt", frAmt);
		out.writeNamespacedElement(null, "ToAmt", toAmt);
	}
}
