/*
 * Wraps a single instructed amount child. The child is created during parsing and written under
 * the InstdAmt name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return this.instdAmt;
	}

	/**
	 * Builds the element for writing; createChild methods use the no-argument constructor instead.
	 */
	public AmountTypeSEPA(final ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
		super();
		this.instdAmt = instdAmt;
	}

	public AmountTypeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The new amount is kept in instdAmt and returned, so the parsed object is the one the
			// getter exposes. Other names or namespaces give null.
			if ("InstdAmt".equals(localName) && parser.allowChild(0)) {
				return this.instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0, the InstdAmt position, is given as the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstdAmt", this.instdAmt);
	}

}
