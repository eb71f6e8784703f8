/*
 * Expands $(...) tokens in a string: substitute scans for them, skipToken finds the matching close
 * parenthesis, and replaceToken resolves the text inside. After the CHR and DEFAULT forms,
 * resolution tries these in order: named placeholder objects (optionally walking a getter path
 * through PropertyUtil), numbered groups of a stored regex match, variable substitutions such as
 * DATE with an optional +/- modifier, and a prefixed system property. The instance keeps mutable
 * state across calls: a default value set by setDefault or a DEFAULT token, and a fortify flag
 * that silences missing-value logs. DateSubstitution shifts a date with modifyDate and can snap it
 * to the first or last day of a month or year.
 */
package de.garvovio.task;

import de.garvovio.util.PropertyUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Logger;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Substitutes '$(FOO)' tokens in strings by placeholder values.
 */
public class Substitution {
	/**
	 * A value substituted later which needs to be serializable
	 */
	public interface SerializableSubstitutionValue extends Serializable {
		/**
		 * Receives the Substitution to use after deserialization and returns the value to use in
		 * its place.
		 */
		Object readReplace(Substitution substitution);
	}

	/**
	 * Substitute anything later
	 */
	private static class LateSubstitution implements SerializableSubstitutionValue {
		private static final long serialVersionUID = 1L;
		private final String rawMessage;
		/**
		 * Transient, so it is null after deserialization until readReplace sets it; toString
		 * depends on it being set.
		 */
		private transient Substitution substitution;

		private LateSubstitution(String rawMessage, Substitution substitution) {
			this.rawMessage = rawMessage;
			this.substitution = substitution;
		}

		@Override
		public String toString() {
			// Expansion happens on every toString call, so tokens in the raw message see the
			// placeholders present at that moment, not at creation.
			return substitution.substitute(rawMessage);
		}

		@Override
		public Object readReplace(Substitution substitution) {
			// Restore substitution
			this.substitution = substitution;
			return this;
		}
	}

	/**
	 * Named objects looked up by the exact token or the part before a dot; values are rendered
	 * with toString, so a LateSubstitution is expanded when used.
	 */
	private final HashMap<String, Object> placeHolders = new HashMap<String, Object>();
	/**
	 * Keyed by the word before the first space and before any modifier, e.g. DATE in $(DATE-1d
	 * yyyy); DATE is preset by the date constructors.
	 */
	private final HashMap<String, VariableSubstitution> variablePlaceHolders = new HashMap<String, VariableSubstitution>();
	/**
	 * When set, a purely numeric token such as $(2) returns that group of the match.
	 */
	protected MatchResult matcher;
	/**
	 * Fallback for unresolved tokens; once set by setDefault or a DEFAULT token it stays in force
	 * for every later token on this instance.
	 */
	private String def;
	/**
	 * Suppresses missing-replacement logging and lets skipToken rethrow the raw index exception.
	 */
	private boolean fortify;

	public Substitution() {
		variablePlaceHolders.put("DATE", new DateSubstitution());
	}

	/**
	 * Fixes the DATE variable to the given instant instead of the time of construction.
	 */
	public Substitution(Date date) {
		variablePlaceHolders.put("DATE", new DateSubstitution(date));
	}

	/**
	 * Copies map entries and the matcher, but not def or fortify, so the copy starts with no
	 * default and unfortified; the placeholder values themselves are shared.
	 */
	public Substitution(Substitution action) {
		placeHolders.putAll(action.placeHolders);
		variablePlaceHolders.putAll(action.variablePlaceHolders);
		matcher = action.matcher;
	}

	public void setMatcher(MatchResult matcher) {
		this.matcher = matcher;
	}

	public void addPlaceHolder(String name, Object value) {
		placeHolders.put(name, value);
	}

	/**
	 * Read-only view backed by the live map, so later additions show through.
	 */
	public Map<String, Object> getPlaceHolders() {
		return Collections.unmodifiableMap(placeHolders);
	}

	/**
	 * Stores the raw message unexpanded; it is expanded against this instance each time the token
	 * is replaced.
	 */
	public void addLateSubstitution(final String name, String rawMessage) {
		addPlaceHolder(name, new LateSubstitution(rawMessage, this));
	}

	public void addDatePlaceHolder(String name, Date date) {
		variablePlaceHolders.put(name, new DateSubstitution(date));
	}

	public void addVariablePlaceHolder(String name, VariableSubstitution value) {
		variablePlaceHolders.put(name, value);
	}

	public Object getPlaceHolder(String name) {
		return placeHolders.get(name);
	}

	/**
	 * Example: "a$$b$x$(N)" yields a$b$x followed by N's value; a '$' as the last character is
	 * copied as is, and a null from replaceToken appends nothing.
	 */
	public String substitute(String raw) {
		if (raw == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(raw.length());
		for (int i = 0; i < raw.length(); ++i) {
			char c = raw.charAt(i);
			if (c == '$' && i < raw.length() - 1) {
				c = raw.charAt(++i);
				if (c == '$')
					out.append(c);
				else if (c != '(')
					out.append('$').append(c);
				else {
					final int start = i + 1;
					// i now points at the matching ')', so the loop's ++i resumes after the token
					// and the token text excludes both parentheses.
					i = skipToken(raw, i);
					String value = replaceToken(raw.substring(start, i));
					if (value != null) {
						out.append(value);
					}
				}
			} else
				out.append(c);
		}
		return out.toString();
	}

	/**
	 * Substitute in fortify mode which prevents showing secret or auto-correctable errors
	 * 
	 * @param raw
	 *            Raw string
	 * @return substituted string
	 */
	public String secretSubstitution(String raw) {
		// Saving and restoring in finally keeps a prior fortify() call in effect and resets the
		// flag even if substitution throws.
		boolean saved = fortify;
		fortify = true;
		try {
			return substitute(raw);
		} finally {
			fortify = saved;
		}
	}

	/**
	 * The character directly after the open parenthesis is not examined.
	 * 
	 * @param raw
	 *            Raw input string
	 * @param i
	 *            Start index with unprocessed part which is a open parenthesis
	 * @return Index of matching closing parenthesis
	 */
	protected int skipToken(String raw, int i) {
		// Counts nesting while looking at index j + 1, starting two past the '('. For "$(A)" with
		// '(' at 1 it reads ')' at 3 and returns 3; "$()" and an unbalanced "$(A" both run past
		// the end and throw.
		assert raw.charAt(i) == '(';
		int count = 1;
		for (int j = i + 1; count != 0; ++j) {
			try {
				// Because the character right after '(' is skipped, "$(()" yields the token "(".
				switch (raw.charAt(j + 1)) {
				case '(':
					++count;
					break;
				case ')':
					--count;
					break;
				}
			} catch (StringIndexOutOfBoundsException e) {
				// Rethrow as is in fortify mode
				if (fortify) {
					throw e;
				}
				// Outside fortify mode the index error is replaced by a message that includes the
				// whole raw string.
				throw new IllegalArgumentException("Raw message " + raw + " is probably not well formed!");
			}
			i = j + 1;
		}
		return i;
	}

	/**
	 * Do not show errors
	 */
	public void fortify() {
		// Unlike secretSubstitution, this stays on for the rest of the instance's life.
		fortify = true;
	}

	/**
	 * replace token without parenthesis.
	 * 
	 * @param token
	 *            token to replace.
	 * @return Value for token, the default or $(token) if nothing was found for token
	 */
	protected String replaceToken(String token) {
		String s;
		// CHR takes a decimal code and yields the character with that code cast to 16 bits; a
		// non-number throws NumberFormatException.
		if (token.startsWith("CHR ")) {
			return String.valueOf((char) Integer.parseInt(token.substring(4)));
		} else if (token.startsWith("DEFAULT ")) {
			// Affects the tokens after it and later calls, not tokens already replaced; the token
			// itself expands to nothing.
			def = token.substring(8);
			return "";
		}
		s = token;
		String getter = null;
		int n = token.indexOf('.');
		// A dot splits key from getter path only if no space precedes it: "user.name" looks up
		// user then calls getName, while "DATE yyyy.MM" stays whole.
		if (n > 0) {
			int m = token.indexOf(' ');
			if (m < 0 || m > n) {
				getter = token.substring(n + 1);
				token = token.substring(0, n);
			}
		}
		Object value = placeHolders.get(token);
		if (value == null) {
			if (matcher != null) {
				try {
					// Uses the key part; a group that did not take part in the match yields null
					// and nothing is appended.
					int groupNum = Integer.parseInt(token);
					return matcher.group(groupNum);
				} catch (NumberFormatException nfe) {
					// Ignore and try to replace as variable
				}
			}
			// Variable lookup uses the full token s, since the dot split above may have cut a date
			// format.
			String[] var = s.split(" ", 2);
			if (var.length == 2) {
				String[] varModifier = parseVariableModifier(var[0].trim());
				VariableSubstitution vs = variablePlaceHolders.get(varModifier[0]);
				if (vs != null) {
					// Example: "DATE-10d yyyy-MM-dd" gives key DATE, modifier -10d and format
					// yyyy-MM-dd; with no modifier, null is passed.
					if (varModifier.length == 2) {
						return vs.getValue(varModifier[1], var[1].trim());
					} else {
						return vs.getValue(null, var[1].trim());
					}
				}
			}
		} else {
			if (getter != null) {
				// With a default set, a null anywhere along the path yields the default instead of
				// an exception.
				value = PropertyUtil.getProperty(value, getter, def != null, def);
			}
		}
		if (value == null) {
			// Keyed by the whole token, including any getter path or argument text.
			value = System.getProperty("de.garvovio.task.Substitution." + s);
		}
		if (value == null) {
			if (def == null) {
				if (!fortify) {
					LOGGER.warning("No replacement for " + s + " found!");
				}
				// Leaving the token in place makes unresolved names visible in the output.
				value = "$(" + s + ")";
			} else {
				if (!fortify) {
					LOGGER.fine("No replacement for " + s + " found!");
				}
				value = def;
			}
		}
		// This toString call is what expands a LateSubstitution.
		return value.toString();
	}

	private static String[] parseVariableModifier(String var) {
		int plus = var.indexOf('+');
		int minus = var.indexOf('-');
		int tilde = var.indexOf('~');
		// indexOf returns -1 when absent, so the sum is -3 only if none of the three markers
		// occurs.
		if (plus + minus + tilde == -3) {
			return new String[] { var };
		}
		int m = var.length();
		if (plus >= 0) {
			m = Math.min(m, plus);
		}
		if (minus >= 0) {
			m = Math.min(m, minus);
		}
		if (tilde >= 0) {
			m = Math.min(m, tilde);
		}
		// Splits at the earliest marker: "DATE-10d" gives DATE and -10d.
		return new String[] { var.substring(0, m), var.substring(m) };
	}

	/**
	 * Each match is a sign, a decimal count and one unit letter; text between matches is ignored.
	 */
	private final static Pattern DATE_MODIFIER_PATTERN = Pattern.compile("([+\\-])([\\d]+)([y,M,W,d,h,H,m,s,S])");
	private final static Map<Character, Integer> DATE_PATTERN_TO_CALENDAR_FIELD = new HashMap<Character, Integer>();

	static {
		DATE_PATTERN_TO_CALENDAR_FIELD.put('y', Calendar.YEAR);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('M', Calendar.MONTH);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('W', Calendar.WEEK_OF_YEAR);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('d', Calendar.DATE);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('h', Calendar.HOUR);
		// Both h and H shift by hours.
		DATE_PATTERN_TO_CALENDAR_FIELD.put('H', Calendar.HOUR);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('m', Calendar.MINUTE);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('s', Calendar.SECOND);
		DATE_PATTERN_TO_CALENDAR_FIELD.put('S', Calendar.MILLISECOND);
	}

	protected static Date modifyDate(Date date, String modifier) {
		Matcher matcher = DATE_MODIFIER_PATTERN.matcher(modifier);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		boolean found = false;
		// Shifts apply left to right in the default time zone, so "-1y+2d" subtracts a year and
		// then adds two days; order matters near month ends.
		while (matcher.find()) {
			String s = matcher.group();
			Matcher m = DATE_MODIFIER_PATTERN.matcher(s);
			if (!m.matches() || m.groupCount() != 3) {
				throw new IllegalArgumentException(
						"Illegal date modifier. Define like \"-1y+2d\". Wrong format \"" + s + "\" in \"" + modifier + "\"");
			}
			found = true;
			// A count too large for an int throws NumberFormatException.
			int i = Integer.valueOf("+".equals(m.group(1)) ? m.group(2) : "-" + m.group(2));
			int c = getCalendarField(m.group(3));
			cal.add(c, i);
		}
		// A modifier with no sign-count-unit group, such as "~x", is rejected.
		if (!found) {
			throw new IllegalArgumentException("Illegal date modifier '" + modifier + "'. Define like \"-1y+2d\".");
		}
		return cal.getTime();
	}

	private static int getCalendarField(String field) {
		if (field.length() != 1) {
			throw new IllegalArgumentException("Only single pattern characters allowed: " + field);
		}
		Integer f = DATE_PATTERN_TO_CALENDAR_FIELD.get(field.charAt(0));
		if (f == null) {
			throw new IllegalArgumentException("Illegal pattern character: " + field);
		}
		return f;
	}

	private static final Logger LOGGER = Logger.getLogger(Substitution.class.getName());

	public void setDefault(String def) {
		this.def = def;
	}

	/**
	 * Interface for user defined variable substitutions
	 *
	 */
	public interface VariableSubstitution {
		/**
		 * modifier is the text from the first +, - or ~ on, or null; formatArgument is the trimmed
		 * rest after the first space.
		 */
		String getValue(String modifier, String formatArgument);
	}

	public static void main(String[] args) {
		Substitution substitution = new Substitution();

		// Prints the first day of the month before the one ten days back, as yyyy-MM-dd.
		System.out.println(substitution.substitute("$(DATE-10d FIRST_OF_PREVIOUS_MONTH)"));
	}

	 /**
     * To substitute a date. Forms:
     * 
     * $(DATE SimpleDateFormat) __or__
     * 
     * $(DATE time-diff SimpleDateFormat) __or__
     * 
     * $(DATE time-diff slice SimpleDateFormat)
     * 
     */
    public static class DateSubstitution implements VariableSubstitution {
        /**
         * Base instant; each getValue call starts from it, so results do not accumulate.
         */
        private final Date date;

        public DateSubstitution() {
            this(new Date());
        }

        public DateSubstitution(Date date) {
            this.date = date;
        }

        /**
         * Hook for the formatter; UTCDateSubstitution overrides it.
         */
        protected SimpleDateFormat getSimpleDateformat(String format) {
            return new SimpleDateFormat(format);
        }

        @Override
        public String getValue(String modifier, String s) {
            Date d = date;
            String slice = null;
            // A slice word such as FIRST_OF_PREVIOUS_MONTH may come before the format; on its own
            // it implies yyyy-MM-dd.
            if (s.startsWith("FIRST_OF") || s.startsWith("LAST_OF")) {
                String[] split = s.split(" ", 2);
                slice = split[0];
                if (split.length == 2) {
                    s = split[1];
                }
                else {
                    s = "yyyy-MM-dd";
                }
            }
            // Built before any date work, so an invalid pattern throws before the modifier is
            // parsed.
            SimpleDateFormat sdf = getSimpleDateformat(s);
            if (modifier != null) {
                d = modifyDate(d, modifier);
            }
            if (slice != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                String[] split = slice.split("_");
                // A slice that does not split into four underscore parts, such as FIRST_OF_MONTH,
                // leaves the shifted date unchanged.
                if (split.length != 4) {
                    return sdf.format(d);
                }
                // Any third word other than PREVIOUS, e.g. THIS, keeps the current month or year.
                if (split[2].equals("PREVIOUS")) {
                    if (split[3].equals("YEAR")) {
                        calendar.add(Calendar.YEAR, -1);
                    }
                    if (split[3].equals("MONTH")) {
                        calendar.add(Calendar.MONTH, -1);
                    }
                }
                if (split[0].equals("FIRST")) {
                    if (split[3].equals("YEAR")) {
                        calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
                    }
                    // Only the date is snapped; the time of day is kept.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                }
                if (split[0].equals("LAST")) {
                    if (split[3].equals("YEAR")) {
                        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
                    }
                    // Runs after any month change, so LAST_OF_THIS_YEAR lands on the last day of
                    // the final month.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                d = calendar.getTime();
            }
            return sdf.format(d);
        }
    }

    /**
     * Only formatting is in UTC; modifier and slice arithmetic still use a Calendar in the default
     * time zone.
     */
    public static class UTCDateSubstitution extends DateSubstitution {
        @Override
        protected SimpleDateFormat getSimpleDateformat(String format) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf;
        }
    }

}
