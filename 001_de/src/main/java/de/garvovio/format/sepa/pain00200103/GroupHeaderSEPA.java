/*
 * Models a group header holding a required message id, a creation timestamp and an optional nested
 * choice of debtor agent or creditor agent. Parsing goes through createChild: MsgId and CreDtTm
 * are matched by name at indexes 0 and 1, and a DbtrAgt or CdtrAgt child creates an empty
 * GroupHeaderSEPA_C1 at index 2. The choice's own createChild then builds the agent and records
 * its name. printValue writes MsgId and CreDtTm, then lets the choice print its agent directly,
 * without a wrapper tag.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Set of characteristics shared by all individual transactions included in the message.</p>
 */
public class GroupHeaderSEPA extends BaseElement {

	/**<p>This element contains a subset of choice elements.</p>*/
	public static class GroupHeaderSEPA_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected GroupHeaderSEPA_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

        public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
            return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "DbtrAgt");
        }

        /**
         * The string "DbtrAgt" passed here names the element when it is written and is the key
         * getDbtrAgt looks up, so the two must match; fromCdtrAgt follows the same rule with
         * "CdtrAgt".
         */
        public static GroupHeaderSEPA_C1 fromDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 DbtrAgt) {
            return new GroupHeaderSEPA_C1("DbtrAgt", DbtrAgt);
        }

        public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
            return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "CdtrAgt");
        }

        public static GroupHeaderSEPA_C1 fromCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 CdtrAgt) {
            return new GroupHeaderSEPA_C1("CdtrAgt", CdtrAgt);
        }

        /**<p>This element contains a subset of choice elements.</p>*/
        public GroupHeaderSEPA_C1() {
		}

        /**
         * Only the namespace and name are tested here; the caller decides with allowChild(2)
         * whether the choice may start at this point.
         */
        static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {
				if (("DbtrAgt".equals(localName))) {
					return true;
				}
				if (("CdtrAgt".equals(localName))) {
					return true;
				}
			}
			return false;
		}

		@Override protected boolean isSubSequence() {
			return true;
		}

		@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
			if (p.isParentUri(uri)) {
				if (("DbtrAgt".equals(localName)) && p.allowChild(0)) {
					return this.setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
				// CdtrAgt uses the two-argument allowChild form with -1 and 0, while DbtrAgt uses
				// the single index 0.
				if (("CdtrAgt".equals(localName)) && p.allowChild(-1, 0)) {
					return this.setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
			}
			return null;
		}
    }

	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 msgId;

	private ISODateTime creDtTm;

	private GroupHeaderSEPA_C1 choice1;

	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	/**<p>Debtor agent or creditor agent.</p>*/
	public GroupHeaderSEPA_C1 getChoice1() {
        return choice1;
    }

    public void setChoice1(GroupHeaderSEPA_C1 choice1) {
        this.choice1 = choice1;
    }

	/**<p>Set of characteristics shared by all individual transactions included in the message.</p>
	 */
	public GroupHeaderSEPA(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	/**<p>Set of characteristics shared by all individual transactions included in the message.</p>
	 */
	public GroupHeaderSEPA() {
	}

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("MsgId".equals(localName) && p.allowChild(0)) {
				return this.msgId = new RestrictedIdentificationSEPA1();
			} else
			if ("CreDtTm".equals(localName) && p.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
		}
		// This test sits outside the namespace block above because matches performs its own
		// isParentUri check.
		if (GroupHeaderSEPA_C1.matches(p, uri, localName) && p.allowChild(2)) {
			return this.choice1 = new GroupHeaderSEPA_C1();
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		// Index 1 is the one CreDtTm was allowed at; the optional choice at index 2 is not passed
		// here.
		p.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MsgId", msgId);
		out.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// choice1 stays null when neither agent was parsed or set, so this guard skips the choice
		// in that case.
		if (choice1 != null) {
			choice1.printValue(out);
		}
	}

}
