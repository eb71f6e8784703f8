/*
 * Wraps the instructed amount, InstdAmt, as its single mandatory child. createChild builds an
 * ActiveOrHistoricCurrencyAndAmountSEPA when that element appears, endElement passes position 0 as
 * the last mandatory one, and printValue writes the amount back under the same name.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
		this.instdAmt = instdAmt;
	}

	public AmountTypeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Only InstdAmt in the parent's namespace at position 0 is matched; every other case
		// returns null.
		if (parser.isParentUri(uri) && "InstdAmt".equals(localName)
				&& parser.allowChild(0))
			return instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the one and only mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
	}

}
