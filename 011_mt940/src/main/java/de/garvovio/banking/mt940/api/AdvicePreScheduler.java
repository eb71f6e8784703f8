/*
 * Tells the scheduler which advice fetch types a bank has enabled, from which date to fetch them,
 * and how to move to alternative fetch parameters. Each method looks up the bank's CMBank record
 * afresh from the scheduler, so all state lives in that record. setLastFetchDate and
 * saveNewOrderOrFileType persist the record.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.transfer.api.AlternativePreScheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.HashSet;
import java.util.Set;

public class AdvicePreScheduler implements AlternativePreScheduler {

  @Override
  public Set<String> getOrderOrFileTypes(final Scheduler scheduler) {
    CMBank bank = CMBank.get(scheduler.getBank());
    Set<String> retval = new HashSet<>();
    // The set may hold zero, one or two types; when both enabled types are equal, the HashSet
    // keeps one.
    if (bank.isAdviceFetchActivated()) {
      retval.add(bank.getAdviceFetchType());
    }
    if (bank.isCreditAdviceFetchActivated()) {
      retval.add(bank.getCreditAdviceFetchType());
    }
    return retval;
  }

  @Override
  public YYMMDD getFromDate(final Scheduler scheduler) {
    CMBank bank = CMBank.get(scheduler.getBank());
    // A null start date means only new messages are fetched. Otherwise fetching starts from the
    // last fetch date, or from today when none is stored.
    if (CmBank.FetchMode.NEW.equals(bank.getVmkFetchMode())) {
      // nur neue Nachrichten holen
      return null;
    } else {
      if (bank.getLastVmkFetchDate() != null) {
        // von letztem Abrufdatum an berechnen
        return new YYMMDD(bank.getLastVmkFetchDate().getTime());
      } else {
        // kein letztes Abrufdatum vorhanden, nehme das heutige Datum
        return new YYMMDD();
      }
    }
  }

  @Override
  public YYMMDD getToDate(final Scheduler scheduler) {
    // No end date is set for advice fetches.
    return null;
  }

  @Override
  public void setLastFetchDate(final Scheduler scheduler, final YYMMDD date) {
    CMBank bank = CMBank.get(scheduler.getBank());
    bank.setLastVmkFetchDate(date);
    bank.save();
  }

  @Override
  public String getAlternativeOrderFileType(final Scheduler scheduler, final String oldType) {
    CMBank bank = CMBank.get(scheduler.getBank());
    // Returns a new type only when the old type is the current advice type and the bank accepts
    // moving to its next parameters. Null tells the caller there is no alternative, and the credit
    // advice type is never switched here.
    if (bank.getAdviceFetchType().equals(oldType) && bank.tryNextAdviceFetchParameters()) {
      return bank.getAdviceFetchType();
    }
    return null;
  }

  @Override
  public void saveNewOrderOrFileType(final Scheduler scheduler, final String oldOrderOrFileType,
      final String newOrderOrFileType) {
    CMBank bank = CMBank.get(scheduler.getBank());
    // Advances the bank's advice fetch parameters and persists the bank record.
    bank.tryNextAdviceFetchParameters();
    bank.save();
  }

}
