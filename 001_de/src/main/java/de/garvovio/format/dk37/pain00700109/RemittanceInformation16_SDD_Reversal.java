/*
 * Holds remittance information as free text Ustrd, a structured Strd block, or both. createChild
 * matches each by tag name into its own field, and printValue writes them back in the order Ustrd
 * then Strd.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceInformation16_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	
	private Max140Text ustrd;
	private StructuredRemittanceInformation16_SDD_Reversal strd;

	public Max140Text getUstrd()
	{
		return ustrd;
	}

	public void setUstrd(Max140Text ustrd)
	{
		this.ustrd = ustrd;
	}

	public StructuredRemittanceInformation16_SDD_Reversal getStrd()
	{
		return strd;
	}

	public void setStrd(StructuredRemittanceInformation16_SDD_Reversal strd)
	{
		this.strd = strd;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		BaseElement value;
		if (parser.isParentUri(uri))
		{
			// Ustrd takes index 0 through the one-argument allowChild. A repeated Ustrd that the
			// parser accepts replaces the earlier text.
			if ("Ustrd".equals(localName) && parser.allowChild(0))
			{
				value = ustrd = new Max140Text();
				return value;
			}
			// Strd passes -1 with index 1, so it sits after Ustrd. If both appear, both fields are
			// set and both are written.
			if ("Strd".equals(localName) && parser.allowChild(-1, 1))
			{
				value = strd = new StructuredRemittanceInformation16_SDD_Reversal();
				return value;
			}
		}
		return null;
	}
	
    @Override
    protected void printValue(XmlWriter writer) {
		// The write order matches the parse indices: Ustrd (0) first, then Strd (1).
		writer.writeNamespacedElement(null, "Ustrd", ustrd);
		writer.writeNamespacedElement(null, "Strd", strd);
    }
	
	
}
