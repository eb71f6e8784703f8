/*
 * Holds a group header made of a message id, a creation date-time and an optional agent choice,
 * and maps it to and from XML. During parsing, createChild builds each child as its start tag
 * arrives. It passes allowChild the indices 0, 1 and 2, which follow the order printValue writes
 * the children in. endElement then runs the mandatory check. For output, printValue writes MsgId
 * and CreDtTm, then the choice's own content only when a choice was set.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeaderSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 msgId;
	private ISODateTime creDtTm;
	/**
	 * Holds either the debtor agent or the creditor agent; it stays null when neither tag appears,
	 * and printValue then leaves it out.
	 */
	private GroupHeaderSEPA_C1 choice1;

	/**
	 * Each instance wraps one chosen agent together with its tag name. In code, build it with
	 * fromDbtrAgt or fromCdtrAgt; during parsing, its own createChild fills it.
	 */
	public static class GroupHeaderSEPA_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "DbtrAgt");
		}

		public static GroupHeaderSEPA_C1 fromDbtrAgt(
				BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt) {
			return new GroupHeaderSEPA_C1("DbtrAgt", dbtrAgt);
		}

		public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "CdtrAgt");
		}

		public static GroupHeaderSEPA_C1 fromCdtrAgt(
				BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt) {
			return new GroupHeaderSEPA_C1("CdtrAgt", cdtrAgt);
		}

		public GroupHeaderSEPA_C1() {
			super();
		}

		protected GroupHeaderSEPA_C1(String name,
				BaseElement chosen) {
			super(name, chosen);
		}

		/**
		 * Lets the outer createChild decide, before any choice object exists, whether a start tag
		 * opens this choice: true for DbtrAgt or CdtrAgt in the parent's namespace, false
		 * otherwise.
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

		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * setElement records the tag name with the new object, which is what getDbtrAgt or
		 * getCdtrAgt later look up. DbtrAgt passes the single index 0, while CdtrAgt passes -1 and
		 * 0.
		 */
		protected BaseElement createChild(ElementParser parser,
				String uri, String localName, String qName)
				throws SAXException {

			if (parser.isParentUri(uri)) {
				if ("DbtrAgt".equals(localName)
						&& parser.allowChild(0)) {
					return setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
				if ("CdtrAgt".equals(localName)
						&& parser.allowChild(-1, 0)) {
					return setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
				}
			}
			return null;
		}
	}

	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public GroupHeaderSEPA_C1 getChoice1() {
		return choice1;
	}

	public void setChoice1(GroupHeaderSEPA_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Builds a header for output; choice1 stays null until setChoice1 is called, so the agent part
	 * is omitted unless it is set.
	 */
	public GroupHeaderSEPA(RestrictedIdentificationSEPA1 msgId,
			ISODateTime creDtTm) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	/* *** serialization support *** */

	public GroupHeaderSEPA() {
		super();
	}

	/**
	 * Returns the new child for the parser to fill. It returns null when the tag is none of MsgId,
	 * CreDtTm, DbtrAgt or CdtrAgt, or when allowChild rejects its position. Each accepted tag
	 * replaces the matching field.
	 */
	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName)
					&& parser.allowChild(0)) {
				this.msgId = new RestrictedIdentificationSEPA1();
				return msgId;
			}
			if ("CreDtTm".equals(localName)
					&& parser.allowChild(1)) {
				this.creDtTm = new ISODateTime();
				return creDtTm;
			}
		}
		// Placed outside the namespace test above because matches does its own test. The choice is
		// created empty here, and its own createChild builds the actual agent.
		if (GroupHeaderSEPA_C1.matches(parser, uri, localName) && parser.allowChild(2)) {		
			this.choice1 = new GroupHeaderSEPA_C1();
			return this.choice1;
		}
		
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the allowChild index of CreDtTm, rather than 2, which is used for the optional
		// agent choice.
		parser.checkLastMandatory(1);
	}


	@Override
	protected void printValue(XmlWriter mapper) {
		mapper.writeNamespacedElement(null, "MsgId", msgId);
		mapper.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// The choice writes its agent element directly after CreDtTm, so the output order matches
		// the parse indices.
		if (choice1!=null) {
			choice1.printValue(mapper);
		}
	}
}
