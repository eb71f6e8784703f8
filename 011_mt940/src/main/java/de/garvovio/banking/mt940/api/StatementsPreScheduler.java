/*
 * Plugs statement fetching into a generic scheduler by answering its questions from the statement
 * settings of the scheduler's bank. Each method looks up the bank object afresh: the fetch type is
 * offered only while statement fetch is active, and the start date comes from the fetch mode, the
 * last fetch date or a history preference. After a run the last fetch date is stored back on the
 * bank, and on failure the bank can move on to its next set of fetch parameters.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.api.AlternativePreScheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * Auxiliary class to enhance the scheduler so that it is able to handle other modules (such as the CM module).
 *
 */
public class StatementsPreScheduler implements AlternativePreScheduler
{


   /**
    * Yields an empty set when statement fetch is off, so nothing is fetched for this bank;
    * otherwise a one-element set with the configured fetch type.
    */
   @Override
   public Set<String> getOrderOrFileTypes(Scheduler scheduler)
   {
      CMBank bank = CMBank.get(scheduler.getBank());
      Set<String> orderTypes = new HashSet<String>();

      if (bank.isStatementFetchActivated())
      {
         orderTypes.add(bank.getStatementFetchType());
      }


      return orderTypes;
   }


   /**
    * In NEW mode null leaves the start open; otherwise the stored last fetch date wins, and only
    * without one the history range preference counts days back from now, e.g. a range of 30 gives
    * the date 30 days before today.
    */
   @Override
   public YYMMDD getFromDate(Scheduler scheduler)
   {
      CMBank bank = CMBank.get(scheduler.getBank());
      if (CmBank.FetchMode.NEW.equals(bank.getStaFetchMode()))
      {
         return null;
      }

      if (bank.getLastStaFetchDate() != null)
      {
         return new YYMMDD(bank.getLastStaFetchDate().getTime());
      }

      DatabasePreferenceStore dbStore = new DatabasePreferenceStore(Preference.ApplicationId.CM, scheduler.getLoginUser(), scheduler.getBank().getTenant());

      Calendar cal = Calendar.getInstance();
      cal.add(Calendar.DATE, -dbStore.getInt((DatabasePreferenceConstant) CmPreferenceConstants.HISTORY_TIME_RANGE));
      return new YYMMDD(cal.getTimeInMillis());
   }


   /**
    * No end date is ever given.
    */
   @Override
   public YYMMDD getToDate(Scheduler scheduler)
   {
      return null;
   }


   /**
    * The saved date is what getFromDate resumes from next time, except in NEW mode.
    */
   @Override
   public void setLastFetchDate(Scheduler scheduler, YYMMDD lastFetchDate)
   {
      CMBank bank = CMBank.get(scheduler.getBank());
      bank.setLastStaFetchDate(lastFetchDate);
      bank.save();
   }


   /**
    * A fallback is offered only when the type that just ran is the bank's current fetch type and
    * the bank can advance to other parameters; the value is the type after that advance, and it is
    * not saved here. Null ends the retries.
    */
   @Override
   public String getAlternativeOrderFileType(Scheduler scheduler, String lastOrderFileType)
   {
      CMBank bank = CMBank.get(scheduler.getBank());
      if (bank.getStatementFetchType().equals(lastOrderFileType) && bank.tryNextStatementFetchParameters())
      {
         return bank.getStatementFetchType();
      }
      return null;
   }


   /**
    * Advances to the next fetch parameters and persists them; origType and nextType are not read.
    */
   @Override
   public void saveNewOrderOrFileType(Scheduler scheduler, String origType, String nextType)
   {
      CMBank bank = CMBank.get(scheduler.getBank());
      bank.tryNextStatementFetchParameters();
      bank.save();
   }

}
