/*
 * Holds one camt.054.001.08 notification document, built in code or filled by parsing: a group
 * header, a list of account notifications and a list of supplementary data. While reading XML, the
 * parser calls createChild for each nested element. That method creates the matching child object,
 * stores it here and returns it to receive the nested content. endElement runs when the element
 * closes, and printValue writes the three parts back in schema order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BankToCustomerDebitCreditNotificationV08 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BankToCustomerDebitCreditNotificationV08"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}GrpHdr"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Ntfctn" maxOccurs="unbounded"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}SplmtryData" maxOccurs="unbounded" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BankToCustomerDebitCreditNotificationV08 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private GroupHeader81 grpHdr;
	public GroupHeader81 getGrpHdr() {
		return this.grpHdr;
	}

	/**
	 * getNtfctns returns this live list, not a copy, so callers add notifications to it directly;
	 * there is no setter. The same holds for the supplementary data list below.
	 */
	private List<AccountNotification17> ntfctns = new ArrayList<AccountNotification17>(1);
	public List<AccountNotification17> getNtfctns() {
		return this.ntfctns;
	}

	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
	public List<SupplementaryData1> getSplmtryDatas() {
		return this.splmtryDatas;
	}

	/**
	 * The header has no setter, so this constructor or parsing is the only way to set it.
	 */
	public BankToCustomerDebitCreditNotificationV08(GroupHeader81 grpHdr) {
		this.grpHdr = grpHdr;
	}

	public BankToCustomerDebitCreditNotificationV08() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				// The header is assigned, not appended, so a second accepted GrpHdr would
				// overwrite the first. Repeated Ntfctn or SplmtryData elements each add a new list
				// entry instead.
				return this.grpHdr = new GroupHeader81();
			} else if ("Ntfctn".equals(localName) && parser.allowOrIsChild(1)) {
				AccountNotification17 newNtfctn = new AccountNotification17();
				this.ntfctns.add(newNtfctn);
				return newNtfctn;
			} else if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
				SupplementaryData1 newSplmtryData = new SupplementaryData1();
				this.splmtryDatas.add(newSplmtryData);
				return newSplmtryData;
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Ntfctn, the last sequence entry without minOccurs 0, so the trailing optional
		// SplmtryData is outside this check.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order follows the schema sequence; swapping these lines would reorder the
		// elements in the written XML.
		writer.writeElement(null, "GrpHdr", this.grpHdr);
		writer.writeElements(null, "Ntfctn", this.ntfctns);
		writer.writeElements(null, "SplmtryData", this.splmtryDatas);
	}

}
