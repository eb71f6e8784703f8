/*
 * Decimal rate element whose parsed value is limited to 10 fraction digits and 11 digits in total
 * once its XML element ends.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement
{
   private static final long serialVersionUID = 1L;

   /**
    * @param d BigDecimal
    */
   public BaseOneRate(BigDecimal d)
   {
       super(d);
   }

   /**
    * An empty rate.
    */
   public BaseOneRate()
   {
       super();
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException
   {
       // Base handling runs first; the casts assume the parser is a DecimalElementParser.
       super.endElement(parser);
       ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
       ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
   }
}
