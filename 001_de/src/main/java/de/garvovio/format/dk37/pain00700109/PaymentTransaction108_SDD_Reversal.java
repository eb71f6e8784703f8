/*
 * Models one reversed direct-debit transaction. It has two required parts, the original end-to-end
 * id and the original transaction reference, plus optional ids, amounts, charge bearer and reason.
 * Three nested Max35Text subclasses each add a pattern check after the inherited text handling
 * ends. During parsing, createChild turns each child tag into a field, and endElement checks the
 * mandatory parts. printValue writes all eight fields in a fixed sequence that matches the
 * allowChild indexes.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PaymentTransaction108_SDD_Reversal extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * ReversalId, OriginalInstructionId and OriginalEndToEndId are identical apart from their
	 * names, and each holds its own copy of the same PATTERN.
	 */
	public static class ReversalId extends Max35Text {

		private static final long serialVersionUID = 1L;

		public ReversalId(String value) {
			super(value);
		}
		public ReversalId() {
			super();
		}

		// 1 to 35 characters of the SEPA character set
		private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The inherited Max35Text handling runs first, and then the pattern is applied. The
			// cast expects the parser given to a text element to be a TextValue.TextParser; any
			// other parser type throws ClassCastException.
			super.endElement(parser);
			((TextValue.TextParser) parser).checkPattern(PATTERN);
		}

	}

	public static class OriginalInstructionId extends Max35Text {

		private static final long serialVersionUID = 1L;

		public OriginalInstructionId(String value) {
			super(value);
		}
		public OriginalInstructionId() {
			super();
		}

		// 1 to 35 characters of the SEPA character set
		private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Same order as in ReversalId: the Max35Text handling completes, then PATTERN is
			// checked through the TextParser cast.
			super.endElement(parser);
			((TextValue.TextParser) parser).checkPattern(PATTERN);
		}

	}
	public static class OriginalEndToEndId extends Max35Text {

		private static final long serialVersionUID = 1L;

		public OriginalEndToEndId(String value) {
			super(value);
		}
		public OriginalEndToEndId() {
			super();
		}

		// 1 to 35 characters of the SEPA character set
		private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Same order as in ReversalId: the Max35Text handling completes, then PATTERN is
			// checked through the TextParser cast.
			super.endElement(parser);
			((TextValue.TextParser) parser).checkPattern(PATTERN);
		}

	}
	// MinOccurs="0" MaxOccurs="1"
	private ReversalId rvslId;
	public ReversalId getRvslId() {
		return rvslId;
	}
	public void setRvslId(ReversalId rvslId) {
		this.rvslId = rvslId;
	}

	// MinOccurs="0" MaxOccurs="1"
	private OriginalInstructionId orgnlInstrId;
	public OriginalInstructionId getOrgnlInstrId() {
		return orgnlInstrId;
	}
	public void setOrgnlInstrId(OriginalInstructionId orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}

	// Sequence minMax="1,1"
	private OriginalEndToEndId orgnlEndToEndId;
	/**
	 * This field has no setter; it is set only through the two-argument constructor or by
	 * createChild.
	 */
	public OriginalEndToEndId getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	
	// MinOccurs="0" MaxOccurs="1"
	private ActiveOrHistoricCurrencyAndAmount_SDD_Reversal orgnlInstdAmt;
	public ActiveOrHistoricCurrencyAndAmount_SDD_Reversal getOrgnlInstdAmt() {
		return orgnlInstdAmt;
	}
	public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount_SDD_Reversal orgnlInstdAmt) {
		this.orgnlInstdAmt = orgnlInstdAmt;
	}

	// MinOccurs="0" MaxOccurs="1"
	private ActiveOrHistoricCurrencyAndAmount_SDD_Reversal rvsdInstdAmt;
	public ActiveOrHistoricCurrencyAndAmount_SDD_Reversal getRvsdInstdAmt() {
		return rvsdInstdAmt;
	}
	public void setRvsdInstdAmt(ActiveOrHistoricCurrencyAndAmount_SDD_Reversal rvsdInstdAmt) {
		this.rvsdInstdAmt = rvsdInstdAmt;
	}

	// MinOccurs="0" MaxOccurs="1"
	private ChargeBearerType1Code chrgBr;
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	// MinOccurs="0" MaxOccurs="1"
	private PaymentReversalReason9_SDD_Reversal rvslRsnInf;
	public PaymentReversalReason9_SDD_Reversal getRvslRsnInf() {
		return rvslRsnInf;
	}
	public void setRvslRsnInf(PaymentReversalReason9_SDD_Reversal rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	// Sequence minMax="1,1"
	private OriginalTransactionReference28_SDD_Reversal orgnlTxRef;
	
	public OriginalTransactionReference28_SDD_Reversal getOrgnlTxRef() {
		return orgnlTxRef;
	}



	
	/**
	 * Takes the two fields marked Sequence minMax 1,1. The six optional fields stay null until
	 * their setters are called.
	 */
	public PaymentTransaction108_SDD_Reversal(OriginalEndToEndId orgnlEndToEndId, OriginalTransactionReference28_SDD_Reversal orgnlTxRef) {
		this.orgnlEndToEndId = orgnlEndToEndId;
		this.orgnlTxRef = orgnlTxRef;
	}
	public PaymentTransaction108_SDD_Reversal() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("RvslId".equals(localName) && parser.allowChild(0)) {
				this.rvslId = new ReversalId();
				return this.rvslId;
			}
			if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 1)) {
				this.orgnlInstrId = new OriginalInstructionId();
				return this.orgnlInstrId;
			}
			if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 2)) {
				this.orgnlEndToEndId = new OriginalEndToEndId();
				return this.orgnlEndToEndId;
			}
			if ("OrgnlInstdAmt".equals(localName) && parser.allowChild(3)) {
				// OrgnlInstdAmt and RvsdInstdAmt share the type
				// ActiveOrHistoricCurrencyAndAmount_SDD_Reversal; only the tag name decides which
				// field gets the new object.
				this.orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount_SDD_Reversal();
				return this.orgnlInstdAmt;
			}
			if ("RvsdInstdAmt".equals(localName) && parser.allowChild(2, 4)) {
				this.rvsdInstdAmt = new ActiveOrHistoricCurrencyAndAmount_SDD_Reversal();
				return this.rvsdInstdAmt;
			}
			if ("ChrgBr".equals(localName) && parser.allowChild(2, 5)) {
				this.chrgBr = new ChargeBearerType1Code();
				return this.chrgBr;
			}
			if ("RvslRsnInf".equals(localName) && parser.allowChild(2, 6)) {
				this.rvslRsnInf = new PaymentReversalReason9_SDD_Reversal();
				return this.rvslRsnInf;
			}
			if ("OrgnlTxRef".equals(localName) && parser.allowChild(2, 7)) {
				this.orgnlTxRef = new OriginalTransactionReference28_SDD_Reversal();
				return this.orgnlTxRef;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "RvslId", this.rvslId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", this.orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", this.orgnlEndToEndId);
		writer.writeNamespacedElement(null, "OrgnlInstdAmt", this.orgnlInstdAmt);
		writer.writeNamespacedElement(null, "RvsdInstdAmt", this.rvsdInstdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
		writer.writeNamespacedElement(null, "RvslRsnInf", this.rvslRsnInf);
		writer.writeNamespacedElement(null, "OrgnlTxRef", this.orgnlTxRef);
	}

}
