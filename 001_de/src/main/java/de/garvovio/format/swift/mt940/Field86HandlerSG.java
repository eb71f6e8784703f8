/*
 * Parses a multi-line booking purpose text into a map of named parts: the booking text and a
 * reference or end-to-end id from the first line, and a counterparty, bank and account from a
 * FROM: or BEN: second line. It also reads keyword values from the remaining lines.
 * evaluateStructuredPurpose drives the work. The remaining text is first read as slash-delimited
 * /KEYWORD/value fields and then, if it contains a colon, line by line as KEYWORD: value, both
 * passes writing into the same map. Text no keyword claims is joined with REMI, INFO or the first
 * line into BL_TOTAL_PURPOSE, and BL_PURPOSE_OVERVIEW takes the first non-empty of REMI, INFO and
 * the first line.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * All members are static and the sets are only filled in the static block, so each parse keeps its
 * state in the map and builders passed between the methods.
 */
public class Field86HandlerSG
{

    private static final String SLASH = "/";

    private static final String COLON = ":";

    private static final String NEWLINE = "\n";

    /**
     * Placeholder that insertTempTokens puts between two adjacent slashes; a token equal to it
     * adds no text to a value, but the slashes around it are put back, so a double slash survives
     * tokenizing.
     */
    private static final String TEMP_TOKEN = "_";

    /**
     * Also the map key for the reference found after "ROC/" in the first line.
     */
    public static final String ROC = "ROC";

    private static final String FROM = "FROM:";

    private static final String BEN = "BEN:";

    /**
     * Also used, colon included, as the map key for the bank part of the counterparty line.
     */
    public static final String BNK = "BNK:";

    /**
     * Also used, colon included, as the map key for the account part of the counterparty line.
     */
    public static final String ACT = "ACT:";

    public static final String PURP = "PURP";

    public static final String RTRN = "RTRN";

    private static final String REMI = "REMI";

    public static final String CPRP = "CPRP";

    public static final String ORDP = "ORDP";

    public static final String ULTB = "ULTB";

    public static final String ULTD = "ULTD";

    public static final String IREF = "IREF";

    public static final String MARF = "MARF";

    public static final String SVCL = "SVCL";

    public static final String CSID = "CSID";

    private static final String INFO = "INFO";

    private static final String CHGS = "CHGS";

    private static final String OCMT = "OCMT";

    /**
     * Searched for inside an OCMT value, and also used, slashes included, as the map key for the
     * exchange rate found after it.
     */
    public static final String EXCH = "/EXCH/";


    /**
     * Keys starting with BL_ hold derived results; plain keyword values such as REMI or CHGS are
     * stored under the keyword's own text.
     */
    public static final String BL_COUNTER_PARTY = "BL_COUNTER_PARTY";

    public static final String BL_BOOKING_TEXT = "BL_BOOKING_TEXT";

    public static final String BL_END_TO_END_ID = "BL_END_TO_END_ID";

    public static final String BL_TOTAL_PURPOSE = "BL_TOTAL_PURPOSE";

    public static final String BL_PURPOSE_OVERVIEW = "BL_PURPOSE_OVERVIEW";

    public static final String BL_FIRST_PURPOSE_LINE = "BL_FIRST_PURPOSE_LINE";

    /**
     * Filled only by the colon pass after an amount and currency check; the slash pass stores the
     * raw CHGS value under "CHGS" instead.
     */
    public static final String BL_CHGS = "BL_CHGS";

    public static final String BL_CHGS_CURRENCY = "BL_CHGS_CURRENCY";
    
    public static final String BL_OCMT = "BL_OCMT";

    public static final String BL_OCMT_CURRENCY = "BL_OCMT_CURRENCY";


    /**
     * Keywords whose values are stored in the map under the keyword itself, by both the slash pass
     * and the colon pass.
     */
    private static final Set<String> KEYWORDS = new HashSet<String>();

    /**
     * Keywords the slash pass treats only as field boundaries; their field is written back into
     * the leftover purpose text as /KEY/value and is not stored.
     */
    private static final Set<String> UNHANDLED_KEYWORDS = new HashSet<String>();

    /**
     * In the slash pass, values of these keywords end at the first space that is not at position
     * 0, and the rest goes to the leftover text.
     */
    private static final Set<String> KEYWORDS_SPACE_NOT_ALLOWED = new HashSet<String>();
    static
    {
        KEYWORDS.add(PURP);
        KEYWORDS.add(RTRN);
        KEYWORDS.add(REMI);
        KEYWORDS.add(INFO);
        KEYWORDS.add(CHGS);
        KEYWORDS.add(OCMT);
        KEYWORDS.add(IREF);
        KEYWORDS.add(MARF);
        KEYWORDS.add(CSID);
        
        UNHANDLED_KEYWORDS.add(CPRP);
        UNHANDLED_KEYWORDS.add(ORDP);
        UNHANDLED_KEYWORDS.add(ULTB);
        UNHANDLED_KEYWORDS.add(ULTD);
        UNHANDLED_KEYWORDS.add(SVCL);

        KEYWORDS_SPACE_NOT_ALLOWED.add(RTRN);
        KEYWORDS_SPACE_NOT_ALLOWED.add(CHGS);
        KEYWORDS_SPACE_NOT_ALLOWED.add(OCMT);
        KEYWORDS_SPACE_NOT_ALLOWED.add(CSID);
}

    /**
     * Returns null for a null or empty array or a null first line; otherwise the map holds at
     * least BL_FIRST_PURPOSE_LINE and BL_BOOKING_TEXT. A second line starting with FROM: or BEN:
     * is a counterparty line, and purpose text then starts at the third line; otherwise every line
     * after the first is purpose text.
     */
    public static Map<String, String> evaluateStructuredPurpose(String [] lines)
    {
        Map<String, String> map = new HashMap<String, String>();
        if (lines == null || lines.length < 1 || lines[0] == null) return null;

        // The trimmed first line is stored so setPurposeOverview and setTotalPurpose can fall back
        // on it.
        String firstLine = lines[0].trim();
        map.put(BL_FIRST_PURPOSE_LINE, firstLine);
        evaluateFirstLine(map, firstLine);
        int linesLength = lines.length;
        if (linesLength >= 2 && lines[1] != null)
        {
            StringBuilder purpose = new StringBuilder();
            evaluateSecondLine(map, lines[1].trim(), purpose);
            // Set only when the second line started with FROM: or BEN:, since evaluateCounterParty
            // puts it in each of its branches.
            if (map.containsKey(BL_COUNTER_PARTY))
            {
                // With exactly two lines no BL_TOTAL_PURPOSE is set, and slash text split off the
                // second line goes unused.
                if (linesLength > 2)
                {
                    List<String> lineList = new ArrayList<String>();
                    for (int i = 2; i < linesLength; i++)
                    {
                        // Lines are appended without a separator after the slash text cut from the
                        // second line, so a /KEY/value field can run across line ends; lineList
                        // keeps the lines apart for the colon pass.
                        purpose.append(lines[i]);
                        lineList.add(lines[i]);
                    }
                    String seachLines = purpose.toString();
                    String totalPurpose1 = evaluateRemainingLines(map, seachLines);
                    String totalPurpose2 = null;
                    // The colon pass runs only if a colon occurs, and it runs second, so its
                    // values replace slash-pass values under the same key; a null totalPurpose2
                    // tells setTotalPurpose which leftovers to use.
                    if (seachLines.contains(COLON))
                    {
                        totalPurpose2 = evaluateRemainingLines(map, lineList);
                    }
                    setTotalPurpose(map, firstLine, totalPurpose1, totalPurpose2);
                }
            }
            else
            {
                // The copy starts at index 1, so the non-counterparty second line is parsed as
                // purpose text too.
                evaluateBookingWithoutCounterParty(map, firstLine, new ArrayList<String>(Arrays.asList(lines).subList(1, linesLength)));
            }
        }
        else
        {
            // A single line arrives here with a null list, which makes the total purpose the first
            // line itself.
            evaluateBookingWithoutCounterParty(map, firstLine, null);
        }
        if (map.size() > 0)
        {
            setPurposeOverview(map);
            return map;
        }
        else
        {
            return null;
        }
    }

    /**
     * Picks BL_TOTAL_PURPOSE by priority: a REMI value plus the slash-pass leftovers, else an INFO
     * value plus the colon-pass leftovers, else the first line plus the colon-pass leftovers when
     * that pass ran or the slash-pass leftovers otherwise. Leftovers are added after a newline
     * only when non-empty, e.g. REMI "Rent" and leftover "extra" give "Rent", newline, "extra".
     * totalPurpose1 must not be null.
     */
    private static void setTotalPurpose(Map<String, String> map, String firstLine, String totalPurpose1, String totalPurpose2)
    {
        if (map.containsKey(REMI))
        {
            String remi = map.get(REMI);
            if (totalPurpose1.length() > 0)
            {
                remi += NEWLINE + totalPurpose1;
            }
            map.put(BL_TOTAL_PURPOSE, remi);
        }
        else
        {
            if (map.containsKey(INFO))
            {
                String info = map.get(INFO);
                if (totalPurpose2 != null && totalPurpose2.length() > 0)
                {
                    info += NEWLINE + totalPurpose2;
                }
                map.put(BL_TOTAL_PURPOSE, info);
            }
            else
            {
                if (totalPurpose2 != null)
                {
                    map.put(BL_TOTAL_PURPOSE, getTotalPurpose(firstLine, totalPurpose2));
                }
                else
                {
                    map.put(BL_TOTAL_PURPOSE, getTotalPurpose(firstLine, totalPurpose1));
                }
            }
        }
    }

    private static String getTotalPurpose(String firstLine, String totalPurpose)
    {
        if (totalPurpose.length() > 0)
        {
            return firstLine + NEWLINE + totalPurpose;
        }
        else
        {
            return firstLine;
        }
    }

    /**
     * Uses the REMI or INFO value itself, not BL_TOTAL_PURPOSE; if all three candidates are
     * missing or empty, no overview is set.
     */
    private static void setPurposeOverview(Map<String, String> map)
    {
        String remi = map.get(REMI);
        if (remi != null && remi.length() > 0)
        {
            map.put(BL_PURPOSE_OVERVIEW, remi);
        }
        else
        {
            String info = map.get(INFO);
            if (info != null && info.length() > 0)
            {
                map.put(BL_PURPOSE_OVERVIEW, info);
            }
            else
            {
                String firstLine = map.get(BL_FIRST_PURPOSE_LINE);
                if (firstLine != null && firstLine.length() > 0)
                {
                    map.put(BL_PURPOSE_OVERVIEW, firstLine);
                }
            }
        }
    }

    /**
     * With lines, runs the same two passes as evaluateStructuredPurpose over them; with a null
     * list, the total purpose is the first line unless that is null or empty.
     */
    private static void evaluateBookingWithoutCounterParty(Map<String, String> map, String firstLine, List<String> lineList)
    {
        if (map.size() > 0)
        {
            if (lineList != null)
            {
                String seachLines = appendLines(lineList);
                String totalPurpose1 = evaluateRemainingLines(map, seachLines);
                String totalPurpose2 = null;
                if (seachLines.contains(COLON))
                {
                    totalPurpose2 = evaluateRemainingLines(map, lineList);
                }
                setTotalPurpose(map, firstLine, totalPurpose1, totalPurpose2);
            }
            else if (firstLine != null && !firstLine.isEmpty())
            {
                setTotalPurpose(map, firstLine, "", null);
            }
        }
    }

    /**
     * No separator is added, matching how evaluateStructuredPurpose joins lines, so field values
     * may continue across line breaks.
     */
    private static String appendLines(List<String> lines)
    {
        StringBuilder sb = new StringBuilder();
        for(String line : lines)
        {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Splits at the first slash unless it is the first character. Example: "GIRO/ROC/123" gives
     * booking text "GIRO" and ROC "123"; "GIRO/E2E1" gives end-to-end id "E2E1"; "GIRO" or "/X"
     * becomes booking text as a whole.
     */
    private static void evaluateFirstLine(Map<String, String> map, String line)
    {
        int firstIndexOfSlash = line.indexOf(SLASH);
        if (firstIndexOfSlash > 0)
        {
            map.put(BL_BOOKING_TEXT, line.substring(0, firstIndexOfSlash));
            String lineAfterBookingText = line.substring(firstIndexOfSlash + 1);
            if (lineAfterBookingText.startsWith(ROC + SLASH))
            {
                map.put(ROC, lineAfterBookingText.substring(ROC.length() + 1));
            }
            else
            {
                map.put(BL_END_TO_END_ID, lineAfterBookingText);
            }
        }
        else
        {
            map.put(BL_BOOKING_TEXT, line);
        }
    }

    /**
     * Any other second line adds nothing, which later sends parsing down the path without a
     * counterparty.
     */
    private static void evaluateSecondLine(Map<String, String> map, String line, StringBuilder purposeAddition)
    {
        if (line.startsWith(FROM))
        {
            evaluateCounterParty(map, FROM, line, purposeAddition);
        }
        else if (line.startsWith(BEN))
        {
            evaluateCounterParty(map, BEN, line, purposeAddition);
        }
    }

    /**
     * Cuts the text after the start token into name, BNK: and ACT: parts, each trimmed. ACT:
     * counts only if it starts after the end of BNK:; otherwise everything after BNK: is the bank.
     * The last part loses its slash tail to purposeAddition: "FROM:NAME BNK:BANK ACT:123/REMI/x"
     * gives counterparty "NAME", BNK "BANK", ACT "123" and appends "/REMI/x".
     */
    private static void evaluateCounterParty(Map<String, String> map, String startToken, String line, StringBuilder purposeAddition)
    {
        int bnkIndex = line.indexOf(BNK);
        int actIndex = line.indexOf(ACT);
        if (bnkIndex >= 0)
        {
            map.put(BL_COUNTER_PARTY, line.substring(startToken.length(), bnkIndex).trim());
            if (actIndex > bnkIndex + BNK.length())
            {
                map.put(BNK, line.substring(bnkIndex + BNK.length(), actIndex).trim());
                map.put(ACT, removeAdditionalInfo(line.substring(actIndex + ACT.length()).trim(), purposeAddition));
            }
            else
            {
                map.put(BNK, removeAdditionalInfo(line.substring(bnkIndex + BNK.length()).trim(), purposeAddition));
            }
        }
        else if (actIndex > 0)
        {
            map.put(BL_COUNTER_PARTY, line.substring(startToken.length(), actIndex).trim());
            map.put(ACT, removeAdditionalInfo(line.substring(actIndex + ACT.length()).trim(), purposeAddition));
        }
        else
        {
            map.put(BL_COUNTER_PARTY, removeAdditionalInfo(line.substring(startToken.length()).trim(), purposeAddition));
        }
    }

    /**
     * A slash at position 0 leaves the value unchanged; a later slash moves the text from it
     * onward, slash included, into the builder.
     */
    private static String removeAdditionalInfo(String raw, StringBuilder purposeAddition)
    {
        int remiIndex = raw.indexOf(SLASH);
        if (remiIndex > 0)
        {
            purposeAddition.append(raw.substring(remiIndex));
            return raw.substring(0, remiIndex);
        }
        return raw;
    }

    /**
     * Slash pass: a KEYWORDS token opens a field stored under that keyword, an UNHANDLED_KEYWORDS
     * token opens one that is copied back as /KEY/value, and other tokens join the open value.
     * Each new keyword and the end of input flush the previous field, and the text no keyword
     * claimed is returned. Example: "/REMI/Rent/INFO/x" stores REMI "Rent" and INFO "x" and
     * returns "".
     */
    static String evaluateRemainingLines(Map<String, String> parseResult, String seachLines)
    {
        String newSearchLine = insertTempTokens(seachLines);
        StringTokenizer st = new StringTokenizer(newSearchLine, SLASH);
        StringBuilder totalPurposeBuilder = new StringBuilder();
        String currentKeyword = null;
        String currentUnhandledKeyword = null;
        StringBuilder currentValue = null;
        // Already counts the current token when a flush happens; appendUnexpectedToken uses it to
        // leave out a leading slash within the first two tokens.
        int indexToken = 0;
        while (st.hasMoreTokens())
        {
            indexToken++;
            String token = st.nextToken();
            // Matching is exact and case-sensitive, so a token like "REMI " with a space is value
            // text.
            if (KEYWORDS.contains(token))
            {
                if (currentValue != null)
                {
                    if (currentKeyword != null)
                    {
                        store(parseResult, currentKeyword, currentValue.toString(), totalPurposeBuilder);
                    }
                    else if (currentUnhandledKeyword != null)
                    {
                        totalPurposeBuilder.append(SLASH).append(currentUnhandledKeyword).append(SLASH).append(currentValue);
                    }
                    else
                    {
                        // Text before any keyword goes to the leftovers: "abc/REMI/x" returns
                        // "abc" and stores REMI "x".
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentValue.toString());
                    }
                }
                else
                {
                    if (currentKeyword != null)
                    {
                        // A keyword followed directly by another keyword has no value, so its name
                        // goes to the leftovers and nothing is stored.
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentKeyword);
                    }
                    else if (currentUnhandledKeyword != null)
                    {
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentUnhandledKeyword);
                    }
                }
                currentKeyword = token;
                currentUnhandledKeyword = null;
                currentValue = null;
            }
            else if (UNHANDLED_KEYWORDS.contains(token))
            {
                if (currentValue != null)
                {
                    if (currentKeyword != null)
                    {
                        store(parseResult, currentKeyword, currentValue.toString(), totalPurposeBuilder);
                    }
                    else if (currentUnhandledKeyword != null)
                    {
                        totalPurposeBuilder.append(SLASH).append(currentUnhandledKeyword).append(SLASH).append(currentValue);
                    }
                    else
                    {
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentValue.toString());
                    }
                }
                else
                {
                    if (currentKeyword != null)
                    {
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentKeyword);
                    }
                    else if (currentUnhandledKeyword != null)
                    {
                        appendUnexpectedToken(totalPurposeBuilder, indexToken, currentUnhandledKeyword);
                    }
                }
                currentKeyword = null;
                currentUnhandledKeyword = token;
                currentValue = null;
            }
            else
            {
                // A slash is put back between consecutive value tokens, so "a/b" after a keyword
                // stays "a/b".
                if (currentValue == null)
                {
                    currentValue = new StringBuilder();
                }
                else
                {
                    currentValue.append(SLASH);
                }
                // The placeholder adds no text; the slashes appended around it rebuild the
                // original double slash, e.g. "a//b" stays "a//b".
                if (!token.equals(TEMP_TOKEN))
                {
                    currentValue.append(token);
                }
            }
        }

        // Flushes the last open field the same way a keyword boundary does.
        if (currentValue != null)
        {
            if (currentKeyword != null)
            {
                store(parseResult, currentKeyword, currentValue.toString(), totalPurposeBuilder);
            }
            else if (currentUnhandledKeyword != null)
            {
                totalPurposeBuilder.append(SLASH).append(currentUnhandledKeyword).append(SLASH).append(currentValue);
            }
            else
            {
                appendUnexpectedToken(totalPurposeBuilder, indexToken, currentValue.toString());
            }
        }
        else
        {
            if (currentKeyword != null)
            {
                appendUnexpectedToken(totalPurposeBuilder, indexToken, currentKeyword);
            }
            else if (currentUnhandledKeyword != null)
            {
                appendUnexpectedToken(totalPurposeBuilder, indexToken, currentUnhandledKeyword);
            }
        }
        return totalPurposeBuilder.toString();
    }

    // Puts a placeholder between two consecutive slashes so the tokenizer keeps the empty value
    private static String insertTempTokens(String seachLines)
    {
        // Example: "a//b" becomes "a/_/b" and "a///b" becomes "a/_/_/b"; previousChar starts as a
        // space, so a leading slash gets no placeholder.
        StringBuilder modifiedSeachLines = new StringBuilder();
        char previousChar = ' ';
        int length = seachLines.length();
        for (int i = 0; i < length; i++)
        {
            char currentChar = seachLines.charAt(i);
            if(currentChar == '/' && previousChar == '/')
            {
                modifiedSeachLines.append(TEMP_TOKEN);
            }
            modifiedSeachLines.append(currentChar);
            previousChar = currentChar;
        }
        return modifiedSeachLines.toString();
    }

    /**
     * For RTRN, CHGS, OCMT and CSID, a space at position 1 or later cuts the value: "1.50EUR fee"
     * under CHGS stores "1.50EUR" and adds " fee", space included, to the leftovers. Other
     * keywords keep their spaces.
     */
    private static void store(Map<String, String> parseResult, String currentKeyword, String value, StringBuilder totalPurposeBuilder)
    {
        int spaceIndex = value.indexOf(" ");
        if (spaceIndex > 0 && !isSpaceAllowed(currentKeyword))
        {
            parseResult.put(currentKeyword, removeFinalSlash(value.substring(0, spaceIndex)));
            totalPurposeBuilder.append(value.substring(spaceIndex));
        }
        else
        {
            parseResult.put(currentKeyword, removeFinalSlash(value));
        }
    }

    private static boolean isSpaceAllowed(String currentKeyword)
    {
        if (KEYWORDS_SPACE_NOT_ALLOWED.contains(currentKeyword))
        {
            return false;
        }
        return true;
    }

    /**
     * Drops one trailing slash, which a value gets when its text ends in a double slash, e.g.
     * "/REMI/a//" yields "a/" and stores "a".
     */
    private static String removeFinalSlash(String raw)
    {
        if (raw.endsWith(SLASH))
        {
            return raw.substring(0, raw.lastIndexOf(SLASH));
        }
        return raw;
    }

    /**
     * Leftovers found by the first two tokens start without a slash, and later ones get a slash
     * prefix.
     */
    private static void appendUnexpectedToken(StringBuilder purposeBuilder, int indexToken, String token)
    {
        if (indexToken > 2)
        {
            purposeBuilder.append(SLASH);
        }
        purposeBuilder.append(token);
    }

    /**
     * Colon pass: each line is read on its own as KEYWORD: value, and the lines it can't use are
     * returned.
     */
    private static String evaluateRemainingLines(Map<String, String> parseResult, List<String> lineList)
    {
        StringBuilder tmpPurposeBuilder = new StringBuilder();
        for (String line : lineList)
        {
            evaluateLine(line, parseResult, tmpPurposeBuilder);
        }
        return tmpPurposeBuilder.toString();
    }

    private static void evaluateLine(String line, Map<String, String> parseResult, StringBuilder tmpPurposeBuilder)
    {
        // StringTokenizer skips empty tokens, so "A::B" counts two tokens and takes the
        // single-colon path.
        StringTokenizer st = new StringTokenizer(line, COLON);
        if (st.countTokens() > 2)
        {
            evaluateLineWithMultipleColons(st, parseResult, tmpPurposeBuilder);
        }
        else
        {
            // A colon at position 0, or no colon at all, makes the whole line leftover text,
            // separated from earlier leftovers by a newline.
            int indexFirstColon = line.indexOf(COLON);
            if (indexFirstColon > 0)
            {
                String keyword = line.substring(0, indexFirstColon).trim();
                if (KEYWORDS.contains(keyword))
                {
                    String content = line.substring(indexFirstColon + 1).trim();
                    // OCMT and CHGS values must parse as amount plus currency into BL_ keys; on
                    // failure the raw line is appended to the leftovers without a newline.
                    if (OCMT.equals(keyword))
                    {
                        if (!evaluateOriginalAmount(parseResult, content))
                        {
                            tmpPurposeBuilder.append(line);
                        }
                    }
                    else if (CHGS.equals(keyword))
                    {
                        if (!evaluateCharges(parseResult, content))
                        {
                            tmpPurposeBuilder.append(line);
                        }
                    }
                    else
                    {
                        // Stored trimmed under the keyword itself, replacing any slash-pass value
                        // with that key.
                        parseResult.put(keyword, content);
                    }
                }
                else
                {
                    if (tmpPurposeBuilder.length() > 0)
                    {
                        tmpPurposeBuilder.append(NEWLINE);
                    }
                    tmpPurposeBuilder.append(line);
                }
            }
            else
            {
                if (tmpPurposeBuilder.length() > 0)
                {
                    tmpPurposeBuilder.append(NEWLINE);
                }
                tmpPurposeBuilder.append(line);
            }
        }

    }

    /**
     * Handles lines such as "REMI: Rent INFO: x". A keyword token opens a field, and a later token
     * whose last space-separated word is a keyword is split so that word opens the next field.
     * Values stay untrimmed, so the example stores REMI " Rent" and INFO " x". An unpaired keyword
     * or content left at the end is appended to the leftovers without separators.
     */
    private static void evaluateLineWithMultipleColons(StringTokenizer st, Map<String, String> parseResult, StringBuilder tmpPurposeBuilder)
    {
        String currentKeyword = null;
        String nextKeyword = null;
        String content = null;
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if (KEYWORDS.contains(token))
            {
                currentKeyword = token;
            }
            else
            {
                int indexForNextKey = token.lastIndexOf(' ');
                // The last token is never split, since no field could follow it.
                if (indexForNextKey > 0 && st.hasMoreTokens())
                {
                    String possibleKeyword = token.substring(indexForNextKey + 1);
                    if (KEYWORDS.contains(possibleKeyword))
                    {
                        nextKeyword = possibleKeyword;
                        content = token.substring(0, indexForNextKey);
                    }
                    else
                    {
                        content = token;
                    }
                }
                else
                {
                    content = token;
                }
            }
            if (currentKeyword != null && content != null)
            {
                parseResult.put(currentKeyword, content);
                currentKeyword = nextKeyword;
                nextKeyword = null;
                content = null;
            }
        }
        if (currentKeyword != null)
        {
            tmpPurposeBuilder.append(currentKeyword);
        }
        if (content != null)
        {
            tmpPurposeBuilder.append(content);
        }
        if (nextKeyword != null)
        {
            tmpPurposeBuilder.append(nextKeyword);
        }
    }

    /**
     * Expects amount, a three-letter currency and an optional /EXCH/ rate: "100.00EUR/EXCH/1.1/"
     * gives BL_OCMT "100.00", BL_OCMT_CURRENCY "EUR" and "1.1" under the EXCH key. If /EXCH/ is
     * not found at index 4 or later, the last three characters are the currency. Nothing is stored
     * unless every part passes its check.
     */
    private static boolean evaluateOriginalAmount(Map<String, String> parseResult, String content)
    {
        int indexOfExchSlash = content.indexOf(EXCH);
        if (indexOfExchSlash >= 4)
        {
            String amount = content.substring(0, indexOfExchSlash - 3);
            String currency = content.substring(indexOfExchSlash - 3, indexOfExchSlash);
            String exch = content.substring(indexOfExchSlash + EXCH.length());
            if (exch.endsWith(SLASH))
            {
                exch = exch.substring(0, exch.length() - 1);
            }
            if (checkAmount(amount) && checkCurrency(currency)  && checkAmount(exch))
            {
                parseResult.put(BL_OCMT, amount);
                parseResult.put(BL_OCMT_CURRENCY, currency);
                parseResult.put(EXCH, exch);
                return true;
            }
        }
        else
        {
            int length = content.length();
            if (length >= 4)
            {
                String amount = content.substring(0, length - 3);
                String currency = content.substring(length - 3);
                if (checkAmount(amount) && checkCurrency(currency))
                {
                    parseResult.put(BL_OCMT, amount);
                    parseResult.put(BL_OCMT_CURRENCY, currency);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same split as OCMT without a rate: "1.50EUR" gives BL_CHGS "1.50" and BL_CHGS_CURRENCY
     * "EUR"; at least four characters keep the amount non-empty.
     */
    private static boolean evaluateCharges(Map<String, String> parseResult, String content)
    {
        int length = content.length();
        if (length >= 4)
        {
            String amount = content.substring(0, length - 3);
            String currency = content.substring(length - 3);
            if (checkAmount(amount) && checkCurrency(currency))
            {
                parseResult.put(BL_CHGS, amount);
                parseResult.put(BL_CHGS_CURRENCY, currency);
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts exactly what the BigDecimal string constructor accepts, so "12.50" passes while
     * "12,50" or an empty string fails.
     */
    private static boolean checkAmount(String amount)
    {
        if (amount != null)
        {
            try
            {
                new BigDecimal(amount);
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
        return false;
    }

    /**
     * Any code for which Currency.getInstance returns without throwing counts as valid.
     */
    private static boolean checkCurrency(String currency)
    {
        try
        {
            Currency.getInstance(currency);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

}
