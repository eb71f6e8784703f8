/*
 * Builds MT101Payment objects and turns them into bank orders for the shared payment framework.
 * Order files read in are split by MT101Extractor into logical files and flattened into one
 * payment per transaction. To send, the MT101PaymentData objects of the payments are passed to
 * MT101Api, which writes the order file and calls back into this class to construct the BankOrder.
 * When merging, each inner payment group becomes its own list of transactions, but all groups go
 * into one order. Import handlers and editing wizards are also created here.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.mt101.api.MT101Api;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.BasePaymentHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt101.MT101Extractor;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class MT101PaymentHandler extends BasePaymentHandler<MT101Payment> {




	@Override
	public MT101Payment getPayment(PaymentTransferType.PmtType pmtType, BankSettings bankSettings, String handlerKey, byte[] data) throws PaymentException {
		return new MT101Payment(this, bankSettings, handlerKey, data);
	}

	/**
	 * The pmtType argument is not used; every payment made here gets the handler key "RFT".
	 */
	protected MT101Payment getPayment(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, MT101PaymentData paymentData) {
		return new MT101Payment(this, bankSettings, "RFT", paymentData);
	}

	protected MT101Payment getPayment(BankSettings bankSettings, String handlerKey, MT101PaymentData paymentData) {
		return new MT101Payment(this, bankSettings, handlerKey, paymentData);
	}


	@Override
	public List<PaymentData> getPayments(BankSettings bankSettings, String handlerKey, InputStream in) throws PaymentException, IOException {
		return null;
	}
	
	@Override
	public List<MT101Payment> getPaymentsFromOrderFile(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, InputStream in) throws PaymentException, IOException {
		try {
			List<MT101Payment> paymentList = new ArrayList<MT101Payment>();
			MT101Extractor extractor = new MT101Extractor();
			List<MT101LogicalFile> logicalFiles = extractor.getLogicalFiles(in);
			for (MT101LogicalFile logicalFile : logicalFiles) {
				List<MT101PaymentData> payments = logicalFile.getPayments();
				for (MT101PaymentData payment : payments) {
					paymentList.add(getPayment(bankSettings, pmtType.getHandlerKey(), payment));
				}
			}
			return paymentList;
			
		} catch (ParseException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.mt101", 0, "Exception in getPaymentsFromOrderFile", e));
			throw new IOException(e);
		}
	}

	@Override
	public ImportHandler<MT101Payment> getImportHandler(Shell shell) {
		return new MT101ImportHandler(shell, this);
	}

	@Override
	public String getPaymentTypeDescription(String handlerKey, boolean isMasterFile, boolean isRecurring) {
		return BankingApiMessages.getString("GeneralMessages.internationalTransfer", new Object[0]);
	}
	
	
	@Override
	public MT101PaymentWizard getWizard(MT101Payment payment, boolean kontocheckEnabled) {
		// A null payment gives no wizard. With the account check off, the no-argument wizard is
		// built and the payment is not passed to it.
		if (payment != null) {
			if (kontocheckEnabled) {
				return new MT101PaymentWizard(payment);
			} else {
				return new MT101PaymentWizard();
			}
		}
		return null;
	}
	
	@Override
	public MT101PaymentWizard getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException {
		return new MT101PaymentWizard(periodicPayment);
	}



	@Override
	protected boolean doMerge() {
		return true;
	}

	@Override
	protected BankOrder createOrderFile(BankUser user, String handlerKey, List<MT101Payment> paymentList) throws PaymentException {
		List<MT101PaymentData> paymentDataList = new ArrayList<MT101PaymentData>();
		for (MT101Payment payment : paymentList) {
			paymentDataList.add(payment.mt101PaymentData);
		}
		try {
			// The callback builds the BankOrder from the handler key, the written file and the
			// payment count that MT101Api supplies.
			return MT101Api.createOrderFile(user, handlerKey, paymentDataList, new BankOrderCallback<BankOrder>() {
				@Override
				public BankOrder createBankOrder(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, String handlerKey, File file, long paymentCount) throws DisplayFileException, KnownFormatException, IOException {
					return new BankOrder(bankSettings, handlerKey, file, paymentCount);
				}
			});
		} catch (InvalidPasswordException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (IOException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (KnownFormatException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (DisplayFileException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		}
	}
	
	
	
	
	@Override
	protected boolean doMergeLogicalFiles(BankSettings bankSettings) {
		return MT101Api.doMergeLogicalFiles(bankSettings);
	}


	@Override
	protected Map<BankOrder, List<OpenPayment>> mergeLogicalFiles(BankUser bankUser, String handlerKey, Collection<List<BankOrderPayment<MT101Payment>>> bopmapList) throws PaymentException {
		List<List<MT101PaymentData>> paymentDataLists = new ArrayList<List<MT101PaymentData>>();
		List<OpenPayment> openPayments = new ArrayList<OpenPayment>();
		for (List<BankOrderPayment<MT101Payment>> bopmap : bopmapList) {
			List<MT101PaymentData> paymentDataList = new ArrayList<MT101PaymentData>(bopmap.size());
			for (BankOrderPayment<MT101Payment> bop : bopmap) {
				paymentDataList.add(bop.getPaymentData().mt101PaymentData);
				openPayments.add(bop.getOpenPayment());
			}
			paymentDataLists.add(paymentDataList);
		}

		Map<BankOrder, List<OpenPayment>> orderToPaymentListMap = new HashMap<BankOrder, List<OpenPayment>>();

		try {
			BankOrder bankOrder = MT101Api.createOrderFileFromLogicalFiles(bankUser, handlerKey, paymentDataLists, new BankOrderCallback<BankOrder>() {
				@Override
				public BankOrder createBankOrder(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, String handlerKey, File file, long paymentCount) throws DisplayFileException, KnownFormatException, IOException {
					// The order is keyed by payment type when MT101Api supplies one, otherwise by
					// the handler key.
					if (pmtType != null) {
						return new BankOrder(bankSettings, pmtType, file, paymentCount);
					} else {
						return new BankOrder(bankSettings, handlerKey, file, paymentCount);
					}
				}
			});

			orderToPaymentListMap.put(bankOrder, openPayments);
			
		} catch (InvalidPasswordException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (IOException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (KnownFormatException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		} catch (DisplayFileException e) {
			throw new PaymentException("Failed to create order file for SWIFT payment!", e);
		}

		return orderToPaymentListMap;
	}


}
