/*
 * Computes and stores the schedule dates of one PeriodicPayment: its first, last and next
 * execution dates and its number of executions. Every public method reads the interval and dates
 * from the wrapped payment and writes the result back into it, so that payment is the only shared
 * state. All date arithmetic goes through calculateMultiple, which shifts a Calendar by a whole
 * number of intervals. For month-based intervals it also clamps the day to the end of a shorter
 * month.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.PeriodicPayment.ExecutionInterval;
import de.garvovio.util.DateUtils;

import java.sql.Date;
import java.util.Calendar;

/**
 * Class to calculate dates for periodic payments
 */
public final class ScheduleHandler
{
   
   /**
    * Its dates are read and overwritten by every calculate method; the handler keeps no copy of
    * them.
    */
   private final PeriodicPayment periodicPayment;

   public ScheduleHandler(PeriodicPayment periodicPayment)
   {
      super();
      this.periodicPayment = periodicPayment;
   }

   public PeriodicPayment getPeriodicPayment()
   {
      return periodicPayment;
   }

   /**
    * Calculates the last execution date based on the date offering in a periodic order
    * @param processingDays the number of executions
    */
   public void calculateLastExecutionDate(int processingDays)
   {
      // processingDays counts executions, so the last date lies processingDays - 1 intervals after
      // the first: first 31 Jan, MONTHLY, 3 executions gives 31 Mar. A missing first date or
      // interval, or a count of 0, clears the last date.
      if (periodicPayment.getFirstExecutionDate() != null &&
         periodicPayment.getExecutionInterval() != null && processingDays != 0)
      {
         final Calendar calculatedDate = Calendar.getInstance();
         calculatedDate.setTime(periodicPayment.getFirstExecutionDate());
         calculateMultiple(calculatedDate, periodicPayment.getExecutionInterval(), processingDays - 1);
         periodicPayment.setLastExecutionDate(new java.sql.Date(calculatedDate.getTimeInMillis()));
      }
      else
      {
         periodicPayment.setLastExecutionDate(null);
      }
   }
   
   /**
    * Calculates the first execution date for a payment.
    * Checks also if the first execution date is in the past and sets it correctly.  
    * @param processingDays processingDays
    */
   public void calculateFirstExecutionDate(int processingDays)
   {
      final Calendar calculatedDate = Calendar.getInstance();
      
      // && binds tighter than ||, so this branch runs when the first date lies before today or
      // whenever a last date is set; with a last date the first date is then derived backwards
      // from it, even if it lies in the future.
      if (periodicPayment.getFirstExecutionDate() != null &&
         DateUtils.getCurrentDateWithoutTimeStamp().after(periodicPayment.getFirstExecutionDate()) ||
         periodicPayment.getLastExecutionDate() != null)
      {         
         if (periodicPayment.getLastExecutionDate() != null)
         {
            calculatedDate.setTime(periodicPayment.getLastExecutionDate());
            // Inverse of calculateLastExecutionDate: last 31 Mar, MONTHLY, processingDays 3 steps
            // back 2 months to 31 Jan.
            calculateMultiple(calculatedDate, periodicPayment.getExecutionInterval(), 1 - processingDays);
         }
         else
         {
            //Can't calculate
            return;
         }
      }
      else
      {
         calculatedDate.setTime(periodicPayment.getFirstExecutionDate());
         // A shift of 0 leaves day-based and plain month-based dates unchanged; for ultimo
         // intervals the calendar still passes through the DateUtils ultimo helper.
         calculateMultiple(calculatedDate, periodicPayment.getExecutionInterval(), 0);
      }
      
      periodicPayment.setFirstExecutionDate(new java.sql.Date(calculatedDate.getTimeInMillis()));
   }
   
   /**
    * Calculates the next execution date
    * @param currentDate the current date, which is used as parameter
    */
   public void calculateNextExecutionDate(java.util.Date currentDate)
   {
      if (periodicPayment.getFirstExecutionDate() == null ||
            periodicPayment.getExecutionInterval() == null)
      {
         periodicPayment.setNextExecutionDate(null);
      }
      else if (currentDate.before(periodicPayment.getFirstExecutionDate()))
      {
         //We are before the start-date
         periodicPayment.setNextExecutionDate(periodicPayment.getFirstExecutionDate());
      }
      else if (periodicPayment.getLastExecutionDate() == null ||
         !currentDate.after(periodicPayment.getLastExecutionDate()))
      {
         final Calendar calculatedDate = Calendar.getInstance();
         
         // Steps one interval from the stored next date, else from the previous execution, else
         // from the first date. A payment that already has a next date moves one more interval on
         // each call, and the result is not compared with currentDate.
         if (periodicPayment.getNextExecutionDate() != null)
         {
            calculatedDate.setTime(periodicPayment.getNextExecutionDate());
         }
         else if (periodicPayment.getPreviousExecutionDate() != null)
         {
            calculatedDate.setTime(periodicPayment.getPreviousExecutionDate());
         }
         else
         {
            calculatedDate.setTime(periodicPayment.getFirstExecutionDate());
         }
         
         calculateMultiple(calculatedDate, periodicPayment.getExecutionInterval(), 1);
         
         //Check if the next calculated execution date is after
         //the last execution date
         
         if (periodicPayment.getLastExecutionDate() == null ||
               !periodicPayment.getLastExecutionDate().before(
                     calculatedDate.getTime()))
         {
            // The step is kept if there is no last date or it lands on or before that date;
            // stepping past the last date leaves no next date.
            periodicPayment.setNextExecutionDate(
                  new java.sql.Date(calculatedDate.getTimeInMillis()) );
         }
         else
         {
            periodicPayment.setNextExecutionDate(null);
         }
      }
      else
      {
         //The last execution date has passed
         periodicPayment.setNextExecutionDate(null);
      }
   }
   
   /**
    * Calculates the number of executions for this periodic payment
    * @return the number of executions
    */
   public int determineNumberOfExecutions()
   {
      if (periodicPayment.getFirstExecutionDate() != null &&
         periodicPayment.getLastExecutionDate() != null)
      {
         // The first date counts as one execution, and each interval step adds one until the
         // computed date is no longer before the last date. First 15 Jan, last 15 Apr, MONTHLY
         // gives 4; equal dates give 1.
         int executions = 1;
         
         final Calendar calculatedDate = Calendar.getInstance();
         calculatedDate.setTime(periodicPayment.getFirstExecutionDate());
   
         while (calculatedDate.getTime().before(periodicPayment.getLastExecutionDate()))
         {
            // Each candidate is recomputed from the first date, not from the previous candidate,
            // so a clamped day does not carry forward: from 31 Jan the steps are 28 Feb, then 31
            // Mar, not 28 Mar.
            calculatedDate.setTime(periodicPayment.getFirstExecutionDate());
            calculateMultiple(calculatedDate, periodicPayment.getExecutionInterval(), executions);
            ++executions;
         }
         
         return executions;
      }
      else
      {
         return 0;
      }
   }
   
   
   /**
    * Calculates a calendar to the new date (multiple use of the interval)
    * @param calendar
    * @param executionInterval
    */
   private void calculateMultiple(Calendar calendar, ExecutionInterval executionInterval, int multiple)
   {
      // Month-based branches record the day before shifting and clamp afterwards, so a step from
      // 28 Feb gives 28 Mar. A negative multiple shifts backwards, and an interval matching no
      // branch, including null, leaves the calendar unchanged.
      if ( executionInterval == ExecutionInterval.MONTHLY)
      {
         final int referenceDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.add(Calendar.MONTH, multiple);
         checkDayOfMonth(calendar, referenceDay);
      }
      else if(executionInterval == ExecutionInterval.TWO_MONTHS)
      {
         final int referenceDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.add(Calendar.MONTH, multiple * 2);
         checkDayOfMonth(calendar, referenceDay);
      }
      else if (executionInterval == ExecutionInterval.THREE_MONTHS)
      {
         final int referenceDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.add(Calendar.MONTH, multiple * 3);
         checkDayOfMonth(calendar, referenceDay);
      }
      else if (executionInterval == ExecutionInterval.SIX_MONTHS)
      {
         final int referenceDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.add(Calendar.MONTH, multiple * 6);
         checkDayOfMonth(calendar, referenceDay);
      }
      else if (executionInterval == ExecutionInterval.YEAR)
      {
         final int referenceDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.add(Calendar.YEAR, multiple);
         checkDayOfMonth(calendar, referenceDay);
      }
      else if (executionInterval == ExecutionInterval.MONTH_ULTIMO)
      {
         calendar.add(Calendar.MONTH, multiple);
         DateUtils.getMonthUltimoTargetDay(calendar);
      }
      else if (executionInterval == ExecutionInterval.QUARTER_ULTIMO)
      {
         calendar.add(Calendar.MONTH, multiple * 3);
         DateUtils.getQuarterUltimoTargetDay(calendar);
      }
      else if (executionInterval == ExecutionInterval.YEAR_ULTIMO)
      {
         calendar.add(Calendar.YEAR, multiple);
         DateUtils.getYearsUltimoTargetDay(calendar);
      }
      else if (executionInterval == ExecutionInterval.WEEKLY)
      {
         calendar.add(Calendar.DATE, multiple * 7);
      }
      else if (executionInterval == ExecutionInterval.TWO_WEEKS)
      {
         calendar.add(Calendar.DATE, multiple * 14);
      }
   }
   
   /**
    * Checks if the reference-day is too big and fixes that
    * @param calendar
    * @param referenceDay
    */
   private Calendar checkDayOfMonth(Calendar calendar, int referenceDay)
   {
      // This acts only when the shifted day is smaller than referenceDay. Setting referenceDay
      // rolls a lenient Calendar into the next month, and stepping back one day at a time until
      // the month matches ends on that month's last day: 31 Jan plus one month ends on 28 Feb in a
      // non-leap year.
      if (calendar.get(Calendar.DAY_OF_MONTH) < referenceDay)
      {
         final int currentMonth = calendar.get(Calendar.MONTH);
         
         calendar.set(Calendar.DAY_OF_MONTH, referenceDay);
   
         while (calendar.get(Calendar.MONTH) != currentMonth)
         {
            calendar.add(Calendar.DATE, -1);
         }
      }
      
      return calendar;
   }
   
}
