package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for element PmtTpInf (PaymentTypeInformation) in PaymentInstructionInformationSDD
 *
 */
public class PaymentTypeInformationSDD extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * Element SvcLvl (ServiceLevel)
	 */
	private ServiceLevelSEPA svcLvl;
	
	/**
	 * Gets the SvcLvl of type ServiceLevelSEPA
	 * 
	 * @return the SvcLvl
	 */
	public ServiceLevelSEPA getSvcLvl()
	{
		return svcLvl;
	}

	/**
	 * Element LclInstrm (LocalInstrument)
	 */
	private LocalInstrumentSEPA lclInstrm;
	
	/**
	 * Gets the LclInstrm of type LocalInstrumentSEPA
	 * 
	 * @return the LclInstrm
	 */
	public LocalInstrumentSEPA getLclInstrm()
	{
		return lclInstrm;
	}

	/**
	 * Element SeqTp (SequenceType)
	 */
	private SequenceType1Code seqTp;
	
	/**
	 * Gets the SeqTp of type SequenceType1Code
	 * 
	 * @return the SeqTp
	 */
	public SequenceType1Code getSeqTp()
	{
		return seqTp;
	}

	/**
	 * Element CtgyPurp (CategoryPurpose)
	 */
	private CategoryPurposeSEPA ctgyPurp;
	
	/**
	 * Gets the CtgyPurp of type CategoryPurposeSEPA
	 * 
	 * @return the CtgyPurp
	 */
	public CategoryPurposeSEPA getCtgyPurp()
	{
		return ctgyPurp;
	}

	/**
	 * Sets the value for element CtgyPurp (CategoryPurpose)
	 * 
	 * @param ctgyPurp the value to set
	 */
	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp)
	{
		this.ctgyPurp = ctgyPurp;
	}

	/**
	 * Constructor for class for element PmtTpInf that initializes all mandatory members
	 * 
	 * @param svcLvl the value for mandatory element SvcLvl (ServiceLevel)
	 * @param lclInstrm the value for mandatory element LclInstrm (LocalInstrument)
	 * @param seqTp the value for mandatory element SeqTp (SequenceType)
	 */
	public PaymentTypeInformationSDD(ServiceLevelSEPA svcLvl, LocalInstrumentSEPA lclInstrm, SequenceType1Code seqTp)
	{
		// Stored as given. The no-argument constructor leaves all three null until parsing sets
		// them.
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	/**
	 * Constructor for class for element PmtTpInf that creates a class without initializing any members
	 * 
	 */
	public PaymentTypeInformationSDD()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
	{
		if(elementParser.isParentUri(uri))
		{
			// Positions 0 to 3 follow the write order in printValue. SvcLvl, LclInstrm and SeqTp
			// are mandatory. CtgyPurp is optional and is the only one with a setter.
			if("SvcLvl".equals(localName) && elementParser.allowChild(0))
			{
				return this.svcLvl = new ServiceLevelSEPA();
			}
			if("LclInstrm".equals(localName) && elementParser.allowChild(1))
			{
				return this.lclInstrm = new LocalInstrumentSEPA();
			}
			if("SeqTp".equals(localName) && elementParser.allowChild(2))
			{
				return this.seqTp = new SequenceType1Code();
			}
			if("CtgyPurp".equals(localName) && elementParser.allowChild(3))
			{
				return this.ctgyPurp = new CategoryPurposeSEPA();
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// 2 is the position of SeqTp, the last mandatory child. CtgyPurp after it may be absent.
		elementParser.checkLastMandatory(2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		// Keep this order in step with the positions used in createChild.
		XmlWriter.writeNamespacedElement(null, "SvcLvl", this.svcLvl);
		XmlWriter.writeNamespacedElement(null, "LclInstrm", this.lclInstrm);
		XmlWriter.writeNamespacedElement(null, "SeqTp", this.seqTp);
		XmlWriter.writeNamespacedElement(null, "CtgyPurp", this.ctgyPurp);
	}
}
