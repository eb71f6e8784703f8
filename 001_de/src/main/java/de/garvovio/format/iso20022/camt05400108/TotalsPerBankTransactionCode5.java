package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide total values per bank transaction code specific
 * details.
 * <p>
 * <p>
 * Java class for TotalsPerBankTransactionCode5 complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TotalsPerBankTransactionCode5">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NbOfNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Max15NumericText" minOccurs="0"/>
 *         &lt;element name="Sum" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}DecimalNumber" minOccurs="0"/>
 *         &lt;element name="TtlNetNtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}AmountAndDirection35" minOccurs="0"/>
 *         &lt;element name="CdtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="DbtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="FcstInd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}TrueFalseIndicator" minOccurs="0"/>
 *         &lt;element name="BkTxCd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BankTransactionCodeStructure4"/>
 *         &lt;element name="Avlbty" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}CashAvailability1" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Dt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}DateAndDateTime2Choice" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class TotalsPerBankTransactionCode5 extends BaseElement {

private static final long				serialVersionUID	= 1L;

private Max15NumericText				nbOfNtries;
private DecimalNumber					sum;
private AmountAndDirection35			ttlNetNtry;
private NumberAndSumOfTransactions1		cdtNtries;
private NumberAndSumOfTransactions1		dbtNtries;
private TrueFalseIndicator				fcstInd;
/**
 * BkTxCd is the only mandatory element, at position 6. It has no setter, so it comes from the
 * one-argument constructor or from parsing.
 */
private BankTransactionCodeStructure4	bkTxCd;

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.Max15NumericText
 * <p>
 * Maximum 15 digit number.
 */
public Max15NumericText getNbOfNtries() {
	return nbOfNtries;
}

public void setNbOfNtries(Max15NumericText value) {
	this.nbOfNtries = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.DecimalNumber
 */
public DecimalNumber getSum() {
	return sum;
}

public void setSum(DecimalNumber value) {
	this.sum = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.AmountAndDirection35
 */
public AmountAndDirection35 getTtlNetNtry() {
	return ttlNetNtry;
}

public void setTtlNetNtry(AmountAndDirection35 value) {
	this.ttlNetNtry = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.NumberAndSumOfTransactions1
 * <p>
 * Set of elements to provide total number of transactions and the sum of these
 * transactions.
 */
public NumberAndSumOfTransactions1 getCdtNtries() {
	return cdtNtries;
}

public void setCdtNtries(NumberAndSumOfTransactions1 value) {
	this.cdtNtries = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.NumberAndSumOfTransactions1
 * <p>
 * Set of elements to provide total number of transactions and the sum of these
 * transactions.
 */
public NumberAndSumOfTransactions1 getDbtNtries() {
	return dbtNtries;
}

public void setDbtNtries(NumberAndSumOfTransactions1 value) {
	this.dbtNtries = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.TrueFalseIndicator
 * <p>
 * Flag indicating "true" or "false".
 */
public TrueFalseIndicator getFcstInd() {
	return fcstInd;
}

public void setFcstInd(TrueFalseIndicator value) {
	this.fcstInd = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BankTransactionCodeStructure4
 * <p>
 * Set of elements to fully identify a bank transaction.
 */
public BankTransactionCodeStructure4 getBkTxCd() {
	return bkTxCd;
}

/**
 * There is no setter for this list. Availability entries are added to the list the getter returns,
 * which is this field itself. It starts empty.
 */
private List<CashAvailability1>	avlbtys	= new ArrayList<CashAvailability1>(0);

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.CashAvailability1
 */
public List<CashAvailability1> getAvlbtys() {
	return avlbtys;
}

private DateAndDateTime2Choice	dt;

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.DateAndDateTime2Choice
 * <p>
 * Choice between a date and a date and time.
 */
public DateAndDateTime2Choice getDt() {
	return dt;
}

public void setDt(DateAndDateTime2Choice value) {
	this.dt = value;
}

/**
 * Use this constructor when building a message in code, because bkTxCd cannot be set afterwards.
 */
public TotalsPerBankTransactionCode5(BankTransactionCodeStructure4 bktxcd) {
	super();
	this.bkTxCd = bktxcd;
}

/**
 * This form leaves bkTxCd null until parsing fills it from a BkTxCd element.
 */
public TotalsPerBankTransactionCode5() {
	super();
}

/**
 * Positions follow the schema sequence: NbOfNtries to FcstInd are 0 to 5, BkTxCd is 6, Avlbty is 7
 * and Dt is 8. Inserting an element shifts every later number, as well as the 6 in endElement.
 */
@Override
protected BaseElement createChild(ElementParser ep, String uri, String localName, String qname)
		throws SAXException {
	if (ep.isParentUri(uri)) {
		if (("NbOfNtries").equals(localName) && ep.allowChild(0)) {
			nbOfNtries = new Max15NumericText();
			return nbOfNtries;
		}
		if (("Sum").equals(localName) && ep.allowChild(-1, 1)) {
			sum = new DecimalNumber();
			return sum;
		}
		if (("TtlNetNtry").equals(localName) && ep.allowChild(-1, 2)) {
			ttlNetNtry = new AmountAndDirection35();
			return ttlNetNtry;
		}
		if (("CdtNtries").equals(localName) && ep.allowChild(-1, 3)) {
			cdtNtries = new NumberAndSumOfTransactions1();
			return cdtNtries;
		}
		if (("DbtNtries").equals(localName) && ep.allowChild(-1, 4)) {
			dbtNtries = new NumberAndSumOfTransactions1();
			return dbtNtries;
		}
		if (("FcstInd").equals(localName) && ep.allowChild(-1, 5)) {
			fcstInd = new TrueFalseIndicator();
			return fcstInd;
		}
		if (("BkTxCd").equals(localName) && ep.allowChild(-1, 6)) {
			bkTxCd = new BankTransactionCodeStructure4();
			return bkTxCd;
		}
		// Avlbty repeats, so each occurrence is appended in document order. Unlike the other
		// slots, it is checked with its position 7 alone.
		if (("Avlbty").equals(localName) && ep.allowOrIsChild(7)) {
			CashAvailability1 avlbty = new CashAvailability1();
			avlbtys.add(avlbty);
			return avlbty;
		}
		// The 6 is the position of the mandatory BkTxCd, the same value endElement passes. The 8
		// is Dt's own position.
		if (("Dt").equals(localName) && ep.allowChild(6, 8)) {
			dt = new DateAndDateTime2Choice();
			return dt;
		}
	}
	return null;
}

@Override
protected void endElement(ElementParser ep) throws SAXException {
	// 6 is the position of BkTxCd, the last mandatory element in the sequence.
	ep.checkLastMandatory(6);
}

@Override
protected void printValue(XmlWriter xw) {
	// Written in schema order. BkTxCd stays between FcstInd and Avlbty even though it is the
	// required element.
	xw.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
	xw.writeNamespacedElement(null, "Sum", sum);
	xw.writeNamespacedElement(null, "TtlNetNtry", ttlNetNtry);
	xw.writeNamespacedElement(null, "CdtNtries", cdtNtries);
	xw.writeNamespacedElement(null, "DbtNtries", dbtNtries);
	xw.writeNamespacedElement(null, "FcstInd", fcstInd);
	xw.writeNamespacedElement(null, "BkTxCd", bkTxCd);
	xw.writeElements(null, "Avlbty", avlbtys);
	xw.writeNamespacedElement(null, "Dt", dt);
}

}
