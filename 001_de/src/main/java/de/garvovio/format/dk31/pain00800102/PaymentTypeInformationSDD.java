/*
 * Holds the payment-type block of a direct-debit instruction. SvcLvl, LclInstrm and SeqTp are set
 * by the constructor, and CtgyPurp has a setter. Parsing fills the four children at slots 0 to 3
 * through createChild, and printValue writes them back in that order.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSDD extends BaseElement
{
	private static final long serialVersionUID=1L;

	private ServiceLevel svcLvl;

	public ServiceLevel getSvcLvl() { return svcLvl; }

	private LocalInstrumentSEPA lclInstrm;

	public LocalInstrumentSEPA getLclInstrm() { return lclInstrm; }

	private SequenceType1Code seqTp;

	public SequenceType1Code getSeqTp() { return seqTp; }

	private CategoryPurposeSEPA ctgyPurp;

	public CategoryPurposeSEPA getCtgyPurp() { return ctgyPurp; }
	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) { this.ctgyPurp=ctgyPurp; }

	public PaymentTypeInformationSDD(ServiceLevel svcLvl,LocalInstrumentSEPA lclInstrm,SequenceType1Code seqTp)
	{
		super();
		this.svcLvl=svcLvl;
		this.lclInstrm=lclInstrm;
		this.seqTp=seqTp;
	}

	public PaymentTypeInformationSDD() {}

	/**
	 * Each name is accepted only if allowChild agrees to its slot. The method returns null for
	 * another namespace or any other name.
	 */
	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
		if ("SvcLvl".equals(localName) && parser.allowChild(0))
		{
			svcLvl=new ServiceLevel();
			return svcLvl;
		}
		if ("LclInstrm".equals(localName) && parser.allowChild(1))
		{
			lclInstrm=new LocalInstrumentSEPA();
			return lclInstrm;
		}
		if ("SeqTp".equals(localName) && parser.allowChild(2))
		{
			seqTp=new SequenceType1Code();
			return seqTp;
		}
		if ("CtgyPurp".equals(localName) && parser.allowChild(3))
		{
			ctgyPurp=new CategoryPurposeSEPA();
			return ctgyPurp;
		}
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		// 2 is the slot of SeqTp, the last of the three children the constructor takes. The
		// optional CtgyPurp sits after it at slot 3.
		parser.checkLastMandatory(2);
	}

	@Override protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"SvcLvl",svcLvl);
		writer.writeNamespacedElement(null,"LclInstrm",lclInstrm);
		writer.writeNamespacedElement(null,"SeqTp",seqTp);
		writer.writeNamespacedElement(null,"CtgyPurp",ctgyPurp);
	}
}
