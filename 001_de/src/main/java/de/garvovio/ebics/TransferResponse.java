/*
 * Holds one section of a transfer response: either a receipt or a data section with optional
 * pre-validation and data-transfer parts. TransferResponse holds a TransferContainer, which stores
 * exactly one of these under the element name it came from. The getters unwrap it by type.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class TransferResponse extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TransferContainer section;

	public TransferResponse() {

	}

	public TransferResponse(ReceiptData receiptData) {
		this.section = new TransferContainer(receiptData);
	}

	public TransferResponse(DataSection dataSection) {
		this.section = new TransferContainer(dataSection);
	}

	public ReceiptData getTransferReceipt() {
		// Returns null when no section was set or parsed, as getDataSection does.
		return this.section != null ? this.section.getTransferReceipt() : null;
	}

	public DataSection getDataSection() {
		return this.section != null ? this.section.getDataSection() : null;
	}

	@Override
	protected void printValue(XmlWriter xml) {
		// The container prints its contents directly into this element, adding no wrapper element
		// of its own.
		if (this.section != null) {
			this.section.printValue(xml);
		}
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		// Any of the three names creates an empty container at position 0. The container's own
		// createChild then decides whether it holds a DataSection or a ReceiptData.
		if (parser.isParentUri(ns) && ((localName.equals("DataTransfer")) || localName.equals("PreValidation")
				|| localName.equals("TransferReceipt")) && parser.allowChild(0))
			return (this.section = new TransferContainer());
		return null;
	}

	/**
	 * Stores one element, either a DataSection or a ReceiptData, under its local name. Each getter
	 * asks for one of the two types.
	 */
	public static class TransferContainer extends SingleElement {
		private static final long serialVersionUID = 1L;

		TransferContainer() {
		}

		public TransferContainer(ReceiptData receiptData) {
			super("TransferReceipt", receiptData);
		}

		public TransferContainer(TransferResponse.DataSection dataSection) {
			super(null, dataSection);
		}

		public TransferResponse.DataSection getDataSection() {
			return (TransferResponse.DataSection) get(TransferResponse.DataSection.class);
		}

		public ReceiptData getTransferReceipt() {
			return (ReceiptData) get(ReceiptData.class);
		}

		protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(ns)) {
				// DataTransfer and PreValidation both produce a DataSection, and TransferReceipt
				// produces a ReceiptData. Every one of them is stored under the name it was read
				// with.
				if ((("DataTransfer".equals(localName))
						|| ("PreValidation".equals(localName))) && parser.allowChild(0))
					return setElement(localName, new TransferResponse.DataSection());
				if ("TransferReceipt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ReceiptData());
			}
			return null;
		}
	}

	/**
	 * Holds the optional PreValidation and DataTransfer parts of a transfer, written in that
	 * order.
	 */
	public static class DataSection extends AbstractSequenceType {
		private static final long serialVersionUID = 1L;
		private AuthorisationData preValidation;
		private DataTransfer dataTransfer;

		public DataSection() {
		}

		public DataSection(AuthorisationData preValidation, DataTransfer dataTransfer) {
			this.preValidation = preValidation;
			this.dataTransfer = dataTransfer;
		}

		public DataTransfer getDataTransfer() {
			return this.dataTransfer;
		}

		public AuthorisationData getPreValidation() {
			return this.preValidation;
		}

		public void printValue(XmlWriter xml) {
			// Both parts go through writeChild and are passed whether or not they are null.
			xml.writeChild("PreValidation", this.preValidation);
			xml.writeChild("DataTransfer", this.dataTransfer);
		}

		protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(ns)) {
				if ("PreValidation".equals(localName) && parser.allowChild(0)) {
					return this.preValidation = new AuthorisationData();
				}
				// DataTransfer sits at position 1 and is also passed -1, which differs from the
				// PreValidation call at position 0.
				if ("DataTransfer".equals(localName) && parser.allowChild(-1, 1)) {
					return this.dataTransfer = new DataTransfer();
				}
			}
			return null;
		}
	}

}
