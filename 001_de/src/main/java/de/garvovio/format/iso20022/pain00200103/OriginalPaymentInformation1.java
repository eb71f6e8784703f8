package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *
 * Identifies the information about the original payment group
 * to which the message refers.
 *
 */
public class OriginalPaymentInformation1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * orgnlPmtInfId has no setter. It is set only by the constructor or by parsing.
	 */
	private Max35Text orgnlPmtInfId;
	private Max15NumericText orgnlNbOfTxs;
	private DecimalNumber orgnlCtrlSum;
	private TransactionGroupStatus3Code pmtInfSts;
	
	/**
	 * Gets the value of the orgnlPmtInfId property.
	 * @return the value
	 */
	public Max35Text getOrgnlPmtInfId() {
		return this.orgnlPmtInfId;
	}
	
	/**
	 * Gets the value of the orgnlNbOfTxs property.
	 * @return the value
	 */
	public Max15NumericText getOrgnlNbOfTxs() {
		return this.orgnlNbOfTxs;
	}
	
	/**
	 * Sets the value of the orgnlNbOfTxs property.
	 * @param value the value to set
	 */
	public void setOrgnlNbOfTxs(Max15NumericText value) {
		this.orgnlNbOfTxs = value;
	}
	
	/**
	 * Gets the value of the orgnlCtrlSum property.
	 * @return the value
	 */
	public DecimalNumber getOrgnlCtrlSum() {
		return this.orgnlCtrlSum;
	}
	
	/**
	 * Sets the value of the orgnlCtrlSum property.
	 * @param value the value to set
	 */
	public void setOrgnlCtrlSum(DecimalNumber value) {
		this.orgnlCtrlSum = value;
	}
	
	/**
	 * Gets the value of the pmtInfSts property.
	 * @return the value
	 */
	public TransactionGroupStatus3Code getPmtInfSts() {
		return pmtInfSts;
	}
	
	/**
	 * Sets the value of the pmtInfSts property.
	 * @param value the value to set
	 */
	public void setPmtInfSts(TransactionGroupStatus3Code value) {
		this.pmtInfSts = value;
	}
	
	private List<StatusReasonInformation8> stsRsnInfs =
			new ArrayList<StatusReasonInformation8>(0);
	
	/**
	 * Gets the value of the stsRsnInfs property.
	 * @return the value
	 */
	public List<StatusReasonInformation8> getStsRsnInfs() {
		return this.stsRsnInfs;
	}
	
	private List<NumberOfTransactionsPerStatus3> nbOfTxsPerStss =
			new ArrayList<NumberOfTransactionsPerStatus3>(0);
	
	/**
	 * Gets the value of the nbOfTxsPerStss property.
	 * @return the value
	 */
	public List<NumberOfTransactionsPerStatus3> getNbOfTxsPerStss() {
		return this.nbOfTxsPerStss;
	}
	
	private List<PaymentTransactionInformation25> txInfAndStss =
			new ArrayList<PaymentTransactionInformation25>(0);
	
	/**
	 * Gets the value of the txInfAndStss property.
	 * @return the value
	 */
	public List<PaymentTransactionInformation25> getTxInfAndStss() {
		return this.txInfAndStss;
	}
	
	/**
	 * Creates a new OriginalPaymentInformation1 with the specified values.
	 * @param orgnlPmtInfId the orgnlPmtInfId value to set
	 */
	public OriginalPaymentInformation1(Max35Text orgnlPmtInfId) {
		this.orgnlPmtInfId = orgnlPmtInfId;
	}
	
	/**
	 * Creates a new empty OriginalPaymentInformation1.
	 */
	public OriginalPaymentInformation1() {}
	
	/**
	 * Indices 0 to 6 follow the printValue order. The optional children from OrgnlCtrlSum on pass
	 * 0 as a first argument, matching checkLastMandatory(0), because OrgnlPmtInfId at index 0 is
	 * the only required value. OrgnlNbOfTxs uses the single-argument form.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("OrgnlPmtInfId".equals(localName) && parser.allowChild(0)) {
				return this.orgnlPmtInfId = new Max35Text();
			} else if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1)) {
				return this.orgnlNbOfTxs = new Max15NumericText();
			} else if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(0, 2)) {
				return this.orgnlCtrlSum = new DecimalNumber();
			} else if ("PmtInfSts".equals(localName) && parser.allowChild(0, 3)) {
				return this.pmtInfSts = new TransactionGroupStatus3Code();
			} else if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(0, 4)) {
				StatusReasonInformation8 stsRsnInf = new StatusReasonInformation8();
				this.stsRsnInfs.add(stsRsnInf);
				return stsRsnInf;
			} else if ("NbOfTxsPerSts".equals(localName) && parser.allowOrIsChild(0, 5)) {
				NumberOfTransactionsPerStatus3 nbOfTxsPerSts = new NumberOfTransactionsPerStatus3();
				this.nbOfTxsPerStss.add(nbOfTxsPerSts);
				return nbOfTxsPerSts;
			} else if ("TxInfAndSts".equals(localName) && parser.allowOrIsChild(0, 6)) {
				PaymentTransactionInformation25 txInfAndSts = new PaymentTransactionInformation25();
				this.txInfAndStss.add(txInfAndSts);
				return txInfAndSts;
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only OrgnlPmtInfId is required. A group with no transactions and no status still closes
		// without error.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		
		// Write order mirrors the createChild indices 0 to 6. Changing it changes the sequence of
		// elements produced.
		writer.writeNamespacedElement(null, "OrgnlPmtInfId", this.orgnlPmtInfId);
		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
		writer.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
		writer.writeNamespacedElement(null, "PmtInfSts", this.pmtInfSts);
		writer.writeElements(null, "StsRsnInf", this.stsRsnInfs);
		writer.writeElements(null, "NbOfTxsPerSts", this.nbOfTxsPerStss);
		writer.writeElements(null, "TxInfAndSts", this.txInfAndStss);
		
	}
	
}
