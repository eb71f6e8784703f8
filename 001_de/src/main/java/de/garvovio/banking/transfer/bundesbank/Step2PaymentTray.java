/*
 * Shows the payments of a Bundesbank SWIFT order file one item at a time in a dialog tray. The
 * constructor parses the whole stream up front with BundesbankSwiftPaymentFileHandler and a packed
 * or SLF 4 uncompressed extractor, wraps each payment file as a logical file and sums their item
 * counts. createContents builds the form and makes the first file current, and updateCurrent fills
 * the fields from the item at the inherited itemIndex each time navigation moves.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.BasePaymentTray;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankPackedSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankSwiftPaymentFileHandler;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class Step2PaymentTray extends BasePaymentTray {
	public Step2PaymentTray(BankSettings bank, InputStream data, boolean packed) {
		super(bank);
		
		// These are reset before parsing, so a read error that returns early leaves an empty list
		// and a zero count.
		logicalFiles = new ArrayList<LogicalFile>();
		totalCountItems = 0;

		BundesbankSwiftPaymentFileHandler handler = new BundesbankSwiftPaymentFileHandler();
		OutputStream extractor = null;
		List<BundesbankSwiftPaymentFile> files;
		
		try {
			if(packed) {
				extractor = new BundesbankPackedSwiftExtractor(handler);
			} else {
				extractor = new BundesbankSwiftExtractor(handler, SLF.SLF_4_UNCOMPRESSED);
			}
			files = handler.getPaymentFiles(data, extractor);
		} catch(IOException ex) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to read payments from order data!", ex));
			// A read failure is logged and construction ends with no logical files.
			return;
		} finally {
			// The extractor is closed on both paths, the early return included; a close failure is
			// only logged, so it does not replace the outcome of parsing.
			if(extractor!=null) {
				try {
					extractor.close();
				} catch(IOException ex) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to close output stream on payment extractor!", ex));					
				}
			}
		}
		
		// A null result is treated as empty; otherwise the count sums all items, so two files with
		// 3 and 5 items give 8.
		if(files!=null) {
			for(BundesbankSwiftPaymentFile file : files) {
				logicalFiles.add(new MyLogicalFile(file));
				totalCountItems += file.getItems().size();
			}
		}
	}
	
	@Override
	protected Control createContents(Composite parent) {
		int wh = getWidthHint(parent);
		int hh = getHeightHint(parent);
		
		final ScrolledComposite sc = new ScrolledComposite(parent, SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		final Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		
		GridLayout layout = new GridLayout(2,false);
		container.setLayout(layout);

		createOriginatorGroup(container, wh, hh, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
		createRecipientGroup(container, wh, hh, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bic"));
		createPaymentDataGroup(container, wh, hh);

		// get(0) needs at least one parsed file; it becomes current before the navigation buttons
		// are created.
		currentLogicalFile = logicalFiles.get(0);
		createNavigationButtons(container, false);

		// Damit die ScrolledComposite weiß, wie groß ihr Child ist, muss der Minimalwert gesetzt werden.
		sc.setMinSize(container.computeSize(-1, -1));

		return sc;
	}

	@Override
	protected void addPaymentDataElements(Composite container, int wh, int hh) {
		// wir haben keine Transaktionsart und keine EndToEnd_id
		
		createAmountTF(container);
		createPurposeTF(container, wh, hh);
	}
	
	@Override
	protected void updateCurrent() {
		// Fields are filled only for files built by this tray; for any other type only the
		// navigation buttons are refreshed.
		if(currentLogicalFile instanceof Step2PaymentTray.MyLogicalFile) {
			MyLogicalFile myFile = (MyLogicalFile)currentLogicalFile;
			
			DTAUSLogicalFile dtaFile = myFile.paymentFile.getLogicalFile();
			// Originator account and bank code come from the file's DTAUS logical file, not from
			// the item, so they stay the same for every item of one file.
			setOriginatorAccountNumber(String.valueOf(dtaFile.getOrigAccount()));
			setOriginatorBankCode(String.valueOf(dtaFile.getOrigBankcode()));
			
			BundesbankSwiftItem item = myFile.paymentFile.getItems().get(itemIndex);
			if(item instanceof BundesbankEMZSwiftItem) {
				BundesbankEMZSwiftItem emzItem = (BundesbankEMZSwiftItem)item;
				setAmount(emzItem.getOriginalAmount(), emzItem.getOriginalCurrency());
				// Multi-line party names and the purpose are joined with newlines into a single
				// field each.
				setOriginatorName(StringUtils.getStringFromStringArray(emzItem.getLocalParty(),"\n"));
				setRecipientName(StringUtils.getStringFromStringArray(emzItem.getCounterParty(),"\n"));
				setRecipientAccountNumber(IbanUtil.formatIfIBAN(emzItem.getCounterPartyAccountNumber()));
				String bic = emzItem.getCounterPartyBIC();
				// The recipient bank code and its label switch to the BIC only when one is
				// present; a null or empty BIC leaves both with their previous values.
				if(bic!=null && bic.length()>0) {
					setRecipientBankCode(bic);
					setRecipientBankLabel(BankingApiMessages.getString("GeneralMessages.bic"));
				}
				setPurpose(StringUtils.getStringFromStringArray(emzItem.getPurpose(),"\n"));
			}
		}

		setNavigationButtons(totalItemIndex);
	}
	
	/**
	 * Adapts one parsed payment file to LogicalFile so the base tray can page through it; the
	 * count is read from the file's item list on each call.
	 */
	private class MyLogicalFile implements LogicalFile {
		private BundesbankSwiftPaymentFile paymentFile;
		MyLogicalFile(BundesbankSwiftPaymentFile paymentFile) {
			this.paymentFile = paymentFile; 
		}
		@Override
		public int getCountItems() {
			return paymentFile.getItems().size();
		}
	}
}
