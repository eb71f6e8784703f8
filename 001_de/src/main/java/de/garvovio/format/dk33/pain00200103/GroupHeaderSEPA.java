/*
 * Models the message group header: a message id and creation timestamp, followed by an optional
 * choice that holds one agent, either the debtor's or the creditor's. createChild stores MsgId and
 * CreDtTm directly. On a DbtrAgt or CdtrAgt tag it creates the nested GroupHeaderSEPA_C1 choice.
 * endElement checks the two mandatory positions, and printValue writes both fields and then hands
 * the choice to its own printValue with no enclosing tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of characteristics shared by all individual transactions included in
 * the message.
 */
public class GroupHeaderSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

	/**
	 * Holds one named agent element. The static from factories fix which tag name it carries, and
	 * getDbtrAgt or getCdtrAgt read it back under that name.
	 */
	public static class GroupHeaderSEPA_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

		protected GroupHeaderSEPA_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		/**
		 * Financial institution servicing an account for the debtor.
		 */
		public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "DbtrAgt");
		}
		
		public static GroupHeaderSEPA_C1 fromDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 data) {
			return new GroupHeaderSEPA_C1("DbtrAgt", data);
		}
		
		/**
		 * Financial institution servicing an account for the creditor.
		 */
		public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
			return get(BranchAndFinancialInstitutionIdentificationSEPA1.class, "CdtrAgt");
		}
		
		public static GroupHeaderSEPA_C1 fromCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 data) {
			return new GroupHeaderSEPA_C1("CdtrAgt", data);
		}

		public GroupHeaderSEPA_C1() {
		}
		
		/**
		 * Lets the parent test a tag before any choice object exists. It uses the same namespace
		 * check and the two names that createChild below accepts.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DbtrAgt".equals(localName)) {
					return true;
				}
				if ("CdtrAgt".equals(localName)) {
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * The parent creates this choice on meeting DbtrAgt or CdtrAgt among its own children, and
		 * prints it without an element of its own; this override returns true for that grouping.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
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
	
	/**
	* Point to point reference as assigned by the instructing party and
	* sent to the next party in the chain to unambiguously identify
	* the message.
	*/
	private RestrictedIdentificationSEPA1 msgId;

	/**
	* Date and time at which the message was created.
	*/
	private ISODateTime  creDtTm;

    /**
     * Stays null until an agent tag is parsed or setChoice1 is called.
     */
    private GroupHeaderSEPA_C1 choice1;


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
     * Takes the two children that endElement treats as mandatory; the agent choice is left to
     * setChoice1.
     */
    public GroupHeaderSEPA(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
    }


	public GroupHeaderSEPA() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new RestrictedIdentificationSEPA1();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			}
		}
		// Runs outside the namespace block above because matches does its own isParentUri check;
		// position 2 places the choice after MsgId and CreDtTm.
		if (GroupHeaderSEPA_C1.matches(parser, uri, localName) && parser.allowChild(2)) {
			return choice1 = new GroupHeaderSEPA_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of CreDtTm, the later of the two children the two-argument
		// constructor takes, so the check covers both.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null,"MsgId",msgId);
		xmlWriter.writeNamespacedElement(null,"CreDtTm",creDtTm);
		// Calls printValue directly because the choice has no tag of its own. The null guard is
		// needed because choice1 stays null when no agent was parsed or set.
		if (choice1 != null) {
			choice1.printValue(xmlWriter);
		}
	}
}
