/*
 * Holds an optional total of interest and tax and a repeatable list of interest records for one
 * transaction, converting them between XML and objects. createChild stores a new amount at index 0
 * or appends a new InterestRecord2 at index 1, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         <pre>
 * &lt;complexType name="TransactionInterest4"&gt;
 * &lt;sequence&gt;
 * &lt;element name="TtlIntrstAndTaxAmt" 
 * 			type="camt05200108:ActiveOrHistoricCurrencyAndAmount"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Rcrd" 
 * 			type="camt05200108:InterestRecord2" 
 * 			minOccurs="0" 
 * 			maxOccurs="unbounded"&gt;&lt;/element&gt;
 * &lt;/sequence&gt;
 * &lt;/complexType&gt;
 *          </pre>
 * 
 */
public class TransactionInterest4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 *         <pre>
	 * &lt;element name="TtlIntrstAndTaxAmt" 
	 * 				type="camt05200108:ActiveOrHistoricCurrencyAndAmount"
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt() {
		return ttlIntrstAndTaxAmt;
	}

	public void setTtlIntrstAndTaxAmt(
			ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt) {
		this.ttlIntrstAndTaxAmt = ttlIntrstAndTaxAmt;
	}

	/**
	 *         <pre>
	 * &lt;element name="Rcrd" 
	 * 				type="camt05200108:InterestRecord2" 
	 * 				minOccurs="0" 
	 * 				maxOccurs="unbounded"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private List<InterestRecord2> rcrds = new ArrayList<InterestRecord2>(0);

	/**
	 * Returns the live list, not a copy, which starts empty; add records here, since there is no
	 * setter.
	 */
	public List<InterestRecord2> getRcrds() {
		return this.rcrds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String qName) throws SAXException {
		BaseElement child;
		if (parser.isParentUri(uri)) {
			if ("TtlIntrstAndTaxAmt".equals(name) && parser.allowChild(0)) {
				child = ttlIntrstAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if ("Rcrd".equals(name) && parser.allowOrIsChild(-1, 1)) {
				// Rcrd is the only repeatable element and uses allowOrIsChild. Each accepted one
				// is appended, so two Rcrd elements give a list of size 2 in document order.
				child = new InterestRecord2();
				this.rcrds.add((InterestRecord2) child);
			} else {
				// Unknown names and rejected positions yield null.
				child = null;
			}
		} else {
			child = null;
		}
		return child;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TtlIntrstAndTaxAmt",
				ttlIntrstAndTaxAmt);
		// Records come after the total, matching their index 1.
		writer.writeElements(null, "Rcrd", rcrds);
	}

}
