/*
 * Holds a postal address: up to fourteen single-valued parts plus any number of address lines. It
 * fills them from parsed XML and writes them back in a fixed order. During parsing, createChild
 * matches each child tag by local name, creates the fitting text or country-code object, stores it
 * in its field and returns it. Each tag comes with a position index that follows field order, from
 * 0 for Dept to 14 for AdrLine. printValue writes the fields in that same order, with all address
 * lines last.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress24_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	
	/**
	 * The single-valued parts. Each stays null until its setter or a matching child during parsing
	 * sets it. A later tag with the same name that gets past the parser check replaces the earlier
	 * object.
	 */
	private Max70Text dept;
	private Max70Text subDept;
	private Max70Text strtNm;
	private Max16Text bldgNb;
	private Max35Text bldgNm;
	private Max70Text flr;
	private Max16Text pstBx;
	private Max70Text room;
	private Max16Text pstCd;
	private Max35Text twnNm;
	private Max35Text twnLctnNm;
	private Max35Text dstrctNm;
	private Max35Text ctrySubDvsn;
	private CountryCode ctry;

	public Max70Text getDept()
	{
		return dept;
	}

	public void setDept(Max70Text dept)
	{
		this.dept = dept;
	}

	public Max70Text getSubDept()
	{
		return subDept;
	}

	public void setSubDept(Max70Text subDept)
	{
		this.subDept = subDept;
	}

	public Max70Text getStrtNm()
	{
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm)
	{
		this.strtNm = strtNm;
	}

	public Max16Text getBldgNb()
	{
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb)
	{
		this.bldgNb = bldgNb;
	}

	public Max35Text getBldgNm()
	{
		return bldgNm;
	}

	public void setBldgNm(Max35Text bldgNm)
	{
		this.bldgNm = bldgNm;
	}

	public Max70Text getFlr()
	{
		return flr;
	}

	public void setFlr(Max70Text flr)
	{
		this.flr = flr;
	}

	public Max16Text getPstBx()
	{
		return pstBx;
	}

	public void setPstBx(Max16Text pstBx)
	{
		this.pstBx = pstBx;
	}

	public Max70Text getRoom()
	{
		return room;
	}

	public void setRoom(Max70Text room)
	{
		this.room = room;
	}

	public Max16Text getPstCd()
	{
		return pstCd;
	}

	public void setPstCd(Max16Text pstCd)
	{
		this.pstCd = pstCd;
	}

	public Max35Text getTwnNm()
	{
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm)
	{
		this.twnNm = twnNm;
	}

	public Max35Text getTwnLctnNm()
	{
		return twnLctnNm;
	}

	public void setTwnLctnNm(Max35Text twnLctnNm)
	{
		this.twnLctnNm = twnLctnNm;
	}

	public Max35Text getDstrctNm()
	{
		return dstrctNm;
	}

	public void setDstrctNm(Max35Text dstrctNm)
	{
		this.dstrctNm = dstrctNm;
	}

	public Max35Text getCtrySubDvsn()
	{
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn)
	{
		this.ctrySubDvsn = ctrySubDvsn;
	}

	public CountryCode getCtry()
	{
		return ctry;
	}

	public void setCtry(CountryCode ctry)
	{
		this.ctry = ctry;
	}

    
    /**
     * Starts empty and is never replaced, and the getter returns this live list. Callers therefore
     * add or read address lines through getAdrLines; there is no setter for this field.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
    
    public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		BaseElement value;
		if (parser.isParentUri(uri))
		{
			// Dept is the only part checked with the one-argument allowChild(0). Every later part
			// passes -1 plus its own index, from 1 for SubDept to 13 for Ctry.
			if ("Dept".equals(localName) && parser.allowChild(0))
			{
				value = dept = new Max70Text();
				return value;
			}
			if ("SubDept".equals(localName) && parser.allowChild(-1, 1))
			{
				value = subDept = new Max70Text();
				return value;
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 2))
			{
				value = strtNm = new Max70Text();
				return value;
			}
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 3))
			{
				value = bldgNb = new Max16Text();
				return value;
			}
			if ("BldgNm".equals(localName) && parser.allowChild(-1, 4))
			{
				value = bldgNm = new Max35Text();
				return value;
			}
			if ("Flr".equals(localName) && parser.allowChild(-1, 5))
			{
				value = flr = new Max70Text();
				return value;
			}
			if ("PstBx".equals(localName) && parser.allowChild(-1, 6))
			{
				value = pstBx = new Max16Text();
				return value;
			}
			if ("Room".equals(localName) && parser.allowChild(-1, 7))
			{
				value = room = new Max70Text();
				return value;
			}
			if ("PstCd".equals(localName) && parser.allowChild(-1, 8))
			{
				value = pstCd = new Max16Text();
				return value;
			}
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 9))
			{
				value = twnNm = new Max35Text();
				return value;
			}
			if ("TwnLctnNm".equals(localName) && parser.allowChild(-1, 10))
			{
				value = twnLctnNm = new Max35Text();
				return value;
			}
			if ("DstrctNm".equals(localName) && parser.allowChild(-1, 11))
			{
				value = dstrctNm = new Max35Text();
				return value;
			}
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 12))
			{
				value = ctrySubDvsn = new Max35Text();
				return value;
			}
			if ("Ctry".equals(localName) && parser.allowChild(-1, 13))
			{
				value = ctry = new CountryCode();
				return value;
			}
			// AdrLine alone uses allowOrIsChild, with index 14, and it is the only part that can
			// repeat. Each occurrence creates a new Max70Text instead of overwriting a field.
			if ("AdrLine".equals(localName) && (parser.allowOrIsChild(-1, 14)))
			{
				value = new Max70Text();
				// Each line is added as soon as it is created, so the list keeps document order.
				// For example, three AdrLine tags produce a list of three entries in the order
				// they appeared.
				adrLines.add((Max70Text)value);
				return value;
			}
		}
		return null;
	}
	
    @Override
    protected void printValue(XmlWriter writer) {
		// Every part is written with a null namespace argument. The write order mirrors the parse
		// indices 0 to 13, with Dept first and Ctry last; fields left null are handed to the
		// writer as null.
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "BldgNm", bldgNm);
		writer.writeNamespacedElement(null, "Flr", flr);
		writer.writeNamespacedElement(null, "PstBx", pstBx);
		writer.writeNamespacedElement(null, "Room", room);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
		writer.writeNamespacedElement(null, "DstrctNm", dstrctNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
    	// Address lines come after Ctry, matching index 14. An empty list is passed to the writer
    	// as it is.
    	writer.writeElements(null, "AdrLine", adrLines);
    }
	
	
}
