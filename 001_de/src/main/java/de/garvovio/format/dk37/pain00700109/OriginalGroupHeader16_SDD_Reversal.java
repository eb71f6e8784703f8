/*
 * Models the original group header of a reversal: a pattern-checked original message id, the
 * original message name id and optional reversal reason details. The two-argument constructor sets
 * the mandatory values for building output, while the no-argument one leaves them null for the
 * parser to fill through createChild. Child elements are accepted by positions 0 to 2, and
 * printValue writes them in that same order. endElement then checks the mandatory part using the
 * position of the last mandatory child.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class OriginalGroupHeader16_SDD_Reversal extends BaseElement {		
private static final long serialVersionUID = 1L;
								
	public static class OriginalMessageId extends Max35Text {
		private static final long serialVersionUID = 1L;
		public OriginalMessageId(String value) {
			super(value);
		}
		public OriginalMessageId() {
			super();
		}

		/**
		 * Admits letters, digits, space and a fixed set of punctuation, repeated one to
		 * thirty-five times; it runs after the inherited 1-to-35 length check, so both checks must
		 * pass.
		 */
		private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			super.endElement(parser);
			((TextParser)parser).checkPattern(PATTERN);
		}
	}
	
	private OriginalMessageId orgnlMsgId;
 /**
  Point to point reference, as assigned by the original instructing party, and sent to the original instructed party.
  Format: Max35Text
  Pattern: ([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|'| ]){1,35}
  Mandatory
 */
public OriginalMessageId getOrgnlMsgId() {
	return orgnlMsgId;
}

private Max35Text orgnlMsgNmId;
 /**
   Original message name identifier.
  Format: Max35Text
  Mandatory
 */
public Max35Text getOrgnlMsgNmId() {
	return orgnlMsgNmId;
}

private PaymentReversalReason9_SDD_Reversal rvslRsnInf;
 /**
   Provides further details on the reason of the reversal.
  Optional
 */
public PaymentReversalReason9_SDD_Reversal getRvslRsnInf() {
	return rvslRsnInf;
}
public void setRvslRsnInf(PaymentReversalReason9_SDD_Reversal rvslRsnInf) {
	this.rvslRsnInf = rvslRsnInf;
}

public OriginalGroupHeader16_SDD_Reversal(OriginalMessageId orgnlMsgId,
			Max35Text orgnlMsgNmId) {
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}
	
	public OriginalGroupHeader16_SDD_Reversal() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if( parser.isParentUri(namespace) ) {
			if( "OrgnlMsgId".equals(localName) && parser.allowChild(0) ) {
				orgnlMsgId = new OriginalMessageId();
				return orgnlMsgId;
			}
			if( "OrgnlMsgNmId".equals(localName) && parser.allowChild(1) ) {
				orgnlMsgNmId = new Max35Text();
				return orgnlMsgNmId;				
			}
			if( "RvslRsnInf".equals(localName) && parser.allowChild(2) ) {
				rvslRsnInf = new PaymentReversalReason9_SDD_Reversal();
				return rvslRsnInf;				
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is OrgnlMsgNmId, the later of the two children that the Javadoc marks
		// Mandatory.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xsw) {
		xsw.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		xsw.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
		xsw.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
	}
}
