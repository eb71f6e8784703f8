/*
 * Holds a recurring payment schedule: an interval plus first, last, previous and next execution
 * dates. The schedule is read from a five-field, pipe-separated text record, either from a file
 * store through the inherited readData or from a raw stream, and toString writes that same record
 * format. An interval is coded as its type letter followed by its month count, for example "M3" or
 * "U12", and dates as yyyyMMdd. update and calculateNextExecutionDate derive the upcoming
 * execution from a reference date, bounded by the last execution date.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.SimpleDataObject;
import de.garvovio.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class Schedule extends SimpleDataObject implements Cloneable {

	public static final char INTERVAL_TYPE_MONTH = 'M';
	
	public static final char INTERVAL_TYPE_ULTIMO = 'U';
	
	/**
	 * Each constant pairs a stable numeric index with a type letter and a period in months; type
	 * 'M' keeps a day of month, while type 'U' takes its target day from DateUtils.
	 */
	public static enum Intervals {
		
		MONTHLY (0, INTERVAL_TYPE_MONTH, 1),
		TWO_MONTHS (1, INTERVAL_TYPE_MONTH, 2),
		THREE_MONTHS (2, INTERVAL_TYPE_MONTH, 3),
		SIX_MONTHS (3, INTERVAL_TYPE_MONTH, 6),
		YEAR (4, INTERVAL_TYPE_MONTH, 12),
		MONTH_ULTIMO (5, INTERVAL_TYPE_ULTIMO, 1),
		QUARTER_ULTIMO (6, INTERVAL_TYPE_ULTIMO, 3),
		YEAR_ULTIMO (7, INTERVAL_TYPE_ULTIMO, 12);
		
		Intervals(int index, char intervalType, int periodMonths){
			this.index = index;
			this.intervalType = intervalType;
			this.periodMonths = periodMonths;
		}
		
		private final int index;
		private final char intervalType;
		private final int periodMonths;
		
		public int getIndex() {
			return index;
		}
		
		public char getIntervalType(){
			return intervalType;
		}
		
		public int getPeriodMonthNumber(){
			return periodMonths;
		}
		
		/**
		 * Reverses the interval coding of toString: "M6" gives SIX_MONTHS and "U3" gives
		 * QUARTER_ULTIMO. Null, single-character codes, other letters and unlisted counts such as
		 * "M4" give null. A non-numeric suffix makes parseInt throw NumberFormatException.
		 */
		public static Intervals getById(String id){
			if(id != null && id.length() >= 2){
				int number = Integer.parseInt(id.substring(1));
				if(id.charAt(0) == INTERVAL_TYPE_MONTH){
					switch(number){
						case 1: return MONTHLY;
						case 2: return TWO_MONTHS;
						case 3: return THREE_MONTHS;
						case 6: return SIX_MONTHS;
						case 12: return YEAR;
					}
				}else if(id.charAt(0) == INTERVAL_TYPE_ULTIMO){
					switch(number){
						case 1: return MONTH_ULTIMO;
						case 3: return QUARTER_ULTIMO;
						case 12: return YEAR_ULTIMO;
					}
				}
			}
			return null;
		}
		
		/**
		 * Linear search over the constants; an index that no constant carries gives null.
		 */
		public static Intervals getByIndex(int index){
			for(Intervals interval : Intervals.values()){
				if(index == interval.index){
					return interval;
				}
			}
			return null;
		}
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
	 */
	private static ThreadLocal<SimpleDateFormat> yyyyMMddFormat = new ThreadLocal<SimpleDateFormat>(){
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd");
		}
	};
	
	private static final String SEPARATOR = "|";
	/**
	 * Field order in the record: interval, first, last, previous, next.
	 */
	private static final int COUNT_FIELDS = 5;

	/**
	 * lastExecutionDate acts as the end bound: calculateNextExecutionDate returns null for any
	 * result after it.
	 */
	private Intervals executionInterval;
	private Date firstExecutionDate;
	private Date lastExecutionDate;
	private Date previousExecutionDate;
	private Date nextExecutionDate;
	private Bank bank;

	public Schedule(){}

	/**
	 * Checked exceptions from reading or parsing are wrapped in a RuntimeException, and runtime
	 * exceptions pass through unchanged.
	 */
	public Schedule(IFileStore myFile, Bank bank){
		this.myFile = myFile;
		this.bank = bank;
		try {
			String[] sList = readData(COUNT_FIELDS, SEPARATOR);
			setExecutionInterval(Intervals.getById(sList[0]));
			setFirstExecutionDate(getDate(sList[1]));
			setLastExecutionDate(getDate(sList[2]));
			setPreviousExecutionDate(getDate(sList[3]));
			setNextExecutionDate(getDate(sList[4]));
		}catch(Exception ex){
			if(ex instanceof RuntimeException){
				throw (RuntimeException)ex;
			}
			throw new RuntimeException(ex);
		}
	}

	public Schedule(InputStream is) throws IOException, ParseException {
		// Reads at most min(available(), 4096) bytes; the loop ends at end of stream or when the
		// buffer is full.
		byte[] buff = new byte[Math.min(is.available(), 4096)];
		int read = 0;
		int readNow;
		do {
			readNow = is.read(buff, read, buff.length - read);
			if (readNow > 0) {
				read += readNow;
			}
		}while(readNow >= 0 && read < buff.length);
		StringTokenizer st = new StringTokenizer(new String(buff), SEPARATOR);
		int curIndex = 0;
		while(st.hasMoreElements()){
			// Tokens past the fifth are ignored.
			if(curIndex >= COUNT_FIELDS){
				break;
			}
			String sData = st.nextToken();
			if(curIndex == 0){
				setExecutionInterval(Intervals.getById(sData));
			}else if(curIndex == 1){
				setFirstExecutionDate(getDate(sData));
			}else if(curIndex == 2){
				setLastExecutionDate(getDate(sData));
			}else if(curIndex == 3){
				setPreviousExecutionDate(getDate(sData));
			}else if(curIndex == 4){
				setNextExecutionDate(getDate(sData));
			}else{
				break;
			}
			curIndex++;
		}
	}
	
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Only strings of exactly eight characters are parsed, and anything else, including null,
	 * yields null, so an empty field leaves the date unset.
	 */
	private Date getDate(String sData) throws ParseException {
		if(sData != null && sData.length() == 8){
			return yyyyMMddFormat.get().parse(sData);
		}else{
			return null;
		}
	}
	
	/**
	 * The message key is built from the enum constant name, for example
	 * "GeneralMessages.executionInterval.MONTHLY"; a null interval yields a key ending in "null".
	 */
	public String getScheduleInfo(){
		return BankingApiMessages.getString("GeneralMessages.executionInterval." + executionInterval, new Object[0]); //$NON-NLS-1$
	}

	@Override
	public void save(){
		// Both failure kinds are logged through the plug-in log and then rethrown unchecked, so
		// callers see only RuntimeException.
		try {
			save(myFile);
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error saving schedule file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
			throw new RuntimeException("Storing the schedule failed!", e); //$NON-NLS-1$
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
			throw new RuntimeException("Storing the schedule failed!", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * nextExecutionDate becomes null once the computed date falls after the last execution date.
	 */
	public void update(Date previousExecutionDate){
		this.previousExecutionDate = previousExecutionDate;
		this.nextExecutionDate = calculateNextExecutionDate(previousExecutionDate);
	}
	
	/**
	 * Calculates the multiple-date of the given date for the given interval
	 */
	public static Date calculateMultiple(Date date, Intervals interval, int multiple){
		if(interval == null){
			throw new IllegalArgumentException("Interval must not be null!"); //$NON-NLS-1$
		}
		// For month intervals, a multiple of 1 returns the input date unchanged, while ultimo
		// intervals still move it to their target day.
		if(interval.getIntervalType() == INTERVAL_TYPE_MONTH){
			if(multiple == 1){
				return date;
			}
			Calendar base = Calendar.getInstance();
			base.setTime(date);
			int baseMonthDay = base.get(Calendar.DAY_OF_MONTH);
			// Calendar.add clamps the day to the target month's length. Example: from a 31st with
			// MONTHLY and multiple 2, adding one month into a 30-day month gives the 30th.
			base.add(Calendar.MONTH, interval.getPeriodMonthNumber() * (multiple - 1));
			int targetDay = Math.max(baseMonthDay, base.get(Calendar.DAY_OF_MONTH));
			// When the day was clamped, setting the original day rolls over into the next month,
			// so the loop steps back one day at a time to the last day of the intended month. In
			// the example above, day 31 rolls over to the 1st, and stepping back ends on the 30th.
			if(base.get(Calendar.DAY_OF_MONTH) < targetDay){
				int currMonth = base.get(Calendar.MONTH);
				base.set(Calendar.DAY_OF_MONTH, targetDay);
				while(base.get(Calendar.MONTH) != currMonth){
					base.add(Calendar.DAY_OF_MONTH, -1);
				}
			}
			return base.getTime();
		}else if(interval.getIntervalType() == INTERVAL_TYPE_ULTIMO){
			Calendar base = Calendar.getInstance();
			base.setTime(date);
			// The shifted calendar is passed to the DateUtils helper matching the interval, which
			// supplies the target day.
			base.add(Calendar.MONTH, interval.getPeriodMonthNumber() * (multiple - 1));
			if(interval == Intervals.MONTH_ULTIMO){
				return DateUtils.getMonthUltimoTargetDay(base).getTime();
			}else if(interval == Intervals.QUARTER_ULTIMO){
				return DateUtils.getQuarterUltimoTargetDay(base).getTime();
			}else if(interval == Intervals.YEAR_ULTIMO){
				return DateUtils.getYearsUltimoTargetDay(base).getTime();
			}
		}
		return null;
	}
	
	public Date calculateNextExecutionDate(Date from){
		return calculateNextExecutionDate(from, firstExecutionDate, lastExecutionDate, executionInterval);
	}
	
	/**
	 * A null interval means there is nothing to schedule, so the result is null.
	 */
	public static Date calculateNextExecutionDate(Date from, Date firstExecutionDate, Date lastExecutionDate, Intervals executionInterval){
		if(executionInterval == null){
			return null;
		}
		Date nextExec = null;
		if(executionInterval.getIntervalType() == INTERVAL_TYPE_MONTH){
			Calendar base = Calendar.getInstance();
			base.setTime(from);
			base.add(Calendar.MONTH, executionInterval.getPeriodMonthNumber());
			// targetDay is the larger day of month of the first and last dates, which restores a
			// day lost to clamping. Example: first date on a 31st and from on a 30th; adding one
			// month lands on the 30th of a 31-day month, and the day is raised to the 31st.
			int targetDay = Math.max(getDayOfMonthFromDate(firstExecutionDate), getDayOfMonthFromDate(lastExecutionDate));
			// With both bound dates null, targetDay is -1 and this adjustment never applies.
			if(base.get(Calendar.DAY_OF_MONTH) < targetDay){
				int currMonth = base.get(Calendar.MONTH);
				base.set(Calendar.DAY_OF_MONTH, targetDay);
				while(base.get(Calendar.MONTH) != currMonth){
					base.add(Calendar.DAY_OF_MONTH, -1);
				}
			}
			nextExec = base.getTime();
		}else if(executionInterval.getIntervalType() == INTERVAL_TYPE_ULTIMO){
			Calendar base = Calendar.getInstance();
			base.setTime(from);
			// For ultimo intervals, the date is first moved forward by one working day through
			// DateUtils, and the target day is then taken from the moved date.
			DateUtils.addWorkingDays(base, 1);
			if(executionInterval == Intervals.MONTH_ULTIMO){
				nextExec = DateUtils.getMonthUltimoTargetDay(base).getTime();
			}else if(executionInterval == Intervals.QUARTER_ULTIMO){
				nextExec = DateUtils.getQuarterUltimoTargetDay(base).getTime();
			}else if(executionInterval == Intervals.YEAR_ULTIMO){
				nextExec = DateUtils.getYearsUltimoTargetDay(base).getTime();
			}
		}
		if(nextExec != null){
			// A null last date leaves the schedule open-ended; otherwise any date after the end
			// bound ends the schedule with null.
			if(lastExecutionDate != null && nextExec.after(lastExecutionDate)){
				return null;
			}
		}
		return nextExec;
	}
	
	@Override
	public String toString(){
		// Null fields leave their slot empty, but all four separators are always written, so a
		// fully empty schedule gives "||||".
		StringBuffer sb = new StringBuffer();
		if(executionInterval != null){
			sb.append(executionInterval.getIntervalType());
			sb.append(executionInterval.getPeriodMonthNumber());
		}
		sb.append(SEPARATOR);
		if(firstExecutionDate != null){
			sb.append(yyyyMMddFormat.get().format(firstExecutionDate));
		}
		sb.append(SEPARATOR);
		if(lastExecutionDate != null){
			sb.append(yyyyMMddFormat.get().format(lastExecutionDate));
		}
		sb.append(SEPARATOR);
		if(previousExecutionDate != null){
			sb.append(yyyyMMddFormat.get().format(previousExecutionDate));
		}
		sb.append(SEPARATOR);
		if(nextExecutionDate != null){
			sb.append(yyyyMMddFormat.get().format(nextExecutionDate));
		}
		return sb.toString();
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	public Intervals getExecutionInterval() {
		return executionInterval;
	}

	public void setExecutionInterval(Intervals executionInterval) {
		this.executionInterval = executionInterval;
	}

	public Date getFirstExecutionDate() {
		return firstExecutionDate;
	}

	public void setFirstExecutionDate(Date firstExecutionDate) {
		this.firstExecutionDate = firstExecutionDate;
	}

	public Date getLastExecutionDate() {
		return lastExecutionDate;
	}

	public void setLastExecutionDate(Date lastExecutionDate) {
		this.lastExecutionDate = lastExecutionDate;
	}

	public Date getPreviousExecutionDate() {
		return previousExecutionDate;
	}

	public void setPreviousExecutionDate(Date previousExecutionDate) {
		this.previousExecutionDate = previousExecutionDate;
	}

	public Date getNextExecutionDate() {
		return nextExecutionDate;
	}

	public void setNextExecutionDate(Date nextExecutionDate) {
		this.nextExecutionDate = nextExecutionDate;
	}
	
	/**
	 * The interval and first date are compared with equals on this instance, so both must be
	 * non-null here; the other three dates may be null on either side. The bank is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null || getClass() != obj.getClass()){
			return false;
		}
		Schedule sch = (Schedule)obj;
		if(!executionInterval.equals(sch.getExecutionInterval())){
			return false;
		}
		if(!firstExecutionDate.equals(sch.getFirstExecutionDate())){
			return false;
		}
		if(!datesAreEqual(lastExecutionDate, sch.getLastExecutionDate())){
			return false;
		}
		if(!datesAreEqual(previousExecutionDate, sch.getPreviousExecutionDate())){
			return false;
		}
		if(!datesAreEqual(nextExecutionDate, sch.getNextExecutionDate())){
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * Two null dates count as equal, while one null and one non-null date do not.
	 */
	private boolean datesAreEqual(Date date1, Date date2){
		if(date1 == null){
			return date2 == null;
		}else{
			return date2 != null && date1.equals(date2);
		}
	}
	
	/**
	 * -1 for a null date lets Math.max ignore that date when computing targetDay.
	 */
	private static int getDayOfMonthFromDate(Date date){
		if(date != null){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			return cal.get(Calendar.DAY_OF_MONTH);
		}else{
			return -1;
		}
	}
}
