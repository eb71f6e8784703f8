/*
 * Models an interest block with a type, any number of Rate4 rates, a period, a reason and tax, for
 * writing and parsing XML. While parsing, createChild builds each child as its tag arrives,
 * assigning single fields and appending rates to the list. printValue writes the same five tags in
 * the same order. No constructor requires any field, and no end-of-element check is overridden
 * here.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;AccountInterest4&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class AccountInterest4 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private InterestType1Choice tp;
    /**
     * Starts empty, and getRates returns this list itself, so rates are added through it.
     */
    private List<Rate4> rates = new ArrayList<Rate4>(0);
    private DateTimePeriod1 frToDt;
    private Max35Text rsn;
    private TaxCharges2 tax;

    public InterestType1Choice getTp()
    {
        return tp;
    }

    public void setTp(InterestType1Choice value)
    {
        this.tp = value;
    }

    public List<Rate4> getRates()
    {
        return rates;
    }

    public DateTimePeriod1 getFrToDt()
    {
        return frToDt;
    }

    public void setFrToDt(DateTimePeriod1 value)
    {
        this.frToDt = value;
    }

    public Max35Text getRsn()
    {
        return rsn;
    }

    public void setRsn(Max35Text value)
    {
        this.rsn = value;
    }

    public TaxCharges2 getTax()
    {
        return tax;
    }

    public void setTax(TaxCharges2 value)
    {
        this.tax = value;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
    {
        if(parser.isParentUri(nsUri)) {
            // The last index argument follows each tag's position in printValue: Tp 0, Rate 1,
            // FrToDt 2, Rsn 3, Tax 4. The tags after Tp all pass -1 as their first argument.
            if("Tp".equals(elementName) && parser.allowChild(0)) {
                tp = new InterestType1Choice();
                return tp;
            }
            else if("Rate".equals(elementName) && parser.allowOrIsChild(-1, 1)) {
                final Rate4 entry = new Rate4();
                rates.add(entry);
                return entry;
            }
            else if("FrToDt".equals(elementName) && parser.allowChild(-1, 2)) {
                frToDt = new DateTimePeriod1();
                return frToDt;
            }
            else if("Rsn".equals(elementName) && parser.allowChild(-1, 3)) {
                rsn = new Max35Text();
                return rsn;
            }
            else if("Tax".equals(elementName) && parser.allowChild(-1, 4)) {
                tax = new TaxCharges2();
                return tax;
            }
        }
        // Unknown tags, and tags outside the parent's namespace, give null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The tag order here must stay in step with the position indices in createChild.
        writer.writeNamespacedElement((String)null, "Tp", tp);
        writer.writeElements((String)null, "Rate", rates);
        writer.writeNamespacedElement((String)null, "FrToDt", frToDt);
        writer.writeNamespacedElement((String)null, "Rsn", rsn);
        writer.writeNamespacedElement((String)null, "Tax", tax);
    }
}
