/*
 * Represents a set of integers for one Calendar field as a sorted list of disjoint intervals,
 * filled from comma-separated values and ranges, and searches a Calendar forward to the first time
 * every given set matches. Mutators keep the list ordered by start and merge overlapping or
 * adjacent intervals, so lookups can use binary search with a comparator that treats any overlap
 * as equal. getNextRun rounds the calendar up to a whole minute, then walks the sets recursively
 * from the first to the last. At each level it moves the field to its next allowed value and
 * resets all later fields to their minimum, changing the calendar in place.
 */
package de.garvovio.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * The intervals list stays sorted by start, with no two entries overlapping or touching; get,
 * clear and nextSetBit rely on this for their binary searches.
 */
@SuppressWarnings("WeakerAccess")
public class CronBitSet implements Serializable {
  @SuppressWarnings("FieldCanBeLocal")
  private final static long serialVersionUID = 1L;
  private static final Logger LOGGER = Logger.getLogger(CronBitSet.class.getName());

  /**
   * Calendar field constant, such as Calendar.MONTH, that getNextRun reads and advances for this
   * set.
   */
  private int field;
  /**
   * The List of Intervals that should match.
   */
  List<CronInterval> intervals = new ArrayList<CronInterval>();

  public CronBitSet() {
  }

  public CronBitSet(String expression, int field) {
    setFromString(expression);
    setField(field);
  }

  /**
   * Replaces the content. A leading dash leaves a range open at Integer.MIN_VALUE and a trailing
   * dash leaves it open at Integer.MAX_VALUE, so "1-3,7-" holds 1, 2, 3 and 7 upward. A
   * non-numeric token throws NumberFormatException, and a start above its end throws
   * IllegalArgumentException.
   */
  public void setFromString(String expression) {
    clearAll();

    StringTokenizer st = new StringTokenizer(expression, ",");
    while (st.hasMoreTokens()) {
      String range = st.nextToken();
      // Only the first dash splits the token, so "-5" is read as an open start up to 5, not as a
      // negative value.
      int idx = range.indexOf('-');
      if (idx >= 0) {
        int from;
        if (idx == 0) {
          from = Integer.MIN_VALUE;
        } else {
          from = Integer.parseInt(range.substring(0, idx).trim());
        }
        int to;
        if (idx == range.length() - 1) {
          to = Integer.MAX_VALUE;
        } else {
          to = Integer.parseInt(range.substring(idx + 1).trim());
        }
        set(from, to);
      } else {
        set(Integer.parseInt(range.trim()));
      }
    }
  }

  public int getField() {
    return field;
  }

  public void setField(int field) {
    this.field = field;
  }

  public void clearAll() {
    intervals.clear();
  }

  public boolean get(int bitIndex) {
    CronInterval key = new CronInterval(bitIndex, bitIndex);
    // A one-value key compares equal to any interval containing it, so a non-negative result means
    // the value is in the set.
    return Collections.binarySearch(intervals, key, OVERLAP_COMPARATOR) >= 0;
  }

  public void clear(int bitIndex) {
    CronInterval key = new CronInterval(bitIndex, bitIndex);
    int idx = Collections.binarySearch(intervals, key, OVERLAP_COMPARATOR);
    if (idx < 0) {
      return;
    }
    CronInterval cur = intervals.get(idx);

    // Removing one value drops a single-value interval, trims an end, or splits the interval:
    // clearing 5 from 3-7 inserts 3-4 before the entry, which becomes 6-7, keeping the order.
    if (cur.to == cur.from) {
      intervals.remove(idx);
      return;
    }
    if (cur.to == bitIndex) {
      --(cur.to);
      return;
    }
    if (cur.from == bitIndex) {
      ++(cur.from);
      return;
    }
    CronInterval left = new CronInterval(cur.from, bitIndex - 1);
    cur.from = bitIndex + 1;
    intervals.add(idx, left);
  }

  public void set(int bitIndex) {
    set(bitIndex, bitIndex);
  }

  @SuppressWarnings({"StatementWithEmptyBody", "UnusedReturnValue"})
  public void set(int from, int to) {
    CronInterval key = new CronInterval(from, to);
    // On an equal start the new interval is inserted before the existing one, which the forward
    // merge below then absorbs.
    int index = Collections.binarySearch(intervals, key, FROM_COMPARATOR);
    if (index < 0) {
      index = -index - 1;
    }
    intervals.add(index, key);

    // Neighbours are merged and removed in both directions: with 1-2 and 5-6, set(3, 4) inserts
    // 3-4 at index 1, absorbs 5-6 into 3-6, then absorbs 1-2, leaving the single interval 1-6.
    while (index + 1 < intervals.size() && key.merge(intervals.get(index + 1))) {
      intervals.remove(index + 1);
    }

    // The pre-decrement steps to the left neighbour before merging; once a merge fails the loop
    // ends and the index is not used again.
    while (index > 0 && key.merge(intervals.get(--index))) {
      intervals.remove(index);
    }
  }

  @SuppressWarnings("UseOfStringBufferForStringAppends")
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < intervals.size(); i++) {
      if (i != 0) {
        sb.append(',');
      }
      sb.append(intervals.get(i));
    }
    return sb.toString();
  }

  /**
   * Returns the value itself when it is in the set, otherwise the start of the first interval
   * above it (the binary search insertion point), or -1 when none lies above.
   */
  public int nextSetBit(int bitIndex) {
    CronInterval key = new CronInterval(bitIndex, bitIndex);
    int index = Collections.binarySearch(intervals, key, OVERLAP_COMPARATOR);
    if (index >= 0) {
      return bitIndex;
    }
    index = -index - 1;
    if (index >= intervals.size()) {
      return -1;
    }
    return intervals.get(index).from;
  }

  @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
  private static class CronInterval implements Serializable {
    @SuppressWarnings("FieldCanBeLocal")
    private static final long serialVersionUID = 1L;
    int from;
    int to;

    CronInterval(int from, int to) {
      // Rejecting reversed bounds keeps from <= to, which the comparators and merge depend on.
      if (from > to) {
        throw new IllegalArgumentException(from + ">" + to);
      }
      this.from = from;
      this.to = to;
    }

    @SuppressWarnings({"RedundantIfStatement", "UnusedReturnValue", "BooleanMethodIsAlwaysInverted"})
    boolean merge(CronInterval other) {
      if (this.from <= other.from) {
        if (this.to < other.from - 1) {
          return false;
        }
      } else {
        if (other.to < this.from - 1) {
          return false;
        }
        this.from = other.from;
      }
      this.to = Math.max(this.to, other.to);
      return true;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof CronInterval)) {
        return false;
      }
      CronInterval other = (CronInterval) obj;
      return from == other.from && to == other.to;
    }

    @Override
    public int hashCode() {
      return from ^ Integer.rotateLeft(to, 16);
    }

    @Override
    public String toString() {
      if (from == to) {
        return Integer.toString(from);
      }
      return Integer.toString(from) + "-" + Integer.toString(to);
    }
  }

  private static final OverlapComparator OVERLAP_COMPARATOR = new OverlapComparator();
  private static final FromComparator FROM_COMPARATOR = new FromComparator();

  @SuppressWarnings({"WeakerAccess", "unused"})
  private static class OverlapComparator implements Serializable, Comparator<CronInterval> {
    @SuppressWarnings("FieldCanBeLocal")
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CronInterval arg0, CronInterval arg1) {
      // Orders intervals that lie wholly apart and reports 0 for any overlap; this is a consistent
      // order only because the stored intervals are disjoint.
      if (arg0.to < arg1.from) {
        return -1;
      }
      if (arg1.to < arg0.from) {
        return 1;
      }
      return 0;
    }
  }

  @SuppressWarnings({"WeakerAccess", "unused"})
  private static class FromComparator implements Serializable, Comparator<CronInterval> {
    @SuppressWarnings("FieldCanBeLocal")
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CronInterval arg0, CronInterval arg1) {
      return Integer.compare(arg0.from, arg1.from);
    }
  }

  /**
   * Results of the recursive search: OK when every field matched, TRY_AGAIN when an inner field
   * ran out and the caller should advance its own field, FINAL_FAILURE when no date exists.
   */
  private static final int OK = 0;
  private static final int TRY_AGAIN = 1;
  private static final int FINAL_FAILURE = 2;

  /**
   * Returns the same Calendar, changed in place, or null when no matching time exists. The sets
   * must be ordered from the outermost field to the innermost.
   */
  public static Calendar getNextRun(Calendar cal, CronBitSet... arrbitSet) {

    // Run on the next full minute
    if (cal.get(Calendar.MILLISECOND) != 0) {
      // Rounds up: 10:15:30.250 becomes 10:15:31.000 and then 10:16:00.000, so a minute that has
      // already begun is never chosen.
      cal.set(Calendar.MILLISECOND, 0);
      cal.add(Calendar.SECOND, 1);
    }
    if (cal.get(Calendar.SECOND) != 0) {
      cal.set(Calendar.SECOND, 0);
      cal.add(Calendar.MINUTE, 1);
    }
    if (getNextRun(cal, 0, arrbitSet) == OK) {
      return cal;
    }
    return null;
  }

  private static int getNextRun(Calendar cal, int cronBitSetIndex, CronBitSet[] arrbitSet) {
    CronBitSet bs = arrbitSet[cronBitSetIndex];
    int field = bs.getField();

    // When this flag is set, exhausting this field below the top level ends the search with
    // FINAL_FAILURE instead of TRY_AGAIN.
    boolean overflow = (cal.get(field) == cal.getMinimum(field)) && (cal.getActualMaximum(field) == cal.getMaximum(field));

    for (int i = cronBitSetIndex + 1; overflow && i < arrbitSet.length; ++i) {
      int overflowCheckField = arrbitSet[i].getField();
      overflow = (cal.get(overflowCheckField) == cal.getMinimum(overflowCheckField));
    }

    int nextPossible;
    do {
      int currentFieldVal = cal.get(field);
      nextPossible = bs.nextSetBit(currentFieldVal);
      if (nextPossible >= 0 && nextPossible <= cal.getActualMaximum(field)) {
        if (nextPossible <= cal.getActualMaximum(field)) {
          if (nextPossible != currentFieldVal) {
            // reset
            for (int i = cronBitSetIndex + 1; i < arrbitSet.length; ++i) {
              // Moving this field forward makes the later fields' old values meaningless, so they
              // restart from their actual minimum before the search descends.
              cal.set(arrbitSet[i].getField(), cal.getActualMinimum(arrbitSet[i].getField()));
            }
            // nextSetBit never returns less than the current value, so the day difference is not
            // negative.
            if (field == Calendar.DAY_OF_WEEK) {
              // move forward by days instead of setting the weekday directly
              cal.add(field, nextPossible - currentFieldVal);
            } else {
              cal.set(field, nextPossible);
            }
          }
          if (cronBitSetIndex == arrbitSet.length - 1) {
            return OK;
          }
          if (field == Calendar.MONTH && cal.getActualMaximum(Calendar.DAY_OF_MONTH) != 29) {
            // No more leap day to check if the next is not February
            overflow = false;
          }
          // Descends to the next field; OK or FINAL_FAILURE ends the search, while TRY_AGAIN means
          // nothing matched below with this value, so this field advances by one and the later
          // fields reset.
          int ok = getNextRun(cal, cronBitSetIndex + 1, arrbitSet);
          if (ok != TRY_AGAIN) {
            return ok;
          }
          // Below the top level, reaching the field's actual maximum stops the loop so the caller
          // can advance its own field.
          if (nextPossible == cal.getActualMaximum(field) && (overflow || cronBitSetIndex != 0)) {
            break;
          }
          cal.add(field, 1);
          for (int i = cronBitSetIndex + 1; i < arrbitSet.length; ++i) {
            cal.set(arrbitSet[i].getField(), cal.getActualMinimum(arrbitSet[i].getField()));
          }
        }
      } else {
        // Only the top level rolls over, and YEAR never does. With hours 3 and 8 allowed and the
        // hour at 22, the add below moves 2 hours to hour 0 of the next day, carrying into higher
        // fields, and the loop searches again from there.
        if (field == Calendar.YEAR || overflow || cronBitSetIndex != 0) {
          break;
        }
        // inc next higher level
        cal.add(field, (cal.getActualMaximum(field) - currentFieldVal) + 1);
        for (int i = cronBitSetIndex + 1; i < arrbitSet.length; ++i) {
          cal.set(arrbitSet[i].getField(), cal.getActualMinimum(arrbitSet[i].getField()));
        }
        overflow = (cal.getActualMaximum(field) == cal.getMaximum(field));
        nextPossible = 0; // keep the loop running
      }
    } while (nextPossible >= 0);
    // Lower levels report TRY_AGAIN unless overflow marks the failure as final; the top level
    // always ends here with FINAL_FAILURE and a warning listing each field and its set.
    if (cronBitSetIndex != 0 && !overflow) {
      return TRY_AGAIN;
    }
    StringBuilder sb = new StringBuilder("No execution date found for bitsets:");
    for (int i = 0; i < arrbitSet.length; i++) {
      sb.append(' ').append(arrbitSet[i].getField()).append(":[").append(arrbitSet[i]).append("]");
    }
    LOGGER.warning(sb.toString());
    return FINAL_FAILURE;
  }
}
