/*
 * Keeps a per-account table of daily value balances (cm_balance) in step with imported statement
 * bookings, and also a second value per day that includes advice bookings. The public entry points
 * group the changed statements and pages by account and then choose a full rebuild, a rebuild from
 * a given value date on, or an advice-only refresh. Rebuilds for ordinary accounts start from the
 * newest statement's closing balance and step backwards through daily booking sums. Accounts with
 * virtual balances instead step forward and backward from a configured start balance. After a
 * rebuild that reaches its end, calculateVBwithAdvices stores running balances on advice bookings
 * and raises value_balance_with_advice by cumulative advice sums.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;

import io.ebean.Expr;
import io.ebean.ExpressionList;
import io.ebean.SqlQuery;
import io.ebean.SqlRow;
import io.ebean.SqlUpdate;
import io.ebean.Transaction;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and one constant, so every call works directly on the database rows
 * for the account it is given.
 */
public class ValueBalanceCalculator {
    /**
     * One day in milliseconds (86,400,000), used to place an extra balance entry one day before an
     * earliest value date; this is fixed 24-hour arithmetic on the timestamp, not calendar
     * arithmetic.
     */
    private static final long ONEDAY = 24 * 3600 * 1000;

    /**
     * Rebuilds balances only from earliestValueDate on and leaves older cm_balance rows untouched,
     * so the rows that remain must still agree with the rebuilt ones. Virtual-balance accounts
     * always get a full virtual rebuild instead, and the date is ignored.
     */
    public static void recalculate(Account account, Date earliestValueDate) {
        if (account.getUseVirtualBalances()) {
            recalculateVirtualBalances(account);
            return;
        }
        try (final Transaction transaction = DB.beginTransaction()) {
            SqlUpdate delete = DB.sqlUpdate("DELETE FROM cm_balance WHERE account_id = :account AND value_date >= "
                    + " :valueDate");
            delete.setParameter("account", account.getId());
            delete.setParameter("valueDate", earliestValueDate);
            int deletedCount = delete.execute();
            CmLogger cmLogger = CmLogger.getCmLogger();
            if (cmLogger != null && cmLogger.contains(account)) {
                cmLogger.logInfo(account,
                        "VBCalculator-Delta with earliestValueDate " + earliestValueDate + ": Deleted " + deletedCount
                                + " cm_balance-entries");
            }

            // The transaction is committed on both early returns, so the delete above is kept and
            // the account is left with no balances from earliestValueDate on.
            CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
            if (newestStatement == null) {
                transaction.commit();
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-Delta: Could not find the newest statement");
                }
                return;
            }
            // This closing balance is taken as the end-of-day balance of the latest value date
            // that the query below returns.
            BigDecimal balance = newestStatement.getClosingBalance();
            if (balance == null) {
                transaction.commit();
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-Delta: Newest statement with cmStatementId = "
                            + newestStatement.getId() + " has no closingBalance.");
                }
                return;
            }

            // Sums are grouped per value date, newest first. Only bookings without a parent
            // booking and only statements of the types in CmStatement.StatementTypes count.
            SqlQuery query = DB
                    .sqlQuery("SELECT value_date, sum(amount) AS sum_amount FROM cm_booking JOIN cm_statement ON cm_booking.statement_id = cm_statement.id "
                            + "WHERE cm_booking.account_id = :account AND cm_booking.parent_booking_id is null AND cm_statement.type in ("
                            + getTypes(CmStatement.StatementTypes)
                            + ") AND cm_booking.value_date >= :valueDate GROUP BY value_date ORDER BY value_date DESC");
            query.setParameter("account", account.getId());
            setParameter(query, CmStatement.StatementTypes);
            query.setParameter("valueDate", earliestValueDate);
            List<SqlRow> list = query.findList();
            // Each row stores the current balance and then remembers its day's sum, which is taken
            // off before the next, older day. Example: closing 1000 with days D3 +50, D2 -20, D1
            // +30 gives D3=1000, D2=950 and D1=970.
            BigDecimal sum = null;
            for (SqlRow row : list) {
                if (sum != null) {
                    balance = balance.subtract(sum);
                }
                Date date = row.getDate("value_date");
                sum = row.getBigDecimal("sum_amount");
                createBalance(account, date, balance);
            }
            // Advice values are rebuilt for the whole account before the commit, because the
            // delete also removed the with-advice values of the deleted days.
            calculateVBwithAdvices(account);
            transaction.commit();
            if (cmLogger != null && cmLogger.contains(account)) {
                cmLogger.logInfo(account,
                        "VBCalculator-Delta: Created " + CmBalance.findTotalCountForAccount(account)
                                + " cm_balance-entries");
            }
        }
    }

    /**
     * Rebuilds every balance of the account from its virtual start balance and start date rather
     * than from a statement closing balance. Days after the start date are added forward, and days
     * on or before it are taken back one by one.
     */
    private static void recalculateVirtualBalances(Account account) {
        try (final Transaction transaction = DB.beginTransaction()) {
            SqlUpdate delete = DB.sqlUpdate("DELETE FROM cm_balance WHERE account_id = :account");
            delete.setParameter("account", account.getId());
            delete.execute();

            // Sorted oldest first. Bookings with gvc 833 or 834 are left out of virtual balances,
            // both here and in calculateVBwithAdvices.
            SqlQuery query = DB
                    .sqlQuery("SELECT value_date, sum(amount) AS sum_amount FROM cm_booking JOIN cm_statement ON cm_booking.statement_id = cm_statement.id "
                            + "WHERE cm_booking.account_id = :account AND cm_booking.parent_booking_id is null AND cm_booking.gvc not in ('833', '834') AND cm_statement.type in ("
                            + getTypes(CmStatement.StatementTypes) + ") GROUP BY value_date ORDER BY value_date ASC");
            query.setParameter("account", account.getId());
            setParameter(query, CmStatement.StatementTypes);
            BigDecimal startBalance = account.getVirtualStartBalance();
            Date startDate = account.getVirtualStartDate();
            // The start balance is stored on the start date before any booking day is looked at,
            // so a booking day equal to the start date does not create a second row below.
            createBalance(account, startDate, startBalance);
            List<SqlRow> list = query.findList();
            BigDecimal balance = startBalance;
            List<Date> dates = new ArrayList<>();
            Map<Date, BigDecimal> amounts = new HashMap<>();
            for (SqlRow row : list) {
                Date date = row.getDate("value_date");
                BigDecimal amount = row.getBigDecimal("sum_amount");
                // Days after the start date accumulate forward. Example: start 500 on D5 and D7
                // +40 gives D7=540.
                if (date.after(startDate)) {
                    balance = balance.add(amount);
                    createBalance(account, date, balance);
                }
                else {
                    // Days on or before the start date are collected in ascending order, with
                    // their sums kept by date, for the backward pass.
                    dates.add(date);
                    amounts.put(date, amount);
                }
            }
            // The backward pass treats the start balance as the closing balance of the latest
            // collected day. Example: start 500 on D5 with D3 +20 and D5 +10 gives D3=490 and, one
            // day before D3, 470.
            if (dates.size() > 0) {
                Date earliestDate = dates.get(0);
                Date createdDate = new Date(earliestDate.getTime() - ONEDAY);
                Collections.reverse(dates);
                BigDecimal deductedBalance = null;
                for (Date date : dates) {
                    if (deductedBalance == null) {
                        // A latest collected day before the start date gets its own copy of the
                        // start balance. A day equal to the start date already has its row from
                        // above.
                        if (date.before(startDate)) {
                            createBalance(account, date, startBalance);
                        }
                        deductedBalance = startBalance.subtract(amounts.get(date));
                    }
                    else {
                        createBalance(account, date, deductedBalance);
                        deductedBalance = deductedBalance.subtract(amounts.get(date));
                    }
                }
                // createdDate comes from the earliest collected day (the list was ascending before
                // it was reversed), so the last value, with every collected sum taken off, becomes
                // the balance on the day before it.
                createBalance(account, createdDate, deductedBalance);
            }
            calculateVBwithAdvices(account);
            transaction.commit();
        }
    }

    /**
     * Binds one parameter per statement type: its enum name is the parameter name and its ordinal
     * is the value. It must get the same set that was passed to getTypes for the same query.
     */
    private static void setParameter(SqlQuery query, Set<CmStatement.Type> types) {
        for (CmStatement.Type type : types) {
            query.setParameter(type.name(), type.ordinal());
        }
    }

    /**
     * Builds the named placeholders for an SQL IN list, for example ":A,:B" for types A and B. An
     * empty set gives an empty string.
     */
    private static String getTypes(Set<CmStatement.Type> types) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (CmStatement.Type t : types) {
            if (first) {
                first = false;
            }
            else {
                sb.append(",");
            }
            sb.append(":").append(t.name());
        }
        return sb.toString();
    }

    /**
     * Returns the smallest booking value date over the given statements and pages. Returns null
     * when either set has 1000 or more entries, and updateStatements then does a full rebuild.
     */
    private static Date getEarliestValueDate(Set<CmStatement> statements, Set<CmPage> pages) {
        Date date = null;
        if (statements != null && statements.size() > 0) {
            if (statements.size() >= 1000) {
                return null;
            }

            Set<Integer> ids = new HashSet<>();
            for (CmStatement s : statements) {
                ids.add(s.getId());
            }
            SqlQuery query = DB
                    .sqlQuery("SELECT min(value_date) AS min_value_date FROM cm_booking WHERE statement_id IN (:statementIds)");
            query.setParameter("statementIds", ids);
            List<SqlRow> list = query.findList();
            // min() gives at most one row per query. The two results are compared, so the earlier
            // of the statement and page minimum wins.
            for (SqlRow row : list) {
                Date minDate = row.getDate("min_value_date");
                if (date == null || minDate.before(date)) {
                    date = minDate;
                }
            }
        }

        if (pages != null && pages.size() > 0) {
            if (pages.size() >= 1000) {
                return null;
            }

            Set<Integer> ids = new HashSet<>();
            for (CmPage p : pages) {
                ids.add(p.getId());
            }
            SqlQuery sql = DB
                    .sqlQuery("SELECT min(value_date) AS min_value_date FROM cm_booking WHERE page_id IN (:pageIds)");
            sql.setParameter("pageIds", ids);
            List<SqlRow> list = sql.findList();
            for (SqlRow row : list) {
                Date minDate = row.getDate("min_value_date");
                if (date == null || minDate.before(date)) {
                    date = minDate;
                }
            }
        }
        return date;
    }

    /**
     * Full rebuild: deletes every balance of the account and derives all days from the newest
     * statement's closing balance, going backwards. Virtual-balance accounts go to the virtual
     * rebuild instead.
     */
    public static void recalculate(Account account) {
        if (account.getUseVirtualBalances()) {
            recalculateVirtualBalances(account);
            return;
        }
        try (final Transaction transaction = DB.beginTransaction()) {
            SqlUpdate delete = DB.sqlUpdate("DELETE FROM cm_balance WHERE account_id = :account ");
            delete.setParameter("account", account.getId());
            int deletedCount = delete.execute();
            CmLogger cmLogger = CmLogger.getCmLogger();
            if (cmLogger != null && cmLogger.contains(account)) {
                cmLogger.logInfo(account, "VBCalculator-Complete: Deleted " + deletedCount + " cm_balance-entries");
            }

            // As in the delta rebuild, a missing statement or closing balance commits the delete
            // and leaves the account with no balances.
            CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
            if (newestStatement == null) {
                transaction.commit();
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-Complete: Could not find the newest statement");
                }
                return;
            }
            BigDecimal balance = newestStatement.getClosingBalance();
            if (balance == null) {
                transaction.commit();
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-Complete: Newest statement with cmStatementId = "
                            + newestStatement.getId() + " has no closingBalance.");
                }
                return;
            }

            SqlQuery query = DB
                    .sqlQuery("SELECT value_date, sum(amount) AS sum_amount FROM cm_booking JOIN cm_statement ON cm_booking.statement_id = cm_statement.id "
                            + "WHERE cm_booking.account_id = :account AND cm_booking.parent_booking_id is null AND cm_statement.type in ("
                            + getTypes(CmStatement.StatementTypes) + ") GROUP BY value_date ORDER BY value_date DESC");
            query.setParameter("account", account.getId());
            setParameter(query, CmStatement.StatementTypes);
            List<SqlRow> list = query.findList();
            BigDecimal sum = null;
            Date lastDate = null;
            // Same backward walk as the delta rebuild, but over all value dates, with lastDate
            // tracking the oldest day seen.
            for (SqlRow row : list) {
                if (sum != null) {
                    balance = balance.subtract(sum);
                }
                Date date = row.getDate("value_date");
                lastDate = date;
                sum = row.getBigDecimal("sum_amount");
                createBalance(account, date, balance);
            }
            // Adds the opening balance one day before the oldest value date. Example: oldest day
            // D1 holding 970 with a D1 sum of +30 gives 940 on D1 minus one day.
            if (lastDate != null && sum != null) {
                Date createdDate = new Date(lastDate.getTime() - ONEDAY);
                createBalance(account, createdDate, balance.subtract(sum));
            }
            calculateVBwithAdvices(account);
            transaction.commit();
            if (cmLogger != null && cmLogger.contains(account)) {
                cmLogger.logInfo(account,
                        "VBCalculator-Complete: Created " + CmBalance.findTotalCountForAccount(account)
                                + " cm_balance-entries");
            }
        }
    }

    /**
     * Both values start equal. Only calculateVBwithAdvices later raises value_balance_with_advice
     * above value_balance.
     */
    private static void createBalance(Account account, Date date, BigDecimal balance) {
        CmBalance vb = new CmBalance();
        vb.setAccount(account);
        vb.setVauleDate(date);
        vb.setValueBalance(balance);
        vb.setValueBalanceWithAdvice(balance);
        DB.save(vb);
    }

    /**
     * Converts the statement's creation timestamp to java.sql.Date while keeping its full
     * millisecond value, time of day included.
     */
    private static Date getObsoleteDateForAdvices(CmStatement statement) {
        long timeMillis = statement.getCreationDate().getTime();
        return new Date(timeMillis);
    }

    /**
     * Returns null when the account is null or has no newest statement. Otherwise returns the
     * newest statement's creation time.
     */
    public static Date getObsoleteDateForAdvices(Account account) {
        if (account != null) {
            CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
            if (newestStatement != null) {
                return getObsoleteDateForAdvices(newestStatement);
            }
        }
        return null;
    }

    /**
     * Refreshes the advice values of every account of the bank without rebuilding value_balance.
     */
    public static void updateVBwithAdvicesForBank(BankSettings bankSettings) {
        List<Account> accounts = Account.findAccountsForBank(bankSettings);
        for (Account account : accounts) {
            updateNewAdvices(account);
        }
    }

    /**
     * Works in two passes over advice bookings that are newer than the newest statement. The first
     * pass stores a running balance on each advice booking. The second adds cumulative daily
     * advice sums onto value_balance_with_advice. Nothing happens if the account has no statement.
     */
    private static void calculateVBwithAdvices(Account account) {
        CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
        if (newestStatement == null) {
            return;
        }
        // Cutoff for "newer": the value date of the newest statement booking, or the newest
        // statement's creation time when there is no such booking or it has no value date.
        Timestamp newestCreationDate = newestStatement.getCreationDate();
        CmBooking newestBooking = CmBooking.findNewestStatementBooking(account, null);
        java.util.Date valuationDateOfLastStatementBooking;
        if (newestBooking == null || newestBooking.getValueDate() == null) {
            valuationDateOfLastStatementBooking = newestCreationDate;
        }
        else {
            valuationDateOfLastStatementBooking = newestBooking.getValueDate();
        }

        CMBank bankSettings = CMBank.get(account.getBank());
        CmStatement newestAdvice = null;
        java.util.Date newestDate = null;
        // The newest advice is looked up only for banks whose advices repeat or carry all
        // bookings, and it is restricted to non-credit advices unless credit advices count.
        if (bankSettings.getCumulativeAdviceProvision() || bankSettings.getMultidaysAdviceRepeated()) {
            if (bankSettings.vbCalculationWithCreditAdvices()) {
                newestAdvice = CmStatement.findNewestAdvice(account, null);
            }
            else {
                newestAdvice = CmStatement.findNewestNonCreditAdvice(account, null);
            }
        }

        CmLogger cmLogger = CmLogger.getCmLogger();
        boolean doLog = cmLogger != null && cmLogger.doLogValueBalanceCalculation() && cmLogger.contains(account);
        if (doLog) {
            cmLogger.logInfo(account, "Value Balance calculation: ### Start VB calculation for account " + account.getId());
            String bankSettingsDescription = "";
            bankSettingsDescription += "\n\tgetMultidaysAdviceRepeated=" + bankSettings.getMultidaysAdviceRepeated();
            bankSettingsDescription += "\n\tgetCumulativeAdviceProvision=" + bankSettings.getCumulativeAdviceProvision();
            bankSettingsDescription += "\n\tvbCalculationWithCreditAdvices=" + bankSettings.vbCalculationWithCreditAdvices();
            bankSettingsDescription += "\n\tvbCalculationWithPendingAdvices=" + bankSettings.vbCalculationWithPendingAdvices();
            bankSettingsDescription += "\n\tgetAdviceTypesForVBCalculation=" + bankSettings.getAdviceTypesForVBCalculation();
            cmLogger.logInfo(account, "Value Balance calculation: CMBank properties:" + bankSettingsDescription);
        }

        // Clears stored booking balances on all advice-type statements of the account, so bookings
        // that no longer match the filters keep no old running balance.
        SqlUpdate sql = DB.sqlUpdate(
                "update cm_booking set balance=null where balance is not null and statement_id in (select id from cm_statement where account_id = :account and type in ("
                        + CmStatement.getRawTypes(bankSettings.getAdviceTypesForVBCalculation()) + "))");
        sql.setParameter("account", account.getId());
        sql.execute();

        // Bei der Berechnung auf Basis der Valutadatum und des Debetdatum werden ALLE Buchungen hier ermittelt
        ExpressionList<CmBooking> list = DB.find(CmBooking.class).where().eq("account", account)
                .in("statement.type", bankSettings.getAdviceTypesForVBCalculation())
                .or(Expr.gt("valueDate", valuationDateOfLastStatementBooking),
                        Expr.gt("statement.creationDate", newestCreationDate));
        // The query selects advice-type bookings with a value date after the cutoff or a statement
        // created after the newest statement. The settings below narrow it further.
        if (account.getUseVirtualBalances()) {
            list.not(Expr.in("gvc", Arrays.asList("833", "834")));
            if (doLog) {
                cmLogger.logInfo(account, "Value Balance calculation: Virtual balances are used.");
            }
        }
        // Unless the bank allows pending advices, bookings with status PDNG are left out.
        if (!bankSettings.vbCalculationWithPendingAdvices()) {
            list.ne("sts", "PDNG");
            if (doLog) {
                cmLogger.logInfo(account, "Value Balance calculation: Pending advices are excluded.");
            }
        }

        // Cumulative advices: only the newest advice counts, and only bookings whose page is not
        // marked old (null counts as not old).
        if (bankSettings.getCumulativeAdviceProvision() && newestAdvice != null) {
            // Die Berechnung der Adviceumsätze darf nur auf Buchungen des letzten Adviceauszugs erfolgen
            // Da der Adviceauszug alle buchungen enthält, spielt das Valutadatum/ Buchungsdatum der Buchungen keine Rolle mehr
            list.eq("statement", newestAdvice);
            list.add(Expr.or(Expr.isNull("page.old"), Expr.eq("page.old", false)));
            if (doLog) {
                cmLogger.logInfo(account,
                        "Value Balance calculation: Newest advice has all bookings. The newest advice is " + newestAdvice.getId() + " with creation date "
                                + newestAdvice.getCreationDate());
            }
        }

        if (bankSettings.getMultidaysAdviceRepeated() && newestAdvice != null) {
            // Für eine Bank an der die Bookings zu einem Zeitpunkt wiederholt angeliefert werden, darf nur auf Basis des
            // letzten Advices die Berechnung erfolgen.
            // Achtung: In Verbindung mit MultidaysAdviceRepeated darf das Buchungsdatum nur bis zu dem Datum berücksichtigt werden,
            // wo der Advice tatsächlich geliefert wurde. Sobald dieses Datum überschritten ist bekommt man Buchungen 2x angeliefert.
            // Beispiel: Lieferung des Advices am Montag. Dort sieht man dann die Buchungen bis Montag. Wenn man dann am Dienstag wieder
            // eine Lieferung bekommt, sind die Buchungen bis Montag nochmal in der Lieferung enthalten.
            Calendar c1 = Calendar.getInstance();
            // Truncates the newest advice's creation time to midnight of that day in the default
            // time zone. Bookings from statements created that day or later pass, and older
            // statements pass only for bookings dated no later than their own creation.
            c1.setTime(newestAdvice.getCreationDate());
            Calendar c2 = Calendar.getInstance();
            c2.clear();
            c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
            newestDate = c2.getTime();
            list.add(Expr.or(Expr.ge("statement.creationDate", newestDate),
                    Expr.raw("booking_date <= t1.creation_date")));
            if (doLog) {
                cmLogger.logInfo(account,
                        "Value Balance calculation: Bookings are repeated on following days. The newest advice is " + newestAdvice.getId()
                                + " so we only consider bookings after the creation date " + newestDate);
            }
        }

        // Fixed order by statement and page creation, number, page, position and id, so running
        // balances do not depend on database order.
        List<CmBooking> bookings = list
                .orderBy("statement.creationDate ASC, page.creationDate ASC, statement.statementNumber ASC, page_id ASC, pos ASC, id ASC").findList();
        if (doLog) {
            String bookingsDescription = "";
            for (CmBooking b : bookings) {
                bookingsDescription += "\n\tid=" + b.getId() + ", statementId=" + b.getStatement().getId() + ", bookingDate=" + b.getBookingDate()
                        + ", valueDate=" + b.getValueDate() + ", amount=" + b.getAmount();
            }
            if (bookingsDescription.isEmpty()) {
                cmLogger.logInfo(account, "Value Balance calculation: No bookings are found for VB calculation.");
            }
            else {
                cmLogger.logInfo(account, "Value Balance calculation: The following bookings are used for VB calculation:" + bookingsDescription);
            }
        }

        // The running balance starts from the newest statement's closing balance, so each advice
        // booking's balance is that figure plus all advice bookings up to it.
        BigDecimal balance = newestStatement.getClosingBalance();
        if (doLog) {
            cmLogger.logInfo(account, "Value Balance calculation: Closing balance of newest statement is " + balance);
        }

        // When a single booking follows a collective one, the collective amount is taken off again
        // so that its single bookings replace it. Example: 1000, collective -300 gives 700; single
        // -100 gives 1000 then 900; single -200 gives 700.
        BigDecimal lastBookingAmount = null;
        boolean isLastBookingCollective = false;
        for (CmBooking b : bookings) {
            if (isLastBookingCollective && !b.isCollective()) {
                balance = balance.subtract(lastBookingAmount);
                if (doLog) {
                    cmLogger.logInfo(account, "Value Balance calculation: Subtracting amount of collective booking (" + lastBookingAmount
                            + ") before adding the amounts of the single bookings.");
                }
            }
            if (doLog) {
                cmLogger.logInfo(account, "Value Balance calculation: Current balance BEFORE adding next booking is " + balance + ".");
            }
            if (doLog) {
                cmLogger.logInfo(account, "Value Balance calculation: Amount of the next booking is " + b.getAmount() + ".");
            }
            balance = balance.add(b.getAmount());
            if (doLog) {
                cmLogger.logInfo(account, "Value Balance calculation: Current balance AFTER adding next booking is " + balance
                        + ". Saving this as the balance of the booking with ID " + b.getId());
            }
            b.setBalance(balance);
            lastBookingAmount = b.getAmount();
            isLastBookingCollective = b.isCollective();
        }
        // The running balances are stored on the bookings in one batch after the loop.
        DB.saveAll(bookings);

        // Berechnung auf Basis der Valutadatum und des Debetdatums
        StringBuilder sb = new StringBuilder();
        // Second pass: daily sums of advice bookings, oldest first, with the same settings applied
        // as raw SQL. This query uses creation_date >= where the first pass uses a strict
        // greater-than.
        sb.append(
                "SELECT value_date, sum(amount) AS sum_amount FROM cm_booking JOIN cm_statement ON cm_booking.statement_id = cm_statement.id LEFT JOIN cm_page ON cm_booking.page_id = cm_page.id WHERE cm_booking.account_id = :account AND cm_booking.parent_booking_id is null AND cm_statement.type in (")
                .append(getTypes(bankSettings.getAdviceTypesForVBCalculation()))
                .append(") AND (cm_statement.creation_date >= :creationDate OR cm_booking.value_date > :valueDate) ");
        if (account.getUseVirtualBalances()) {
            sb.append("AND cm_booking.gvc not in ('833', '834') ");
        }
        if (bankSettings.getCumulativeAdviceProvision() && newestAdvice != null) {
            sb.append("AND cm_statement.id = :newestAdviceId ");
            sb.append("AND (cm_page.old IS NULL OR cm_page.old = :false) ");
        }

        if (bankSettings.getMultidaysAdviceRepeated() && newestAdvice != null) {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(newestAdvice.getCreationDate());
            Calendar c2 = Calendar.getInstance();
            c2.clear();
            c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
            newestDate = c2.getTime();
            sb.append("AND (cm_statement.creation_date >= :newestDate OR cm_booking.booking_date<=cm_statement.creation_date) ");
        }
        if (!bankSettings.vbCalculationWithPendingAdvices()) {
            sb.append("AND cm_booking.sts != 'PDNG'");
        }
        sb.append("GROUP BY value_date ORDER BY value_date ASC");
        SqlQuery query = DB.sqlQuery(sb.toString());
        // newestAdviceId and false are bound whenever their condition holds. newestDate is set
        // only by the multi-day branch.
        if (newestAdvice != null) {
            query.setParameter("newestAdviceId", newestAdvice.getId());
        }
        if (bankSettings.getCumulativeAdviceProvision()) {
            query.setParameter("false", Boolean.FALSE);
        }
        if (newestDate != null) {
            query.setParameter("newestDate", newestDate);
        }
        query.setParameter("creationDate", newestCreationDate);
        query.setParameter("valueDate", valuationDateOfLastStatementBooking);
        query.setParameter("account", account.getId());
        setParameter(query, bankSettings.getAdviceTypesForVBCalculation());
        List<SqlRow> sums = query.findList();

        // Sets the with-advice value of each day on or after the given date to value_balance plus
        // the cumulative advice sum. Because days come oldest first, later updates overwrite later
        // days with larger totals.
        SqlUpdate update = DB.sqlUpdate(
                "UPDATE cm_balance SET value_balance_with_advice = value_balance + :amount WHERE value_date >= :date AND account_id = :account ");
        update.setParameter("account", account.getId());
        BigDecimal dailySum = BigDecimal.ZERO;
        // Example: advice days D1 +10 and D3 -4. After D1, all days from D1 on get +10. After D3,
        // days from D3 on get +6.
        for (SqlRow row : sums) {
            Date date = row.getDate("value_date");
            BigDecimal sum = row.getBigDecimal("sum_amount");
            dailySum = dailySum.add(sum);

            update.setParameter("date", date);
            update.setParameter("amount", dailySum);
            update.execute();

            // An advice day without its own balance row gets one: a copy of the nearest earlier
            // row plus the cumulative sum.
            CmBalance vb = DB.find(CmBalance.class).where().eq("account", account).eq("valueDate", date).findOne();
            if (vb == null) {
                CmBalance previousDayVB = DB.find(CmBalance.class).where().eq("account", account).le("valueDate", date).order("valueDate DESC")
                        .setMaxRows(1).findOne();
                // Keine VB an oder vor diesem Datum: die naechste vorhandene VB wird auf dieses Datum verschoben
                if (previousDayVB == null) {
                    // With no earlier row, the nearest later row is moved back to the advice day,
                    // keeping the with-advice value just written. A new row one day earlier then
                    // holds its value_balance with no advice.
                    CmBalance nextAvailableVB = DB.find(CmBalance.class).where().eq("account", account).ge("valueDate", date).order("valueDate ASC")
                            .setMaxRows(1).findOne();
                    // Returns from the whole method, so any later advice days are not handled
                    // either.
                    if (nextAvailableVB == null) {
                        // Noch gar keine VB in der Datenbank vorhanden. Dann gibt es hier auch nichts zu tun.
                        return;
                    }

                    // Im ersten Schritt wird das valueDate nach vorne verschoben
                    nextAvailableVB.setVauleDate(date);
                    DB.update(nextAvailableVB);

                    // Danach erzeugen wir einen Eintrag eins vorher
                    CmBalance vbZeroDay = new CmBalance();
                    vbZeroDay.setAccount(account);
                    vbZeroDay.setVauleDate(new Date(date.getTime() - ONEDAY));
                    vbZeroDay.setValueBalance(nextAvailableVB.getValueBalance());
                    vbZeroDay.setValueBalanceWithAdvice(nextAvailableVB.getValueBalance());
                    DB.save(vbZeroDay);
                }
                else {
                    // previousDayVB lies before this date, so the UPDATE above did not touch it.
                    // The new row adds dailySum to its plain value_balance.
                    CmBalance newVB = new CmBalance();
                    newVB.setAccount(account);
                    newVB.setVauleDate(date);
                    newVB.setValueBalance(previousDayVB.getValueBalance());
                    newVB.setValueBalanceWithAdvice(previousDayVB.getValueBalance().add(dailySum));
                    DB.save(newVB);
                }
            }
        }
    }

    /**
     * Does a full rebuild, once for each distinct account behind the given statements and pages.
     */
    public static void updateFull(Set<CmStatement> statements, Set<CmPage> pages) {
        HashSet<Account> accounts = new HashSet<Account>();
        for (CmStatement statement : statements) {
            Account account = getAccount(statement, null);
            if (account != null) {
                accounts.add(account);
            }
        }
        for (CmPage page : pages) {
            Account account = getAccount(null, page);
            if (account != null) {
                accounts.add(account);
            }
        }

        CmLogger cmLogger = CmLogger.getCmLogger();
        for (Account a : accounts) {
            if (cmLogger != null && cmLogger.contains(a)) {
                cmLogger.logError(a, "VBCalculator-UpdateFull (MIGRATION) -> Complete calculation.");
            }
            recalculate(a);
        }
    }

    /**
     * A page's own statement replaces the statement argument. A null page with a null statement
     * throws.
     */
    private static Account getAccount(CmStatement statement, CmPage page) {
        if (page != null) {
            statement = page.getStatement();
        }
        return statement.getAccount();
    }

    /**
     * Groups the changed statements and pages by account. For each account it may first delete
     * obsolete advices, then picks a delta or full rebuild.
     */
    public static void updateStatements(Set<CmStatement> statements, Set<CmPage> pages, boolean deleteOldAdvices) {
        HashMap<Account, Set<CmStatement>> map1 = new HashMap<Account, Set<CmStatement>>();
        for (CmStatement statement : statements) {
            Account account = getAccount(statement, null);
            if (account != null) {
                Set<CmStatement> set = map1.computeIfAbsent(account, k -> new HashSet<CmStatement>());
                set.add(statement);
            }
        }
        HashMap<Account, Set<CmPage>> map2 = new HashMap<Account, Set<CmPage>>();
        for (CmPage page : pages) {
            Account account = getAccount(null, page);
            if (account != null) {
                Set<CmPage> set = map2.computeIfAbsent(account, k -> new HashSet<CmPage>());
                set.add(page);
            }
        }

        Set<Account> accounts = new HashSet<Account>();
        accounts.addAll(map1.keySet());
        accounts.addAll(map2.keySet());
        for (Account account : accounts) {
            CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
            // Obsolete advices are deleted before the rebuild, so the advice step in recalculate
            // no longer sees them.
            if (newestStatement != null && deleteOldAdvices) {
                List<Integer> ids = getObsoleteAdviceIds(account, newestStatement);
                CmDeleter.deleteObsoleteAdvices(ids);
            }

            CmLogger cmLogger = CmLogger.getCmLogger();
            Set<CmStatement> statementsForAccount = map1.get(account);
            Set<CmPage> pagesForAccount = map2.get(account);
            // An account that appears only through pages has a null statement set here, which
            // getEarliestValueDate accepts.
            Date earliestValueDate = getEarliestValueDate(statementsForAccount, pagesForAccount);
            // The delta rebuild keeps rows before the earliest date and adds no opening row, so it
            // is used only when such older rows exist. Otherwise a full rebuild runs.
            if (earliestValueDate == null || CmBalance.findCountForAccountBeforeDate(account, earliestValueDate) <= 0) {
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-UpdateStatements -> Complete calculation due to "
                            + (statementsForAccount != null ? statementsForAccount.size() : 0) + " new statements and "
                            + (pagesForAccount != null ? pagesForAccount.size() : 0) + " new pages");
                }
                recalculate(account);
            }
            else {
                if (cmLogger != null && cmLogger.contains(account)) {
                    cmLogger.logError(account, "VBCalculator-UpdateStatements -> Delta calculation due to "
                            + (statementsForAccount != null ? statementsForAccount.size() : 0) + " new statements and "
                            + (pagesForAccount != null ? pagesForAccount.size() : 0) + " new pages");
                }
                recalculate(account, earliestValueDate);
            }

        }
    }


    /**
     * Finds advice-type statements created before the newest statement whose latest booking date
     * is no later than the newest statement's creation time. Their bookings are then all covered
     * by it.
     */
    public static List<Integer> getObsoleteAdviceIds(Account account, CmStatement newestStatement) {
        if (newestStatement == null) {
            return Collections.emptyList();
        }

        Date date = getObsoleteDateForAdvices(newestStatement);
        if (date == null) {
            return Collections.emptyList();
        }

        CMBank bankSettings = CMBank.get(account.getBank());
        // Wir müssen das Buchungsdatum der Buchungen betrachten. Zuerst wäre ja jeder Advice alt wenn er z.B. am Mittwoch
        // bereits zu Buchungen vom Dienstag erkennbar ist. Wenn aber ein Advice am Montag geladen wurde, so sieht man alle
        // Buchungen bis zum Montag. Der Advice vom Montag ist also NICHT alt
        SqlQuery sql = DB.sqlQuery(
                "SELECT cm_statement.id AS id, max(cm_booking.booking_date) AS maxdate FROM cm_statement JOIN cm_booking ON cm_statement.id = cm_booking.statement_id WHERE cm_statement.account_id = :account AND cm_statement.type in ("
                        + getTypes(bankSettings.getAdviceTypesForVBCalculation()) + ") AND cm_statement.creation_date < :creationDate"
                        + " GROUP BY cm_statement.id HAVING max(cm_booking.booking_date) <= :date");
        // date and creationDate come from the same creation timestamp: date is the java.sql.Date
        // form compared with booking dates, and creationDate bounds the advice statements'
        // creation time.
        sql.setParameter("account", account.getId());
        sql.setParameter("date", date);
        sql.setParameter("creationDate", newestStatement.getCreationDate());
        setParameter(sql, bankSettings.getAdviceTypesForVBCalculation());

        List<SqlRow> list = sql.findList();
        ArrayList<Integer> ids = new ArrayList<>();
        for (SqlRow row : list) {
            ids.add(row.getInteger("id"));
        }
        return ids;
    }

    /**
     * Does a full rebuild for each account whose statements or pages were removed.
     */
    public static void delete(Set<CmStatement> statements, Set<CmPage> pages) {
        HashSet<Account> accounts = new HashSet<Account>();
        for (CmStatement statement : statements) {
            Account account = getAccount(statement, null);
            if (account != null) {
                accounts.add(account);
            }
        }
        for (CmPage page : pages) {
            Account account = getAccount(null, page);
            if (account != null) {
                accounts.add(account);
            }
        }
        CmLogger cmLogger = CmLogger.getCmLogger();

        for (Account a : accounts) {
            if (cmLogger != null && cmLogger.contains(a)) {
                cmLogger.logError(a, "VBCalculator-DELETE -> Complete calculation.");
            }
            recalculate(a);
        }
    }

    /**
     * Resets every with-advice value to value_balance before recomputing. calculateVBwithAdvices
     * only writes days on or after advice dates, so without the reset, values from earlier runs
     * would stay on other days.
     */
    private static void updateNewAdvices(Account account) {
        SqlUpdate update = DB.sqlUpdate(
                "UPDATE cm_balance SET value_balance_with_advice = value_balance WHERE account_id=:accountId");
        update.setParameter("accountId", account.getId());
        update.execute();
        calculateVBwithAdvices(account);
    }

    /**
     * Refreshes advice values for each affected account first, and only afterwards deletes
     * obsolete advices when asked. This is the opposite order to updateStatements, so the refresh
     * still sees the advices that get deleted.
     */
    public static void updateAdvices(Set<CmStatement> statements, Set<CmPage> pages, boolean deleteObsolete) {
        Set<Account> map = new HashSet<Account>();
        for (CmStatement statement : statements) {
            Account account = getAccount(statement, null);
            if (account != null) {
                map.add(account);
            }
        }
        for (CmPage page : pages) {
            Account account = getAccount(null, page);
            if (account != null) {
                map.add(account);
            }
        }
        for (Account account : map) {
            updateNewAdvices(account);
        }
        if (deleteObsolete) {
            for (Account account : map) {
                CmStatement newestStatement = CmStatement.findNewestStatement(account, (Date) null);
                if (newestStatement != null) {
                    List<Integer> ids = getObsoleteAdviceIds(account, newestStatement);
                    CmDeleter.deleteObsoleteAdvices(ids);
                }
            }
        }
    }
}
