/*
 * Groups one type 04 record with the type 05 records that follow it and answers booking queries
 * from them. LIB and unknown-qualifier records collect in arrival order, while IDO and MMO records
 * each fill a single slot. parseContent parses every record held and must run before most of the
 * delegating getters return parsed values. getContents returns the raw lines in the order 04, LIB,
 * IDO, MMO.
 */
package de.garvovio.format.cfonb120;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class CFONB120Booking
{
    /**
     * A separate per-thread formatter, used here to write dates rather than read them.
     */
    private static ThreadLocal<SimpleDateFormat> DDMMYY = new ThreadLocal<SimpleDateFormat>()
    {
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("ddMMyy");
        }
    };
    private static final char SPACE = ' ';

    private CFONB120Block04 block04;
    private List<CFONB120Block05> libBlocks;
    private CFONB120Block05 idoBlock;
    private CFONB120Block05 mmoBlock;
    private List<String> purposeLines;

    /**
     * Builds a 120-character type 04 line from statement data. The transaction code, decimals,
     * account number, booking date, value date and amount fall on the offsets the block classes
     * read, provided the bank and branch codes are five characters and the account number eleven.
     * The block is created unparsed, so parseContent is still needed.
     */
    public CFONB120Booking(CFONB120Statement statement, Date bookingDate, Date valuta, BigDecimal balance, String transactionCode,
            String interbankTransactionCode)
    {
        StringBuffer s = new StringBuffer();
        s.append(CFONB120Block.BLOCK_TYPE_04);
        s.append(statement.getBankCode());
        // A null or wrong-length code is replaced by blanks so the later offsets do not shift.
        if (transactionCode != null && transactionCode.length() == 4)
            s.append(transactionCode);
        else
            appendSpaces(s, 4);
        s.append(statement.getBranchCode());
        s.append(statement.getCurrency().getCurrencyCode());
        s.append(statement.getCurrency().getDefaultFractionDigits());
        s.append(SPACE);
        s.append(statement.getAccountNumber());
        appendSpaces(s, 2);
        s.append(DDMMYY.get().format(bookingDate));
        if (interbankTransactionCode != null && interbankTransactionCode.length() == 2)
            s.append(interbankTransactionCode);
        else
            appendSpaces(s, 2);
        s.append(DDMMYY.get().format(valuta));
        appendSpaces(s, 42);
        // The balance is written as the 14-character signed field at offsets 90 to 104, always
        // with two implied decimals.
        s.append(CFONB120AmountConverter.convertToString(balance));
        appendSpaces(s, 16);
        block04 = new CFONB120Block04(s.toString());
    }

    public CFONB120Booking(CFONB120Block04 block04)
    {
        this.block04 = block04;
    }

    /**
     * A second IDO or MMO record replaces the earlier one. Any qualifier other than IDO or MMO is
     * kept as purpose text.
     */
    public void addBlock(CFONB120Block05 block05)
    {
        String qualifier = block05.getBlockQualifier();
        if (CFONB120Block05.LIB.equals(qualifier))
        {
            if (libBlocks == null)
                libBlocks = new ArrayList<CFONB120Block05>();
            libBlocks.add(block05);
        }
        else if (CFONB120Block05.IDO.equals(qualifier))
            idoBlock = block05;
        else if (CFONB120Block05.MMO.equals(qualifier))
            mmoBlock = block05;
        else
        {
            if (libBlocks == null)
                libBlocks = new ArrayList<CFONB120Block05>();
            libBlocks.add(block05);
        }
    }

    public Date getValueDate()
    {
        return block04.getValueDate();
    }

    public Date getBookingDate()
    {
        return block04.getDate();
    }

    public BigDecimal getAmount()
    {
        return block04.getAmount();
    }

    public int getNumberOfDecimals()
    {
        return block04.getNumberOfDecimals();
    }

    /**
     * Built on the first call and then cached, so records added or parsed later do not appear. The
     * 04 purpose comes first, then each LIB line in order.
     */
    public List<String> getPurposeLines()
    {
        if (purposeLines == null)
        {
            purposeLines = new ArrayList<String>();
            purposeLines.add(block04.getPurpose());
            if (libBlocks != null)
            {
                for (CFONB120Block05 libBlock: libBlocks)
                    purposeLines.add(libBlock.getAdditionalPurpose());
            }
        }
        return purposeLines;
    }

    public String getTransactionCode()
    {
        return block04.getTransactionCode();
    }

    public String getInterbankTransactionCode()
    {
        return block04.getInterbankTransactionCode();
    }

    public String getRejectionCauseCode()
    {
        return block04.getRejectionCauseCode();
    }

    public String getEntryNumber()
    {
        return block04.getEntryNumber();
    }

    public String getExemption()
    {
        return block04.getExemption();
    }

    public String getUnavailabiltyRating()
    {
        return block04.getUnavailabiltyRating();
    }

    /**
     * The originator getters return null when no IDO record was added, and the original currency
     * and amount getters do the same when no MMO record was added.
     */
    public String getOriginatorBankCode()
    {
        if (idoBlock != null)
            return idoBlock.getOriginatorBankCode();
        else
            return null;
    }

    public String getOriginatorBranchCode()
    {
        if (idoBlock != null)
            return idoBlock.getOriginatorBranchCode();
        else
            return null;
    }

    public String getOriginatorAccountNumber()
    {
        if (idoBlock != null)
            return idoBlock.getOriginatorAccountNumber();
        else
            return null;
    }

    public String getOriginator()
    {
        if (idoBlock != null)
            return idoBlock.getOriginator();
        else
            return null;
    }

    public Currency getOriginalCurrency()
    {
        if (mmoBlock != null)
            return mmoBlock.getOriginalCurrency();
        else
            return null;
    }

    public BigDecimal getOriginalAmount()
    {
        if (mmoBlock != null)
            return mmoBlock.getOriginalAmount();
        else
            return null;
    }

    private void appendSpaces(StringBuffer s, int numberOfSpaces)
    {
        for (int i = 0; i < numberOfSpaces; i++)
            s.append(' ');
    }

    /**
     * The order differs from the input when an IDO or MMO record came before a LIB record, because
     * lines are grouped by kind.
     */
    public List<String> getContents()
    {
        List<String> contents = new ArrayList<String>();
        contents.add(block04.getContent());
        if (libBlocks != null && libBlocks.size() > 0)
        {
            for (CFONB120Block05 libBlock : libBlocks)
                contents.add(libBlock.getContent());
        }
        if (idoBlock != null)
            contents.add(idoBlock.getContent());
        if (mmoBlock != null)
            contents.add(mmoBlock.getContent());
        return contents;
    }

    public void parseContent()
    {
        block04.parseContent();
        if (libBlocks != null && libBlocks.size() > 0)
        {
            for (CFONB120Block05 libBlock : libBlocks)
                libBlock.parseContent();
        }
        if (idoBlock != null)
            idoBlock.parseContent();
        if (mmoBlock != null)
            mmoBlock.parseContent();
    }
}
