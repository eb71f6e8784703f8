/*
 * Collects the logical files and items that a DTAUS extractor reports and shows them one payment
 * at a time in a scrollable dialog tray. The extractor must call startLogicalFile before
 * handleItem, because each item is appended to the most recently started group, and the whole file
 * must be read before createContents runs. Navigation keeps a zero-based overall position together
 * with a group index and an item index inside that group. Every move ends in updateCurrent, which
 * copies the selected item and its group header into the inherited form fields.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * DialogTray to display the contains of DTAUS payments.
 */
public class DTAUSPaymentTray extends PaymentTray implements DTAUSExtractor.DTAUSListener {
    /**
     * Internal class to make navigation easier
     */
    private static class DTAUSPayment {
        public DTAUSLogicalFile header;
        public List<DTAUSItem> payments = new ArrayList<DTAUSItem>();
    }

    /**
     * One entry per logical file, in the order the extractor reported them.
     */
    private final List<DTAUSPayment> payments = new ArrayList<DTAUSPayment>();
    /**
     * pos is the zero-based index over all items of all groups; total counts every handled item
     * and is reported as the size.
     */
    private int paymentIndex = 0, itemIndex = 0, pos = 0, total = 0;
    private DTAUSPayment current = null;
    private InvalidFileException e = null;

    /**
     * Create a new DTAUSPaymentTray.
     * 
     * @param bank	The bank for which payments should be displayed.
     * @param isCredit Do we have credit or debit payments?
     */
    public DTAUSPaymentTray(BankSettings bank, boolean isCredit) {
        super(bank);
        this.isCredit = isCredit;
        e = null;
    }

    /**
     * Did an error occur while reading?
     */
    public InvalidFileException getException() {
        return e;
    }

    @Override
    public void consumeError(InvalidFileException e) {
        // Only the most recent error is kept; a later one replaces an earlier one.
        this.e = e;
    }

    @Override
    public void handleItem(DTAUSItem item) {
        // Requires a prior startLogicalFile call, because current stays null until then.
        current.payments.add(item);
        total++;
    }

    @Override
    public void handleWarning(InvalidFileException e) throws InvalidFileException {

    }

    @Override
    public void startLogicalFile(DTAUSLogicalFile header) {
        current = new DTAUSPayment();
        current.header = header;
        payments.add(current);
    }

    @Override
    public void endLogicalFile(DTAUSLogicalFile file) {
        /* In this context this operation is not required */
    }

    /**
     * The list of all contained payments
     */
    public List<DTAUSPayment> getPayments() {
        return payments;
    }

    @Override
    protected Control createContents(Composite parent) 	{
        int portraitWidth = getWidthHint(parent);

        Composite composite;
        ScrolledComposite scrollable = new ScrolledComposite(parent, SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
        scrollable.setExpandHorizontal(true);
        scrollable.setExpandVertical(true);
        composite = new Composite(scrollable, SWT.NONE);
        scrollable.setContent(composite);

        composite.setLayout(new GridLayout(2, false));

        createOriginatorGroup(composite, portraitWidth, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
        createRecipientGroup(composite, portraitWidth, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
        createPaymentDataGroup(composite, portraitWidth, SWT.DEFAULT);
        createNavigationButtons(composite, false);

        // Starts at the first item of the first group, so at least one logical file with at least
        // one item must have been read; both indices are still zero from construction.
        current = payments.get(0);

        updateCurrent();
        
        // Setting the minimum size from the filled composite makes the scrolled area show scroll
        // bars instead of squeezing the fields.
        scrollable.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        return scrollable;
    }

    @Override
    protected void addPaymentDataElements(Composite parent, int maxWidth, int minWidth) {
        createReferenceTF(parent);
        createCreationDateTF(parent);
        createExecutionDateTF(parent);
        createAmountTF(parent);
        createPurposeTF(parent, maxWidth);
        createTextKeyTF(parent);
    }

    @Override
    protected void updateCurrent() {
        // itemIndex must be valid for current; next, previous and setPosition keep it in range.
        DTAUSItem item = current.payments.get(itemIndex);

        // Taken from each group header rather than from the constructor flag, so the labels follow
        // the direction of each logical file.
        boolean isCredit = !current.header.isDebit();
        setOrigGroupLabel(isCredit);
        setRecipGroupLabel(isCredit);

        setOriginatorName(StringUtils.getStringFromStringArray(item.getCustomer()));
        setOriginatorAccountNumber(String.valueOf(item.getOriginatorAccount()));
        setOriginatorBankCode(String.valueOf(item.getOriginatorBankcode()));

        setRecipientName(StringUtils.getStringFromStringArray(item.getRecipient()));
        setRecipientAccountNumber(String.valueOf(item.getRecipientAccount()));
        setRecipientBankCode(String.valueOf(item.getRecipientBankcode()));

        String textKey = item.getTextKey();
        // Salary payments hide their amount unless salaries may be displayed; amounts are stored
        // in cents, so movePointLeft(2) turns 12345 into 123.45.
        if(!Util.displaySalaries() && FieldC7.isSalaryPayment(textKey))
            setNoAmount();
        else
            setAmount(new BigDecimal(item.getAmount()).movePointLeft(2), EUR);

        // Dates that cannot be parsed are shown empty instead of stopping the display.
        try {
            setCreationDate(current.header.getCreation());
        } catch (ParseException e) {
            setCreationDate(null);
        }

        try {
            setExecutionDate(current.header.getExecution());
        } catch (ParseException e) {
            setExecutionDate((Date) null);
        }

        setPurpose(StringUtils.getStringFromStringArray(item.getPurpose(), "\r\n"));

        // A reference of zero or less is shown as an empty field.
        if(current.header.getReference() > 0)
            setReference(String.valueOf(current.header.getReference()));
        else
            setReference("");

        setTextKey(textKey);

        // The buttons are driven by the overall position, not by the index within the current
        // group.
        setNavigationButtons(pos);
    }

    @Override
    protected void next() {
        pos++;
        // Steps within the group while items remain; after the last item it moves to item 0 of the
        // next group, e.g. from item 2 of a three-item group.
        if(itemIndex < current.payments.size()-1)
            itemIndex++;
        else {
            paymentIndex++;
            current = payments.get(paymentIndex);
            itemIndex = 0;
        }
        this.updateCurrent();
    }

    @Override
    protected void previous() {
        pos--;
        // Mirrors next: before the first item of a group it moves to the last item of the previous
        // group.
        if(itemIndex > 0)
            itemIndex--;
        else {
            paymentIndex--;
            current = payments.get(paymentIndex);
            itemIndex = current.payments.size()-1;
        }
        this.updateCurrent();
    }

    @Override
    protected int getSize() {
        return total;
    }

    @Override
    protected int getPosition() {
        return pos;
    }

    @Override
    protected void setPosition(int pos) {
        // The overall position is stored before the local copy is reduced in the loop below.
        this.pos = pos;

        // Subtracts each group's size until the remaining offset fits; with groups of 3 and 2
        // items, position 4 becomes 1 after the first group and selects item 1 of the second
        // group.
        for(DTAUSPayment payment : payments) {
            if(pos < payment.payments.size()) {
                current = payment;
                paymentIndex = payments.indexOf(payment);
                itemIndex = pos;
                break;
            }
            pos -= payment.payments.size();
        }

        this.updateCurrent();
    }
}
