/*
 * Represents a receipt element with one mandatory ReceiptCode child and a fixed
 * authenticate="true" attribute. The attribute is written on output and checked on input.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class ReceiptData extends BaseElement {
	private static final long serialVersionUID = 1L;
	private FlagValue receiptCode;

	public ReceiptData() {

	}

	public ReceiptData(FlagValue receiptCode) {
		this.receiptCode = receiptCode;
	}

	public FlagValue getReceiptCode() {
		return receiptCode;
	}

	@Override
	protected void addAttributes(XmlWriter xml) {
		// setAttributes rejects any input whose authenticate value is not "true", so output and
		// input agree on this one value.
		xml.writeAttribute("authenticate", "true");
	}

	@Override
	public void printValue(XmlWriter xml) {
		// receiptCode is used without a null check; an instance from the no-argument constructor
		// must be parsed before it is printed.
		receiptCode.printOut("ReceiptCode", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			if (localName.equals("ReceiptCode") && parser.allowChild(0)) {
				return (this.receiptCode = new FlagValue());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// ReceiptCode at position 0 is both the only child and the last mandatory one.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		attributes.checkMandatoryValue("authenticate", "true");
	}
}
