/*
 * Runs a SEPA callback as a background job and switches to the UI thread for each dialog. It
 * checks whether confirmation is needed, reads the send's data file into a logical file (the whole
 * file or only the selected payments), asks for an originator BIC when SepaCallbackApi returns a
 * message, asks for the reason, builds the bank orders and finally opens CallbackWizardDialog
 * asynchronously. Dialog results reach the job thread through fields written inside syncExec
 * runnables. syncExec blocks until the runnable returns, so the job reads those fields only after
 * they are set.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.CallbackWizardDialog;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.sepa.api.SepaApiMessages;
import de.garvovio.banking.sepa.api.SepaCallbackApi;
import de.garvovio.banking.sepa.api.SepaCallbackException;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.util.BLLogger;
import de.garvovio.util.PaymentUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.statushandlers.StatusManager;
import org.xml.sax.SAXException;

public class SEPACallbackJob extends Job {
	
	private Shell shell;
	private Send send;
	private List<SignedPayment> signedPayments;
	/**
	 * Written on the UI thread by the confirmation dialog and read by the job after syncExec
	 * returns. The same holds for the three fields below.
	 */
	private boolean confirmDoubleCallback;

	private int returnCodeOriginatorBicDialog;
	private String originatorBic = null;
	private SEPACallbackReasonDialog d;

	public SEPACallbackJob(Shell shell, Send send,
			List<SignedPayment> signedPayments) {
		super(SepaApiMessages.getString(Locale.getDefault(), "callback.createCallback"));
		this.shell = shell;
		this.send = send;
		this.signedPayments = signedPayments;
	}
	
	protected IStatus run(IProgressMonitor monitor) {
		try {
			// A non-null message means the user must confirm before the job goes on; null skips
			// the question.
			final String confirmDoubleCallbackMessage = SepaCallbackApi.checkForDoubleCallback(send, signedPayments, Locale.getDefault()); 
			if(confirmDoubleCallbackMessage != null) {
				confirmDoubleCallback = false;
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageDialog dialog = new MessageDialog(shell, 
								SepaApiMessages.getString(Locale.getDefault(), "callback.startAnotherCallback"), 
								null, 
								confirmDoubleCallbackMessage, 
								MessageDialog.QUESTION, 
								new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 
								0);
						// Button 0 is Yes and is the default. Any other result, such as No,
						// cancels the job.
						confirmDoubleCallback = dialog.open() == 0;
					}
				});
				if(!confirmDoubleCallback) {
					return Status.CANCEL_STATUS;
				}
			}
			
			Map paymentsMap = null;
			List payments = null;
			SendItem sendItem = new SendItem(send);
			File file = sendItem.getDataFile().toLocalFile(0, null);
			// Credit versus debit is passed both to the file reading calls and to the reason
			// dialog.
			final boolean isCreditFile = !SepaApi.isDebitOrderType(sendItem.getOriginalSendType());
			SendOrderNameHandler sendOrderNameHandler = new SendOrderNameHandler(Util.getCurrentUser());
			final String orderName = sendOrderNameHandler.getName(
					send.getPmtType(), 
					sendItem.getOriginalSendType(), 
					sendItem.getOrderNumber(), 
					Locale.getDefault(), 
					true);
			
			EncryptData encrypt = Util.getLocalEncryptInstance();

			SEPALogicalFile logicalFile;
			BLLogger log = Activator.getBLLogger();
			
			try {
				// With no selected payments, the whole logical file is read. Otherwise the map's
				// first key is taken as the logical file and its value as the matched payments.
				if(signedPayments == null 
						|| signedPayments.size() == 0) {
					logicalFile = SepaCallbackApi.getLogicalFile(
							file, 
							isCreditFile, 
							encrypt, 
							log);
				} else {
					paymentsMap = SepaCallbackApi.getPaymentsMap(file, isCreditFile, encrypt, signedPayments, log);
					logicalFile = (SEPALogicalFile)paymentsMap.keySet().iterator().next();
					payments = (List)paymentsMap.get(logicalFile);
					// Selecting every transaction of a file that has more than one becomes a
					// whole-file callback. 3 of 3 sets payments to null, while 1 of 1 or 2 of 5
					// stay single-payment callbacks and go through the salary check.
					if(payments.size() > 1 && payments.size() == logicalFile.getTransactions().size()) {
						payments = null;
					} else {
						SepaCallbackApi.checkForSalaryPayments(Util.displaySalaries(), signedPayments, log);
					}
				}
			} catch(SepaCallbackException e) {
				// The error dialog is queued with asyncExec, so the job cancels at once without
				// waiting for the user.
				openErrorMessageDialog(e.getTitle(Locale.getDefault()), e.getMessage(Locale.getDefault(), true));
				return Status.CANCEL_STATUS;
			}
			
			// Derived after the narrowing above, so a full multi-payment selection counts as a
			// whole-file callback here.
			final boolean isSinglePaymentCallback = payments != null;
		
			final String bicMessage = SepaCallbackApi.checkForOriginatorBic(logicalFile, Locale.getDefault());
			if(bicMessage != null) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						String title = SepaApiMessages.getString(Locale.getDefault(),"callback.originatorBicDialogTitle");
						final String incorrectBicMessage = BankingApiMessages.getString("GeneralMessages.bicInvalid");
						IInputValidator validator = new IInputValidator() {
							public String isValid(String newText) {
								// Empty text returns an empty string, which keeps OK disabled
								// without showing an error. Text that is not a BIC shows the
								// invalid-BIC message, and a valid BIC returns null, which enables
								// OK.
								if(!PaymentUtils.isBIC(newText)) {
									if(newText.length() == 0) {
										return "";
									} else {
										return incorrectBicMessage;
									}
								} else {
									return null;
								}
							}				
						};
						InputDialog inpDlg = new InputDialog(shell, title, bicMessage, "", validator);
						returnCodeOriginatorBicDialog = inpDlg.open();
						originatorBic = inpDlg.getValue();
						return;
					}
				});
				// Cancelling or closing the dialog stops the job. When no BIC was requested,
				// originatorBic stays null and is passed on as null.
				if(returnCodeOriginatorBicDialog != IDialogConstants.OK_ID) {
					return Status.CANCEL_STATUS;
				}
			}
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					// Cancellation is recorded on the reason dialog itself and read back by the
					// job after syncExec returns.
					d = new SEPACallbackReasonDialog(shell, isCreditFile, isSinglePaymentCallback, orderName);
					if(d.open() != Dialog.OK) {
						d.setHasCancelled();
					}
				}
			});
			if (d.hasCancelled()){
				return Status.CANCEL_STATUS;
			}
			
			// The callback lets SepaCallbackApi create the core BankOrder type. payments is null
			// for a whole-file callback and holds the selected subset otherwise.
			final List<BankOrder> bankOrders = SepaCallbackApi.createBankOrders(
					BankUser.findBankUser(send.getBank(), Util.getCurrentUser()), 
					new BankOrderCallback<BankOrder>() {

						public BankOrder createBankOrder(BankSettings bank, PaymentTransferType.PmtType pmtType, String orderName, File logicalFile, long referenceLong) {
							return new BankOrder(bank, pmtType, orderName, logicalFile, referenceLong);						}
					}, 
					d.getCallbackReasonCode(), 
					d.getAdditionalCallbackInfo(), 
					logicalFile, 
					payments, 
					originatorBic);
												
			// With asyncExec the job returns OK before the wizard opens. Failures in the wizard
			// are logged and shown through StatusManager, using the cause's message when there is
			// one.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					try {
						new CallbackWizardDialog(
								shell, 
								bankOrders, 
								send, 
								signedPayments, 
								isSinglePaymentCallback).open();
					} catch (Exception e) {
						e.printStackTrace();
						StatusManager.getManager().handle(
								new Status(
										IStatus.ERROR, 
										"de.garvovio.banking.sepa", 
										e.getCause() == null ? e.getLocalizedMessage() : e.getCause().getLocalizedMessage(), 
										e), 
								StatusManager.LOG | StatusManager.BLOCK);
					}
				}		
				
			});
			
			monitor.done();
			return Status.OK_STATUS; 
		} catch (CoreException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (DisplayFileException e) {
			throw new RuntimeException(e);
		} catch (KnownFormatException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}
	
	private void openErrorMessageDialog(final String title, final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(shell, title, message);
			}
		});
	}
}
