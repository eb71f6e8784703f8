package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax period and amount of a tax record.
 *
 */
public class TaxRecordDetails2
	extends BaseElement
{

	private static final long serialVersionUID = 1L;


	private TaxPeriod2 prd;

	/** Corresponds to the element Prd of the XML Schema. */
	public TaxPeriod2 getPrd()
	{
		return prd;
	}

	/** Sets the element Prd of the XML Schema. */
	public void setPrd(TaxPeriod2 prd)
	{
		this.prd = prd;
	}


	/**
	 * There is no setter, so Amt is set only through the constructor or by parsing.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	/** Corresponds to the element Amt of the XML Schema. */
	public ActiveOrHistoricCurrencyAndAmount getAmt()
	{
		return amt;
	}

	/** Creates the element with the given Amt. */
	public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt)
	{
		this.amt = amt;
	}
	
	/**
	 * Leaves both Prd and Amt null until they are parsed.
	 */
	public TaxRecordDetails2() {

	}


	/**
	 * Prd is at index 0 and Amt at 1, in the same order as printValue. Other names or namespaces
	 * return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
	        throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Prd".equals(localName) && parser.allowChild(0))
			{
				prd = new TaxPeriod2();
				return prd;
			}
			if ("Amt".equals(localName) && parser.allowChild(-1, 1))
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is Amt, the same number passed to allowChild for it. Prd at index 0 is not part
		// of this check.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}


}
