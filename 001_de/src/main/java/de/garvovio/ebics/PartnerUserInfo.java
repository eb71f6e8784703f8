/*
 * Represents a partner/user entry with IDs, an optional name, a timestamp and a Permission.
 * Parsing fills the fields through createChild and checks completeness in endElement. Writing
 * emits the children in the same order as the positions that createChild passes to the parser.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class PartnerUserInfo extends BaseElement {
	private static final long serialVersionUID = 1L;
	private PartnerIdElement partnerId;
	private UserIdElement userId;
	private ReplacedText name;
	private DateTime2 timestamp;
	private Permission permission;

	public PartnerUserInfo() {
	}

	public PartnerUserInfo(PartnerIdElement partnerId, UserIdElement userId, ReplacedText name, DateTime2 timestamp,
			Permission permission) {
		this.partnerId = partnerId;
		this.userId = userId;
		this.name = name;
		this.timestamp = timestamp;
		this.permission = permission;
	}

	public ReplacedText getUserName() {
		return name;
	}

	public PartnerIdElement getPartnerId() {
		return partnerId;
	}

	public Permission getPermission() {
		return permission;
	}

	public DateTime2 getTimestamp() {
		return timestamp;
	}

	public UserIdElement getUserId() {
		return userId;
	}

	@Override
	public void printValue(XmlWriter xml) {
		// Only Name is checked for null. PartnerID, UserID, Timestamp and Permission must all be
		// set before writing, or printOut throws a NullPointerException.
		partnerId.printOut("PartnerID", xml);
		userId.printOut("UserID", xml);
		if (name != null) {
			name.printOut("Name", xml);
		}
		timestamp.printOut("Timestamp", xml);
		permission.printOut("Permission", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			if (localName.equals("PartnerID") && parser.allowChild(0))
				return (partnerId = new PartnerIdElement());
			if (localName.equals("UserID") && parser.allowChild(1))
				return (userId = new UserIdElement());
			if (localName.equals("Name") && parser.allowChild(2))
				return (name = new ReplacedText());
			// Timestamp sits at position 3 but is also passed 1, the UserID position, which comes
			// just before the optional Name.
			if (localName.equals("Timestamp") && parser.allowChild(1, 3))
				return (timestamp = new DateTime2());
			if (localName.equals("Permission") && parser.allowChild(4))
				return (permission = new Permission());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 4, the Permission child, is the last mandatory one.
		parser.checkLastMandatory(4);
	}
}
