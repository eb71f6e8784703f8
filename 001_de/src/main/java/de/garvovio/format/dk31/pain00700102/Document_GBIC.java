/*
 * Root content for the payment reversal document, holding the _GBIC variant of the message under
 * CstmrPmtRvsl. Document extends this class and supplies the element name and the namespace URI,
 * so the parsing and printing shown here serve that root element too.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Place holder for the Customer Payment Reversal XML Schema, pain.007.001.02.<p>
 * {@link #getCstmrPmtRvsl()}
 */
public class Document_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * The customer payment reversal message.<p>
	 * {@link #getCstmrPmtRvsl()}
	 */
	private CustomerPaymentReversalV02_GBIC cstmrPmtRvsl;

	/**
	 * The customer payment reversal message.
	 */
	public CustomerPaymentReversalV02_GBIC getCstmrPmtRvsl() {
		return cstmrPmtRvsl;
	}

	public Document_GBIC(CustomerPaymentReversalV02_GBIC cstmrPmtRvsl) {
		this.cstmrPmtRvsl = cstmrPmtRvsl;
	}

	public Document_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("CstmrPmtRvsl".equals(localName)) {
				// The message is the sole child at slot 0; endElement checks that same slot.
				if (parser.allowChild(0)) {
					cstmrPmtRvsl = new CustomerPaymentReversalV02_GBIC();
					return cstmrPmtRvsl;
				} 
			} 
		}
		// Any other tag, a foreign namespace, or a second message the parser disallows, gives
		// null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrPmtRvsl", cstmrPmtRvsl);
	}
}
