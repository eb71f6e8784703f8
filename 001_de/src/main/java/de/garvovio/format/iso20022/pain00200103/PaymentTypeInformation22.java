/*
 * Holds six optional child elements of an ISO 20022 pain.002.001.03 document. Each one is set
 * either by its setter or during SAX parsing. createChild maps each child tag name to a new typed
 * object, stores it in the matching field and returns it. printValue writes the fields back out in
 * one fixed order. The index passed to allowChild rises in that same order, so moving a field in
 * one method means moving it in the other.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation22 extends BaseElement
{
	private static final long serialVersionUID=1L;
	private Priority2Code instrPrty;
	private ClearingChannel2Code clrChanl;
	private ServiceLevel8Choice svcLvl;
	private LocalInstrument2Choice lclInstrm;
	private SequenceType1Code seqTp;
	private CategoryPurpose1Choice ctgyPurp;

	public Priority2Code getInstrPrty()
	{
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty)
	{
		this.instrPrty=instrPrty;
	}
	public ClearingChannel2Code getClrChanl()
	{
		return clrChanl;
	}
	public void setClrChanl(ClearingChannel2Code clrChanl)
	{
		this.clrChanl=clrChanl;
	}
	public ServiceLevel8Choice getSvcLvl()
	{
		return svcLvl;
	}
	public void setSvcLvl(ServiceLevel8Choice svcLvl)
	{
		this.svcLvl=svcLvl;
	}
	public LocalInstrument2Choice getLclInstrm()
	{
		return lclInstrm;
	}
	public void setLclInstrm(LocalInstrument2Choice lclInstrm)
	{
		this.lclInstrm=lclInstrm;
	}
	public SequenceType1Code getSeqTp()
	{
		return seqTp;
	}
	public void setSeqTp(SequenceType1Code seqTp)
	{
		this.seqTp=seqTp;
	}
	public CategoryPurpose1Choice getCtgyPurp()
	{
		return ctgyPurp;
	}
	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp)
	{
		this.ctgyPurp=ctgyPurp;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Only tags in the parent's namespace are matched, and any other namespace or tag name
		// falls through to null. Each branch assigns the field and returns the same object, so the
		// field refers to the element the parser goes on to fill.
		if(parser.isParentUri(uri))
		{
			if("InstrPrty".equals(localName)&&parser.allowChild(0))
				return instrPrty=new Priority2Code();
			if("ClrChanl".equals(localName)&&parser.allowChild(-1,1))
				return clrChanl=new ClearingChannel2Code();
			if("SvcLvl".equals(localName)&&parser.allowChild(-1,2))
				return svcLvl=new ServiceLevel8Choice();
			if("LclInstrm".equals(localName)&&parser.allowChild(-1,3))
				return lclInstrm=new LocalInstrument2Choice();
			if("SeqTp".equals(localName)&&parser.allowChild(-1,4))
				return seqTp=new SequenceType1Code();
			if("CtgyPurp".equals(localName)&&parser.allowChild(-1,5))
				return ctgyPurp=new CategoryPurpose1Choice();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		// The order here must match the allowChild indices in createChild, from InstrPrty at 0 to
		// CtgyPurp at 5. Fields that are still null are passed to the writer like any other.
		writer.writeNamespacedElement(null,"InstrPrty",instrPrty);
		writer.writeNamespacedElement(null,"ClrChanl",clrChanl);
		writer.writeNamespacedElement(null,"SvcLvl",svcLvl);
		writer.writeNamespacedElement(null,"LclInstrm",lclInstrm);
		writer.writeNamespacedElement(null,"SeqTp",seqTp);
		writer.writeNamespacedElement(null,"CtgyPurp",ctgyPurp);
	}
}
