package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.util.DateUtils;

import io.ebean.Query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This typesafe runner generates all outstanding payments to the specified date.
 * @param <PaymentType> the type of the payment that should be generated
 */
public abstract class PeriodicPaymentExecutionRunner<PaymentType> implements Runnable {

  /**
   * May be null. run() then loads every non-historic periodic payment without permission
   * filtering.
   */
  protected final User user;

  /**
   * Generates a new open payment from a periodic payment.
   * @param periodicPayment the periodic payment to process
   * @return the number of generated payments
   */
  public final int generatePayment(PeriodicPayment periodicPayment) {
    // Without a date, the dates come from the schedule, and the schedule is advanced and saved.
    return this.generatePayment(periodicPayment, null);
  }

  /**
   * Generates a new open payment from a periodic payment for the specified execution date.
   * @param periodicPayment the periodic payment to process
   * @param executionDate   the execution date
   * @return the number of generated payments
   */
  public final int generatePayment(PeriodicPayment periodicPayment, Date executionDate) {
    // Today is truncated to midnight so the earliest-date check compares whole days.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    Date today = c.getTime();

    // Today is read before c is passed on. The end date is today plus the bank tenant's configured
    // lead in working days, and payments due up to then are generated in advance.
    Date endDate = DateUtils.addWorkingDays(c, new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user,
        periodicPayment.getBank().getTenant())
        .getInt(PreferenceConstants.PERIODIC_PREFIX_IN_WORKING_DAYS)).getTime();

    List<Date> executionDates = null;
    if (executionDate == null) {
      executionDates = this.getExecutionDates(periodicPayment, endDate);
    } else {
      executionDates = new ArrayList<>();
      executionDates.add(executionDate);
    }

    if (executionDates.size() > 0) {
      int generatedCount = this.generatePayments(periodicPayment, executionDates, today);
      if (generatedCount > 0) {
        if (executionDate == null) {
          DB.update(periodicPayment);
          this.finished(generatedCount);
        }
        return generatedCount;
      }
    }

    return 0;
  }

  /*
   * Constructor
   */
  public PeriodicPaymentExecutionRunner(User user) {
    this.user = user;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    int periodicPaymentsGenerated = 0;

    // Without a user, all non-historic entries are used. Otherwise the default query applies the
    // permission preference and the open-salaries display rule.
    Query<PeriodicPayment> f = user == null ? DB.find(PeriodicPayment.class).where().ne("version", HistoryLog.Version.HISTORIC).query() :
      PeriodicPayment.getDefaultQuery(user, new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user)
          .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries(user));

    List<PeriodicPayment> periodicPayments = f.findList();

    for (PeriodicPayment periodicPayment : periodicPayments) {
      // Entries without a next execution date have nothing left to generate.
      if (periodicPayment.getNextExecutionDate() == null) continue;

      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      Date today = c.getTime();

      // The lead time is read per payment because the preference is looked up for each bank's
      // tenant.
      Date endDate = DateUtils.addWorkingDays(c, new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user,
          periodicPayment.getBank().getTenant())
          .getInt(PreferenceConstants.PERIODIC_PREFIX_IN_WORKING_DAYS)).getTime();

      List<Date> executionDates = this.getExecutionDates(periodicPayment, endDate);

      if (executionDates.size() > 0) {
        int generatedCount = this.generatePayments(periodicPayment, executionDates, today);
        if (generatedCount > 0) {
          // Saved only when something was generated. Otherwise the next date, already advanced in
          // memory by getExecutionDates, is not persisted.
          DB.update(periodicPayment);
          periodicPaymentsGenerated += generatedCount;
        }
      }
    }

    // finished() is called once with the total, and only if it is above zero.
    if (periodicPaymentsGenerated > 0) {
      this.finished(periodicPaymentsGenerated);
    }
  }

  /**
   * Returns the stored payment in the periodic object.
   */
  protected abstract PaymentType getPayment(PeriodicPayment pp);

  /**
   * Sets the specified date as execution date for the order in the concrete
   * implementation.
   * @param payment   the payment to set
   * @param date      the execution date
   * @param pmtRules  the payment properties for the payments associated bank
   */
  protected abstract void setExecutionDate(PaymentType payment, Date date, PaymentProperties pmtRules);

  /**
   * Sets the specified purpose to the given payment.
   * @param payment the payment
   * @param purpose the purpose (one line per list entry)
   */
  protected abstract void updatePurpose(PaymentType payment, List<String> purpose);

  /**
   * Creates a new OpenPayment entry from the payment.
   * @param payment the payment
   * @param periodicPayment the parent periodic payment
   */
  protected abstract void createOpenPayment(PaymentType payment, PeriodicPayment periodicPayment);

  /**
   * After payment generation this method is called for additional work.
   * @param payment the payment
   * @param periodicPayment the parent periodic payment
   * @return the update payment object
   */
  protected abstract PaymentType updatePaymentAfterGeneration(PaymentType payment, PeriodicPayment periodicPayment);

  /**
   * Method is called after generating a order for a (usually unattended)
   * periodic payment.
   * @param generatedCount the number of generated orders (is always greater than zero)
   */
  protected abstract void finished(int generatedCount);


  private int generatePayments(PeriodicPayment periodicPayment, List<Date> executionDates, Date today) {
    int generatedCount = 0;
    Date lastExecutionDate = null;

    // One payment object serves all dates. updatePaymentAfterGeneration may replace it for the
    // following date.
    PaymentType payment = this.getPayment(periodicPayment);
    if (payment == null) return 0;

    GenericPurposeHandler gpHandler = GenericPurposeHandler.getGenericPurposeHandlerForPeriodicPayment(periodicPayment);
    PaymentProperties pmtRules = PaymentProperties.findForBank(periodicPayment.getBank());

    for (Date executionDate : executionDates) {
      // Goes to the private overload, which clamps the date before calling the abstract setter.
      this.setExecutionDate(payment, executionDate, periodicPayment, today, pmtRules);

      // Evaluated per date, so the purpose text can differ between generated payments. The result
      // is split on "\n" into one list entry per line.
      String genericPurposeImpl = gpHandler.evaluatePurposeForDate(executionDate);
      if (genericPurposeImpl != null) {
        List<String> purposeLines = new ArrayList<>();
        String[] s = genericPurposeImpl.split("\n");
        for (String line : s) purposeLines.add(line);
        this.updatePurpose(payment, purposeLines);
      }

      this.createOpenPayment(payment, periodicPayment);
      payment = this.updatePaymentAfterGeneration(payment, periodicPayment);

      lastExecutionDate = executionDate;
      // Ends as the last generated date, because dates are processed in schedule order.
      periodicPayment.setPreviousExecutionDate(new java.sql.Date(executionDate.getTime()));

      generatedCount++;
    }

    // lastExecutionDate is set as soon as one date is processed, so this returns the list size, or
    // 0 for an empty list.
    if (lastExecutionDate != null) return generatedCount;
    else return 0;
  }

  private List<Date> getExecutionDates(PeriodicPayment periodicPayment, Date endDate) {
    List<Date> executionDates = new ArrayList<>();

    if (periodicPayment.getNextExecutionDate() == null) return executionDates;

    ScheduleHandler scheduleHandler = new ScheduleHandler(periodicPayment);
    Calendar c = Calendar.getInstance();

    // Collects every next date up to and including endDate. The handler must move the next date
    // forward or clear it, or the loop never ends.
    while (true) {
      if (periodicPayment.getNextExecutionDate().after(endDate)) break;

      java.sql.Date nextExecutionDate = periodicPayment.getNextExecutionDate();
      executionDates.add(nextExecutionDate);

      c.setTime(nextExecutionDate);
      // Starts the search the day after the current date so that date isn't returned again.
      c.add(Calendar.DAY_OF_MONTH, 1);

      scheduleHandler.calculateNextExecutionDate(c.getTime());

      if (periodicPayment.getNextExecutionDate() == null) break;
    }

    return executionDates;
  }

  private void setExecutionDate(PaymentType payment, Date nextExecutionDate, PeriodicPayment periodicPayment, Date today, PaymentProperties pmtRules) {
    Calendar calculated = Calendar.getInstance();
    calculated.setTime(nextExecutionDate);

    // Ultimo intervals use the month, quarter or year target day. All other intervals pass through
    // getNextWorkingDay.
    switch (periodicPayment.getExecutionInterval()) {
    case MONTH_ULTIMO:
      calculated = DateUtils.getMonthUltimoTargetDay(calculated);
      break;
    case QUARTER_ULTIMO:
      calculated = DateUtils.getQuarterUltimoTargetDay(calculated);
      break;
    case YEAR_ULTIMO:
      calculated = DateUtils.getYearsUltimoTargetDay(calculated);
      break;
    default:
      calculated = DateUtils.getNextWorkingDay(calculated);
    }

    // The next working day from today is the earliest possible execution date.
    Calendar latestWorkingDay = Calendar.getInstance();
    latestWorkingDay.setTime(today);
    latestWorkingDay = DateUtils.getNextWorkingDay(latestWorkingDay);

    // Anything earlier than the next working day after today is clamped to it, so overdue catch-up
    // dates all share that earliest day.
    if (calculated.before(latestWorkingDay)) this.setExecutionDate(payment, latestWorkingDay.getTime(), pmtRules);
    else this.setExecutionDate(payment, calculated.getTime(), pmtRules);
  }

}
