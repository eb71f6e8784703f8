/*
 * Handles DTAZV foreign transfer files. It parses a file into a ticket for the signing summary,
 * reads it payment by payment into a navigation tray, and passes it to the DTAZV details printer
 * for PDF output. The bank inherited from the base handler decides whether the ticket's accounts
 * are matched against known German accounts, and it is handed to the tray.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.dta.DtazvDetailsPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.format.dta.DTAReader;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZV_TBlock;
import de.garvovio.format.ticket.DTAZVGenerator;
import de.garvovio.format.ticket.Ticket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;

public class DTAZVDisplayFileHandler extends BaseDisplayFileHandler {
	@Override
	public SigningInfo getSigningInfo(InputStream in) throws DisplayFileException,
	KnownFormatException {
		// Any failure while parsing or matching accounts is wrapped in a DisplayFileException
		// carrying the original message.
		try {
			Ticket ticket = new DTAZVGenerator(true).getMessage(in);
			BigDecimal amount = ticket.getTotalAmount();
			// When there is no single total, the total in any currency is used instead.
			if(amount == null)
				amount = ticket.getTotalAmountInAnyCurrency();
			SigningInfo info = new SigningInfo(ticket, amount,
					ticket.getCurrency());
			// Matching accounts needs a bank; without one, no accounts are set on the signing
			// info.
			if(bank != null)
				info.setAccounts(getAccounts(ticket));

			return info;
		} catch (Exception e) {
			throw new DisplayFileException(e.getMessage(), e);
		}
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream in) {
		DTAReader df = new DTAReader(in);

		List<DTAZVPayment> payments = new ArrayList<>();
		int total = 0;
		// Reads until readFrom returns null; total sums the transactions of every payment, so the
		// tray knows how many entries it can step through.
		do {
			try {
				DTAZVPayment payment = DTAZVPayment.readFrom(df);
				if (payment != null) {
					payments.add(payment);
					total += payment.getTransactions().size();
				} else
					break;

			} catch (IOException e) {// Stop reading and show what was read so far
				Activator
				.getDefault()
				.getLog()
				.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
						"Failed to read DTAZV payments!", e)); //$NON-NLS-1$
				// An unreadable payment ends reading, but the payments read so far are still
				// shown.
				break;
			}
		} while (true);

		return new DTAZVPaymentTray(bank, payments, total, true);
	}

	@Override
	public void addToDocument(Bank bank, IFileStore file, String orderName, BLDocument document,
			boolean details, Locale locale) throws PDFException, CoreException, IOException {
		try {
			// Only security errors are logged and swallowed here; PDF, core and I/O errors reach
			// the caller.
			DtazvDetailsPrinter.printPaymentInformation(file.toLocalFile(EFS.NONE,
					null), document, Locale.getDefault(), details);
		} catch (GeneralSecurityException e) {
			Activator
			.getDefault()
			.getLog()
			.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
					"Failed to add order to document!",
					e));
		}

	}

	@Override
	public boolean canPrintDetails() {
		return true;
	}

	private List<Account> getAccounts(Ticket ticket) {
		List<Account> accounts = new ArrayList<>();

		// Entries of other types are skipped, because only logical files carry T blocks with the
		// originator account.
		for (Object d : ticket.getList()) {
			if (d instanceof DTAZVLogicalFile) {
				DTAZVLogicalFile file = (DTAZVLogicalFile) d;
				for (DTAZV_TBlock block : file.getTBlocks().keySet()) {
					String bl = new String(block.getBankcode());
					String acc = new String(block.getAccount());
					String cur = new String(block.getAccountCurrency());
					Account account = Account.findGermanAccount(bank, bl, acc, cur);
					// Unknown accounts are skipped, and an account found in several blocks is
					// added only once, compared by Account equality.
					if (account != null && !accounts.contains(account))
						accounts.add(account);
				}
			}
		}

		return accounts;
	}

	@Override
	public final String getFormat() {
		return "DTAZV";
	}

	@Override
	public final String getOrderName(Locale locale) {
		return MessageFormat.format(GeneralTexts.get(locale).ORDER_NAME_FOREIGN_TRANSFER_ORDER, this.getFormat());
	}
}
