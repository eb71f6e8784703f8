/*
 * Models the TransactionInterest3 XML type: an optional total interest and tax amount followed by
 * any number of interest records. createChild gives the amount position 0, and each record at
 * position 1 is appended to the list. printValue writes the amount and then the whole list, in the
 * order parsing expects. No child is required, so this class has no endElement override.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// <xsd:complexType name="TransactionInterest3">
public class TransactionInterest3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="TtlIntrstAndTaxAmt" type="ActiveOrHistoricCurrencyAndAmount" minOccurs="0"/>
	private ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt()
	{
		return ttlIntrstAndTaxAmt;
	}

	public void setTtlIntrstAndTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt)
	{
		this.ttlIntrstAndTaxAmt = ttlIntrstAndTaxAmt;
	}

	// <xsd:element name="Rcrd" type="InterestRecord1" minOccurs="0" maxOccurs="unbounded"/>
	private List<InterestRecord1> rcrds = new ArrayList<InterestRecord1>(0);

	/**
	 * Returns the live list, never null and never replaced, so callers add interest records by
	 * changing it directly.
	 */
	public List<InterestRecord1> getRcrds()
	{
		return rcrds;
	}

	public TransactionInterest3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Position 0 is the single amount; a repeat that the parser admits replaces the
			// earlier object.
			if ("TtlIntrstAndTaxAmt".equals(localName) && parser.allowChild(0))
				return ttlIntrstAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			// Each Rcrd occurrence appends a new InterestRecord1, so the records keep the order of
			// the document.
			if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 1))
			{
				InterestRecord1 rcrd = new InterestRecord1();
				rcrds.add(rcrd);
				return rcrd;
			}
		}
		// Reached for a foreign namespace, an unknown name, or a position the parser refuses.
		return null;
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		// The amount is written before the records, matching positions 0 and 1.
		w.writeNamespacedElement(null, "TtlIntrstAndTaxAmt", ttlIntrstAndTaxAmt);
		w.writeElements(null, "Rcrd", rcrds);
	}
}
