package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.OriginatorPage;

import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Composite;

/**
 * <p>
 * This is the DTAUS specific implementation of a originator wizard page
 * </p> 
 */
public final class DTAUSOriginatorPage extends OriginatorPage<DTAUSOriginator> {

	public DTAUSOriginatorPage(DTAUSOriginator originator) {
		super("DTAUSOriginatorPage", "DTAUSOriginatorPage", PaymentType.DTAUS, originator);
	}

	@Override
	protected String convertString(String original, int lenght) {
		// Field text goes through the same DTAUS conversion as the rest of this package.
		return DTAUtil.getDtausString(original, lenght);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.BaseWizardPage#checkData()
	 */
	@Override
	public void checkData() {
		// Only the valid case is handled here. An invalid name leaves the page messages and
		// completion as the two checks or the base class set them.
		if (this.isOriginatorNameValid() && this.isOriginatorNameAllowed()){
			this.setErrorMessage(null);
			this.setMessage(null);
			this.setPageComplete(true);
		}		
	}


	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.BaseWizardPage#getContextHelpId()
	 */
	@Override
	protected final String getContextHelpId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.BaseWizardPage#internalCreateControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void internalCreateControl(Composite parent) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.BaseWizardPage#loadOriginatorInfo()
	 */
	@Override
	protected void loadOriginatorInfo() {
		// do nothing		
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.OriginatorPage#getOriginatorNamePattern()
	 */
	@Override
	protected Pattern getOriginatorNamePattern() {
		// Same pattern as DTAUS payments, so a name accepted here also passes payment validation.
		return DTAUSPayment.DTAUS_PATTERN;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.OriginatorPage#getOriginatorNameLength()
	 */
	@Override
	protected int getOriginatorNameLength() {
		// Allows 54 characters, while the CSV import passes 27 to DTAUtil.validDTAUS.
		return 54;
	}
	
}
