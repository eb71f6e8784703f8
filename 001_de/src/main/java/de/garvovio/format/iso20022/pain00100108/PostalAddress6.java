package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private AddressType2Code adrTp;

	public AddressType2Code getAdrTp()
	{
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp)
	{
		this.adrTp = adrTp;
	}

	private Max70Text dept;

	public Max70Text getDept()
	{
		return dept;
	}

	public void setDept(Max70Text dept)
	{
		this.dept = dept;
	}

	private Max70Text subDept;

	public Max70Text getSubDept()
	{
		return subDept;
	}

	public void setSubDept(Max70Text subDept)
	{
		this.subDept = subDept;
	}

	private Max70Text strtNm;

	public Max70Text getStrtNm()
	{
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm)
	{
		this.strtNm = strtNm;
	}

	private Max16Text bldgNb;

	public Max16Text getBldgNb()
	{
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb)
	{
		this.bldgNb = bldgNb;
	}

	private Max16Text pstCd;

	public Max16Text getPstCd()
	{
		return pstCd;
	}

	public void setPstCd(Max16Text pstCd)
	{
		this.pstCd = pstCd;
	}

	private Max35Text twnNm;

	public Max35Text getTwnNm()
	{
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm)
	{
		this.twnNm = twnNm;
	}

	private Max35Text ctrySubDvsn;

	public Max35Text getCtrySubDvsn()
	{
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn)
	{
		this.ctrySubDvsn = ctrySubDvsn;
	}

	private CountryCode ctry;

	public CountryCode getCtry()
	{
		return ctry;
	}

	public void setCtry(CountryCode ctry)
	{
		this.ctry = ctry;
	}

	/**
	 * getAdrLines returns this list itself, so callers append lines here; parsing adds one item
	 * per AdrLine tag.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines()
	{
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)
			throws SAXException
	{
	    BaseElement retval = null;
	    // Only tags in the parent's namespace are matched; anything else returns null.
	    if (parser.isParentUri(namespaceUri))
	    {
		    // The first field is checked with a single index 0. Later fields pass -1 with their
		    // position 1 to 9, which follows the order printValue uses.
		    if ("AdrTp".equals(localName) && parser.allowChild(0))
		    {
		        retval = adrTp = new AddressType2Code();
		    }
		    else if ("Dept".equals(localName) && parser.allowChild(-1, 1))
		    {
		        retval = dept = new Max70Text();
		    }
		    else if ("SubDept".equals(localName) && parser.allowChild(-1, 2))
		    {
		        retval = subDept = new Max70Text();
		    }
		    else if ("StrtNm".equals(localName) && parser.allowChild(-1, 3))
		    {
		        retval = strtNm = new Max70Text();
		    }
		    else if ("BldgNb".equals(localName) && parser.allowChild(-1, 4))
		    {
		        retval = bldgNb = new Max16Text();
		    }
		    else if ("PstCd".equals(localName) && parser.allowChild(-1, 5))
		    {
		        retval = pstCd = new Max16Text();
		    }
		    else if ("TwnNm".equals(localName) && parser.allowChild(-1, 6))
		    {
		        retval = twnNm = new Max35Text();
		    }
		    else if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7))
		    {
		        retval = ctrySubDvsn = new Max35Text();
		    }
		    else if ("Ctry".equals(localName) && parser.allowChild(-1, 8))
		    {
		        retval = ctry = new CountryCode();
		    }
		    else if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9))
		    {
		        Max70Text newItem = new Max70Text();
		        retval = newItem;
		        adrLines.add(newItem);
		    }
	    }
	    return retval;
	}

	/**
	 * Fields are written in position order 0 to 9, with the address lines last after Ctry,
	 * matching the parse order.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}
}
