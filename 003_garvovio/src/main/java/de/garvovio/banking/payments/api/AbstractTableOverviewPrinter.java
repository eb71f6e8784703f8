/*
 * Renders a list of payments into a landscape A4 PDF written to a temporary file and returns that
 * file. Subclasses supply each payment-specific piece: the title, column widths, header and row
 * cells, and the accessors for order type, account, bank, state, amount and currency. print either
 * emits one table for the whole list or, when the payments grouping preference is set, sorts
 * payments into buckets by order type and then by account and emits one table per bucket through
 * printTable. Each table ends with sum cells built from the amounts and currencies the subclass
 * reports.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Generic abstract class to prepare data for payments list prints. 
 * 
 */
public abstract class AbstractTableOverviewPrinter<PaymentType> {
    protected static final BLFont FONT = BLFont.FONT_NORMAL;
    protected static final BLFont BOLD_FONT = BLFont.FONT_BOLD;

    private final User user;
    protected final Locale locale;
    private final BLLogger logger;
    /**
     * Fixed at construction from the user; when false, getPaymentAmount(BigDecimal, boolean) turns
     * salary amounts into zero.
     */
    protected final boolean displaySalaries;
	/**
	 * Read once from the payments preference store when the printer is built, so a later change to
	 * that preference does not affect an existing instance; only subclasses read it.
	 */
	protected final boolean usePrefAccountNameAndIban;
    protected boolean printLogo;
    
    /**
     * 
     * @param user
     *            the currently logged in dbUser.
     * @param locale
     *            The locale to use for formatting etc.
     * @param logger
     *            Can be <code>null</code>
     */
    protected AbstractTableOverviewPrinter(User user, Locale locale, BLLogger logger, boolean printLogo) {
        this.user = user;
        this.displaySalaries = Util.printSalaries(user);
        this.locale = locale;
        this.logger = logger;
        this.printLogo = printLogo;
        
        // use dedicated payments preference for account name display
		DatabasePreferenceStore psPayments = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS,user);
		usePrefAccountNameAndIban = psPayments.getBoolean(PreferenceConstants.SHOW_ACCOUNT_NAME_WITH_IBAN);
    }

	
    /**
     * Generates the payments list.
     * @param payments a list of payments, must not be <code>null</code>
     * @return the generated PDF.
     * @throws PDFException
     * @throws IOException
     */
    public File print(List<PaymentType> payments) throws PDFException, IOException {
    	// The prefix comes from the subclass; the file is created before the stream and the
    	// document, so the finally block can name it when it logs a close failure.
    	File tempFile = Util.createTempFile(getTempFilePrefix(), ".pdf", true);
        OutputStream out = null;
        BLDocument document = null;

        try {
            out = new FileOutputStream(tempFile);
            document = Util.createBLDocument(out, BLDocument.PageLayout.A4_LANDSCAPE, getDocumentTitle(), printLogo, locale);
            document.addHeadline(getDocumentTitle(), FONT, Alignment.ALIGN_CENTER, 20);

			// The grouping preference is read again on every call, unlike
			// usePrefAccountNameAndIban, which is fixed at construction.
			if (new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user)
					.getBoolean(PreferenceConstants.GROUP_PAYMENTS_IN_OVERVIEW)) {

                // The LinkedHashMap keeps order types in the order they first appear in the input,
                // while each inner TreeMap sorts accounts by natural String order; for example,
                // input types B, A, B print B's tables first and then A's. A TreeMap rejects a
                // null key, so getPaymentAccountRepresentation must not return null here.
                final Map<String, Map<String, List<PaymentType>>> paymentsGroups = new LinkedHashMap<>();

				// group by order type, then by payment account (sorted)
				for (PaymentType payment : payments) {
					String orderType = getPaymentOrderType(payment);
					Map<String, List<PaymentType>> paymentGroup = paymentsGroups.get(orderType);
					if (paymentGroup == null) {
						paymentGroup = new TreeMap<>();
						paymentsGroups.put(orderType, paymentGroup);
					}
					String paymentAccount = getPaymentAccountRepresentation(payment);
					List<PaymentType> paymentList = paymentGroup.get(paymentAccount);
					if (paymentList == null) {
						paymentList = new ArrayList<>();
						paymentGroup.put(paymentAccount, paymentList);
					}
					paymentList.add(payment);
				}
				
				// print out the groups
				for (String orderType : paymentsGroups.keySet()) {
					Map<String, List<PaymentType>> paymentGroup = paymentsGroups.get(orderType);

					for (String paymentAccount : paymentGroup.keySet()) {
						List<PaymentType> paymentList = paymentGroup.get(paymentAccount);
						// A list exists only after a payment was added to it, so index 0 is always
						// present; the bank name and order state shown for the whole group come
						// from this first payment alone.
						PaymentType refPayment = paymentList.get(0);
						String bankName = getPaymentBankName(refPayment);
						// deleted orders have no order state
						String orderState = getOrderState(refPayment);
						printTable(document, paymentList, orderType, bankName, orderState,paymentAccount);
					}
				}
				
			} else {
                // Ungrouped mode passes every group value as null, which makes printTable skip the
                // group rows and ask subclasses for the ungrouped layout; an empty list still
                // yields one table here, whereas grouped mode yields none.
                printTable(document, payments, null, null, null, null);
            }
        } finally {
            // The document is closed before the stream it writes to; a failure closing the stream
            // is only logged, and only when a logger was given.
            if (document != null) {
                document.close();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    if (logger != null) {
                        logger.logError("Failed to close output stream on file " + tempFile.getAbsolutePath(), e);
                    }
                }
            }
        }
        
        // Post-processing runs on the file after both the document and the stream are closed; it
        // is skipped if an exception left the try block.
        Util.applyPreferencesToPdf(tempFile, user, null, locale, null, null, printLogo);
        
        return tempFile;
    }
    
    protected abstract Map<String, Map<String, List<PaymentType>>> groupPayments(final List<PaymentType> payments);

	protected abstract int[] getTableColumnsWidths(boolean ungrouped);

	protected abstract void printTableHeader(BLTable<?> t, boolean ungrouped) throws PDFException;

	protected abstract void printPayment(final BLTable<?> t, final PaymentType payment, boolean ungrouped) throws PDFException;
	
	protected abstract String getDocumentTitle();
	
	protected abstract String getTempFilePrefix();
	
	protected abstract String getPaymentOrderType(final PaymentType payment);
	
	protected abstract String getPaymentBankName(final PaymentType payment);
	
	protected abstract String getOrderState(final PaymentType payment);
	
	protected abstract String getPaymentAccountRepresentation(final PaymentType payment);
	
	protected abstract BigDecimal getPaymentAmount(final PaymentType payment);
	
	protected abstract Currency getPaymentAmountCurrency(final PaymentType payment);
	
	protected abstract boolean isSalaryPayment(final PaymentType payment);
	
	protected abstract String getRecipientAccountRepresentation(final PaymentType payment);
    
    /**
     * Return the given amount or 0 if it is salary and user has no permission
     * to see salaries (see {@link #displaySalaries}).
     */
	protected final BigDecimal getPaymentAmount(final BigDecimal amount, boolean isSalary) {
        if (!displaySalaries && isSalary) {
            return BigDecimal.ZERO;
        }
        return amount;
    }
    
	private void printTable(BLDocument document, List<PaymentType> payments, String groupOrderType, String groupBankName, String groupOrderState, String groupPaymentAccount) throws PDFException {
		// Grouping is decided by the order type alone, yet the group rows below need order type,
		// bank name and account all to be non-null; with a null bank name, the table uses the
		// grouped columns but has no group rows.
		boolean ungrouped = groupOrderType == null;
        int[] widths = getTableColumnsWidths(ungrouped);
		
        BLTable<?> t = PDFCreator.getInstance().createTable(widths.length);
        t.setWidth(95);
        t.setPadding(3);
        t.setHorizontalAlignment(Alignment.ALIGN_LEFT);
        t.setWidths(widths);
        if (groupOrderType != null && groupBankName != null && groupPaymentAccount != null) {
			// The two group rows split the columns into a left part of half and a right part
			// holding the rest; with 7 columns, half is 3, so the left cells span 3 and the right
			// cells span 4.
			final int half = widths.length / 2;
			t.setBorder(BLBorder.NO_BORDER);
			t.setDefaultColspan(half);
			t.addCell(groupPaymentAccount, BOLD_FONT);
			t.setDefaultColspan(widths.length - half);
			t.addCell(groupBankName, BOLD_FONT);
			// Set after the first group row, so that row keeps the previous default; it is not
			// reset afterwards.
			t.setDefaultPaddingTop(2);
			t.setDefaultColspan(half);
			t.addCell(groupOrderType, FONT);
			t.setDefaultColspan(widths.length - half);
			if (groupOrderState != null) {
				t.addCell(groupOrderState, FONT);
			} else {
				t.addCell("", FONT);
			}
			// Colspan and border are restored before the subclass writes its header and rows,
			// which would otherwise inherit the group layout; the three header rows include the
			// two group rows written above.
			t.setDefaultColspan(1);
			t.setBorder(BLBorder.BOX);
			t.setHeaderRows(3);
        }
        
        printTableHeader(t, ungrouped);
        
		// Each amount is collected with its currency, and addSumCells writes the totals across the
		// full table width after the last payment row.
		AmountsSum overallSum = new AmountsSum();

		for (PaymentType isp : payments) {
        	printPayment(t, isp, ungrouped);
			overallSum.addAmount(getPaymentAmount(isp), getPaymentAmountCurrency(isp));
        }
        
		overallSum.addSumCells(t, widths.length, BOLD_FONT, locale);
			
        document.addTable(t);
    }
    
	
}
