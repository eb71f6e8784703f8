/*
 * Collects the statements and pages produced during a fetch, import or migration run, then drives
 * the follow-up work once processing ends. Callers report each item through newStatement or
 * existingStatement, and newStatement also passes every matching booking from the database to each
 * report handler. finishProcessing must be called last. It reloads the collected new items,
 * finishes the advice sub-reporter first, and then, depending on the mode, runs the per-tenant
 * automatic exports, value balance recalculation, view refreshes and a completion hook. Subclasses
 * supply the export, the error handling and every refresh and notification callback.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;

import io.ebean.Query;
import io.ebean.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class CmReporter {


    /**
     * Chooses which steps finishProcessing runs. Statement and advice modes recalculate value
     * balances and DTI modes do not. MIGRATE skips automatic exports, and MIGRATE and both advice
     * modes return before the report handlers' info messages are shown.
     */
    public enum Mode {
        IMPORT_STATEMENT, FETCH_STATEMENT, MIGRATE,
        IMPORT_ADVICE, FETCH_ADVICE,
        IMPORT_DTI, FETCH_DTI,
    };

    /**
     * Per-tenant holder for the new statements and pages that are handed together to one doExport
     * call.
     */
    private static class Tuple {
        List<CmStatement> statements = new ArrayList<CmStatement>();
        List<CmPage> pages = new ArrayList<CmPage>();
    }

    /**
     * Statements reported as new in full. A later page-level report for a statement already held
     * here is not recorded separately.
     */
    protected LinkedHashSet<CmStatement> newStatements = new LinkedHashSet<CmStatement>();
    protected LinkedHashSet<CmPage> newPages = new LinkedHashSet<CmPage>();
    //Not necessary for export
    protected LinkedHashSet<CmStatement> existingStatements = new LinkedHashSet<CmStatement>();
    protected LinkedHashSet<CmPage> existingPages = new LinkedHashSet<CmPage>();
    /**
     * Must be set before finishProcessing runs, because switching on a null enum throws
     * NullPointerException.
     */
    protected Mode mode = null;
    protected String format = null;
    protected boolean doAutomaticExports = true;
    protected boolean recalculateValueBalances = true;
    /**
     * Must be non-null before newStatement or finishProcessing runs, since both iterate it
     * directly.
     */
    protected List<StatementBookingReportHandler> reportHandlers;
    //Separate reporter for advices, may be this instance itself
    protected  CmReporter adviceSubReporter = null;


    /**
     * A null page means the whole statement is new. Otherwise only that page is recorded, unless
     * the statement is already held in full. The check happens only at add time, so a page
     * recorded before its whole statement stays in newPages.
     */
    public void newStatement(CmStatement stmt, CmPage page){
        if(page == null){
            newStatements.add(stmt);
        }else{
            if(!newStatements.contains(stmt)){
               newPages.add(page);
            }
        }

        // Bookings are loaded only when some handler will receive them. With a page, the query is
        // narrowed to that page's bookings.
        if(!reportHandlers.isEmpty()){
            Query<CmBooking> bookingQuery = DB.find(CmBooking.class);
            if(page == null){
                bookingQuery.where().eq("statement", stmt);
            }else{
                bookingQuery.where().eq("statement", stmt).eq("page", page);
            }
            for(CmBooking booking : bookingQuery.findList()){
                for(StatementBookingReportHandler reportHandler : reportHandlers){
                    try{
                        reportHandler.handle(booking);
                    }catch (Throwable e) {
                        handleStatus(e);
                    }
                }
            }
        }
    }

    /**
     * Follows the same whole-statement-versus-page rule as newStatement, but reports no bookings.
     * Nothing in this class reads the existing sets afterwards.
     */
    public void existingStatement(CmStatement stmt, CmPage page){
        if(page == null){
            existingStatements.add(stmt);
        }else{
            if(!existingStatements.contains(stmt)){
                existingPages.add(page);
            }
        }
    }

    protected abstract void handleStatus(Throwable e);

    public void finishProcessing(boolean doDeleteEmpty){
        // Rebuilds both new-item sets from fresh lookups by id inside one transaction. Entities no
        // longer found come back null and are dropped, so later steps see the current database
        // state in the original order.
        LinkedHashSet<CmPage> tmp = newPages;
        //reload new pages and statements, dropping those no longer present
        try(Transaction tr = DB.beginTransaction()){
            newPages = new LinkedHashSet<CmPage>();
            for(CmPage page : tmp){
                page = DB.find(CmPage.class, page.getId());
                if(page != null){
                    newPages.add(page);
                }
            }
            LinkedHashSet<CmStatement> tmpStmt = newStatements;
            newStatements = new LinkedHashSet<CmStatement>();
            for(CmStatement stmt : tmpStmt){
                stmt = DB.find(CmStatement.class, stmt.getId());
                if(stmt != null){
                    newStatements.add(stmt);
                }
            }
            tr.commit();
        }

        // The sub-reporter finishes before this one. The equals check prevents endless recursion
        // when a reporter is its own sub-reporter.
        if(adviceSubReporter != null && !adviceSubReporter.equals(this)){
            adviceSubReporter.finishProcessing(doDeleteEmpty);
        }


        switch (mode) {
        case FETCH_STATEMENT:
            automaticExports();
            valueBalances(doDeleteEmpty);
            refreshStatementView();
            newStatementsFetched();
            break;
        case IMPORT_STATEMENT:
            automaticExports();
            valueBalances(doDeleteEmpty);
            refreshStatementView();
            newStatementsImported();
            break;
        // Migration recalculates balances in full but triggers no automatic exports and no
        // completion hook.
        case MIGRATE:
            valueBalances(doDeleteEmpty);
            refreshStatementView();
            return;
        case FETCH_ADVICE:
            automaticExports();
            valueBalances(doDeleteEmpty);
            refreshStatementView();
            newAdvicesFetched();
            return;
        case IMPORT_ADVICE:
            automaticExports();
            valueBalances(doDeleteEmpty);
            refreshStatementView();
            newAdvicesImported();
            return;
        case FETCH_DTI:
            automaticExports();
            refreshDTIView();
            newDtiFilesFetched();
            break;
        case IMPORT_DTI:
            automaticExports();
            refreshDTIView();
            newDtiFilesImported();
            break;
        default:
            //Nothing to do
            break;
        }

        // Shown only when at least one new statement or page survived the reload. Only statement
        // modes, DTI modes and the default case reach this point.
        if(size() > 0){
            for(StatementBookingReportHandler reportHandler : reportHandlers){
                reportHandler.showInfoMessage();
            }
        }

    }

    /**
     * Groups new items by the tenant reached through account, bank and tenant, and calls doExport
     * once per tenant that has active automatic exports. For example, two statements of tenant A
     * and one page of tenant B give two doExport calls if both tenants have active exports, but
     * only one call if B has none.
     */
    private void automaticExports() {
        if(!doAutomaticExports){
            return;
        }
        // separate new statements and pages by tenant
        Map<Tenant, Tuple> separate = new HashMap<>();

        for (CmStatement statement : newStatements) {
            Tenant tenant = statement.getAccount().getBank().getTenant();
            Tuple t = separate.get(tenant);
            if (t == null) {
                t = new Tuple();
                separate.put(tenant, t);
            }
            t.statements.add(statement);
        }

        for (CmPage p : newPages) {
            Tenant tenant = p.getStatement().getAccount().getBank().getTenant();
            Tuple t = separate.get(tenant);
            if (t == null) {
                t = new Tuple();
                separate.put(tenant, t);
            }
            t.pages.add(p);
        }

        for (Tenant t : separate.keySet()) {
            List<AutomaticExport> auto = AutomaticExport.findActive(t);
            if (!auto.isEmpty()) {
                Tuple tuple = separate.get(t);
                doExport(auto, tuple.statements, tuple.pages);
            }
        }

    }

    protected abstract void doExport(Collection<AutomaticExport> auto, List<CmStatement> statements, List<CmPage> pages);

    /**
     * Chooses the ValueBalanceCalculator entry point by mode. Statements and advices use the
     * doDeleteEmpty flag, while MIGRATE uses updateFull, which does not take it. Both balance
     * views are refreshed after any recalculation.
     */
    private void valueBalances(boolean doDeleteEmpty) {
        if(!recalculateValueBalances){
            return;
        }
        switch (mode) {
        case FETCH_STATEMENT:
        case IMPORT_STATEMENT:
            ValueBalanceCalculator.updateStatements(newStatements, newPages, doDeleteEmpty);
            refreshValueBalanceView();
            refreshValueBalancesView();
            break;
        case MIGRATE:
            ValueBalanceCalculator.updateFull(newStatements, newPages);
            refreshValueBalanceView();
            refreshValueBalancesView();
            break;
        case FETCH_ADVICE:
        case IMPORT_ADVICE:
            ValueBalanceCalculator.updateAdvices(newStatements, newPages, doDeleteEmpty);
            refreshValueBalanceView();
            refreshValueBalancesView();
            break;
        default:
            break;
        }
    }

    /**
     * Whole statements and pages are counted separately. A statement reported only through two of
     * its pages counts as 2, while the same statement reported in full counts as 1.
     */
    public int size(){
        return newStatements.size() + newPages.size();
    }

    /**
     * False when no mode is set. The fetch modes and MIGRATE also return false.
     */
    public boolean isImportMode(){
        return mode != null
                && (Mode.IMPORT_STATEMENT.equals(mode)
                  || Mode.IMPORT_ADVICE.equals(mode)
                  || Mode.IMPORT_DTI.equals(mode));
    }

    protected abstract void refreshStatementView();

    protected abstract void refreshDTIView();

    protected abstract void refreshValueBalanceView();

    protected abstract void refreshValueBalancesView();

    protected abstract void newStatementsFetched();

    protected abstract void newStatementsImported();

    protected abstract void newAdvicesFetched();

    protected abstract void newAdvicesImported();

    protected abstract void newDtiFilesFetched();

    protected abstract void newDtiFilesImported();

    public abstract CmReporter getAdviceSubReporter();

    public boolean isDoAutomaticExports(){
        return doAutomaticExports;
    }

    public void setDoAutomaticExports(boolean doAutomaticExports){
        this.doAutomaticExports = doAutomaticExports;
    }

    public boolean isRecalculateValueBalances(){
        return recalculateValueBalances;
    }

    public void setRecalculateValueBalances(boolean recalculateValueBalances){
        this.recalculateValueBalances = recalculateValueBalances;
    }

    /**
     * Returns true for two empty collections. Pages are judged by their parent statement, and the
     * first non-credit-advice entry returns false.
     */
    protected boolean containOnlyCreditAdvices(Collection<CmStatement> stmts, Collection<CmPage> pages) {
        for(CmStatement stmt : stmts){
            if(!stmt.isCreditAdvice()){
                return false;
            }
        }
        for(CmPage page : pages){
            if(!page.getStatement().isCreditAdvice()){
                return false;
            }
        }
        return true;
    }


}
