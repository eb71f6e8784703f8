package de.garvovio.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dates of the TARGET2 calendar, by which payments in euro are executed. The methods that take a
 * calendar move that calendar and return it; they keep its time of day.
 */
public class DateUtils {

  private DateUtils() {
  }

  /**
   * TARGET2 is closed on Saturdays and Sundays, New Year's Day, Good Friday, Easter Monday, 1 May,
   * 25 and 26 December.
   */
  public static boolean isTargetHoliday(Calendar cal) {
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
      return true;
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    if ((month == Calendar.JANUARY && day == 1) || (month == Calendar.MAY && day == 1)
        || (month == Calendar.DECEMBER && (day == 25 || day == 26)))
      return true;
    Calendar easter = getEasterSunday(cal.get(Calendar.YEAR));
    int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
    int easterDay = easter.get(Calendar.DAY_OF_YEAR);
    return dayOfYear == easterDay - 2 || dayOfYear == easterDay + 1;
  }

  /**
   * Gregorian Easter Sunday (anonymous Gregorian algorithm).
   */
  private static Calendar getEasterSunday(int year) {
    int a = year % 19;
    int b = year / 100;
    int c = year % 100;
    int d = b / 4;
    int e = b % 4;
    int f = (b + 8) / 25;
    int g = (b - f + 1) / 3;
    int h = (19 * a + b - d - g + 15) % 30;
    int i = c / 4;
    int k = c % 4;
    int l = (32 + 2 * e + 2 * i - h - k) % 7;
    int m = (a + 11 * h + 22 * l) / 451;
    int month = (h + l - 7 * m + 114) / 31;
    int day = (h + l - 7 * m + 114) % 31 + 1;
    return new GregorianCalendar(year, month - 1, day);
  }

  /**
   * Moves the calendar to the TARGET2 working day it is on, or else to the next one.
   */
  public static Calendar getTargetDay(Calendar cal) {
    while (isTargetHoliday(cal))
      cal.add(Calendar.DATE, 1);
    return cal;
  }

  /**
   * Moves the calendar to the next TARGET2 working day after its day.
   */
  public static Calendar getNextWorkingDay(Calendar cal) {
    cal.add(Calendar.DATE, 1);
    return getTargetDay(cal);
  }

  /**
   * Moves the calendar to the last TARGET2 working day before its day.
   */
  public static Calendar getPreviousWorkingDay(Calendar cal) {
    do {
      cal.add(Calendar.DATE, -1);
    } while (isTargetHoliday(cal));
    return cal;
  }

  /**
   * Moves the calendar on by the given number of TARGET2 working days.
   */
  public static Calendar addWorkingDays(Calendar cal, int days) {
    for (int i = 0; i < days; i++)
      getNextWorkingDay(cal);
    return cal;
  }

  /**
   * Moves the calendar to the last TARGET2 working day of its month.
   */
  public static Calendar getMonthUltimoTargetDay(Calendar cal) {
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return lastWorkingDay(cal);
  }

  /**
   * Moves the calendar to the last TARGET2 working day of its quarter.
   */
  public static Calendar getQuarterUltimoTargetDay(Calendar cal) {
    cal.set(Calendar.DAY_OF_MONTH, 1);
    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3 + 2);
    return getMonthUltimoTargetDay(cal);
  }

  /**
   * Moves the calendar to the last TARGET2 working day of its year.
   */
  public static Calendar getYearsUltimoTargetDay(Calendar cal) {
    cal.set(Calendar.MONTH, Calendar.DECEMBER);
    cal.set(Calendar.DAY_OF_MONTH, 31);
    return lastWorkingDay(cal);
  }

  private static Calendar lastWorkingDay(Calendar cal) {
    while (isTargetHoliday(cal))
      cal.add(Calendar.DATE, -1);
    return cal;
  }

  /**
   * @return today at midnight
   */
  public static Calendar getCurrentCalendarWithoutTimeStamp() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal;
  }

  /**
   * @return today at midnight
   */
  public static Date getCurrentDateWithoutTimeStamp() {
    return getCurrentCalendarWithoutTimeStamp().getTime();
  }

  /**
   * @return the day of the date at midnight; null stays null
   */
  public static Date resetTimeStamp(Date date) {
    if (date == null)
      return null;
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }
}
