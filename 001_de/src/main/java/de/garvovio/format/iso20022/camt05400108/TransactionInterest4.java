package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides information relating to total interest and tax amounts, and details
 * related to specific interest rates associated with an underlying transaction.
 */

public class TransactionInterest4 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Total amount for the interest and tax amounts associated with the indicated
   * interest rate(s) and rate identifier(s).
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
   * Identifies the actual interest rate, the interest rate type, the interest
   * amounts and tax amounts.
   */
  private List<InterestRecord2> rcrds = new ArrayList<>(0);

  /**
   * Returns the live list, not a copy, and there is no setter. Records added through it are
   * written by printValue in list order.
   */
  public List<InterestRecord2> getRcrds() {
    return rcrds;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("TtlIntrstAndTaxAmt".equals(localName) 
          && parser.allowChild(0)) {
        return ttlIntrstAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("Rcrd".equals(localName) 
          && parser.allowOrIsChild(-1, 1)) {
        InterestRecord2 child = new InterestRecord2();
        rcrds.add(child);
        return child;
      }
    }
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // The total comes first, then the records, matching parser indices 0 and 1.
    writer.writeElement(null, "TtlIntrstAndTaxAmt", ttlIntrstAndTaxAmt);
    writer.writeElements(null, "Rcrd", rcrds);
  }
}
