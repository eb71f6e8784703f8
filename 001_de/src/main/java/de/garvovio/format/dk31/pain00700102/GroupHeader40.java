package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader40 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;

	private ISODateTime creDtTm;

	private Max15NumericText nbOfTxs;

	private DecimalNumber ctrlSum;

	private TrueFalseIndicator grpRvsl;

	private PartyIdentification32 initgPty;

	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;

	/**
	 * Field MsgId
	 * 
	 * @return the msgId
	 */
	@SuppressWarnings("nullness")
	public Max35Text getMsgId() {
		// Null after the no-arg constructor until parsing sets it. The mandatory fields have no
		// setters, so only the constructor or createChild assigns them.
		return this.msgId;
	}

	/**
	 * Field CreDtTm
	 * 
	 * @return the creDtTm
	 */
	@SuppressWarnings("nullness")
	public ISODateTime getCreDtTm() {
		return this.creDtTm;
	}

	/**
	 * Field NbOfTxs
	 * 
	 * @return the nbOfTxs
	 */
	@SuppressWarnings("nullness")
	public Max15NumericText getNbOfTxs() {
		return this.nbOfTxs;
	}

	/**
	 * Field CtrlSum
	 * 
	 * @return the ctrlSum
	 */
	@SuppressWarnings("nullness")
	public DecimalNumber getCtrlSum() {
		return this.ctrlSum;
	}

	/**
	 * Field GrpRvsl
	 * 
	 * @return the grpRvsl
	 */
	public TrueFalseIndicator getGrpRvsl() {
		return this.grpRvsl;
	}

	/**
	 * Field GrpRvsl
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setGrpRvsl(final TrueFalseIndicator value) {
		this.grpRvsl = value;
	}

	/**
	 * Field InitgPty
	 * 
	 * @return the initgPty
	 */
	@SuppressWarnings("nullness")
	public PartyIdentification32 getInitgPty() {
		return this.initgPty;
	}

	/**
	 * Field CdtrAgt
	 * 
	 * @return the cdtrAgt
	 */
	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return this.cdtrAgt;
	}

	/**
	 * Field CdtrAgt
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setCdtrAgt(final BranchAndFinancialInstitutionIdentification4 value) {
		this.cdtrAgt = value;
	}

	/**
	 * Constructor for mandatory fields
	 */
	@SuppressWarnings("nullness")
	public GroupHeader40(final Max35Text msgId, final ISODateTime creDtTm, final Max15NumericText nbOfTxs,
			final DecimalNumber ctrlSum, final PartyIdentification32 initgPty) {
		// Sets the five mandatory fields. GrpRvsl and CdtrAgt stay null until their setters or the
		// parser assign them.
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.ctrlSum = ctrlSum;
		this.initgPty = initgPty;
	}

	public GroupHeader40() {
		super();
	}
	
	/**
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			// The positions 0 to 6 given to allowChild follow the write order in printValue.
			// Changing one without the other puts the two out of step.
			if ("MsgId".equals(localName) && ep.allowChild(0)) {
				return this.msgId = new Max35Text();
			}
			if ("CreDtTm".equals(localName) && ep.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
			if ("NbOfTxs".equals(localName) && ep.allowChild(2)) {
				return this.nbOfTxs = new Max15NumericText();
			}
			if ("CtrlSum".equals(localName) && ep.allowChild(3)) {
				return this.ctrlSum = new DecimalNumber();
			}
			if ("GrpRvsl".equals(localName) && ep.allowChild(4)) {
				return this.grpRvsl = new TrueFalseIndicator();
			}
			// The first argument 3 is the index of CtrlSum, the nearest mandatory child before
			// InitgPty. Optional GrpRvsl at position 4 lies between them.
			if ("InitgPty".equals(localName) && ep.allowChild(3, 5)) {
				return this.initgPty = new PartyIdentification32();
			}
			// CdtrAgt follows mandatory InitgPty, so like GrpRvsl it takes the single-argument
			// form.
			if ("CdtrAgt".equals(localName) && ep.allowChild(6)) {
				return this.cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			}
		}
			
		return null;
	}
	
	/**
	 * ensures mandatory fields are initialized
	 */
	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		// Index 5 is InitgPty, the last of the mandatory children MsgId, CreDtTm, NbOfTxs, CtrlSum
		// and InitgPty. CdtrAgt at position 6 is optional.
		ep.checkLastMandatory(5);
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		// Written in positions 0 to 6, the same order createChild checks on input.
		xw.writeNamespacedElement(null, "MsgId", this.msgId);
		xw.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
		xw.writeNamespacedElement(null, "NbOfTxs", this.nbOfTxs);
		xw.writeNamespacedElement(null, "CtrlSum", this.ctrlSum);
		xw.writeNamespacedElement(null, "GrpRvsl", this.grpRvsl);
		xw.writeNamespacedElement(null, "InitgPty", this.initgPty);
		xw.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
	}
}
