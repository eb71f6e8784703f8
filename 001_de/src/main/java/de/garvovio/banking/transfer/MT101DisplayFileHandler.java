/*
 * Handles MT101 order files for signing, display and printing. getSigningInfo parses the file with
 * MT101Generator, carrying the total amount and currency and, when a bank is set, the local
 * accounts the orders debit. The detail tray is an MT101PaymentTray over the raw stream, and PDF
 * details come from MT101DetailsPrinter.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.mt101.MT101DetailsPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.BulkMT101Ticket;
import de.garvovio.format.ticket.MT101Generator;
import de.garvovio.format.ticket.MT101Subticket;
import de.garvovio.format.ticket.MT101Ticket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;

public class MT101DisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(InputStream in)
	        throws DisplayFileException, KnownFormatException {
		try {
			MT101Generator ptk2Gen = new MT101Generator();
			DisplayMessage dm = ptk2Gen.getMessage(in);

			// The total amount and currency are only available after getMessage has parsed the
			// stream.
			SigningInfo signingInfo = new SigningInfo(dm, ptk2Gen.getTotalAmount(), ptk2Gen.getCurrency());
			
			if(bank != null) {
				// getMessage() without arguments returns the ticket parsed just above; the matched
				// accounts come from a set, so their list order is not fixed.
				signingInfo.setAccounts(getAccounts(ptk2Gen.getMessage()).stream().collect(Collectors.toList()));
			}
			return signingInfo;
		} catch(Exception e) {
			// Every exception, including the declared KnownFormatException, ends up wrapped in
			// DisplayFileException.
			throw new DisplayFileException("Error generating the display file" + " of MT101 file!", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream in) {
		return new MT101PaymentTray(bank, in);
	}

    @Override
    public String getFormat() {
        return "MT101"; //$NON-NLS-1$
    }

    @Override
    public void addToDocument(Bank bank, IFileStore fileStore, String issueDate, BLDocument document, boolean withAccountData, Locale locale) throws PDFException, CoreException, IOException {
        try {
            // Any failure is logged as an error and swallowed, so the document is left without
            // this order's details and the caller sees no exception.
            MT101DetailsPrinter.addToDocument(fileStore.toLocalFile(EFS.NONE, null), document, withAccountData, locale);
        } catch(Exception e) {
            Activator.getDefault().getLog().log(
                    new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Failed to add order to document!", e));
        }
    }

    @Override
    public boolean canPrintDetails() {
        return true;
    }

	/**
	 * Collects the local accounts that match the originator account and BIC of each subticket in
	 * every logical file, which are cast to MT101Ticket.
	 */
	private Set<Account> getAccounts(BulkMT101Ticket ticket) {
		Set<Account> result = new HashSet<>();
		
		for(Object logicalFile : ticket.getLogicalFiles()) {
			for(MT101Subticket subticket : ((MT101Ticket) logicalFile).getSubtickets()) {
				String bic = subticket.getOrigBic();
				String iban = subticket.getOrigAccount();
				Account account = Account.findAccountByIbanBic(this.bank, iban, bic, null );
				
				// The national account number lookup is tried only when the IBAN lookup failed and
				// a BIC exists; unmatched subtickets add nothing.
				if(account == null && bic != null) {
					account = Account.findAccountByNationalAccountNumberBic(this.bank, iban, bic, null);
				}
				
				if(account != null) {
					result.add( account );
				}
			}
		}
		
		return result;
	}

    /**
     * Get readable/localized Auftragsname, Standardimplementierung: Standard Textbaustein.
     */
    @Override
    public final String getOrderName(Locale requestedLocale) {
        // Inserts the format name "MT101" into the transfer order template of the requested
        // locale.
        return MessageFormat.format(GeneralTexts.get(requestedLocale).ORDER_NAME_TRANSFER_ORDER, this.getFormat());
    }
}
