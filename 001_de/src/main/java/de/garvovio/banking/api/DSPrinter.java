/*
 * Builds a PDF printout of a distributed-signature order in a temporary file and returns that
 * file. The page has a headline and a two-column label/value table covering bank, order, submitter
 * and each signer, plus the final HAC time, state, hash and additional info when present. Then
 * come the order text, an optional bank-protocol page and optional data-file details from a
 * DataFilePrintHandler. The two shorter print overloads delegate to the full one with default
 * values. UserInfo turns creator and signer data from several order record types into one table
 * row each.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOpenOrderSigner;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.iso20022.pain00200103.Hac2Pdf;
import de.garvovio.format.ptk2.Result;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFElement;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Statische Klasse zum Drucken einer Distributed Signatur
 *
 */
public final class DSPrinter {


	/**
	 * Wraps the user in a new SendOrderNameHandler and passes no hash, no additional info and no
	 * cancellation flag; note that user moves before locale in the delegated call.
	 */
	@Deprecated
	public static File print(String orderType, String orderId,
			final UserInfo createdByUser, final List<UserInfo> sentByOrSignedByUsers,
			String orderData, BankSettings bank,
			File orderFileForPrint, DataFilePrintHandler dataFilePrintHandler,
			Locale locale, boolean printDetails, User user)
	throws IOException, PDFException {
		return print(orderType, orderId, createdByUser, sentByOrSignedByUsers, orderData, bank, orderFileForPrint, dataFilePrintHandler, user, locale, printDetails, new SendOrderNameHandler(user), null, null, false);
	}

	/**
	 * Passes null order details, so the printout has no HAC time, no state row and no protocol
	 * page.
	 */
	public static File print(String orderType, String orderId,
			final UserInfo createdByUser, final List<UserInfo> sentByOrSignedByUsers,
			String orderData, BankSettings bank,
			File orderFileForPrint, DataFilePrintHandler dataFilePrintHandler, User user,
			Locale locale, boolean printDetails, SendOrderNameHandler sendOrderNameHandler,
			String orderDataHash, String orderDataAdditionalInfo, boolean isCancellation)
	throws IOException, PDFException {
		return print(orderType, orderId, createdByUser, sentByOrSignedByUsers, orderData, bank, orderFileForPrint, dataFilePrintHandler, user, locale, printDetails, sendOrderNameHandler, orderDataHash, orderDataAdditionalInfo, isCancellation, null);
	}

	/**
	 * Macht aus den Parametern eine PDF Datei
	 */
	public static File print(String orderType, String orderId,
			final UserInfo createdByUser, final List<UserInfo> sentByOrSignedByUsers,
			String orderData, BankSettings bank,
			File orderFileForPrint, DataFilePrintHandler dataFilePrintHandler, User user,
			Locale locale, boolean printDetails, SendOrderNameHandler sendOrderNameHandler,
			String orderDataHash, String orderDataAdditionalInfo, boolean isCancellation,
			DsOrderDetails orderDetails)
	throws IOException, PDFException {
		// Declared outside the try so the finally block can close the stream even when building
		// the document throws.
		FileOutputStream fileOutputStream = null;
		try {
			GeneralMessages gm = GeneralMessages.getInstance(locale);
			File file = Util.createTempFile("VEUOrder", ".pdf", true);
			fileOutputStream = new FileOutputStream(file);
			BLDocument pdf = Util.createBLDocument(fileOutputStream, BLDocument.PageLayout.A4, BankingApiMessages.getString(locale, "DsPrinter.title", orderType, orderId), printDetails, locale);

			// The resolved order name is reused for the first-page headline and for the
			// protocol-page headline.
			String name = sendOrderNameHandler.getName(SendParameters.getPmtType(bank, orderType), orderType, orderId, locale, false);
			pdf.addHeadline(MessageFormat.format(gm.DETAILS_FOR, name), BLFont.H1_BOLD, Alignment.ALIGN_CENTER, 0f);
			pdf.addNewLine();
			BLTable table = PDFCreator.getInstance().createTable(2);
			table.setWidth(100);
			// Relative widths 1 and 3 give the label column a quarter of the table width and the
			// value column three quarters.
			table.setWidths(new int[]{1, 3});
			table.setBorder(BLBorder.NO_BORDER);
			table.addCell(gm.BANK);
			table.addCell(Util.getNameWithIdInBrackets(bank.getDisplayName(), bank.getCustomerId()));
			table.addCell(gm.ORDER);
			table.addCell(orderType + " / " + orderId);
			// The creator row always comes first; createdByUser and sentByOrSignedByUsers must be
			// non-null. An empty list adds no signer rows, and isCancellation then has no effect.
			createdByUser.addToTable(table, locale);
			int size = sentByOrSignedByUsers.size();
			for (int i = 0; i < size; i++) {
				final UserInfo userInfo = sentByOrSignedByUsers.get(i);
				// Only the last entry receives isCancellation. With three entries, indexes 0 and 1
				// get the plain label and index 2 may get the cancelled label.
				if (i < size -1) {
					userInfo.addToTable(table, locale);
				} else {
					// Für den letzen UserInfo wird noch gesagt, dass die Order storniert wurde
					userInfo.addToTable(table, locale, isCancellation);
				}
			}
			if (orderDetails != null) {
				// Looks for final HAC entries in the order FINAL_POS, FINAL, FINAL_NEG and keeps
				// the first non-empty list; the time shown is taken from that list's last entry.
				List<HacEntry> query = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal()).findList();
				if (query.isEmpty()) {
					query = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL.ordinal()).findList();
				}
				if (query.isEmpty()) {
					query = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL_NEG.ordinal()).findList();
				}
				if (!query.isEmpty()) {
					// Any state other than CANCELLED, including a null state, gets the accepted
					// label.
					table.addCell(BankingApiMessages.getString(locale, orderDetails.getState() != DsOrderDetails.State.CANCELLED ? "GeneralMessages.acceptedOn" : "GeneralMessages.declinedOn"));
					table.addCell(MessageFormat.format("{0,date} {0,time}", query.get(query.size() - 1).getHacTime()));
				}
			}
			// getStateString also guards against null, but the check here keeps the STATE label
			// from being printed next to an empty value.
			if (orderDetails != null && orderDetails.getState() != null) {
				String msg = getStateString(orderDetails, locale);
				table.addCell(gm.STATE);
				table.addCell(msg);
			}
			// Only null suppresses the hash row, whereas additional info is also skipped when it
			// is empty.
			if (orderDataHash != null) {
				table.addCell(gm.HASH_VALUE);
				table.addCell(orderDataHash);
			}
			if (orderDataAdditionalInfo != null && orderDataAdditionalInfo.length() > 0) {
				table.addCell(gm.ORDER_DATA_ADDITIONAL_INFO);
				table.addCell(orderDataAdditionalInfo);
			}
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
			pdf.addTable(table);
			pdf.addNewLine();
			pdf.addTextln(orderData, BLFont.COURIER_SMALL);
			if (orderDetails != null) {
				// This is a separate query over all HAC entries of the order, not only the final
				// ones looked up above.
				Query<HacEntry> query = ProtocolUtil.getHacEntries(orderDetails);
				printProtocol(pdf, locale, name, bank.getDisplayName(), query); // macht nichts, wenn Query leer ist
			}
			// Data-file details need an existing regular file and a handler, and the file must
			// pass the size check. The page-break flag comes from the user's stored BANKING
			// preferences.
			if (orderFileForPrint != null && orderFileForPrint.isFile() && dataFilePrintHandler != null) {
				if (!PrintUtil.isFileTooLargeForDetails(orderFileForPrint.length(), pdf, user, locale)) {
					dataFilePrintHandler.printDataFileInfo(pdf, orderFileForPrint, bank, orderType,
								new DatabasePreferenceStore(Preference.ApplicationId.BANKING, user).getBoolean(PreferenceConstants.DS_PRINT_DETAILS_WITH_PAGE_BREAK), locale);
				}
			}

			// The document is closed before returning so its content is complete in the file; the
			// finally block then closes the underlying stream.
			pdf.close();
			return file;
		} finally {
			SystemUtils.close(fileOutputStream);
		}
	}

	/**
	 * Returns an empty string when there are no details or no state, so callers never get null.
	 */
	private static String getStateString(DsOrderDetails details, Locale locale) {
		if (details != null && details.getState() != null) {
			return getStateString(details.getState(), details.getErrorCode(), locale);
		}
		return "";
	}

	/**
	 * A non-null errorCode must be non-empty, because charAt(0) is read. A code starting with a
	 * digit, such as "091", is parsed as the integer 91 and rendered through Result. Any other
	 * code is looked up as a reason message in the FILE_UPLOAD context.
	 */
	private static String getStateString(DsOrderDetails.State state, String errorCode, Locale locale) {
		String errorText = null;
		if (errorCode != null) {
			if (Character.isDigit(errorCode.charAt(0))) {
				errorText = Result.getInstance(Integer.valueOf(errorCode)).toString();
			} else {
				errorText = HAC30Entry.getReasonMessage(locale, errorCode, HAC30Entry.Action.FILE_UPLOAD);
			}
		}
		String msg = SendStateUtil.getStateFilterText(state, errorText, locale);
		return msg;
	}

	/**
	 * Adds nothing when printHac returns null, so an order without protocol entries gets no extra
	 * page.
	 */
	private static void printProtocol(BLDocument pdf, Locale locale, String orderName,
			String displayName, Query<HacEntry> query) throws PDFException {
		// The protocol goes on a new page with its own headline.
		PDFElement<?> protocol =  printHac(locale, query);
		if (protocol != null) {
			pdf.newPage();
			pdf.addHeadline(getBankProtocolHeadline(locale, orderName, displayName), BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, 10f);
			pdf.add(protocol);
		}
	}

	/**
	 * Runs a count first and then streams the entries with findEach, converting each one into a
	 * HAC row in query order. Zero entries yield null instead of an empty table.
	 */
	private static PDFElement<?> printHac(Locale locale, Query<HacEntry> query) throws PDFException {
		if (query.findCount() > 0) {
			final Hac2Pdf hac2Pdf = new Hac2Pdf(false, locale);
			query.findEach(new Consumer<HacEntry>() {
				@Override
				public void accept(HacEntry se) {
					hac2Pdf.addEntry(ProtocolUtil.toHAC(se));
				}
			});
			return hac2Pdf.getHacTable();
		}
		return null;
	}

	private static String getBankProtocolHeadline(Locale locale, String orderName, String bankName) {
		return BankingApiMessages.getString(locale, "DistributedSignatureView.print.protocolWithOrderName", orderName, bankName);
	}

	/**
	 * print calls this only after the file size check has passed; printOrderFileAsPdf receives the
	 * stored page-break preference.
	 */
	public interface DataFilePrintHandler {
		/**
		 * Wird aufgerufen, um ggf. die OrderDaten auszudrucken
		 * @param pdf Dokument für den Ausdruck
		 * @param orderDataFile Datei mit den Auftragsdaten
		 * @param locale für Zahlen- und Datumsformate
		 */
		void printDataFileInfo(BLDocument pdf,
					File orderDataFile, BankSettings bank, String orderType, boolean printOrderFileAsPdf, Locale locale)
		throws PDFException, IOException;
	}

	/**
	 * Held customerId, userId, userName, datum der Erstellung bzw. Signatur und ggf. Berechtigung für die Adresszeile
	 */
	public static final class UserInfo {
		/**
		 * Holds the submission date for creators and the sign date for signers.
		 */
		private final Date date;
		private final String customerId;
		private final String userId;
		private final String userName;
		/**
		 * Set only by the signer constructors. It stays null when the source has no permission.
		 */
		private final Character permission;
		/**
		 * Decides between the "submitted on" label and the signer labels in getLabel.
		 */
		private final boolean isSigner;

		public UserInfo(DsOrderDetails orderDetails) {
			this.date = orderDetails.getSubmissionDate();
			this.customerId = orderDetails.getCustomerId();
			this.userId = orderDetails.getUserId();
			this.userName = orderDetails.getUserName();
			this.permission = null;
			this.isSigner = false;
		}

		public UserInfo(DsSigningInfo signingInfo) {
			this.date = signingInfo.getSignDate();
			this.customerId = signingInfo.getCustomerId();
			this.userId = signingInfo.getUserId();
			this.userName = signingInfo.getUserName();
			this.permission = signingInfo.getPermission();
			this.isSigner = true;
		}

		public UserInfo(DsOpenOrder openOrder) {
			this.date = openOrder.getSubmissionDate();
			this.customerId = openOrder.getCustomerId();
			this.userId = openOrder.getUserId();
			this.userName = openOrder.getUserName();
			this.permission = null;
			this.isSigner = false;
		}

		public UserInfo(DsOpenOrderSigner openOrderSigner) {
			this.date = openOrderSigner.getSignDate();
			this.customerId = openOrderSigner.getCustomerId();
			this.userId = openOrderSigner.getUserId();
			this.userName = openOrderSigner.getUserName();
			this.permission = openOrderSigner.getPermission();
			this.isSigner = true;
		}

		/**
		 * Reads everything from the originator info; the name is optional and becomes null when
		 * Name6 is missing.
		 */
		public UserInfo(BaseOrderInfo baseOrderInfo) {
			this.date = baseOrderInfo.getOriginatorInfo().getTimestamp().getDate();
			this.customerId = baseOrderInfo.getOriginatorInfo().getPartnerId().getValue();
			this.userId = baseOrderInfo.getOriginatorInfo().getUserId().getValue();
			if (baseOrderInfo.getOriginatorInfo().getName6() != null) {
				this.userName = baseOrderInfo.getOriginatorInfo().getName6().getValue();
			} else {
				this.userName = null;
			}
			this.permission = null;
			this.isSigner = false;
		}

		public UserInfo(PartnerUserInfo partnerUserInfo) {
			this.date = partnerUserInfo.getTimestamp().getDate();
			this.customerId = partnerUserInfo.getPartnerId().getValue();
			this.userId = partnerUserInfo.getUserId().getValue();
			if (partnerUserInfo.getUserName() != null) {
				this.userName = partnerUserInfo.getUserName().getValue();
			} else {
				this.userName = null;
			}
			// Keeps only the first character of the authorisation level, so "AB" becomes 'A'. A
			// missing or empty level leaves the permission null.
			if (partnerUserInfo.getPermission() != null && partnerUserInfo.getPermission().getAuthorisationLevel() != null && partnerUserInfo.getPermission().getAuthorisationLevel().length() > 0) {
				this.permission = partnerUserInfo.getPermission().getAuthorisationLevel().charAt(0);
			} else {
				this.permission = null;
			}
			this.isSigner = true;
		}

		private void addToTable(BLTable<?> table, Locale locale) throws PDFException {
			addToTable(table, locale, false);
		}

		/**
		 * Writes one row: the label cell, then date, ids and name formatted by
		 * DSUtil.getUserInfoText.
		 */
		private void addToTable(BLTable<?> table, Locale locale, boolean isCancellation) throws PDFException {
			table.addCell(getLabel(locale, isCancellation));
			table.addCell(DSUtil.getUserInfoText(locale, customerId, userId, userName, date));
		}

		/**
		 * For signers, cancellation wins over any permission. A permission that is blank after
		 * trimming counts as absent. Non-signers always get SUBMITTED_ON, whatever the
		 * cancellation flag.
		 */
		private String getLabel(Locale locale, boolean isCancellation) {
			if (isSigner) {
				if (isCancellation) {
					return GeneralMessages.getInstance(locale).CANCELLED_ON;
				} else if (permission != null && permission.toString().trim().length() > 0) {
					return MessageFormat.format(GeneralMessages.getInstance(locale).SIGNATURE_WITH_TYPE_ON, permission);
				} else {
					return GeneralMessages.getInstance(locale).SIGNED_ON;
				}
			}
			return GeneralMessages.getInstance(locale).SUBMITTED_ON;
		}
	}

}
