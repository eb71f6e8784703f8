/*
 * Holds the optional planned and actual contract dates and two yes/no flags of an account report,
 * which the parser builds from XML and printValue writes back in the same element order. During
 * parsing, createChild maps each recognised child name to a new ISODate or YesNoIndicator, stores
 * it in its field and returns it for the parser to fill. printValue emits the six fields in the
 * order TrgtGoLiveDt, TrgtClsgDt, GoLiveDt, ClsgDt, UrgcyFlg, RmvlInd. The class does not override
 * endElement, and its only constructor takes no arguments, so any of the fields may stay null.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountContract3
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ISODate trgtGoLiveDt;

	public ISODate getTrgtGoLiveDt()
	{
		return trgtGoLiveDt;
	}

	public void setTrgtGoLiveDt(ISODate v)
	{
		trgtGoLiveDt = v;
	}

	/* getTrgtGoLiveDt */

	private ISODate trgtClsgDt;

	public ISODate getTrgtClsgDt()
	{
		return trgtClsgDt;
	}

	public void setTrgtClsgDt(ISODate v)
	{
		trgtClsgDt = v;
	}

	/* getTrgtClsgDt */

	private ISODate goLiveDt;

	public ISODate getGoLiveDt()
	{
		return goLiveDt;
	}

	public void setGoLiveDt(ISODate v)
	{
		goLiveDt = v;
	}

	/* getGoLiveDt */

	private ISODate clsgDt;

	public ISODate getClsgDt()
	{
		return clsgDt;
	}

	public void setClsgDt(ISODate v)
	{
		clsgDt = v;
	}

	/* getClsgDt */

	private YesNoIndicator urgcyFlg;

	public YesNoIndicator getUrgcyFlg()
	{
		return urgcyFlg;
	}

	public void setUrgcyFlg(YesNoIndicator v)
	{
		urgcyFlg = v;
	}

	/* getUrgcyFlg */

	private YesNoIndicator rmvlInd;

	public YesNoIndicator getRmvlInd()
	{
		return rmvlInd;
	}

	public void setRmvlInd(YesNoIndicator v)
	{
		rmvlInd = v;
	}

	/* getRmvlInd */

	public AccountContract3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String name,
			String qName) throws SAXException
	{
		// Only names in the parent's namespace are considered; any other name, or a name that the
		// parser's allowChild check refuses, falls through to the final return of null.
		if (parser.isParentUri(uri))
		{
			if ("TrgtGoLiveDt".equals(name) && parser.allowChild(0))
			{
				trgtGoLiveDt = new ISODate();
				return trgtGoLiveDt;
			}

			// The second number passed to allowChild is the child's position in the sequence, 1
			// here, and it matches the order printValue writes, so moving an element means
			// renumbering these calls.
			if ("TrgtClsgDt".equals(name) && parser.allowChild(-1, 1))
			{
				trgtClsgDt = new ISODate();
				return trgtClsgDt;
			}

			if ("GoLiveDt".equals(name) && parser.allowChild(-1, 2))
			{
				goLiveDt = new ISODate();
				return goLiveDt;
			}

			if ("ClsgDt".equals(name) && parser.allowChild(-1, 3))
			{
				clsgDt = new ISODate();
				return clsgDt;
			}

			if ("UrgcyFlg".equals(name) && parser.allowChild(-1, 4))
			{
				urgcyFlg = new YesNoIndicator();
				return urgcyFlg;
			}

			if ("RmvlInd".equals(name) && parser.allowChild(-1, 5))
			{
				rmvlInd = new YesNoIndicator();
				return rmvlInd;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TrgtGoLiveDt", trgtGoLiveDt);
		writer.writeNamespacedElement(null, "TrgtClsgDt", trgtClsgDt);
		writer.writeNamespacedElement(null, "GoLiveDt", goLiveDt);
		writer.writeNamespacedElement(null, "ClsgDt", clsgDt);
		writer.writeNamespacedElement(null, "UrgcyFlg", urgcyFlg);
		writer.writeNamespacedElement(null, "RmvlInd", rmvlInd);
	}
}
