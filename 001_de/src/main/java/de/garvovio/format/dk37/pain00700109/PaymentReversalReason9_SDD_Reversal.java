/*
 * Wraps the required reversal reason as a ReversalReason4Choice_SDD_Reversal. createChild stores
 * it when an Rsn tag is parsed. endElement then asks the parser to check that mandatory child, and
 * printValue writes it back as Rsn.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentReversalReason9_SDD_Reversal extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Sequence minMax="1,1"
	private ReversalReason4Choice_SDD_Reversal rsn;
	public ReversalReason4Choice_SDD_Reversal getRsn() {
		return rsn;
	}
	
	/**
	 * rsn has no setter, so this constructor supplies the reason when the object is built in code.
	 */
	public PaymentReversalReason9_SDD_Reversal(ReversalReason4Choice_SDD_Reversal rsn) {
		this.rsn = rsn;
	}
	public PaymentReversalReason9_SDD_Reversal() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Rsn".equals(localName) && parser.allowChild(0)) {
				this.rsn = new ReversalReason4Choice_SDD_Reversal();
				return this.rsn;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
	}

}
