/*
 * Represents one transaction's status entry as the ordered children StsId, OrgnlPmtInfId,
 * OrgnlInstrId, OrgnlEndToEndId, TxSts, any number of StsRsnInf, and OrgnlTxRef. For each
 * recognised name, createChild creates the child object, stores it in the matching field
 * (StsRsnInf entries are appended to a list), and returns it for the parser to fill. endElement
 * then has the parser check the slots up to 6. OrgnlTxRef is the only constructor argument; the
 * other single children are set through setters.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTransactionInformationSEPA extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PaymentTransactionInformationSEPA";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	public OriginalTransactionReferenceSEPA getOrgnlTxRef() {
		return orgnlTxRef;
	}
	private RestrictedIdentification1 stsId;
	public RestrictedIdentification1 getStsId() {
		return stsId;
	}
	public void setStsId(RestrictedIdentification1 stsId) {
		this.stsId = stsId;
	}

	private RestrictedIdentification1 orgnlPmtInfId;
	public RestrictedIdentification1 getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}
	public void setOrgnlPmtInfId(RestrictedIdentification1 orgnlPmtInfId) {
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	private RestrictedIdentification1 orgnlInstrId;
	public RestrictedIdentification1 getOrgnlInstrId() {
		return orgnlInstrId;
	}
	public void setOrgnlInstrId(RestrictedIdentification1 orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}

	private RestrictedIdentification2 orgnlEndToEndId;
	public RestrictedIdentification2 getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	public void setOrgnlEndToEndId(RestrictedIdentification2 orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	private TransactionIndividualStatus1CodeSEPA txSts;
	public TransactionIndividualStatus1CodeSEPA getTxSts() {
		return txSts;
	}
	public void setTxSts(TransactionIndividualStatus1CodeSEPA txSts) {
		this.txSts = txSts;
	}

	/**
	 * Both constructors create this list, so it is never null. The getter returns the list itself,
	 * so callers add reasons through it.
	 */
	private List<StatusReasonInformationSEPA> stsRsnInfs;
	public List<StatusReasonInformationSEPA> getStsRsnInfs() {
		return stsRsnInfs;
	}
	private OriginalTransactionReferenceSEPA orgnlTxRef;
	public PaymentTransactionInformationSEPA(OriginalTransactionReferenceSEPA orgnlTxRef) {
		super();
		// Starts empty, so a transaction without reasons needs no null check.
		stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
		this.orgnlTxRef = orgnlTxRef;
	}
	public PaymentTransactionInformationSEPA() {
		super();
		stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		// Each child has its own slot number, 0 to 6 in document order, passed to the parser
		// calls. Keep these numbers, the branch order and printValue's order in step when adding
		// or moving a child.
		if ( parser.isParentUri(uri) ) {
			if ( "StsId".equals(name) && parser.allowChild(0) ) {
				this.stsId = new RestrictedIdentification1();
				return this.stsId;
			} else if ( "OrgnlPmtInfId".equals(name) && parser.allowChild(-1, 1) ) {
				this.orgnlPmtInfId = new RestrictedIdentification1();
				return this.orgnlPmtInfId;
			} else if ( "OrgnlInstrId".equals(name) && parser.allowChild(-1, 2) ) {
				this.orgnlInstrId = new RestrictedIdentification1();
				return this.orgnlInstrId;
			} else if ( "OrgnlEndToEndId".equals(name) && parser.allowChild(-1, 3) ) {
				this.orgnlEndToEndId = new RestrictedIdentification2();
				return this.orgnlEndToEndId;
			} else if ( "TxSts".equals(name) && parser.allowChild(-1, 4) ) {
				this.txSts = new TransactionIndividualStatus1CodeSEPA();
				return this.txSts;
			} else if ( "StsRsnInf".equals(name) && parser.allowOrIsChild(-1, 5) ) {
				StatusReasonInformationSEPA statusReasonInformationSEPA = new StatusReasonInformationSEPA();
				this.stsRsnInfs.add(statusReasonInformationSEPA);
				return statusReasonInformationSEPA;
			} else if ( "OrgnlTxRef".equals(name) && parser.allowChild(-1, 6) ) {
				this.orgnlTxRef = new OriginalTransactionReferenceSEPA();
				return this.orgnlTxRef;
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 6 is the slot of OrgnlTxRef, the last child in the sequence.
		parser.checkLastMandatory(6);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// Output follows the same order as the slot numbers in createChild.
		writer.writeNamespacedElement(null, "StsId", stsId);
		writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "TxSts", txSts);
		// The whole list is written under the repeated element name StsRsnInf.
		writer.writeElements(null, "StsRsnInf", stsRsnInfs);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
