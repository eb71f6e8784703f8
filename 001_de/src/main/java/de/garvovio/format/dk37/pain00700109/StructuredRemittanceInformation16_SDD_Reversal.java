/*
 * Holds structured remittance data made of one creditor reference block, CdtrRefInf. It is parsed
 * into its field by tag name and written back under the same name.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformation2_SDD_Reversal cdtrRefInf;

	public CreditorReferenceInformation2_SDD_Reversal getCdtrRefInf()
	{
		return cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformation2_SDD_Reversal cdtrRefInf)
	{
		this.cdtrRefInf = cdtrRefInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		BaseElement value;
		if (parser.isParentUri(uri))
		{
			// CdtrRefInf is the only child recognized and takes index 0. A repeat that the parser
			// accepts replaces the earlier block.
			if ("CdtrRefInf".equals(localName) && parser.allowChild(0))
			{
				value = cdtrRefInf = new CreditorReferenceInformation2_SDD_Reversal();
				return value;
			}
		}
		return null;
	}
	
    @Override
    protected void printValue(XmlWriter writer) {
		// A null namespace argument is used, as in the other elements. A cdtrRefInf that was never
		// set is passed to the writer as null.
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
    }
	
	
}
