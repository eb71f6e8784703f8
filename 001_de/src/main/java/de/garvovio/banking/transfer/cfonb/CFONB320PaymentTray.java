/*
 * Shows the payments of a CFONB320 file one at a time in an SWT tray. The constructor parses the
 * stream into logical files, wraps each one as MyLogicalFile, and counts all items. createContents
 * builds the originator, recipient and payment-data groups plus navigation, then selects the first
 * logical file. updateCurrent fills the fields from the current file's header and from the item at
 * the inherited itemIndex. The navigation state (currentLogicalFile, itemIndex, totalItemIndex)
 * decides which payment is shown.
 */
package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.BasePaymentTray;
import de.garvovio.format.AddressData;
import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320Block05;
import de.garvovio.format.cfonb320.CFONB320Block06;
import de.garvovio.format.cfonb320.CFONB320Block07;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320LogicalFileHandler;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CFONB320PaymentTray extends BasePaymentTray {
	
	/**
	 * A read error is logged and not thrown, which leaves the list empty and the count at zero.
	 * totalCountItems adds up all files, so two files with 3 and 2 items give 5.
	 */
	public CFONB320PaymentTray(BankSettings bank, InputStream content) {
		super(bank);
		// Initialised before parsing, so a failed read still leaves an empty list rather than
		// none.
		logicalFiles = new ArrayList<>();
		totalCountItems = 0;
		
		List<CFONB320LogicalFile> files;
		try {
    		files = new CFONB320LogicalFileHandler().getLogicalFiles(content);
		} catch (IOException e) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							"Failed to read CFONB320 payments from payment data!", e));
			return;
		}
		if (files != null) {
			for (CFONB320LogicalFile file : files) {
		    	logicalFiles.add(new MyLogicalFile(file));
		    	totalCountItems += file.getCountItems(); 
		    }
		}
	}
	
	@Override
	protected Control createContents(Composite parent) {
    	final int widthHint = getWidthHint(parent);
    	final int heightHint = getHeightHint(parent);

    	ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    	scrolledComposite.setExpandHorizontal(true);
    	scrolledComposite.setExpandVertical(true);

    	Composite container = new Composite(scrolledComposite, SWT.NONE);
    	scrolledComposite.setContent(container);
    	
    	final GridLayout layoutContainer = new GridLayout(2, false);
    	container.setLayout(layoutContainer);
    	
    	// Originator (debtor)
		createOriginatorGroup(container, widthHint, heightHint, BankingApiMessages.getString("GeneralMessages.iban"), BankingApiMessages.getString("GeneralMessages.bic"));
		// Recipient (creditor)
		createRecipientGroup(container, widthHint, heightHint, BankingApiMessages.getString("GeneralMessages.accountNumberIban"), GeneralTexts.DEFAULT.BANK, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION);		
	    // Payment data
		createPaymentDataGroup(container, widthHint, heightHint);
	    
	    createNavigationButtons(container, false);
	    
	    // updateCurrent must run after the groups above exist, because it writes into their
	    // fields.
	    currentLogicalFile = logicalFiles.get(0);
	    updateCurrent();
	    
	    // The minimum size is computed after the fields are filled, so the scroll area covers the
	    // full content.
	    scrolledComposite.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return scrolledComposite;
	}
	
	@Override
	protected void addPaymentDataElements(Composite parent, int widthHint, int heightHint) {
		// The fields are created here in the order they appear in the payment-data group.
		createReferenceTF(parent);
		createCreationDateTF(parent);
	    createExecutionDateTF(parent);
	    createAmountTF(parent);
	    createPurposeTF(parent, widthHint);
	    createPaymentTypeTF(parent);
	    createFeeTypeTF(parent);
	}
		
    @Override
    protected void updateCurrent() {
    	// For any other LogicalFile type the fields are left unchanged, but the navigation buttons
    	// below are still updated.
    	if (currentLogicalFile instanceof MyLogicalFile) {
    		CFONB320LogicalFile lf  = ((MyLogicalFile) currentLogicalFile).paymentFile;
		    CFONB320Block03 b03 = lf.getHeader();
		    setOriginatorName(StringUtils.getStringFromStringArray(b03.getOriginatorArray(), "\n"));
		    setOriginatorAccountNumber(IbanUtil.formatIfIBAN(b03.getAccountNumber()));
		    setOriginatorBankCode(b03.getBic());
    		   		
	    	// itemIndex counts within the current logical file's items, not across all files.
	    	CFONB320Block04 b04 = lf.getItems().get(itemIndex);
	    	setRecipientName(StringUtils.getStringFromStringArray(b04.getRecipientArray(), "\n"));
	    	setRecipientAccountNumber(IbanUtil.formatIfIBAN(b04.getAccountNumber()));

	    	String code = null;
	    	CFONB320Block05 bank = b04.getRecipientBank();
	    	if (bank != null) {
	    		code = bank.getBic(); 
	    		// A BIC that is null or only whitespace falls back to the first address line.
	    		if (code == null || code.trim().length() == 0) {
	    			// According to the specs the address may contain the BIC in line 1
	    			String[] address = bank.getAddress();
	    			if (address != null && address.length > 0) {
	    				code = address[0];
	    			}
	    		}
	    	}
	    	// The full address is passed here, so a first line already used as the code also
	    	// appears in the bank text.
	    	setRecipientBankCode(code, getRecipientBankText(bank != null ? bank.getCountryCode() : null,
	    			bank != null ? bank.getAddress() : null));
	    	
	    	code = null;
	    	CFONB320Block06 intermediaryBank = b04.getIntermediaryBank();
	    	if (intermediaryBank != null) {
	    		code = intermediaryBank.getBic();
	    		// A real BIC has 8 or 11 characters
	    		if (code == null || code.length() < 8) {
	    			// BIC might be specified in line 1 of address, according to specs
	    			String[] address = intermediaryBank.getAddress();
	    			if (address != null && address.length > 0) {
	    				code = address[0];
	    			}
	    		}
	    	}
	    	setCorrespondentBank(code);
	    	
		    setReference(b04.getReference());
		    setCreationDate(b03.getCreationDate());
		    setExecutionDate(b03.getExecutionDate());
		    setAmount(b04.getAmount(), b03.getCurrency());
		    String purposeText = null;
		    CFONB320Block07 purpose = b04.getPurpose();
		    if (purpose != null) {
		    	purposeText = StringUtils.getStringFromStringArray(purpose.getPurposeArray(), "\n");
		    }
		    setPurpose(purposeText);
		    setPaymentType(b04.getPaymentType());
		    setFeeType(b04.getFeeType());
    	}
    	
    	// Runs for every logical-file type, keeping the buttons in step with totalItemIndex.
    	setNavigationButtons(totalItemIndex);
    }
    
    /**
     * Collects the address lines that are non-empty after trimming, adds the country code when it
     * is not blank, and lets AddressUtil format the result in the default locale.
     */
    private String getRecipientBankText(String recipientBankCountryCode, String[] recipientBankAddress) {
    	AddressData addressData = new AddressData();

    	if (recipientBankAddress != null) {
	    	for (String line : recipientBankAddress) {
	    		line = StringUtils.checkNullAndTrim(line);
	    		if (line.length() > 0) {
	    			addressData.getAddressLines().add(line);
	    		}
	    	}
    	}
    	
    	recipientBankCountryCode = StringUtils.checkNullAndTrim(recipientBankCountryCode);
    	if (recipientBankCountryCode.length() > 0) {
    		addressData.setCountry(recipientBankCountryCode);
    	}
    	
    	AddressUtil addressUtil = AddressUtil.getInstance();
    	return addressUtil.getAddressInfo(addressData, true, Locale.getDefault());
    }
    
	/**
	 * Gives the base navigation the item count of a parsed file; updateCurrent unwraps it to reach
	 * paymentFile.
	 */
	private static class MyLogicalFile implements LogicalFile {
		private final CFONB320LogicalFile paymentFile;
		
		MyLogicalFile(CFONB320LogicalFile paymentFile) {
			this.paymentFile = paymentFile;
		}
		
		@Override
		public int getCountItems() {
			return paymentFile.getCountItems();
		}
	}
}
