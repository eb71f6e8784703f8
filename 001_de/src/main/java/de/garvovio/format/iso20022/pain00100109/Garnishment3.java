package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Order of payment deriving from a judgement, court settlement or administrative procedure. Also used to prioritise garnishments.
 */
public class Garnishment3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Provides details on the type of order of payment.
	 */
	private GarnishmentType1 tp;

	/**
	 * Tp has no setter, so it is set only through the constructor or while parsing.
	 */
	public GarnishmentType1 getTp ()
	{
		return tp;
	}

	/**
	 * Details of the garnishee to whom payment should be made.
	 */
	private PartyIdentification135 grnshee;

	public PartyIdentification135 getGrnshee ()
	{
		return grnshee;
	}

	public void setGrnshee (PartyIdentification135 grnshee)
	{
		this.grnshee = grnshee;
	}

	/**
	 * Garnishment administrator who also acts as creditor agent in instructing the payment.
	 */
	private PartyIdentification135 grnshmtAdmstr;

	public PartyIdentification135 getGrnshmtAdmstr ()
	{
		return grnshmtAdmstr;
	}

	public void setGrnshmtAdmstr (PartyIdentification135 grnshmtAdmstr)
	{
		this.grnshmtAdmstr = grnshmtAdmstr;
	}

	/**
	 * Administration or reference number that has been assigned by court.
	 */
	private Max140Text refNb;

	public Max140Text getRefNb ()
	{
		return refNb;
	}

	public void setRefNb (Max140Text refNb)
	{
		this.refNb = refNb;
	}

	/**
	 * Date of the court order, administrative decision or regulation that orders the garnishment.
	 */
	private ISODate dt;

	public ISODate getDt ()
	{
		return dt;
	}

	public void setDt (ISODate dt)
	{
		this.dt = dt;
	}

	/**
	 * Total amount to be remitted to garnishee.
	 */
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt ()
	{
		return rmtdAmt;
	}

	public void setRmtdAmt (ActiveOrHistoricCurrencyAndAmount rmtdAmt)
	{
		this.rmtdAmt = rmtdAmt;
	}

	/**
	 * Indicates whether or not medical insurance covers the family members of the insured employee.
	 * If true, there is family medical insurance coverage. If false, there is no family medical insurance coverage.
	 */
	private TrueFalseIndicator fmlyMdclInsrncInd;

	public TrueFalseIndicator getFmlyMdclInsrncInd ()
	{
		return fmlyMdclInsrncInd;
	}

	public void setFmlyMdclInsrncInd (TrueFalseIndicator fmlyMdclInsrncInd)
	{
		this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
	}

	/**
	 * Indicates whether the underlying familial situation is one where the employee has passed away or has been released from the obligations (true)
	 * or whether the situation is still valid (false). If false, the garnishee will still need to take into account the underlying garnishment when doing the payroll.
	 * If true, the garnishee does not need to take into account the underlying garnishment when doing the payroll.
	 */
	private TrueFalseIndicator mplyeeTermntnInd;

	public TrueFalseIndicator getMplyeeTermntnInd ()
	{
		return mplyeeTermntnInd;
	}

	public void setMplyeeTermntnInd (TrueFalseIndicator mplyeeTermntnInd)
	{
		this.mplyeeTermntnInd = mplyeeTermntnInd;
	}

	/**
	 * Takes only Tp because it is the one field without a setter; Grnshee and the rest are set
	 * afterwards.
	 */
	public Garnishment3 (GarnishmentType1 tp)
	{
		this.tp = tp;
	}

	public Garnishment3 ()
	{
	}

	/**
	 * Tp and Grnshee use single-argument allowChild with 0 and 1. The fields from GrnshmtAdmstr on
	 * pass 0 with their position, 2 to 7. Grnshee and GrnshmtAdmstr are both
	 * PartyIdentification135, so only the element name tells them apart.
	 */
	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Tp".equals(localName) && parser.allowChild(0))
			{
				return this.tp = new GarnishmentType1();
			}
			else if ("Grnshee".equals(localName) && parser.allowChild(1))
			{
				return this.grnshee = new PartyIdentification135();
			}
			else if ("GrnshmtAdmstr".equals(localName) && parser.allowChild(0, 2))
			{
				return this.grnshmtAdmstr = new PartyIdentification135();
			}
			else if ("RefNb".equals(localName) && parser.allowChild(0, 3))
			{
				return this.refNb = new Max140Text();
			}
			else if ("Dt".equals(localName) && parser.allowChild(0, 4))
			{
				return this.dt = new ISODate();
			}
			else if ("RmtdAmt".equals(localName) && parser.allowChild(0, 5))
			{
				return this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			else if ("FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0, 6))
			{
				return this.fmlyMdclInsrncInd = new TrueFalseIndicator();
			}
			else if ("MplyeeTermntnInd".equals(localName) && parser.allowChild(0, 7))
			{
				return this.mplyeeTermntnInd = new TrueFalseIndicator();
			}
		}
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		// Passes 0, the index given for Tp, as the other classes here do when their constructor
		// takes a single field.
		parser.checkLastMandatory(0);
	}

	/**
	 * Output order must match the positions used in createChild, from Tp first to MplyeeTermntnInd
	 * last.
	 */
	@Override
	protected void printValue (XmlWriter xml)
	{
		xml.writeNamespacedElement(null, "Tp", this.tp);
		xml.writeNamespacedElement(null, "Grnshee", this.grnshee);
		xml.writeNamespacedElement(null, "GrnshmtAdmstr", this.grnshmtAdmstr);
		xml.writeNamespacedElement(null, "RefNb", this.refNb);
		xml.writeNamespacedElement(null, "Dt", this.dt);
		xml.writeNamespacedElement(null, "RmtdAmt", this.rmtdAmt);
		xml.writeNamespacedElement(null, "FmlyMdclInsrncInd", this.fmlyMdclInsrncInd);
		xml.writeNamespacedElement(null, "MplyeeTermntnInd", this.mplyeeTermntnInd);
	}

}
