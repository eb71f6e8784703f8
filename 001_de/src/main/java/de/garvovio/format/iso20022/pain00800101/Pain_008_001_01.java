/*
 * Document root holding one group header followed by payment instruction blocks. It is built
 * element by element through createChild, checked on close, and written back by printValue with
 * the header first and then each block.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain_008_001_01 extends BaseElement
{
	private static final long serialVersionUID = 1L;

    private GroupHeader1 grpHdr;

    public GroupHeader1 getGrpHdr() {
        return grpHdr;
    }

    /**
     * Starts empty, and the two-argument constructor replaces it with the caller's own list, so
     * parsing later appends to that same list.
     */
    private List<PaymentInstructionInformation2> pmtInfs = new ArrayList<PaymentInstructionInformation2>(1);

    
    /**
	 * @return the pmtInfs
	 */
	public List<PaymentInstructionInformation2> getPmtInfs() {
		return pmtInfs;
	}

	public Pain_008_001_01(GroupHeader1 grpHdr)
	{
		this.grpHdr = grpHdr;
	}

	public Pain_008_001_01(GroupHeader1 grpHdr, List<PaymentInstructionInformation2> pmtInfs)
	{
		this.grpHdr = grpHdr;
		this.pmtInfs = pmtInfs;
	}

	public Pain_008_001_01()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("GrpHdr".equals(localName) && parser.allowChild(0))
				return grpHdr = new GroupHeader1();
			// Unlike the single GrpHdr, PmtInf at position 1 goes through allowOrIsChild, and each
			// accepted occurrence becomes a new entry appended in document order and is returned
			// for the parser to fill.
			if ("PmtInf".equals(localName) && parser.allowOrIsChild(1))
			{
				PaymentInstructionInformation2 pmtInf = new PaymentInstructionInformation2();
				pmtInfs.add(pmtInf);
				return pmtInf;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Passes 1, the position of PmtInf, the last child handled in createChild.
		parser.checkLastMandatory(1);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		// Writes one PmtInf element per list entry, in list order, after the header.
		writer.writeElements(null, "PmtInf", pmtInfs);
	}
}
