package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide total transaction details.
 * <p>
 * <p>
 * Java class for TotalTransactions6 complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TotalTransactions6">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TtlNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NumberAndSumOfTransactions4" minOccurs="0"/>
 *         &lt;element name="TtlCdtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="TtlDbtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="TtlNtriesPerBkTxCd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}TotalsPerBankTransactionCode5" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class TotalTransactions6 extends BaseElement {

private static final long			serialVersionUID	= 1L;

private NumberAndSumOfTransactions4	ttlNtries;
private NumberAndSumOfTransactions1	ttlCdtNtries;
private NumberAndSumOfTransactions1	ttlDbtNtries;

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.NumberAndSumOfTransactions4
 * <p>
 * Set of elements to provide total number of transactions in an entry or a batch and the
 * total sum of these transactions.
 */
public NumberAndSumOfTransactions4 getTtlNtries() {
	return ttlNtries;
}

public void setTtlNtries(NumberAndSumOfTransactions4 value) {
	this.ttlNtries = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.NumberAndSumOfTransactions1
 * <p>
 * Set of elements to provide total number of transactions and the sum of these
 * transactions.
 */
public NumberAndSumOfTransactions1 getTtlCdtNtries() {
	return ttlCdtNtries;
}

public void setTtlCdtNtries(NumberAndSumOfTransactions1 value) {
	this.ttlCdtNtries = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.NumberAndSumOfTransactions1
 * <p>
 * Set of elements to provide total number of transactions and the sum of these
 * transactions.
 */
public NumberAndSumOfTransactions1 getTtlDbtNtries() {
	return ttlDbtNtries;
}

public void setTtlDbtNtries(NumberAndSumOfTransactions1 value) {
	this.ttlDbtNtries = value;
}

/**
 * There is no setter for this list. Callers add totals per bank transaction code to the list the
 * getter returns, which is this field itself. It starts empty because the element may be absent.
 */
private List<TotalsPerBankTransactionCode5>	ttlNtriesPerBkTxCds	= new ArrayList<TotalsPerBankTransactionCode5>(
																		0);

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.TotalsPerBankTransactionCode5
 * <p>
 * Set of elements used to provide total values per bank transaction code specific
 * details.
 * <p>
 */
public List<TotalsPerBankTransactionCode5> getTtlNtriesPerBkTxCds() {
	return ttlNtriesPerBkTxCds;
}

/**
 * The numbers passed to the parser are positions in the schema sequence: TtlNtries 0, TtlCdtNtries
 * 1, TtlDbtNtries 2, TtlNtriesPerBkTxCd 3. Reordering the schema or these checks means renumbering
 * every later position and keeping printValue in the same order. All four elements are optional,
 * and this type has no endElement override. TtlCdtNtries and TtlDbtNtries share a type, so only
 * the name string tells them apart.
 */
@Override
protected BaseElement createChild(ElementParser ep, String uri, String localName, String qname)
		throws SAXException {
	if (ep.isParentUri(uri)) {
		if (("TtlNtries").equals(localName) && ep.allowChild(0)) {
			ttlNtries = new NumberAndSumOfTransactions4();
			return ttlNtries;
		}
		if (("TtlCdtNtries").equals(localName) && ep.allowChild(-1, 1)) {
			ttlCdtNtries = new NumberAndSumOfTransactions1();
			return ttlCdtNtries;
		}
		if (("TtlDbtNtries").equals(localName) && ep.allowChild(-1, 2)) {
			ttlDbtNtries = new NumberAndSumOfTransactions1();
			return ttlDbtNtries;
		}
		// This element repeats, so each occurrence is appended and the list keeps document order.
		// This slot is checked with allowOrIsChild, where the single slots use allowChild.
		if (("TtlNtriesPerBkTxCd").equals(localName) && ep.allowOrIsChild(-1, 3)) {
			TotalsPerBankTransactionCode5 ttlntriesperbktxcd = new TotalsPerBankTransactionCode5();
			ttlNtriesPerBkTxCds.add(ttlntriesperbktxcd);
			return ttlntriesperbktxcd;
		}
	}
	return null;
}

@Override
protected void printValue(XmlWriter xw) {
	// Write order must follow the schema sequence, matching the positions used in createChild.
	xw.writeNamespacedElement(null, "TtlNtries", ttlNtries);
	xw.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
	xw.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
	xw.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
}

}
