package de.garvovio.banking.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.BankDecorator;
import de.garvovio.banking.database.vo.BankSettings;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * Holds bank icons used in payment tables
 */
public final class BankIconHandler implements BankChangedListener {

	private static BankIconHandler bankIconHandler;
	private final Map<Integer, Image> bankIcons;

	/**
	 * @return icon handler instance
	 */
	public static final BankIconHandler getInstance() {
		// Created on first call; the constructor registers the single instance as a bank listener.
		if (bankIconHandler == null) {
			bankIconHandler = new BankIconHandler();
		}
		
		return bankIconHandler;
	}
	
	private BankIconHandler() {
		bankIcons = new HashMap<Integer, Image>();
		
		Bank.registerListener(this);
	}
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.core.BankChangedListener#changed(de.garvovio.banking.core.Bank, de.garvovio.banking.core.BankChangedListener.BankAction)
	 */
	public void changed(Bank bank, BankAction action) {
		// Any change to a bank drops its cached icon, so the next getBankIcon call decorates it
		// again with current state.
		bankIcons.remove(bank.getBankSettings().getBankId());
	}

	/**
	 * @param bankSettings
	 * @return the decorated bank icon, or null if the bank has no image
	 */
	public Image getBankIcon(BankSettings bankSettings) {
		// Icons are cached by bank ID. Banks without an image are never cached, so Bank.getImage
		// is asked again on each call.
		Image bankIcon = bankIcons.get(bankSettings.getBankId());
		if (bankIcon == null) {
			Image bankImage = Bank.getImage(bankSettings);
			if (bankImage != null) {
				bankIcon = new BankDecorator().decorateImage(bankImage, Bank.getBank(bankSettings));
				
				bankIcons.put(bankSettings.getBankId(), bankIcon);
			}
		}
		
		return bankIcon;
	}

	/**
	 * Remove bank which must be disposed
	 * @param bankSettings
	 */
	public void removeBank(BankSettings bankSettings) {
		// Only the cache entry is dropped; this method does not dispose the image.
		bankIcons.remove(bankSettings.getBankId());
	}


}
