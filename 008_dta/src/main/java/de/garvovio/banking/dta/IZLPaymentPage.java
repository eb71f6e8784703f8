/*
 * Configures the base payment page for the "IZL" order type. It builds the standard controls with
 * the flag true, offers no help id and no payment transfer types, and draws text keys from the
 * debit provider.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentTransferType;

import org.eclipse.swt.widgets.Composite;

/**
 * wizard page to enter all required information to create a payment debit file for IZL payment.
 */
public class IZLPaymentPage extends DTAUSPaymentPage {

	
	public IZLPaymentPage(DTAUSPayment payment, boolean newPayment) {
		super("IZLPaymentPage", "IZLPaymentPage", payment, newPayment);
	}
	
	@Override
	protected String getContextHelpId() {
		return null;
	}

	@Override
	protected final void createGUIElements(Composite parent) {
	  // Delegates to the base layout with the flag true, the same value the IZG page uses.
	  createGUIElements(parent, true);
	}

  @Override
  protected PaymentTransferType.PmtType[] getPmtTypes() {
    // Returns null to indicate there are no payment transfer types.
    return null;
  }
	
  @Override
  protected final String getOrderType() {
    // Fixes the order type as "IZL" for this page.
    return "IZL";
  }
  
  @Override
  protected TextKeyProvider getTextKeyProvider() {
    return DebitTextKeyProvider.getInstance();
  }

}
