/*
 * Builds the header of a message group. It holds a mandatory message id and creation timestamp,
 * followed by an optional initiating party and five optional agent fields that share one type.
 * Parsing maps each child's local name to a field and to a slot number handed to allowChild, and
 * printValue writes all eight children in that same slot order. Callers set the mandatory pair
 * through the two-argument constructor and the optional parts through setters.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader5 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "GroupHeader5";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {

	}

	private Max35Text msgId; // Mandatory
	private ISODateTime creDtTm; // Mandatory
	private PartyIdentification8 initgPty; // Optional
	private BranchAndFinancialInstitutionIdentification3 fwdgAgt; // Optional
	private BranchAndFinancialInstitutionIdentification3 dbtrAgt; // Optional
	private BranchAndFinancialInstitutionIdentification3 cdtrAgt; // Optional
	private BranchAndFinancialInstitutionIdentification3 instgAgt; // Optional
	private BranchAndFinancialInstitutionIdentification3 instdAgt; // Optional

	public Max35Text getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public PartyIdentification8 getInitgPty() {
		return initgPty;
	}

	public void setInitgPty(PartyIdentification8 initgPty) {
		this.initgPty = initgPty;
	}

	public BranchAndFinancialInstitutionIdentification3 getFwdgAgt() {
		return fwdgAgt;
	}

	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification3 fwdgAgt) {
		this.fwdgAgt = fwdgAgt;
	}

	public BranchAndFinancialInstitutionIdentification3 getDbtrAgt() {
		return dbtrAgt;
	}

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification3 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	public BranchAndFinancialInstitutionIdentification3 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification3 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	public BranchAndFinancialInstitutionIdentification3 getInstgAgt() {
		return instgAgt;
	}

	public void setInstgAgt(BranchAndFinancialInstitutionIdentification3 instgAgt) {
		this.instgAgt = instgAgt;
	}

	public BranchAndFinancialInstitutionIdentification3 getInstdAgt() {
		return instdAgt;
	}

	public void setInstdAgt(BranchAndFinancialInstitutionIdentification3 instdAgt) {
		this.instdAgt = instdAgt;
	}

	/**
	 * Requires both mandatory values; the six optional fields stay null until their setters are
	 * called.
	 */
	public GroupHeader5(Max35Text msgId, ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	public GroupHeader5() {
	};

	/**
	 * Slots run from 0 to 7 in the same order that printValue writes, so a new child must be added
	 * to both lists consistently. The first three branches pass a single slot, while the five
	 * agent branches pass 1 as an extra first argument before slots 3 to 7; for example, DbtrAgt
	 * uses allowChild(1, 4). Each branch stores the new object in its field before returning it.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("MsgId".equals(local) && p.allowChild(0)) {
				return this.msgId = new Max35Text();
			} else if ("CreDtTm".equals(local) && p.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			} else if ("InitgPty".equals(local) && p.allowChild(2)) {
				return this.initgPty = new PartyIdentification8();
			} else if ("FwdgAgt".equals(local) && p.allowChild(1, 3)) {
				return this.fwdgAgt = new BranchAndFinancialInstitutionIdentification3();
			} else if ("DbtrAgt".equals(local) && p.allowChild(1, 4)) {
				return this.dbtrAgt = new BranchAndFinancialInstitutionIdentification3();
			} else if ("CdtrAgt".equals(local) && p.allowChild(1, 5)) {
				return this.cdtrAgt = new BranchAndFinancialInstitutionIdentification3();
			} else if ("InstgAgt".equals(local) && p.allowChild(1, 6)) {
				return this.instgAgt = new BranchAndFinancialInstitutionIdentification3();
			} else if ("InstdAgt".equals(local) && p.allowChild(1, 7)) {
				return this.instdAgt = new BranchAndFinancialInstitutionIdentification3();
			}
		}
		return null;
	}

	/**
	 * Checks slot 1, CreDtTm, the last child marked mandatory.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(1);
	}

	/**
	 * Writes every field with a null namespace argument in slot order. The output order follows
	 * these lines, not the order in which setters were called.
	 */
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "MsgId", this.msgId);
		w.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
		w.writeNamespacedElement(null, "InitgPty", this.initgPty);
		w.writeNamespacedElement(null, "FwdgAgt", this.fwdgAgt);
		w.writeNamespacedElement(null, "DbtrAgt", this.dbtrAgt);
		w.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
		w.writeNamespacedElement(null, "InstgAgt", this.instgAgt);
		w.writeNamespacedElement(null, "InstdAgt", this.instdAgt);
	}

}
