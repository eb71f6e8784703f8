/*
 * Group header of a payment status report: a required message id, a required creation timestamp
 * and an optional choice between a debtor agent and a creditor agent. The nested
 * GroupHeaderSEPA_C1 holds that choice as a SingleElement. The outer createChild handles MsgId and
 * CreDtTm itself and opens a GroupHeaderSEPA_C1 when an agent name arrives; the choice's own
 * createChild then stores the agent under its element name. printValue writes the two required
 * fields and then the choice's content when one is set.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * SEPA "version" of
 * GroupHeaderCustomerPaymentStatusReportV03 for a payment status report.
 */
public class GroupHeaderSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 msgId; // REQUIRED

	private ISODateTime creDtTm; // REQUIRED

	/**
	 * Holds an agent element under the name DbtrAgt or CdtrAgt. The static from methods and
	 * setElement both pair that name with the value.
	 */
	public static class GroupHeaderSEPA_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected GroupHeaderSEPA_C1(String name, BaseElement parent) {
			super(name, parent);
		}

		/**
		 * Asks the inherited get for the element stored under DbtrAgt, typed as the agent class.
		 */
		public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "DbtrAgt");
		}

		/**
		 * Builds a choice already set to the debtor agent by passing the element name and the
		 * value to the SingleElement constructor.
		 */
		public static GroupHeaderSEPA_C1 fromDbtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 sepa) {
			return new GroupHeaderSEPA_C1("DbtrAgt", sepa);
		}

		public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "CdtrAgt");
		}

		public static GroupHeaderSEPA_C1 fromCdtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 sepa) {
			return new GroupHeaderSEPA_C1("CdtrAgt", sepa);
		}

		/**
		 * anfordernd, when from xml
		 */
		public GroupHeaderSEPA_C1() {
		}

		/**
		 * Used by the outer createChild to decide whether to open a choice; true only for DbtrAgt
		 * or CdtrAgt in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DbtrAgt".equals(localName))
					return true;
				if ("CdtrAgt".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// DbtrAgt is gated at position 0, and CdtrAgt passes -1 and 0. Either way,
				// setElement records the new agent under the arriving element name.
				if ("DbtrAgt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
				if ("CdtrAgt".equals(localName) && parser.allowChild(-1, 0)) {
					return setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
			}
			return null;
		}
	}

	public RestrictedIdentificationSEPA1 getMsgId() {
		return this.msgId;
	}

	public ISODateTime getCreDtTm() {
		return this.creDtTm;
	}

	/**
	 * Null unless set or parsed; printValue skips it when null.
	 */
	private GroupHeaderSEPA_C1 choice1; // OPTIONAL

	public GroupHeaderSEPA_C1 getChoice1() {
		return this.choice1;
	}

	public void setChoice1(GroupHeaderSEPA_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * alternative
	 * 
	 * @param msgId
	 * @param creDtTm
	 */
	public GroupHeaderSEPA(final RestrictedIdentificationSEPA1 msgId, final ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	/**
	 * anfordernd, when from xml
	 */
	public GroupHeaderSEPA() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new RestrictedIdentificationSEPA1();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			}
		}
		// Sits outside the namespace test above because matches repeats that test itself. A
		// DbtrAgt or CdtrAgt accepted at position 2 creates an empty choice holder and returns it
		// to the parser.
		if (GroupHeaderSEPA_C1.matches(parser, uri, localName) && parser.allowChild(2)) {
			return this.choice1 = new GroupHeaderSEPA_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 1 is CreDtTm, the last required child, so the choice at position 2 may be missing.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter printer) {
		printer.writeChild(null, "MsgId", this.msgId);
		printer.writeChild(null, "CreDtTm", this.creDtTm);
		if (choice1 != null) {
			// Calls the choice's printValue directly instead of writeChild, so the agent is
			// written right after CreDtTm and no name is given for the holder itself.
			choice1.printValue(printer);
		}		
	}
}
