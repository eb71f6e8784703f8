/*
 * Lists the order permissions of one user together with the user ID, which carries a status
 * attribute, and an optional name. Parsing appends each Permission child to the list in document
 * order. Writing emits the UserID, the Name when set, and then every permission.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

public class UserPermissions extends BaseElement {
	private static final long serialVersionUID = 1L;
	UserIdWithStatus userId;
    ReplacedText name;
    /**
     * The no-argument constructor makes a modifiable list for parsing. The second constructor
     * stores an unmodifiable view of the caller's list, so later changes to that list still show
     * through it.
     */
    final List<OrderPermission> permissions;

    public UserPermissions() {
        this.permissions = new ArrayList();
    }

    public UserPermissions(UserIdWithStatus userId, List<OrderPermission> permissions) {
        this.userId = userId;
        // Adding to this view throws UnsupportedOperationException, so an instance built this way
        // must not be parsed into.
        this.permissions = Collections.unmodifiableList(permissions);
    }

    public ReplacedText getUserName() {
        return this.name;
    }

    public void setName(ReplacedText name) {
        this.name = name;
    }

    public List<OrderPermission> getPermissions() {
        return this.permissions;
    }

    public UserIdWithStatus getUserId() {
        return this.userId;
    }

    public void printValue(XmlWriter xml) {
        this.userId.printOut("UserID", xml);
        if (this.name != null) {
            this.name.printOut("Name", xml);
        }
        // Each permission is written in list order under the name Permission. An empty list writes
        // only the UserID and Name.
        Iterator iterator = this.permissions.iterator();

        while(iterator.hasNext()) {
            OrderPermission permission = (OrderPermission)iterator.next();
            permission.printOut("Permission", xml);
        }

    }

    /**
     * A user ID that also carries an integer Status attribute, which defaults to 0 until it is set
     * or parsed.
     */
    public static class UserIdWithStatus extends UserIdElement {
		private static final long serialVersionUID = 1L;
		private int status;

        public UserIdWithStatus() {
        }

        public UserIdWithStatus(String userId, int status) {
            super(userId);
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        protected void addAttributes(XmlWriter xml) {
            super.addAttributes(xml);
            // The superclass attributes are written first, then Status as a decimal string, so a
            // status of 3 is written as Status="3".
            xml.writeAttribute("Status", Integer.toString(this.status));
        }

        protected void setAttributes(ElementAttributes attributes) throws SAXException {
            // Only Status is read; unlike addAttributes, this method does not call the superclass
            // method. A missing or non-integer Status is reported through getMandatoryInt.
            this.status = attributes.getMandatoryInt("Status");
        }
    }

	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			if (localName.equals("UserID") && parser.allowChild(0))
				return (this.userId = new UserIdWithStatus());
			if (localName.equals("Name") && parser.allowChild(1))
				return (this.name = new ReplacedText());
			// allowOrIsChild at position 2 lets Permission repeat; each occurrence creates a new
			// OrderPermission and appends it.
			if (localName.equals("Permission") && parser.allowOrIsChild(0, 2)) {
				OrderPermission permission = new OrderPermission();
				this.permissions.add(permission);
				return permission;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Position 2, the Permission child, is the last mandatory one, so at least one permission
		// follows the UserID.
		parser.checkLastMandatory(2);
	}
}
