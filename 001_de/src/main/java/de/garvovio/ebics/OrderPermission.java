/*
 * Holds one order permission entry whose XML layout depends on the EBICS version. Two fields are
 * shared between layouts: orderTypes holds either a list of order types or a single OrderType2,
 * and fileFormatOrService holds either a FileFormat or a ServiceEntry. When parsing, createChild
 * takes the version from the child's namespace to choose which pair of elements to accept. When
 * writing, printValue picks the element names by checking the runtime type of orderTypes.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class OrderPermission extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Holds either the list given to the first constructor (or the ItemList built while parsing)
     * or the OrderType2 given to the second constructor. Its type decides which layout printValue
     * writes.
     */
    private BaseElement orderTypes;
    /**
     * Holds a FileFormat in the list layout and a ServiceEntry in the admin-order-type layout.
     * Callers must use the setter that matches the type held in orderTypes.
     */
    private BaseElement fileFormatOrService;
    private CondensedValue accountId;
    private MoneyAmount maxAmount;
    private String authorisationLevel;

    /** @deprecated Only for XML parser */
    @Deprecated
    public OrderPermission() {
    }

    public OrderPermission(ListValue<? extends TextValue> orderTypes, CondensedValue accountId, MoneyAmount maxAmount,
            String authorisationLevel) {
        this.orderTypes = orderTypes;
        this.accountId = accountId;
        this.maxAmount = maxAmount;
        this.authorisationLevel = authorisationLevel;
    }

    public OrderPermission(OrderType2 adminOrderType, CondensedValue accountId, MoneyAmount maxAmount,
            String authorisationLevel) {
        this.orderTypes = adminOrderType;
        this.accountId = accountId;
        this.maxAmount = maxAmount;
        this.authorisationLevel = authorisationLevel;
    }

    public CondensedValue getAccountId() {
        return this.accountId;
    }

    public String getAuthorisationLevel() {
        return this.authorisationLevel;
    }

    public MoneyAmount getMaxAmount() {
        return this.maxAmount;
    }

    public ListValue<? extends TextValue> getOrderTypes() {
        // The cast throws ClassCastException when orderTypes holds an OrderType2, so call this
        // only for the list layout; getAdminOrderType is the counterpart.
        return (ListValue)this.orderTypes;
    }

    public OrderType2 getAdminOrderType() {
        return (OrderType2)this.orderTypes;
    }

    public FileFormat getFileFormat() {
        return (FileFormat)this.fileFormatOrService;
    }

    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormatOrService = fileFormat;
    }

    public ServiceEntry getService() {
        return (ServiceEntry)this.fileFormatOrService;
    }

    public void setService(ServiceEntry service) {
        this.fileFormatOrService = service;
    }

    @Override
    protected void addAttributes(XmlWriter xml) {
        // The attribute is optional here. When the level is null it is left out, unlike in
        // Permission, which always writes it.
        if (this.authorisationLevel != null) {
            xml.writeAttribute("AuthorisationLevel", this.authorisationLevel);
        }
    }

    @Override
    public void printValue(XmlWriter xml) {
        // An OrderType2 in orderTypes selects AdminOrderType and Service. Anything else is written
        // as OrderTypes and FileFormat, from the same second field.
        if (this.orderTypes instanceof OrderType2) {
            orderTypes.printOut("AdminOrderType", xml);
            xml.writeChild("Service", fileFormatOrService);
        } else {
            orderTypes.printOut("OrderTypes", xml);
            xml.writeChild("FileFormat", fileFormatOrService);
        }
        if (this.accountId != null) {
            this.accountId.printOut("AccountID", xml);
        }
        if (this.maxAmount != null) {
            this.maxAmount.printOut("MaxAmount", xml);
        }
    }

	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			// The version number comes from the namespace of the child element. Numbers up to 4
			// accept OrderTypes/FileFormat and higher numbers accept AdminOrderType/Service.
			short version = EbicsVersion.fromNamespace(ns).getNumber();
			if (version <= 4) {
				if (localName.equals("OrderTypes") && parser.allowChild(0)) {
					return this.orderTypes = new ItemList();
				}
				// Because this branch only runs for versions 4 or lower, the version >= 4 test
				// limits FileFormat to exactly version 4. For version 3, a FileFormat child fails
				// the test and falls through to return null.
				if (localName.equals("FileFormat") && version >= 4 && parser.allowChild(1)) {
					return this.fileFormatOrService = new FileFormat();
				}
			} else {
				if (localName.equals("AdminOrderType") && parser.allowChild(0)) {
					return this.orderTypes = new OrderType2();
				}
				if (localName.equals("Service") && parser.allowChild(1)) {
					return this.fileFormatOrService = new ServiceEntry();
				}
			}
			// AccountID and MaxAmount are accepted under either layout, at positions 2 and 3 after
			// the order-type and format children.
			if (localName.equals("AccountID") && parser.allowChild(0, 2)) {
				return this.accountId = new CondensedValue();
			}
			if (localName.equals("MaxAmount") && parser.allowChild(0, 3)) {
				return this.maxAmount = new MoneyAmount();
			}
		}

		return null;
	}

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only position 0, the order-types child, is passed as the last mandatory one; the format,
        // account and amount children may all be absent.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        // getValue is used rather than getMandatoryValue, so an element without AuthorisationLevel
        // parses with a null level. The superclass then handles the attributes as well.
        this.authorisationLevel = attributes.getValue("AuthorisationLevel");
        super.setAttributes(attributes);
    }
}
