/*
 * Builds a landscape A4 PDF that lists send orders grouped by bank access, one table per bank with
 * order, sending time, acceptance time, up to two signers, state and amount. print first groups
 * the sends by bank, then writes the headline and one table per group to a temp file, and finally
 * applies the user's PDF preferences to that file before returning it. The two private helpers
 * turn null or unusable dates and amounts into empty cells. IOException and PDFException raised
 * while writing are logged when a logger is present instead of leaving the writing block.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.PDFUtil;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SendOverviewPrinter {

	private final User				user;
	private final Locale			locale;
	private final BLLogger			logger;
	private final GeneralMessages	messages;

	public SendOverviewPrinter(User user, Locale locale, BLLogger logger) {
		this.user = user;
		this.locale = locale;
		this.logger = logger;
		this.messages = GeneralMessages.getInstance(locale);
	}

	public File print(List<Send> sends) throws PDFException, IOException {
		// The state-display preference is read once here and used for every row of every table.
		final DatabasePreferenceStore dbStore = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, user);
		final boolean displayExtendedState = dbStore.getBoolean(PreferenceConstants.DISPLAY_EXTENDED_STATE);

		// Grouping relies on BankSettings equality, and LinkedHashMap keeps banks in the order
		// their first send appears: sends A(bank1), B(bank2), C(bank1) give bank1 with A and C
		// first, then bank2 with B.
		Map<BankSettings, List<Send>> sorted = new LinkedHashMap<BankSettings, List<Send>>();
		for (Send send : sends) {
			if (sorted.containsKey(send.getBank())) {
				sorted.get(send.getBank()).add(send);
			}
			else {
				List<Send> list = new ArrayList<Send>();
				list.add(send);
				sorted.put(send.getBank(), list);
			}
		}

		File file = Util.createTempFile("SendOrders", ".pdf", true);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			final BLDocument doc = Util.createBLDocument(out, BLDocument.PageLayout.A4_LANDSCAPE, "SendOrders", Util.printLogo(user), locale);
			doc.addHeadline(messages.ORDERS, PDFUtil.BF, Alignment.ALIGN_CENTER, 20);

			for (BankSettings bank : sorted.keySet()) {
				final String bankCustomerId = bank.getCustomerId();
				doc.addHeadline(messages.BANK_ACCESS + ": " + Util.getNameWithIdInBrackets(bank.getDisplayName(), bankCustomerId), PDFUtil.BF, Alignment.ALIGN_LEFT, 10);

				// The seven widths sum to 18+13+13+14+14+16+12 = 100, matching this width, and
				// their count matches the seven columns created below.
				final int tableWidth = 100;
				final BLTable table = PDFCreator.getInstance().createTable(7);
				final int[] widths = { 18, 13, 13, 14, 14, 16, 12 };
				table.setBorder(BLBorder.NO_BORDER);
				table.setWidth(tableWidth);
				table.setWidths(widths);
				table.setSpacingAfter(20);

				// Cells fill the seven-column table left to right, so each row must add exactly
				// seven cells in this header order, or later rows shift into the wrong columns.
				PDFUtil.addHeaderCell(table, messages.ORDER, Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.SENDING_TIME, Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.ACCEPTING_TIME, Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.SIGNER + " 1", Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.SIGNER + " 2", Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.STATE, Alignment.ALIGN_LEFT);
				PDFUtil.addHeaderCell(table, messages.AMOUNT, Alignment.ALIGN_RIGHT);

				for (Send send : sorted.get(bank)) {
					PDFUtil.addTextCell(table, PaymentTypeUtil.geOrderIdentification(send), Alignment.ALIGN_LEFT);
					PDFUtil.addTextCell(table, getFormattedDateTime(send.getSent()), Alignment.ALIGN_LEFT);
					// Only two signer columns exist; signers counts the signer cells already added
					// for this row.
					final int requiredSigners = 2;
					int signers = 0;
					final SendOrderHandler sendOrderHandler = new SendOrderHandler(send);
					// The acceptance time cell is added before the protocol is parsed so the third
					// column stays the acceptance time.
					PDFUtil.addTextCell(table, getFormattedDateTime(ProtocolUtil.getAcceptanceTime(send)), Alignment.ALIGN_LEFT);
					final DsOrderDetails orderDetails = sendOrderHandler.parseProtocol(locale);
					if(orderDetails != null) {
						final List<DsSigningInfo> signingInfos = orderDetails.getSigningInfos();
						if (signingInfos != null) {
							for (DsSigningInfo signingInfo : signingInfos) {
								final String userId = signingInfo.getUserId();
								final String customerId = signingInfo.getCustomerId();
								final String userName;
								String userNameByIdAndCustomer = BankUser.findLoginUserNameByUserIdAndCustomerId(userId, customerId);
								// When the login-user lookup gives null or a blank name, the name
								// carried in the signing info is shown instead.
								if (userNameByIdAndCustomer == null || userNameByIdAndCustomer.trim().length() == 0) {
									userNameByIdAndCustomer = signingInfo.getUserName();
								}
								// A signer from another customer than this bank access shows both
								// ids, e.g. customer K2 and user U7 at bank K1 give "K2 / U7" in
								// brackets; otherwise only the user id is shown.
								if (customerId != null && !customerId.equals(bankCustomerId)) {
									userName = Util.getNameWithIdInBrackets(userNameByIdAndCustomer, customerId + " / " + userId);
								} else {
									userName = Util.getNameWithIdInBrackets(userNameByIdAndCustomer, userId);
								}
								PDFUtil.addTextCell(table, userName, Alignment.ALIGN_LEFT);
								// Stops after two signers so further signing infos cannot spill
								// into the state column.
								if(++signers == requiredSigners) {
									break;
								}
							}
						}
					}
					// pad the remaining signer columns
					for(int i=0; i<requiredSigners - signers; i++) {
						// Fills the unused signer columns: one signer gives one empty cell, no
						// order details or no signing infos give two.
						PDFUtil.addTextCell(table, "", Alignment.ALIGN_LEFT);
					}
					
					// The preference decides between the extended state text and the plain
					// converted send state.
					PDFUtil.addTextCell(table, displayExtendedState ? SendUtil.getExtendedState(send, locale) : SendUtil.convertSendState(send, locale), Alignment.ALIGN_LEFT);
					PDFUtil.addTextCell(table, getFormattedAmount(send.getAmount(), send.getCurrency()), Alignment.ALIGN_RIGHT);
				}
				doc.addTable(table);
			}
			// Closing the document is skipped when an exception occurs above; the stream itself is
			// closed in the finally block either way.
			doc.close();
		}
		catch (IOException e) {
			if (logger != null) {
				logger.logError("IOException", e);
			}
		}
		catch (PDFException e) {
			if (logger != null) {
				logger.logError("PDFException", e);
			}
		}
		finally {
			SystemUtils.close(out);
		}
		// Runs after the stream is closed, and also when writing failed, since both exception
		// types are caught above.
		Util.applyPreferencesToPdf(file, user, (String) null, locale, (String) null, (String) null, Util.printLogo(user));
		return file;
	}

	/**
	 * A null date yields an empty cell; otherwise a medium date with a short time is produced.
	 */
	private String getFormattedDateTime(Date date) {
		if (date != null) {
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
		}
		return "";
	}
	
	/**
	 * A null amount or a currency code rejected by Currency.getInstance yields an empty cell; a
	 * null code passes a null currency to the formatter.
	 */
	private String getFormattedAmount(BigDecimal amount, String currencyCode) {
		if (amount == null) {
			return "";
		}
		Currency currency = null;
		if (currencyCode != null) {
			try {
				currency = Currency.getInstance(currencyCode);
			}
			catch (IllegalArgumentException e) {
				return "";
			}
		}
		return PaymentUtils.formatAmount(amount, currency, locale);
	}
}
