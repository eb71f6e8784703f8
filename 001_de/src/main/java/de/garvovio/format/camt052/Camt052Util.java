/*
 * Static helpers that turn generated camt.052 types into plain Java values: signed amounts, dates,
 * BIC or other institution ids, IBAN or other account ids, creditor ids and party names.
 * Camt052Statement uses getAmount and getDateFromChoice for its balances. Most helpers return null
 * for a null argument, while getCreditorId and getValue return an empty string instead.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05200102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.camt05200102.CashAccount16;
import de.garvovio.format.iso20022.camt05200102.CreditDebitCode;
import de.garvovio.format.iso20022.camt05200102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05200102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05200102.PersonIdentification5;

import java.math.BigDecimal;
import java.util.Date;

public class Camt052Util {
   
   /**
    * The sign follows the credit/debit code: DBIT and a missing code both negate, and any other
    * code keeps the value. For example, 12.50 with DBIT or null gives -12.50, and with CRDT gives
    * 12.50.
    */
   public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount, CreditDebitCode creditDebitCode){
      if(creditDebitCode == null || "DBIT".equals(creditDebitCode.getValue())){
         return amount.getValue().negate();
      }
      return amount.getValue();
   }
   
   public static Date getDateFromChoice(DateAndDateTimeChoice choice){
      if(choice != null){
         // A plain date is used ahead of a date-time when both are set.
         if(choice.getChoice1().getDt() != null){
            return choice.getChoice1().getDt().getDate();
         }
         return choice.getChoice1().getDtTm().getDate();
      }
      return null;
   }
   
   public static String getBic(BranchAndFinancialInstitutionIdentification4 agent){
      if(agent != null){
         // The BIC is used first, then the other-identification id; the result is null when
         // neither exists.
         if(agent.getFinInstnId().getBIC() != null){
            return agent.getFinInstnId().getBIC().getValue();
         }else if(agent.getFinInstnId().getOthr() != null){
            return agent.getFinInstnId().getOthr().getId().getValue();
         }
      }
      return null;
   }
   
   public static String getAccount(CashAccount16 account){
      if(account != null){
         if(account.getId().getChoice1().getIBAN() != null){
            return account.getId().getChoice1().getIBAN().getValue();
         }else{
            return account.getId().getChoice1().getOthr().getId().getValue();
         }
      }
      return null;
   }
   
   public static String getCreditorId(PartyIdentification32 party){
      if(party != null && party.getId() != null){
         PersonIdentification5 personId = party.getId().getChoice1().getPrvtId();
         // Only the first other-identification of a private person is read; the result is an empty
         // string when there is no private id or no such entry.
         if(personId != null && personId.getOthrs().size() > 0){ /* TODO: wieso prüfen wir hier nur den ersten other weg? */
            return getValue(personId.getOthrs().get(0).getId());
         }
      }
      return "";
   }
   
   public static String getPartyName(PartyIdentification32 party){
      if(party != null){
         return getValue(party.getNm());
      }
      return null;
   }
   
   public static String getValue(TextValue textValue){
      // A null text becomes an empty string, so getPartyName gives "" for a party without a name
      // but null for a null party.
      if(textValue != null){
         return textValue.getValue();
      }
      return "";
   }

}
