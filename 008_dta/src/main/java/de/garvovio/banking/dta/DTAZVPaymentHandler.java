/*
 * Connects DTAZV payments to the generic payment framework: it rebuilds payments from stored
 * bytes, picks an entry wizard from the order type and the DTAZV payment type code, reads DTA
 * files, and turns payment lists into bank orders. For bank orders it wraps each payment so
 * DtazvApi receives the format-level payment data while the open payment stays attached. File
 * reading walks the file order by order and transaction by transaction, producing either display
 * rows or full payment objects. Imports hand parsing to an anonymous DtazvImportHandler whose
 * hooks report every result, skip and error back to the enclosing import handler.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.dta.api.DtazvImportHandler;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.format.dta.DTAReader;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.util.Currency;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class DTAZVPaymentHandler implements PaymentHandler<DTAZVPayment> {

	@Override
	public DTAZVPayment getPayment(PmtType paymentType, BankSettings bankSettings, String orderType, byte[] paymentData) throws PaymentException {
		return new DTAZVPayment(this, bankSettings, orderType, paymentData);
	}

	/**
	 * Chooses the wizard in two steps. "ESU" and "EUE" map straight to their wizards. "AZV" looks
	 * at the DTAZV payment type code: "13" opens the ESU wizard, "11" the EUE wizard, and any
	 * other code the AZV wizard. With showPayment set, the payment is passed in to fill the
	 * wizard; otherwise an empty wizard is built. A null payment or any other order type yields
	 * null.
	 */
	@Override
	public PaymentWizard<DTAZVPayment> getWizard(DTAZVPayment payment, boolean showPayment) {
		if (payment != null) {
			if ("ESU".equals(payment.getOrderType())) {
				if (showPayment) {
					return new ESUPaymentWizard(payment);
				}
				else {
					return new ESUPaymentWizard();
				}
			}
			else if ("EUE".equals(payment.getOrderType())) {
				if (showPayment) {
					return new EUEPaymentWizard(payment);
				}
				else {
					return new EUEPaymentWizard();
				}
			}
			else if ("AZV".equals(payment.getOrderType())) {
				String paymentType = payment.getDtazvPaymentType();
				if ("13".equals(paymentType)) {
					if (showPayment) {
						return new ESUPaymentWizard(payment);
					}
					else {
						return new ESUPaymentWizard();
					}
				}
				else if ("11".equals(paymentType)) {
					if (showPayment) {
						return new EUEPaymentWizard(payment);
					}
					else {
						return new EUEPaymentWizard();
					}
				}
				else {
					if (showPayment) {
						return new AZVPaymentWizard(payment);
					}
					else {
						return new AZVPaymentWizard();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same mapping as getWizard, but for a stored periodic payment. For "AZV" the stored
	 * content has to be loaded and cast to DTAZVPayment to read its type code. An unknown order
	 * type throws PaymentException instead of returning null.
	 */
	public PaymentWizard<DTAZVPayment> getWizardForPeriodicPayment(PeriodicPayment payment) throws PaymentException {
		if ("ESU".equals(payment.getOrderType())) {
			return new ESUPaymentWizard(payment);
		}
		else if ("EUE".equals(payment.getOrderType())) {
			return new EUEPaymentWizard(payment);
		}
		else if ("AZV".equals(payment.getOrderType())) {
			DTAZVPayment dtazvPayment = (DTAZVPayment) PeriodicPaymentContentProvider.loadPayment(payment);
			if ("13".equals(dtazvPayment.getDtazvPaymentType())) {
				return new ESUPaymentWizard(payment);
			}
			else if ("11".equals(dtazvPayment.getDtazvPaymentType())) {
				return new EUEPaymentWizard(payment);
			}
			else {
				return new AZVPaymentWizard(payment);
			}
		}
		throw new PaymentException("Unknown order type: " + payment.getOrderType());
	}

	public Map<BankOrder, List<OpenPayment>> createBankOrder(
			BankUser bankUser, String orderType,
			List<BankOrderPayment<DTAZVPayment>> payments) {
		// Converts lazily: each framework wrapper becomes a new wrapper with the same open payment
		// and the format-level data from getDtazvPaymentData. A null element passes through as
		// null, and remove acts on the caller's list.
		Iterator<BankOrderPayment<de.garvovio.format.dta.DTAZVPayment>> listIterator = new Iterator<BankOrderPayment<de.garvovio.format.dta.DTAZVPayment>>() {

			Iterator<BankOrderPayment<DTAZVPayment>> it = payments.iterator();

			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public BankOrderPayment<de.garvovio.format.dta.DTAZVPayment> next() {
				BankOrderPayment<DTAZVPayment> bankOrder = it.next();
				if(bankOrder == null) {
					return null;
				}
				return new BankOrderPayment<de.garvovio.format.dta.DTAZVPayment>(bankOrder.getOpenPayment(), bankOrder.getPaymentData().getDtazvPaymentData());
			}

			@Override
			public void remove() {
				it.remove();

			}
		};


		// Lets DtazvApi build a plain BankOrder for each generated order file and process id.
		BankOrderCallback callback = new BankOrderCallback() {

			@Override
			public BankOrder createBankOrder(BankSettings bankSettings,
					PmtType pmtType, String orderType, File orderFile,
					long processID) {
				return new BankOrder(bankSettings, pmtType, orderFile, processID);
			}
		};
		// Every checked failure is logged to the plugin log and rethrown unchecked, so callers get
		// a RuntimeException whose cause is the original exception.
		try {
			return DtazvApi.createBankOrder(bankUser, orderType, listIterator, callback);
		}
		catch (InvalidPasswordException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0, "Failed to create DTAZV payments order!", e));
			throw new RuntimeException(e);
		}
		catch (KnownFormatException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0, "Failed to create DTAZV payments order!", e));
			throw new RuntimeException(e);
		}
		catch (DisplayFileException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0, "Failed to create DTAZV payments order!", e));
			throw new RuntimeException(e);
		}
		catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0, "Failed to create DTAZV payments order!", e));
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads orders until readFrom returns null and flattens every transaction of every order into
	 * one PaymentData row. An empty stream gives an empty list.
	 */
	public List<PaymentData> getPayments(BankSettings bankSettings, String orderType, InputStream inputStream) throws PaymentException, IOException {
		List<PaymentData> paymentDataList = new ArrayList<PaymentData>();
		DTAReader reader = new DTAReader(inputStream);
		de.garvovio.format.dta.DTAZVPayment order = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
		while (order != null) {
			for (DTAZVTransaction transaction : (List<DTAZVTransaction>) (List) order.getTransactions()) {
				// Joins the bank code and account with a slash and no padding, e.g. 12345678 and
				// 42 give "12345678/42".
				String sortCode = transaction.getBlz() + "/" + String.valueOf(transaction.getAccount());
				Currency usedCurrency = null;
				// Instruction code 4 equal to 91 forces the euro currency from DTAZVPaymentPage
				// and ignores the transaction's currency field. Any other code resolves the
				// currency from that field.
				if ("91".equals(Byte.toString(transaction.getInstructionCode4()))) {
					usedCurrency = DTAZVPaymentPage.EURO;
				}
				else {
					usedCurrency = Currency.getInstance(transaction.getCurrency());
				}
				paymentDataList.add(new PaymentData(sortCode, transaction.getAmount(), usedCurrency, transaction.getExecutionDate(), transaction.getPurpose(), transaction.getRecipient(), transaction.getBic() + '/' + transaction.getIban()));
			}
			order = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
		}
		return paymentDataList;
	}

	/**
	 * Builds one full DTAZVPayment per transaction, using the handler key of pmtType as the order
	 * type.
	 */
	public List<DTAZVPayment> getPaymentsFromOrderFile(BankSettings bankSettings, PmtType pmtType, InputStream inputStream) throws PaymentException, IOException {
		List<DTAZVPayment> paymentDataList = new ArrayList<DTAZVPayment>();
		DTAReader reader = new DTAReader(inputStream);
		de.garvovio.format.dta.DTAZVPayment order = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
		while (order != null) {
			// The counter restarts for each order, so it numbers transactions within their own
			// order: 1, 2, 3 for a three-transaction order, then 1 again for the next order.
			int count = 1;
			for (DTAZVTransaction transaction : (List<DTAZVTransaction>) (List) order.getTransactions()) {
				paymentDataList.add(new DTAZVPayment(this, bankSettings, pmtType.getHandlerKey(), order, transaction, count++));
			}
			order = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
		}
		return paymentDataList;
	}

	public ImportHandler<DTAZVPayment> getImportHandler(Shell parent) {
		MyImportHandler myImportHandler = new MyImportHandler(parent);
		return myImportHandler;
	}

	/**
	 * Import handler bound to the shell it passes to account-replacement dialogs. It stores
	 * originators and recipients through the static save helpers.
	 */
	private class MyImportHandler extends ImportHandler<DTAZVPayment> {

		private final Shell parent;

		public MyImportHandler(Shell parent) {
			this.parent = parent;
		}

		public OutputStream getOutputStream(BankSettings bankSettings) {
			return null;
		}

		@Override
		public void createOriginator(DTAZVPayment dtazvPayment) {
			DTAZVOriginator.saveOriginatorFromPayment(dtazvPayment);
		}
		
		@Override
		public void createRecipient(DTAZVPayment payment) {
			DTAZVRecipient.saveRecipientFromPayment(payment);
		}

		public void readFrom(InputStream inputStream, BankSettings bankSettings) throws IOException {
			DtazvImportHandler importHandler = new DtazvImportHandler(Activator.getBLLogger()) {
				
				@Override
				protected void createPayment(BankSettings bankSettings, PmtType pmtType, de.garvovio.format.dta.DTAZVPayment dtazvPayment) {
					// Each parsed payment becomes an "AZV" payment built only from its first
					// transaction, numbered 1.
					MyImportHandler.this.addImportedPayment(new DTAZVPayment(DTAZVPaymentHandler.this, bankSettings, "AZV", dtazvPayment, (DTAZVTransaction) dtazvPayment.getTransactions().get(0), 1));
				}
				
				@Override
				protected Account checkForReplaceAccount(List<Account> accounts, int blz, long accountNumber) {
					// Zero-pads the bank code to 8 digits and the account to 10, e.g. 1234567 and
					// 42 give "01234567/0000000042".
					String bankCode = String.format("%1$08d/%2$010d", Integer.valueOf(blz), Long.valueOf(accountNumber));
					return MyImportHandler.this.checkForReplaceOriginatorAccount(MyImportHandler.this.parent, bankCode, accounts, AccountFormat.GERMAN);
				}
				
				@Override
				protected void addIgnoredPayment(String orderType) {
					MyImportHandler.this.addIgnoredPayment();
				}

				@Override
				protected void handleException(Exception e) {
					MyImportHandler.this.setException(e);
				}
				
			};
			// Every import is read as a DTAZV transfer on behalf of the current user.
			importHandler.readFrom(inputStream, bankSettings, PmtType.DTAZV_TRANSFER, Util.getCurrentUser());
		}
	}

	/**
	 * "ESU" always gets the standard-payment text. Any other type gets the urgent-payment text
	 * when isStandardPayment is true, and otherwise the general foreign-payment text.
	 */
	public String getPaymentTypeDescription(String paymentType,
			boolean isEuropaischerZahlungsverkehr, boolean isStandardPayment) {
		if ("ESU".equals(paymentType)) {
			return de.garvovio.banking.payments.core.Messages.getString("DTAZVPayment.descriptionStandardPayment"); //$NON-NLS-1$
		}
		else {
			if(isStandardPayment) {
				return de.garvovio.banking.payments.core.Messages.getString("DTAZVPayment.descriptionUrgentPayment"); //$NON-NLS-1$
			}
			else {
				return BankingApiMessages.getString("GeneralMessages.foreignPayment"); //$NON-NLS-1$
			}
		}
	}

	@Override
	public DTAZVPayment updatePaymentAfterGeneration(DTAZVPayment payment) {
		return null;
	}
	
	
}
