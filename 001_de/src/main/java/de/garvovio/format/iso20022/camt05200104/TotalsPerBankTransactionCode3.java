/*
 * Models the TotalsPerBankTransactionCode3 XML type as a mutable node that can be read from XML
 * and written back to it. During parsing, the ElementParser calls createChild for each child tag.
 * The tag name is matched and the parser is asked about that child's position in the sequence; if
 * it agrees, a fresh child object is stored in the matching field and returned to be filled. When
 * the element closes, endElement hands the parser the position of the required BkTxCd. printValue
 * writes the fields back in the same sequence, with the repeated Avlbty entries last.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// <xsd:complexType name="TotalsPerBankTransactionCode3">
public class TotalsPerBankTransactionCode3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="NbOfNtries" type="Max15NumericText" minOccurs="0"/>
	private Max15NumericText nbOfNtries;

	public Max15NumericText getNbOfNtries()
	{
		return nbOfNtries;
	}

	public void setNbOfNtries(Max15NumericText nbOfNtries)
	{
		this.nbOfNtries = nbOfNtries;
	}

	// <xsd:element name="Sum" type="DecimalNumber" minOccurs="0"/>
	private DecimalNumber sum;

	public DecimalNumber getSum()
	{
		return sum;
	}

	public void setSum(DecimalNumber sum)
	{
		this.sum = sum;
	}

	// <xsd:element name="TtlNetNtry" type="AmountAndDirection35" minOccurs="0"/>
	private AmountAndDirection35 ttlNetNtry;

	public AmountAndDirection35 getTtlNetNtry()
	{
		return ttlNetNtry;
	}

	public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry)
	{
		this.ttlNetNtry = ttlNetNtry;
	}

	// <xsd:element name="FcstInd" type="TrueFalseIndicator" minOccurs="0"/>
	private TrueFalseIndicator fcstInd;

	public TrueFalseIndicator getFcstInd()
	{
		return fcstInd;
	}

	public void setFcstInd(TrueFalseIndicator fcstInd)
	{
		this.fcstInd = fcstInd;
	}

	// <xsd:element name="BkTxCd" type="BankTransactionCodeStructure4"/>
	private BankTransactionCodeStructure4 bkTxCd;

	/**
	 * BkTxCd is the one required child and has no setter, so only the one-argument constructor or
	 * parsing assigns it.
	 */
	public BankTransactionCodeStructure4 getBkTxCd()
	{
		return bkTxCd;
	}

	// <xsd:element name="Avlbty" type="CashBalanceAvailability2" minOccurs="0"
	// maxOccurs="unbounded"/>
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

	/**
	 * Returns the live list, not a copy, so callers add availability entries by changing it
	 * directly; it starts empty and this class never sets it to null.
	 */
	public List<CashBalanceAvailability2> getAvlbtys()
	{
		return avlbtys;
	}

	/**
	 * Sets only the required bank transaction code; every optional field stays null until a setter
	 * or parsing fills it.
	 */
	public TotalsPerBankTransactionCode3(BankTransactionCodeStructure4 bkTxCd)
	{
		this.bkTxCd = bkTxCd;
	}

	/**
	 * Leaves BkTxCd null as well, so the object lacks its required child until parsing supplies
	 * it.
	 */
	public TotalsPerBankTransactionCode3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// A child from another namespace, an unknown name, or a name the parser rejects at that
		// position all fall through to the null return.
		if (parser.isParentUri(uri))
		{
			// The number given to the parser is the child's position in the sequence, from 0 for
			// NbOfNtries to 5 for Avlbty, which matches the write order in printValue.
			if ("NbOfNtries".equals(localName) && parser.allowChild(0))
				return nbOfNtries = new Max15NumericText();
			if ("Sum".equals(localName) && parser.allowChild(-1, 1))
				return sum = new DecimalNumber();
			if ("TtlNetNtry".equals(localName) && parser.allowChild(-1, 2))
				return ttlNetNtry = new AmountAndDirection35();
			if ("FcstInd".equals(localName) && parser.allowChild(-1, 3))
				return fcstInd = new TrueFalseIndicator();
			if ("BkTxCd".equals(localName) && parser.allowChild(-1, 4))
				return bkTxCd = new BankTransactionCodeStructure4();
			// Avlbty may repeat, so each occurrence appends a new entry and does not replace a
			// field; if the parser lets a single-valued child through twice, the later object
			// overwrites the earlier one.
			if ("Avlbty".equals(localName) && parser.allowOrIsChild(5))
			{
				CashBalanceAvailability2 avlbty = new CashBalanceAvailability2();
				avlbtys.add(avlbty);
				return avlbty;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Position 4 is BkTxCd, the last required child in the sequence, so this index goes to the
		// mandatory check.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		// Unset optional children reach the writer as null, and the calls keep the schema sequence
		// so the output order matches the type.
		w.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		w.writeNamespacedElement(null, "Sum", sum);
		w.writeNamespacedElement(null, "TtlNetNtry", ttlNetNtry);
		w.writeNamespacedElement(null, "FcstInd", fcstInd);
		w.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		w.writeElements(null, "Avlbty", avlbtys);
	}
}
