/*
 * Imports MT101 payments from a stream into the payments framework. readFrom builds an anonymous
 * MT101PaymentImportHandler whose callbacks send each parsed payment through the payment handler.
 * The same callbacks route originator-account replacement to a prompt on the parent shell and
 * report skipped payments to this handler. Read errors are recorded through setException instead
 * of being thrown.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.mt101.api.MT101PaymentImportHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.format.swift.mt101.MT101PaymentData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class MT101ImportHandler extends ImportHandler<MT101Payment>
{
	private final Shell parent;
	private final MT101PaymentHandler paymentHandler;

	public MT101ImportHandler(Shell parent, MT101PaymentHandler paymentHandler)
	{
		this.parent = parent;
		this.paymentHandler = paymentHandler;
	}

	@Override
	public OutputStream getOutputStream(BankSettings bankSettings)
	{
		return null;
	}

	@Override
	public void readFrom(InputStream inputStream, final BankSettings bankSettings) throws IOException
	{
		// Anonymous subclass that links the generic MT101 parser to this handler's payment list
		// and UI shell.
		MT101PaymentImportHandler handler =
			new MT101PaymentImportHandler(Activator.getBLLogger())
			{
				@Override
				protected void createPayment(BankSettings bankSettings,
					PaymentTransferType.PmtType pmtType, MT101PaymentData paymentData)
				{
					// Every parsed record becomes an MT101Payment through the payment handler
					// before it is added as an imported payment.
					addImportedPayment(paymentHandler.getPayment(bankSettings, pmtType, paymentData));
				}

				@Override
				protected Account checkForReplaceAccount(List<Account> accounts,
					String recipientBankCode, String recipientAccountNumber)
				{
					// Joins code and number as "bankCode/accountNumber", for example
					// "12345678/0001234567", to identify the recipient in the replacement prompt.
					String recipient = String.format("%1$s/%2$s", recipientBankCode, recipientAccountNumber);
					return checkForReplaceOriginatorAccount(parent, recipient, accounts,
						AccountFormat.MT101);
				}

				@Override
				protected void addIgnoredPayment(String reason)
				{
					// The reason text is not passed on; only the outer handler's addIgnoredPayment
					// is called.
					MT101ImportHandler.this.addIgnoredPayment();
				}
			};

		try
		{
			// The current user is passed along with the bank settings and the fixed MT101 transfer
			// type.
			handler.readFrom(inputStream, bankSettings, PaymentTransferType.PmtType.MT101_TRANSFER, Util.getCurrentUser());
		}
		catch (IOException ex)
		{
			// A PaymentException wrapped as the cause is unwrapped, so callers see the payment
			// error itself rather than the IOException around it.
			if (ex.getCause() instanceof PaymentException)
			{
				setException((PaymentException)ex.getCause());
			}
			else
			{
				setException(ex);
			}
		}
	}

	@Override
	public void createOriginator(MT101Payment payment)
	{
		MT101Originator.saveOriginatorFromPayment(payment);
	}

	@Override
	public void createRecipient(MT101Payment payment)
	{
		MT101Recipient.saveRecipientFromPayment(payment);
	}
}
