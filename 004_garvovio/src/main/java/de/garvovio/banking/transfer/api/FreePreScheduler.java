package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link PreScheduler}-Implementation without any special handling, but say yes if additional parameter exists and is correct.
 *
 * Additional parameter string will be splitted with ";". The first part is  String/Boolean with the flag if the following from/to date parameter want to be used to set a fetch range.
 * The second parameter is the fetch from date in days behind the current date.
 * The third parameter is the fetch to date in days behind the current date.
 * The fourth parameter is a comma separated list of order types.
 * The fifth parameter is an export directory.<br>
 * Missing parts are returned as empty strings.
 */
public class FreePreScheduler implements PreScheduler {

	private enum ParameterParts {
		FROM_TO_FLAG, FROM_DATE, TO_DATE, ORDER_TYPES, EXPORT_DIRECTORY
	};

	/**
	 * Returns the requested ';'-separated part. Returns "" when the string does not start with
	 * "true;" or "false;", when the part is missing, or when it is empty, as in "true;;1".
	 */
	private static String getPositionFromParameter(String param, ParameterParts part) {
		if (param != null && (param.startsWith("true;") || param.startsWith("false;"))) {
			int start = 0;
			// The cases fall through on purpose. Each step moves start to the next ';', so
			// EXPORT_DIRECTORY skips four separators and FROM_TO_FLAG skips none.
			switch (part) {
			case EXPORT_DIRECTORY:
				start = param.indexOf(';', start + 1);
				if (start < 0)
					break;
			case ORDER_TYPES:
				start = param.indexOf(';', start + 1);
				if (start < 0)
					break;
			case TO_DATE:
				start = param.indexOf(';', start + 1);
				if (start < 0)
					break;
			case FROM_DATE:
				start = param.indexOf(';', start + 1);
			default:
				break;
			}
			if (start>=0) {
				// Only a separator position is stepped past, because start 0 is the flag at the
				// very beginning. Example: "true;3;1;STA;out" gives "3" for FROM_DATE, read from
				// index 5 up to the ';' at 6.
				if (start>0) {
					++start;
				}
				int stop = param.indexOf(';', start);
				if (stop < 0) {
					stop = param.length();
				}
				if (stop > start) {
					return param.substring(start, stop);
				}
			}
		}
		return "";
	}

	public static String getFromToFetchFromParameter(String param) {
		return getPositionFromParameter(param, ParameterParts.FROM_TO_FLAG);
	}

	public static int getFromDateFromParameter(String param) {
		String sFromDate = getPositionFromParameter(param, ParameterParts.FROM_DATE);
		if (null!=sFromDate && !sFromDate.isEmpty()) {
			// A non-numeric part throws NumberFormatException, and a missing or empty one yields
			// 0.
			return Integer.parseInt(sFromDate);
		}
		return 0;
	}

	public static int getToDateFromParameter(String param) {
		String sToDate = getPositionFromParameter(param, ParameterParts.TO_DATE);
		if (null!=sToDate && !sToDate.isEmpty()) {
			return Integer.parseInt(sToDate);
		}
		return 0;
	}

	public static String getOrderTypesFromParameter(String param) {
		return getPositionFromParameter(param, ParameterParts.ORDER_TYPES);
	}

	public static String getExportDirFromParameter(String param) {
		return getPositionFromParameter(param, ParameterParts.EXPORT_DIRECTORY);
	}

	/**
	 * No value may contain ';', or the later parts shift. A null orderTypes or exportDirectory is
	 * written as "null". The flag must be "true" or "false", or no part can be read back.
	 */
	public static String buildParameterString(String fromToFetchFlag, int fetchFromDaysDate, int fetchToDaysDate, String orderTypes, String exportDirectory) {
		return fromToFetchFlag+";"+fetchFromDaysDate+";"+fetchToDaysDate+";"+orderTypes+";"+exportDirectory;
	}

	@Override
	public Set<String> getOrderOrFileTypes(Scheduler scheduler) {
		String sOrderTypes = getOrderTypesFromParameter(scheduler.getParameter());
		if (null!=sOrderTypes && !sOrderTypes.isEmpty()) {
			// Duplicate types collapse. The method returns null rather than an empty set when no
			// order types are given.
			return new HashSet<String>(Arrays.asList(sOrderTypes.split(",")));
		}
		return null;
	}

	@Override
	public YYMMDD getFromDate(Scheduler scheduler) {
		// Only an exact "true" enables the range; anything else gives no from date.
		if (getFromToFetchFromParameter(scheduler.getParameter()).equals("true")) {
			// Days count back from now: 3 gives three days before today, 0 or a missing value
			// gives today, and a negative value gives a future day.
			int daysFrom = getFromDateFromParameter(scheduler.getParameter());
			Calendar calFrom = Calendar.getInstance();
			calFrom.add(Calendar.DATE, -daysFrom);
			return new YYMMDD(calFrom.getTimeInMillis());
		}
		return null;
	}

	@Override
	public YYMMDD getToDate(Scheduler scheduler) {
		// Same rules as getFromDate, using the third part.
		if (getFromToFetchFromParameter(scheduler.getParameter()).equals("true")) {
			int daysTo =  getToDateFromParameter(scheduler.getParameter());
			Calendar calTo = Calendar.getInstance();
			calTo.add(Calendar.DATE, -daysTo);
			return new YYMMDD(calTo.getTimeInMillis());
		}
		return null;
	}


	@Override
	public void setLastFetchDate(Scheduler scheduler, YYMMDD date) {
		// do nothing here
	}

}
