/*
 * Describes spending limits as a per-transaction maximum, any number of maximum amounts by period,
 * and a maximum per bulk submission. Both single limits share the FixedAmountOrUnlimited1Choice
 * type, and only the tag name decides which field createChild fills. Period limits collect in a
 * list in document order. printValue writes MaxAmtByTx, then the MaxAmtByPrd entries, then
 * MaxAmtByBlkSubmissn.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Authorisation2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private FixedAmountOrUnlimited1Choice maxAmtByTx;
	public FixedAmountOrUnlimited1Choice getMaxAmtByTx() { return maxAmtByTx; }
	public void setMaxAmtByTx(FixedAmountOrUnlimited1Choice value) { this.maxAmtByTx = value; }
	/**
	 * Starts empty; getMaxAmtByPrds returns this live list, so callers building a message add
	 * entries through it.
	 */
	private List<MaximumAmountByPeriod1> maxAmtByPrds = new ArrayList<>(0);
	public List<MaximumAmountByPeriod1> getMaxAmtByPrds() { return maxAmtByPrds; }
	private FixedAmountOrUnlimited1Choice maxAmtByBlkSubmissn;
	public FixedAmountOrUnlimited1Choice getMaxAmtByBlkSubmissn() { return maxAmtByBlkSubmissn; }
	public void setMaxAmtByBlkSubmissn(FixedAmountOrUnlimited1Choice value) { this.maxAmtByBlkSubmissn = value; }
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("MaxAmtByTx".equals(localName))
			{
				if (parser.allowChild(0))
				{
					return maxAmtByTx = new FixedAmountOrUnlimited1Choice();
				}
			}
			else if ("MaxAmtByPrd".equals(localName))
			{
				// allowOrIsChild lets position 1 repeat; each accepted tag appends a new
				// MaximumAmountByPeriod1 and returns it.
				if (parser.allowOrIsChild(-1, 1))
				{
					MaximumAmountByPeriod1 value = new MaximumAmountByPeriod1();
					maxAmtByPrds.add(value);
					return value;
				}
			}
			else if ("MaxAmtByBlkSubmissn".equals(localName))
			{
				if (parser.allowChild(-1, 2))
				{
					// A repeated MaxAmtByBlkSubmissn tag replaces the earlier object, so only the
					// last one is kept.
					return maxAmtByBlkSubmissn = new FixedAmountOrUnlimited1Choice();
				}
			}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "MaxAmtByTx", maxAmtByTx);
		writer.writeElements(null, "MaxAmtByPrd", maxAmtByPrds);
		writer.writeNamespacedElement(null, "MaxAmtByBlkSubmissn", maxAmtByBlkSubmissn);
	}
}
