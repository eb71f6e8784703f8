/*
 * Describes one order type a bank supports: the type, a file format or a service kept in one
 * shared field, the transfer type, order format, description and required signature count. Whether
 * transferType is set picks the output layout: with it,
 * OrderType/FileFormat/TransferType/OrderFormat; without it, AdminOrderType/Service. Parsing makes
 * the same split by namespace version, with version 4 and below taking the first layout.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class OrderTypeDetails extends BaseElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	
	/**
	 * Shared default for numSigRequired, so the constructors never leave it null.
	 */
	private static final LongValue ZERO = new LongValue(0L);
	private OrderType2 orderType;
	/**
	 * Holds a FileFormat or a ServiceEntry; getFileFormat and getService cast without checking, so
	 * calling the one that does not match throws ClassCastException, and isServiceType tells which
	 * is stored.
	 */
	private BaseElement fileFormatOrService;
	private TransferType transferType;
	private CondensedValue orderFormat;
	private ReplacedText description;
	private LongValue numSigRequired;
	

	@Deprecated
	public OrderTypeDetails() {
		numSigRequired = ZERO;
	}

	public OrderTypeDetails(OrderType2 orderType, TransferType transferType, CondensedValue orderFormat,
			ReplacedText description, LongValue numSigRequired) {
		this.orderType = orderType;
		this.transferType = transferType;
		this.orderFormat = orderFormat;
		this.description = description;
		this.numSigRequired = numSigRequired != null ? numSigRequired : ZERO;
	}

	/**
	 * Builds the newer layout: with no transfer type, printValue writes AdminOrderType and
	 * Service.
	 */
	public OrderTypeDetails(OrderType2 orderType, ReplacedText description, LongValue numSigRequired) {
		this.orderType = orderType;
		this.description = description;
		this.numSigRequired = numSigRequired != null ? numSigRequired : ZERO;
	}

	public ReplacedText getDescription() {
		return description;
	}

	public LongValue getNumSigRequired() {
		return numSigRequired;
	}

	public CondensedValue getOrderFormat() {
		return orderFormat;
	}

	public OrderType2 getOrderType() {
		return orderType;
	}

	public TransferType getTransferType() {
		return transferType;
	}

	public FileFormat getFileFormat() {
		return (FileFormat)fileFormatOrService;
	}

	public void setFileFormat(FileFormat fileFormat) {
		this.fileFormatOrService = fileFormat;
	}

	public ServiceEntry getService() {
		return (ServiceEntry)fileFormatOrService;
	}

	public void setService(ServiceEntry service) {
		this.fileFormatOrService = service;
	}
	
	public final boolean isServiceType() {
		return fileFormatOrService instanceof ServiceEntry;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The layout follows whether transferType is set, not the namespace version.
		if(transferType != null) {
			orderType.printOut("OrderType", writer);
			writer.writeChild("FileFormat", fileFormatOrService);
			transferType.printOut("TransferType", writer);
			writer.writeChild("OrderFormat", orderFormat);
		} else {
			orderType.printOut("AdminOrderType", writer);
			writer.writeChild("Service", fileFormatOrService);
		}
		description.printOut("Description", writer);
		// A count of zero, including the ZERO default, is left out of the output.
		if(numSigRequired.asInt() > 0)
			numSigRequired.printOut("NumSigRequired", writer);
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(parentUri)) {
			short versionNumber = EbicsVersion.fromNamespace(parentUri).getNumber();
			// offset is the first index passed for Description: 2 in the older layout and 0 in the
			// newer one, so Description is checked with (2,4) or (0,4).
			int offset;
			
			if(versionNumber <= 4) {
				offset = 2;
				if(localName.equals("OrderType") && parser.allowChild(0))
					return orderType = new OrderType2();
				// Inside the <= 4 branch, FileFormat is accepted only for version 4 exactly.
				if(localName.equals("FileFormat") && versionNumber >= 4 && parser.allowChild(1))
					return fileFormatOrService = new FileFormat();
				if(localName.equals("TransferType") && parser.allowChild(0,2))
					return transferType = new TransferType();
				if(localName.equals("OrderFormat") && parser.allowChild(3))
					return orderFormat = new CondensedValue();
			} else {
				offset = 0;
				if(localName.equals("AdminOrderType") && parser.allowChild(0))
					return orderType = new OrderType2();
				if(localName.equals("Service") && parser.allowChild(1))
					return fileFormatOrService = new ServiceEntry();
			}
			if(localName.equals("Description") && parser.allowChild(offset,4))
				return description = new ReplacedText();
			if(localName.equals("NumSigRequired") && parser.allowChild(5))
				return numSigRequired = new LongValue();
			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 4 is the one also passed for Description.
		parser.checkLastMandatory(4);
	}
}
