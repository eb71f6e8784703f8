/*
 * Writes sent orders as CSV rows of nine columns, bank through original file name, with texts,
 * dates and numbers formatted for the given locale. AbstractCsvExport calls writeHeader for the
 * header and writeItem for each row, and both must keep the same column order. The state column
 * holds SendUtil's extended state text.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SentTableCsvExport extends AbstractCsvExport<Send> {

	private final Locale locale;
	/**
	 * Only switches the header label between "state" and "status"; the cell content is the same
	 * either way.
	 */
	private boolean useStateLabel = true;
	private final DateFormat dateFormat;
	private final NumberFormat numberFormat;

	public SentTableCsvExport(Locale locale) {
		this.locale = locale;
		// Medium date and time for the sending column, and an integer format without fractional
		// digits for the file size.
		this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		this.numberFormat = NumberFormat.getIntegerInstance(locale);
	}

	public SentTableCsvExport(Locale locale, boolean useStateLabel) {
		this.locale = locale;
		this.useStateLabel = useStateLabel;
		this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		this.numberFormat = NumberFormat.getIntegerInstance(locale);
	}

	protected boolean writeHeader(Writer writer) throws IOException {
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.bank"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.orderType"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.orderNumber"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.submitter"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.sendingTime"));
		if (useStateLabel) {
			addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.state"));
		} else {
			addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.status"));
		}
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.amount"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.size"));
		addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.fileName"));
		return true;
	}

	@Override
	protected boolean writeItem(Writer writer, Send send) throws IOException {
		// A null send writes no cells and reports false.
		if (send == null) {
			return false;
		}

		addCell(writer, send.getBank().getDisplayName());
		addCell(writer, send.getOriginalSendType());
		addCell(writer, send.getOrderNumber());
		addCell(writer, send.getSender());
		addCell(writer, dateFormat.format(send.getSent()));
		addCell(writer, SendUtil.getExtendedState(send, locale));
		addCell(writer, PaymentUtils.formatAmount(send.getAmount(), Currency.getInstance(send.getCurrency()), locale), true);
		// The size goes through the integer format into the "sendorder.print.filesize.info"
		// message. Example: 1234 with Locale.GERMANY is passed as "1.234".
		addCell(writer, TransferApiMessages.getString("sendorder.print.filesize.info", numberFormat.format(send.getSize())));
		addCell(writer, send.getOrigFileName());

		return true;
	}

}
