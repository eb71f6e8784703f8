package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Message header. MsgId, CreDtTm, NbOfTxs and InitgPty come through the constructor and have no
 * setters; CtrlSum and FwdgAgt are optional and settable.
 */
public class GroupHeader83 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Point to point reference, as assigned by the instructing
	 *            party, and sent to the next party in the chain, to unambiguously identify the
	 *            message.
	 */
	private Max35Text msgId;
	/** Date and time at which a message was created. */
	private ISODateTime creDtTm;
	/**
	 * Specifies which party/parties authorised the
	 *            message.
	 */
	private List<Authorisation1Choice> authstns = new ArrayList<Authorisation1Choice>(0);
	/** Number of transactions in the message. */
	private Max15NumericText nbOfTxs;
	/** Control sum of the amounts in the message. */
	private DecimalNumber ctrlSum;
	/** Party that originates the message. */
	private PartyIdentification135 initgPty;
	/** Agent that forwards the message. */
	private BranchAndFinancialInstitutionIdentification6 fwdgAgt;

	public Max35Text getMsgId() { return msgId; }
	public ISODateTime getCreDtTm() { return creDtTm; }
	/**
	 * Returns the live list itself, which starts empty; with no setter, authorisations are added
	 * through this list.
	 */
	public List<Authorisation1Choice> getAuthstns() { return authstns; }
	public Max15NumericText getNbOfTxs() { return nbOfTxs; }
	public DecimalNumber getCtrlSum() { return ctrlSum; }
	/**
	 * CtrlSum is never derived from the transactions here; callers set it.
	 */
	public void setCtrlSum(DecimalNumber value) { this.ctrlSum = value; }
	public PartyIdentification135 getInitgPty() { return initgPty; }
	public BranchAndFinancialInstitutionIdentification6 getFwdgAgt() { return fwdgAgt; }
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification6 value) { this.fwdgAgt = value; }

	/** 
	 * Creates a new GroupHeader83 instance.
	 * 
	 *        Point to point reference, as assigned by the instructing
	 *        party, and sent to the next party in the chain, to unambiguously identify the
	 *        message.
	 *        Date and time at which a message was created.
	 *        Number of transactions in the message.
	 *        Party that originates the message.
	 */
	public GroupHeader83(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification135 initgPty) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public GroupHeader83() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,	String tag, String namespaceUri)
	    throws SAXException
	{
		// Indices 0 to 6 follow the printValue order: MsgId, CreDtTm, Authstn, NbOfTxs, CtrlSum,
		// InitgPty, FwdgAgt.
		if (parser.isParentUri(parentTag)) {
			if ("MsgId".equals(tag) && parser.allowChild(0))
				return (msgId = new Max35Text());
			if ("CreDtTm".equals(tag) && parser.allowChild(1))
				return (creDtTm = new ISODateTime());
			// Authstn may repeat: each occurrence appends a new element, so the list keeps
			// document order.
			if ("Authstn".equals(tag) && parser.allowOrIsChild(2)) {
				final Authorisation1Choice list = new Authorisation1Choice();
				authstns.add(list);
				return list;
			}
			// Index 1 is CreDtTm, the required child before the optional Authstn list.
			if ("NbOfTxs".equals(tag) && parser.allowChild(1, 3))
				return (nbOfTxs = new Max15NumericText());
			if ("CtrlSum".equals(tag) && parser.allowChild(4))
				return (ctrlSum = new DecimalNumber());
			// Index 3 is NbOfTxs, the required child before the optional CtrlSum.
			if ("InitgPty".equals(tag) && parser.allowChild(3, 5))
				return (initgPty = new PartyIdentification135());
			if ("FwdgAgt".equals(tag) && parser.allowChild(6))
				return (fwdgAgt = new BranchAndFinancialInstitutionIdentification6());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// Index 5 is InitgPty, the last required child; FwdgAgt at index 6 is optional.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// Writes one Authstn element per list entry, in list order.
		writer.writeElements(null, "Authstn", authstns);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "FwdgAgt", fwdgAgt);
	}
}
