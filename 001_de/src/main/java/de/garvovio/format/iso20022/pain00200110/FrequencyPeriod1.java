/*
 * Sequence of a Frequency6Code "Tp" and a DecimalNumber "CntPerPrd", built by parsing or by the
 * two-argument constructor. printValue writes both children in that same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Frequency of an event.
 */
public class FrequencyPeriod1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private Frequency6Code tp;
	private DecimalNumber cntPerPrd;
	
	public Frequency6Code getTp() { return tp; }
	public DecimalNumber getCntPerPrd() { return cntPerPrd; }
	
	public FrequencyPeriod1 (Frequency6Code tp, DecimalNumber cntPerPrd) { this.tp=tp; this.cntPerPrd=cntPerPrd;}
	
	public FrequencyPeriod1( ) {  }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
			    throws SAXException {
		 if (parser.isParentUri(parent)) {
		    // Tp uses index 0 and CntPerPrd index 1 in allowChild. Other names or a rejected
		    // parent return null.
		    if ("Tp".equals(name) && parser.allowChild(0)) { return tp = new Frequency6Code(); }
		    if ("CntPerPrd".equals(name) && parser.allowChild(1)) { return cntPerPrd = new DecimalNumber();  }
		  }
		  return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	      // 1 is the index that CntPerPrd, the second child, uses in createChild.
	      parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Tp is written before CntPerPrd, the same order as the parse indices.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "CntPerPrd", cntPerPrd);
	}

}
