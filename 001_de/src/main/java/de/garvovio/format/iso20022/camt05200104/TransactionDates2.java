/*
 * Models the TransactionDates2 XML type: seven optional single dates or date-times followed by a
 * repeatable list of proprietary dates. While parsing, createChild matches each child tag by its
 * local name, asks the parser about its position, 0 to 7, and stores or appends a new object.
 * printValue writes the children back in the same order. No child is required and there is no
 * endElement override, so an empty element is fully valid here.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// <xsd:complexType name="TransactionDates2">
public class TransactionDates2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="AccptncDtTm" type="ISODateTime" minOccurs="0"/>
	private ISODateTime accptncDtTm;

	/**
	 * AccptncDtTm and TxDtTm hold date-times, while the five fields between them hold plain dates,
	 * so the getters' types differ even though all are timestamps of the same transaction.
	 */
	public ISODateTime getAccptncDtTm()
	{
		return accptncDtTm;
	}

	public void setAccptncDtTm(ISODateTime accptncDtTm)
	{
		this.accptncDtTm = accptncDtTm;
	}

	// <xsd:element name="TradActvtyCtrctlSttlmDt" type="ISODate" minOccurs="0"/>
	private ISODate tradActvtyCtrctlSttlmDt;

	public ISODate getTradActvtyCtrctlSttlmDt()
	{
		return tradActvtyCtrctlSttlmDt;
	}

	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt)
	{
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}

	// <xsd:element name="TradDt" type="ISODate" minOccurs="0"/>
	private ISODate tradDt;

	public ISODate getTradDt()
	{
		return tradDt;
	}

	public void setTradDt(ISODate tradDt)
	{
		this.tradDt = tradDt;
	}

	// <xsd:element name="IntrBkSttlmDt" type="ISODate" minOccurs="0"/>
	private ISODate intrBkSttlmDt;

	public ISODate getIntrBkSttlmDt()
	{
		return intrBkSttlmDt;
	}

	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt)
	{
		this.intrBkSttlmDt = intrBkSttlmDt;
	}

	// <xsd:element name="StartDt" type="ISODate" minOccurs="0"/>
	private ISODate startDt;

	public ISODate getStartDt()
	{
		return startDt;
	}

	public void setStartDt(ISODate startDt)
	{
		this.startDt = startDt;
	}

	// <xsd:element name="EndDt" type="ISODate" minOccurs="0"/>
	private ISODate endDt;

	public ISODate getEndDt()
	{
		return endDt;
	}

	public void setEndDt(ISODate endDt)
	{
		this.endDt = endDt;
	}

	// <xsd:element name="TxDtTm" type="ISODateTime" minOccurs="0"/>
	private ISODateTime txDtTm;

	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}

	public void setTxDtTm(ISODateTime txDtTm)
	{
		this.txDtTm = txDtTm;
	}

	// <xsd:element name="Prtry" type="ProprietaryDate2" minOccurs="0" maxOccurs="unbounded"/>
	private List<ProprietaryDate2> prtrys = new ArrayList<ProprietaryDate2>(0);

	/**
	 * Returns the live list, which is never replaced, so callers add proprietary dates by changing
	 * it directly.
	 */
	public List<ProprietaryDate2> getPrtrys()
	{
		return prtrys;
	}

	/**
	 * Every field starts null and the Prtry list starts empty, since no child is required.
	 */
	public TransactionDates2()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// A child in a foreign namespace, an unknown name, or a position the parser refuses all
		// lead to the null return.
		if (parser.isParentUri(uri))
		{
			// Positions run from 0 for AccptncDtTm to 7 for Prtry. Each branch builds the class
			// that matches its field, ISODateTime for the two date-time fields and ISODate for the
			// rest, so changing a field's type also means changing its new expression here.
			if ("AccptncDtTm".equals(localName) && parser.allowChild(0))
				return accptncDtTm = new ISODateTime();
			if ("TradActvtyCtrctlSttlmDt".equals(localName) && parser.allowChild(-1, 1))
				return tradActvtyCtrctlSttlmDt = new ISODate();
			if ("TradDt".equals(localName) && parser.allowChild(-1, 2))
				return tradDt = new ISODate();
			if ("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1, 3))
				return intrBkSttlmDt = new ISODate();
			if ("StartDt".equals(localName) && parser.allowChild(-1, 4))
				return startDt = new ISODate();
			if ("EndDt".equals(localName) && parser.allowChild(-1, 5))
				return endDt = new ISODate();
			if ("TxDtTm".equals(localName) && parser.allowChild(-1, 6))
				return txDtTm = new ISODateTime();
			// Prtry is the only repeatable child; each occurrence appends a fresh
			// ProprietaryDate2, keeping document order.
			if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 7))
			{
				ProprietaryDate2 prtry = new ProprietaryDate2();
				prtrys.add(prtry);
				return prtry;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		// Written in the same order as the parse positions; unset dates are passed as null, and
		// the Prtry list comes last.
		w.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		w.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
		w.writeNamespacedElement(null, "TradDt", tradDt);
		w.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		w.writeNamespacedElement(null, "StartDt", startDt);
		w.writeNamespacedElement(null, "EndDt", endDt);
		w.writeNamespacedElement(null, "TxDtTm", txDtTm);
		w.writeElements(null, "Prtry", prtrys);
	}
}
