/*
 * Holds an account contract's target go-live date, target closing date and urgency flag. They are
 * read from XML child elements and written back. createChild fills one field for each child name
 * it recognises. printValue writes the fields in the fixed order TrgtGoLiveDt, TrgtClsgDt,
 * UrgcyFlg.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountContract2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ISODate trgtGoLiveDt, trgtClsgDt;
	private YesNoIndicator urgcyFlg;
	public ISODate getTrgtGoLiveDt() { return trgtGoLiveDt; }
	public void setTrgtGoLiveDt(ISODate value) { this.trgtGoLiveDt = value; }
	public ISODate getTrgtClsgDt() { return trgtClsgDt; }
	public void setTrgtClsgDt(ISODate value) { this.trgtClsgDt = value; }
	public YesNoIndicator getUrgcyFlg() { return urgcyFlg; }
	public void setUrgcyFlg(YesNoIndicator value) { this.urgcyFlg = value; }
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Only children in the parser's parent namespace are matched; any other namespace or name
		// falls through to null, and no field changes.
		if (parser.isParentUri(uri))
		{
			if ("TrgtGoLiveDt".equals(localName))
			{
				if (parser.allowChild(0))
				{
					return trgtGoLiveDt = new ISODate();
				}
			}
			else if ("TrgtClsgDt".equals(localName))
			{
				// The last argument, 1, is this element's place in the write order below, between
				// TrgtGoLiveDt at 0 and UrgcyFlg at 2.
				if (parser.allowChild(-1, 1))
				{
					return trgtClsgDt = new ISODate();
				}
			}
			else if ("UrgcyFlg".equals(localName))
			{
				// Each field is replaced by a fresh object when its tag opens, so a repeated tag
				// leaves only the last value.
				if (parser.allowChild(-1, 2))
				{
					return urgcyFlg = new YesNoIndicator();
				}
			}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TrgtGoLiveDt", trgtGoLiveDt);
		writer.writeNamespacedElement(null, "TrgtClsgDt", trgtClsgDt);
		writer.writeNamespacedElement(null, "UrgcyFlg", urgcyFlg);
	}
}
