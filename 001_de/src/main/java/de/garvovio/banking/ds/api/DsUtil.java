/*
 * Extracts execution dates from the ticket text of DS orders, HVD responses and open orders, and
 * parses date strings. Each source is turned into text and scanned line by line for lines starting
 * with a known execution-date keyword; the text after the first colon is collected without
 * duplicates in first-seen order. The unique variants return a date only when exactly one distinct
 * value was found, and null otherwise.
 */
package de.garvovio.banking.ds.api;

import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.ebics.HvdResponseOrderData;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class DsUtil
{
    public static String getUniqueExecutionDate(DsOpenOrder order)
    {
        try
        {
            if (order != null && order.getTicketAsString() != null)
            {
                List<String> parsedDates = getExecutionDates(DsOpenOrder.getTicket(order.getTicket()));
                if (parsedDates != null && parsedDates.size() == 1)
                {
                    return parsedDates.get(0);
                }
            }
        }
        catch (Exception e)
        {
            // just return null on failure
        }
        return null;
    }

    public static String getUniqueExecutionDate(HvdResponseOrderData hvdOrder)
    {
        List<String> parsedDates = getExecutionDates(hvdOrder);
        if (parsedDates != null && parsedDates.size() == 1)
        {
            return parsedDates.get(0);
        } else
        {
            return null;
        }
    }

    public static List<String> getExecutionDates(HvdResponseOrderData hvdOrder)
    {
        if (hvdOrder != null && hvdOrder.getDisplayFile() != null)
        {
            return getExecutionDates(DsOpenOrder.getTicket(hvdOrder.getDisplayFile().getValue()));
        } else
        {
            return null;
        }
    }

    public static String getUniqueExecutionDate(DsOrderDetails dsOrder)
    {
        List<String> parsedDates = getExecutionDates(dsOrder);
        if (parsedDates != null && parsedDates.size() == 1)
        {
            return parsedDates.get(0);
        } else
        {
            return null;
        }
    }

    public static List<String> getExecutionDates(DsOrderDetails dsOrder)
    {
        if (dsOrder != null && dsOrder.getTicket() != null)
        {
            // The ticket is first decoded as UTF-8; when that yields no keyword line, e.g. because
            // a Latin-1 "ü" in "Ausführung" becomes a replacement character, it is decoded again
            // as ISO-8859-1.
            List<String> dates = getExecutionDates(new String(dsOrder.getTicket(), StandardCharsets.UTF_8));
            if (dates == null)
            {
                dates = getExecutionDates(new String(dsOrder.getTicket(), StandardCharsets.ISO_8859_1));
            }
            return dates;
        }
        return null;
    }

    private static List<String> getExecutionDates(String ticketText)
    {
        Set<String> dates = null;
        if (ticketText != null)
        {
            // Empty lines are skipped by the tokenizer, and trim removes a trailing carriage
            // return from CRLF text.
            StringTokenizer t = new StringTokenizer(ticketText, "\n");
            while (t.hasMoreTokens())
            {
                String line = t.nextToken().trim();
                if (startsWithKeyword(line))
                {
                    int separatorIndex = line.indexOf(":");
                    // Requires a colon after the first character and at least one character after
                    // it. Example: "Execution: X " gives "X", while "Execution:" adds nothing.
                    // Only the first colon splits, so later colons stay in the value.
                    if (separatorIndex > 0 && separatorIndex + 1 < line.length())
                    {
                        if (dates == null)
                        {
                            dates = new LinkedHashSet<>();
                        }
                        dates.add(line.substring(separatorIndex + 1).trim());
                    }
                }
            }
        }
        // Null, not an empty list, signals that no date line was found; the ISO-8859-1 fallback
        // above depends on this.
        return dates != null ? new ArrayList<>(dates) : null;
    }

    private static final String[] executionDateKeywords = new String[] {
            "Ausfuehrung", "Faelligkeit", "Execution", "Settlement", "Ausführung",
            "FRUEHEST.AUSFUEHRUNGSTERMIN", "Requested execution date", "EARLIEST EXECUTION DATE",
            "Date d'exécution" };

    private static boolean startsWithKeyword(String line)
    {
        for (String executionDateKeyword : executionDateKeywords)
        {
            if (line.startsWith(executionDateKeyword))
            {
                return true;
            }
        }
        return false;
    }

    private final static SimpleDateFormat[] simpleDateFormats = new SimpleDateFormat[] {
            new SimpleDateFormat("dd.MM.yyyy"),
            new SimpleDateFormat("dd.MM.yy"),
            new SimpleDateFormat("dd/MM/yyyy") };

    public static Date getDate(String dateString)
    {
        Date date;
        if (dateString != null && dateString.length() > 0)
        {
            // Formats are tried in order and the first that parses wins; a failure just moves on
            // to the next. Null or empty input, or input no format accepts, gives null.
            for (SimpleDateFormat format : simpleDateFormats)
            {
                try
                {
                    date = format.parse(dateString);
                    return date;
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        return null;
    }
}
