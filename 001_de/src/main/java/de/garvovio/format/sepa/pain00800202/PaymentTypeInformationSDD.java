package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Payment Type Information.
 * <p>
 * Set of elements used to further specify the type of transaction.
 */
public class PaymentTypeInformationSDD extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Service Level.
	 */
	private ServiceLevelSEPA svcLvl;

	/**
	 * Service Level.
	 * 
	 * @return Service Level
	 */
	public ServiceLevelSEPA getSvcLvl() {
		return svcLvl;
	}

	/**
	 * Local Instrument.
	 */
	private LocalInstrumentSEPA lclInstrm;

	/**
	 * Local Instrument.
	 * 
	 * @return Local Instrument
	 */
	public LocalInstrumentSEPA getLclInstrm() {
		return lclInstrm;
	}

	/**
	 * Sequence Type.
	 */
	private SequenceType1Code seqTp;

	/**
	 * Sequence Type.
	 * 
	 * @return Sequence Type
	 */
	public SequenceType1Code getSeqTp() {
		return seqTp;
	}

	/**
	 * Category Purpose.
	 */
	private CategoryPurposeSEPA ctgyPurp;

	/**
	 * Category Purpose.
	 * 
	 * @return Category Purpose
	 */
	public CategoryPurposeSEPA getCtgyPurp() {
		return ctgyPurp;
	}

	/**
	 * Category Purpose.
	 * 
	 * @param ctgyPurp
	 *            Category Purpose
	 */
	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param svcLvl
	 *            Service Level
	 * @param lclInstrm
	 *            Local Instrument
	 * @param seqTp
	 *            Sequence Type
	 */
	public PaymentTypeInformationSDD(ServiceLevelSEPA svcLvl, LocalInstrumentSEPA lclInstrm, SequenceType1Code seqTp) {
		// SvcLvl, LclInstrm and SeqTp are the mandatory children. CtgyPurp is optional and is set
		// only through setCtgyPurp.
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	/**
	 * Create empty element.
	 */
	public PaymentTypeInformationSDD() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each number given to allowChild is the child's position in the sequence SvcLvl(0),
		// LclInstrm(1), SeqTp(2), CtgyPurp(3). A child in another namespace or with an unlisted
		// name yields null.
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0))
				return svcLvl = new ServiceLevelSEPA();
			if ("LclInstrm".equals(localName) && parser.allowChild(1))
				return lclInstrm = new LocalInstrumentSEPA();
			if ("SeqTp".equals(localName) && parser.allowChild(2))
				return seqTp = new SequenceType1Code();
			if ("CtgyPurp".equals(localName) && parser.allowChild(3))
				return ctgyPurp = new CategoryPurposeSEPA();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the position of SeqTp, the last mandatory child, so CtgyPurp at 3 may be absent.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Children are written in the same order as the positions used when parsing. Keep both in
		// step when adding a child.
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
