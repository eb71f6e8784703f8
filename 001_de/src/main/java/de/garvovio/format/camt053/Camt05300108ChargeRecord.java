/*
 * Wraps one camt.053 charges record so that it can be read through the ChargeRecord interface. The
 * signed amount and its currency are computed once in the constructor, using the record's
 * credit/debit indicator. Every other value is read on demand from the wrapped record and comes
 * back as null when that part is absent.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05300108.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05300108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05300108.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05300108.FinancialInstitutionIdentification18;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05300108ChargeRecord implements ChargeRecord, Serializable
{
   private static final long serialVersionUID = 1L;
   
   private final ChargesRecord3 chargesRecord;
   private final BigDecimal amount;
   private final String currencyCode;
   
   public Camt05300108ChargeRecord(ChargesRecord3 chargesRecord)
   {
      this.chargesRecord = chargesRecord;
      // The record must have an amount, because it is dereferenced here without a check.
      this.amount = Camt05300108Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
      this.currencyCode = chargesRecord.getAmt().getCcy().getValue();
   }

   @Override
   public BigDecimal getAmount()
   {
      return amount;
   }

   @Override
   public String getCurrencyCode()
   {
      return currencyCode;
   }

   @Override
   public BigDecimal getRate()
   {
      if (chargesRecord.getRate() != null)
         return chargesRecord.getRate().getValue();
      
      return null;
   }

   /**
    * A missing inclusion indicator is treated as included, so this returns true unless the record
    * explicitly says false.
    */
   @Override
   public boolean isIncluded()
   {
      return chargesRecord.getChrgInclInd() != null ? chargesRecord.getChrgInclInd().booleanValue() : true;
   }

   /**
    * Fallback order for the charging agent: BIC, then name, then other identification, then
    * clearing system member id, then LEI. The first one present wins, and null is returned when
    * there is no agent or none of these is set.
    */
   @Override
   public String getBankIdentification()
   {
      if (chargesRecord.getAgt() != null)
      {
         FinancialInstitutionIdentification18 id = chargesRecord.getAgt().getFinInstnId();
         
         if (id.getBICFI() != null)
            return id.getBICFI().getValue();
         else if (id.getNm() != null)
            return id.getNm().getValue();
         else if (id.getOthr() != null)
            return id.getOthr().getId().getValue();
         else if (id.getClrSysMmbId() != null)
         {
            String clrSys = null;
            
            ClearingSystemIdentification2Choice clrSysId = id.getClrSysMmbId().getClrSysId();
            if (clrSysId != null)
            {
               if (clrSysId.getChoice1().getCd() != null)
                  clrSys = clrSysId.getChoice1().getCd().getValue();
               else if (clrSysId.getChoice1().getPrtry() != null)
                  clrSys = clrSysId.getChoice1().getPrtry().getValue();
            }
            
            // With a clearing system code the member id is followed by that code in parentheses,
            // so member "12345" with code "ABC" gives "12345 (ABC)"; without a code, only the
            // member id is returned.
            if (clrSys != null)
               return id.getClrSysMmbId().getMmbId().getValue() + " (" + clrSys + ")";
            else
               return id.getClrSysMmbId().getMmbId().getValue();
         }
         else if (id.getLEI() != null)
            return id.getLEI().getValue();
      }
      
      return null;
   }

   /**
    * A coded charge type is preferred; otherwise the id of the proprietary type is returned.
    */
   @Override
   public String getType()
   {
      if (chargesRecord.getTp() != null)
      {
         ChargeType3Choice.ChargeType3Choice_C1 choice = chargesRecord.getTp().getChoice1();
         
         if (choice.getCd() != null)
            return choice.getCd().getValue();
         else if (choice.getPrtry() != null)
            return choice.getPrtry().getId().getValue();
      }
      
      return null;
   }

   @Override
   public String getChargeBearerType()
   {
      if (chargesRecord.getBr() != null)
         return chargesRecord.getBr().getValue();
      
      return null;
   }

   @Override
   public String getTaxIdentification()
   {
      if (chargesRecord.getTax() != null && chargesRecord.getTax().getId() != null)
         return chargesRecord.getTax().getId().getValue();
      
      return null;
   }

   @Override
   public BigDecimal getTaxAmount()
   {
      if (chargesRecord.getTax() != null && chargesRecord.getTax().getAmt() != null)
         return chargesRecord.getTax().getAmt().getValue();

      return null;
   }

   /**
    * The tax currency is taken from the tax amount, so it is null whenever no tax amount is given.
    */
   @Override
   public String getTaxCurrencyCode()
   {
      if (chargesRecord.getTax() != null && chargesRecord.getTax().getAmt() != null)
         return chargesRecord.getTax().getAmt().getCcy().getValue();
      
      return null;
   }

   @Override
   public BigDecimal getTaxRate()
   {
      if (chargesRecord.getTax() != null && chargesRecord.getTax().getRate() != null)
         return chargesRecord.getTax().getRate().getValue();

      return null;
   }
}
