package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds one instructed amount. InstdAmt is the only child accepted.
 */
public class AmountTypeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;
	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public AmountTypeSEPA(final ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
		this.instdAmt = instdAmt;
	}

	public AmountTypeSEPA() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstdAmt".equals(localName) && parser.allowChild(0)) {
				// The EUR currency and amount range are enforced inside
				// ActiveOrHistoricCurrencyAndAmountSEPA, not here.
				instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
				return instdAmt;
			}
		}
		return null;
	}
	
    @Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// InstdAmt at position 0 is checked as mandatory when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
	}

}
