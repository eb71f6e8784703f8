/*
 * Tells the scheduler whether a bank's BKA fetch is enabled and from which date to fetch, and
 * records the last fetch date on the bank's CMBank record. getFromDate returns null in NEW mode,
 * which means only new messages are fetched. Otherwise it returns the stored last fetch date. When
 * none is stored, it returns today minus the user's history range in days, read from the
 * preferences for the login user and the bank's tenant.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.api.PreScheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class BkaPreScheduler implements PreScheduler {

  @Override
  public Set<String> getOrderOrFileTypes(final Scheduler scheduler) {
    CMBank bank = CMBank.get(scheduler.getBank());
    Set<String> retval = new HashSet<>();
    if (bank.isBkaFetchActivated()) {
      // The set holds at most one type, and it is empty when the BKA fetch is disabled.
      retval.add(bank.getBkaFetchType());
    }
    return retval;
  }

  @Override
  public YYMMDD getFromDate(final Scheduler scheduler) {
    CMBank bank = CMBank.get(scheduler.getBank());
    if (CmBank.FetchMode.NEW.equals(bank.getBkaFetchMode())) {
      // nur neue Nachrichten holen
      return null;
    } else {
      if (bank.getLastBkaFetchDate() != null) {
        // von letztem Abrufdatum an berechnen
        return new YYMMDD(bank.getLastBkaFetchDate().getTime());
      } else {
        // kein letztes Abrufdatum vorhanden, berechne anhand
        // der Vorgabe des Benutzers
        DatabasePreferenceStore preferences = new DatabasePreferenceStore(Preference.ApplicationId.CM,
            scheduler.getLoginUser(), scheduler.getBank().getTenant());
        final Calendar calendar = Calendar.getInstance();
        // Calendar.add also moves across month boundaries; for example, a range of 30 on March 31
        // gives March 1.
        calendar.add(Calendar.DAY_OF_MONTH, -preferences.getInt(CmPreferenceConstants.HISTORY_TIME_RANGE));
        return new YYMMDD(calendar.getTimeInMillis());
      }
    }
  }

  @Override
  public YYMMDD getToDate(final Scheduler scheduler) {
    // No end date is set for BKA fetches.
    return null;
  }

  @Override
  public void setLastFetchDate(final Scheduler scheduler, final YYMMDD date) {
    CMBank bank = CMBank.get(scheduler.getBank());
    bank.setLastBkaFetchDate(date);
    // The date is saved at once, so the next getFromDate starts from it.
    bank.save();
  }

}
