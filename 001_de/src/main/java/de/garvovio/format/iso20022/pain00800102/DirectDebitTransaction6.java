/*
 * Holds the four optional mandate and pre-notification children of a direct debit transaction.
 * They are filled through the setters, or by the parser calling createChild once per child
 * element, and printValue writes them back in the same fixed order. No endElement check exists
 * here, so any subset of the four may be present.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides further information specific to the direct debit transaction.
 */
public class DirectDebitTransaction6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private MandateRelatedInformation6 mndtRltdInf;
	private PartyIdentification32 cdtrSchmeId;
	private Max35Text preNtfctnId;
	private ISODate preNtfctnDt;

	public MandateRelatedInformation6 getMndtRltdInf() {
		return mndtRltdInf;
	}

	public void setMndtRltdInf(MandateRelatedInformation6 mndtRltdInf) {
		this.mndtRltdInf = mndtRltdInf;
	}

	public PartyIdentification32 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentification32 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	public Max35Text getPreNtfctnId() {
		return preNtfctnId;
	}

	public void setPreNtfctnId(Max35Text preNtfctnId) {
		this.preNtfctnId = preNtfctnId;
	}

	public ISODate getPreNtfctnDt() {
		return preNtfctnDt;
	}

	public void setPreNtfctnDt(ISODate preNtfctnDt) {
		this.preNtfctnDt = preNtfctnDt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lname, String qname) throws SAXException
	{
		// Only names in the parent's namespace are matched, and anything else returns null. The
		// last allowChild argument is the child's position in printValue order, 0 to 3; -1 appears
		// where no required child comes before it.
		if (parser.isParentUri(uri))
		{
			if ("MndtRltdInf".equals(lname) &&  parser.allowChild( 0 ) )
			{
				// Assigning and returning the new object in one step lets the parser fill the very
				// instance this element keeps.
				return this.mndtRltdInf = new MandateRelatedInformation6();
			}
			else if ("CdtrSchmeId".equals(lname) &&  parser.allowChild( -1, 1 ) )
			{
				return this.cdtrSchmeId = new PartyIdentification32();
			}
			else if ("PreNtfctnId".equals(lname) &&  parser.allowChild( -1, 2 ) )
			{
				return this.preNtfctnId = new Max35Text();
			}
			else if ("PreNtfctnDt".equals(lname) &&  parser.allowChild( -1, 3 ) )
			{
				return this.preNtfctnDt = new ISODate();
			}
		}
			
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter writer) 
	{
		// These four lines must stay in the same order as the createChild positions 0 to 3.
		writer.writeNamespacedElement(null, "MndtRltdInf", this.mndtRltdInf);
		writer.writeNamespacedElement(null, "CdtrSchmeId", this.cdtrSchmeId);
		writer.writeNamespacedElement(null, "PreNtfctnId", this.preNtfctnId);
		writer.writeNamespacedElement(null, "PreNtfctnDt", this.preNtfctnDt);
	}
	
}
