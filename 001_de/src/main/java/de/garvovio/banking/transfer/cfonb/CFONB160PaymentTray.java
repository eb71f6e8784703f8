package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.BasePaymentTray;
import de.garvovio.format.cfonb160.CFONB160Block03;
import de.garvovio.format.cfonb160.CFONB160Block03LCR;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block06LCR;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160LogicalFileHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A class for browsing the logical files and the items of CFONB160 files. */
public class CFONB160PaymentTray extends BasePaymentTray {


	/** Indicates whether this is a tray for LCR files. */
	private boolean isLCR = false;
	

	/** Creates a new CFONB160 order tray from a CFONB160 input stream.
	 * @param bankSettings    The bank settings to which this tray belongs.
	 * @param inputStream        The input stream from which payments should be imported.
	 *                           At the end of this constructor, the input stream is not closed.
	 */
	public CFONB160PaymentTray(BankSettings bankSettings,
			InputStream inputStream) {

		super(bankSettings);

		// The LCR tray is never a credit tray; isLCR also selects the creditor and drawee headings
		// and hides the purpose field.
		isLCR = true;
		isCredit = false;

		logicalFiles = new ArrayList<LogicalFile>();
		totalCountItems = 0;

		List<CFONB160LogicalFile> lfs;
		try {
			// LCR files are read by the handler created without a credit flag.
			lfs = new CFONB160LogicalFileHandler().getLogicalFiles(inputStream);
		} catch (IOException ex) {
			Activator.getDefault().getLog().log(new Status(
					IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, //$NON-NLS-1$
					"Failed to read CFONB160 payments from payment data!", //$NON-NLS-1$
					ex));
			// On a read failure the error is logged and the tray keeps an empty list with a count
			// of 0.
			return;
		}

		// A null result counts as no logical files.
		if (lfs != null) {
			for (CFONB160LogicalFile lf : lfs) {
				logicalFiles.add(new MyLogicalFile(lf));
				// The total counts items across all logical files, e.g. files with 3 and 5 items
				// give 8.
				totalCountItems += lf.getItems().size();
			}
		}

	}

	/** Creates a new CFONB160 order tray from a CFONB160 input stream.
	 * @param bankSettings    The bank settings to which this tray belongs.
	 * @param inputStream        The input stream from which payments should be imported.
	 *                           At the end of this constructor, the input stream is not closed.
	 * @param isCredit           Indicates whether this tray should handle credit payments (<code>true</code>)
	 *                           or debit payments (<code>false</code>).
	 */
	public CFONB160PaymentTray(BankSettings bankSettings,
			InputStream inputStream, boolean isCredit) {

		super(bankSettings);

		// isLCR stays false, so the group headings passed in createContents are null.
		this.isCredit = isCredit;
		logicalFiles = new ArrayList<LogicalFile>();
		totalCountItems = 0;

		List<CFONB160LogicalFile> lfs;
		try {
			// The credit flag chooses how the parser reads the file.
			lfs = new CFONB160LogicalFileHandler(this.isCredit)
					.getLogicalFiles(inputStream);
		} catch (IOException ex) {
			Activator.getDefault().getLog().log(new Status(
					IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, //$NON-NLS-1$
					"Failed to read CFONB160 payments from payment data!", //$NON-NLS-1$
					ex));
			return;
		}

		if (lfs != null) {
			for (CFONB160LogicalFile lf : lfs) {
				logicalFiles.add(new MyLogicalFile(lf));
				totalCountItems += lf.getItems().size();
			}
		}

	}


	/** (non-Javadoc)
	 * @see de.garvovio.banking.transfer.BasePaymentTray#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite dialogArea) {

		int widthHint = getWidthHint(dialogArea);

		//
		// Let's create the Composite for the data to view:
		//
		ScrolledComposite paymentDataComp =
			new ScrolledComposite(dialogArea, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		paymentDataComp.setExpandHorizontal(true);
		paymentDataComp.setExpandVertical(true);

		// Let's create the root Composite of the dialog, within the scrolled composite:
		Composite comp = new Composite(paymentDataComp, SWT.NONE);
		paymentDataComp.setContent(comp);
		
		// We use 2 columns in the grid.
		GridLayout gridLayout = new GridLayout(2, false);
		comp.setLayout(gridLayout);

		String heaOrdPageOrigin      = null;
		String heaOrdPageRecipient   = null;

		// Headings are set only for LCR files; other files pass null to the group methods.
		if (isLCR) {
			heaOrdPageOrigin      = BankingApiMessages.getString("GeneralMessages.creditor"); //$NON-NLS-1$
			heaOrdPageRecipient   = BankingApiMessages.getString("GeneralMessages.drawee"); //$NON-NLS-1$
		}
		
		String accountationMsg   = BankingApiMessages.getString("GeneralMessages.accountNumber"); //$NON-NLS-1$
		String bankCodeMsg       = BankingApiMessages.getString("GeneralMessages.bankCode"); //$NON-NLS-1$
		String branchCodeMsg     = BankingApiMessages.getString("GeneralMessages.branchCode"); //$NON-NLS-1$

		createFrenchOriginatorGroup(comp, widthHint,
				heaOrdPageOrigin, accountationMsg, bankCodeMsg, branchCodeMsg);

		createFrenchRecipientGroup(comp, widthHint,
				heaOrdPageRecipient, accountationMsg, bankCodeMsg, branchCodeMsg);

		// Payment data group
		createPaymentDataGroup(comp, widthHint, SWT.DEFAULT);

		// Buttons
		currentLogicalFile = logicalFiles.get(0);
		// Navigation starts at the first logical file, so createContents expects at least one
		// logical file in the list.
		createNavigationButtons(comp, false);
		
		// The minimum size is the content's natural size, so scrollbars appear once the tray is
		// smaller.
		paymentDataComp.setMinSize(
				comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return paymentDataComp;
	}
	
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.transfer.BasePaymentTray#addPaymentDataElements(org.eclipse.swt.widgets.Composite, int, int)
	 */
	@Override
	protected void addPaymentDataElements(Composite composite,
			int execDateTFWidthHint, int priorityTFWidthHint) {

		createExecutionDateTF(composite);
		
		createAmountTF(composite);

		// LCR items have no purpose field; their SIREN is shown instead.
		if (!isLCR) {
			createPurposeTF(composite, execDateTFWidthHint);
		}
	}


	/* (non-Javadoc)
	 * @see de.garvovio.banking.transfer.BasePaymentTray#updateCurrent()
	 */
	@Override
	protected void updateCurrent() {
		
		// Only wrapped CFONB160 files fill the fields; any other LogicalFile updates just the
		// navigation buttons.
		if (currentLogicalFile instanceof MyLogicalFile) {
			
			MyLogicalFile mlf = (MyLogicalFile) currentLogicalFile;
			
			CFONB160LogicalFile cfonb160Lf = mlf.paymentFile;

	        //
	        // Set the Originator data:
	        //
	        setOriginatorName(cfonb160Lf.getOrigName());
	        setOriginatorAccountNumber(cfonb160Lf.getOrigAccNumber());
	        setOriginatorBankCode(cfonb160Lf.getOrigBankCode());
	        setOriginatorBranchCode(cfonb160Lf.getOrigBranchCode());

	        CFONB160Block03 block03 = cfonb160Lf.getHeader();
	        
	        // The creditor SIREN exists only in LCR headers.
	        if (block03 instanceof CFONB160Block03LCR) {
	        	CFONB160Block03LCR lcrBlock03 = (CFONB160Block03LCR) block03;
	        	setOriginatorSIREN(lcrBlock03.getCreditorSIREN());
	        }

			//
			// Set the recipient data:
			//
	        CFONB160Block06 item =
					cfonb160Lf.getItems().get(itemIndex);

			// itemIndex counts within the current logical file and must stay below its item count.
			setRecipientName(item.getRecipientName());
	        setRecipientAccountNumber(item.getRecipientAccountNumber());
			setRecipientBankCode(item.getRecipientBankCode());
			setRecipientBranchCode(item.getRecipientBranchCode());
			// The amount is in hundredths, so 250 is shown as 2.50.
			setAmount(
					new BigDecimal(item.getAmount()).movePointLeft(2),
					cfonb160Lf.getCurrency());

			// LCR items show their own expiration date and drawee SIREN; other items use the
			// file's execution date and their purpose.
			if (item instanceof CFONB160Block06LCR) {
				CFONB160Block06LCR lcrItem = (CFONB160Block06LCR) item;
				setExecutionDate(lcrItem.getExpirationDate());
				setRecipientSIREN(lcrItem.getDraweeSiren());
			} else {
				setExecutionDate(cfonb160Lf.getExecutionDate());
				setPurpose(item.getPurpose());
			}
		}
		
		// totalItemIndex is the position across all logical files and drives the button states.
		setNavigationButtons(totalItemIndex);
	}


	/** Simple wrapper for CFONB160LogicalFile to make it a LogicalFile. */
	private class MyLogicalFile implements LogicalFile {

		/** The wrapped payment file. */
		private final CFONB160LogicalFile paymentFile;

		/** Creates a new LogicalFile from a payment file.
		 * @param paymentFile The payment file to wrap.
		 */
		MyLogicalFile(CFONB160LogicalFile paymentFile) {
			this.paymentFile = paymentFile;
		}

		/* (non-Javadoc)
		 * @see de.garvovio.banking.transfer.BasePaymentTray.LogicalFile#getCountItems()
		 */
		@Override
		public int getCountItems() {
			// The item count of this file bounds itemIndex during navigation.
			return paymentFile.getItems().size();
		}
	}

}
