/*
 * Holds the optional payment-type details (priority, service level, local instrument, sequence
 * type and category purpose) and maps them to and from XML child elements. createChild assigns
 * each parsed child to its field, using indices 0 to 4 in the same order printValue writes them.
 * There is no endElement override here, so unlike the sibling classes no checkLastMandatory call
 * is made when the element closes. Every field has a setter and there is no constructor taking
 * values.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSEPA
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Priority2Code instrPrty;

	public Priority2Code getInstrPrty()
	{
		return instrPrty;
	}

	public void setInstrPrty(Priority2Code instrPrty)
	{
		this.instrPrty = instrPrty;
	}

	private ServiceLevel svcLvl;

	public ServiceLevel getSvcLvl()
	{
		return svcLvl;
	}

	public void setSvcLvl(ServiceLevel svcLvl)
	{
		this.svcLvl = svcLvl;
	}

	private LocalInstrumentSEPA lclInstrm;

	public LocalInstrumentSEPA getLclInstrm()
	{
		return lclInstrm;
	}

	public void setLclInstrm(LocalInstrumentSEPA lclInstrm)
	{
		this.lclInstrm = lclInstrm;
	}

	private SequenceType1Code seqTp;

	public SequenceType1Code getSeqTp()
	{
		return seqTp;
	}

	public void setSeqTp(SequenceType1Code seqTp)
	{
		this.seqTp = seqTp;
	}

	private CategoryPurposeSEPA ctgyPurp;

	public CategoryPurposeSEPA getCtgyPurp()
	{
		return ctgyPurp;
	}

	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp)
	{
		this.ctgyPurp = ctgyPurp;
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		if (p.isParentUri(ns))
		{
			// InstrPrty, the first position, is tested with allowChild(0) alone, while each later
			// name passes -1 plus its own position.
			if ("InstrPrty".equals(lName))
			{
				if (p.allowChild(0))
				{
					return instrPrty = new Priority2Code();
				}
			}
			else if ("SvcLvl".equals(lName))
			{
				// If the parser refuses SvcLvl here, null is returned and svcLvl keeps whatever it
				// held before.
				if (p.allowChild(-1, 1))
				{
					return svcLvl = new ServiceLevel();
				}
			}
			else if ("LclInstrm".equals(lName))
			{
				if (p.allowChild(-1, 2))
				{
					return lclInstrm = new LocalInstrumentSEPA();
				}
			}
			else if ("SeqTp".equals(lName))
			{
				if (p.allowChild(-1, 3))
				{
					return seqTp = new SequenceType1Code();
				}
			}
			else if ("CtgyPurp".equals(lName))
			{
				if (p.allowChild(-1, 4))
				{
					return ctgyPurp = new CategoryPurposeSEPA();
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		// Writes the five children in the fixed order given by their indices.
		p.printElement(null, "InstrPrty", instrPrty);
		p.printElement(null, "SvcLvl", svcLvl);
		p.printElement(null, "LclInstrm", lclInstrm);
		p.printElement(null, "SeqTp", seqTp);
		p.printElement(null, "CtgyPurp", ctgyPurp);
	}
}
