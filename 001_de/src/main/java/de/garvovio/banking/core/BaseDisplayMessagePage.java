package de.garvovio.banking.core;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * base class for wizard pages to display the text of an order 
 * 
 */
public abstract class BaseDisplayMessagePage extends BLWizardPage {
	
	/** the order description */
	protected Text displayText;
	
	/** Additional description for the order */
	protected Text additionalOrderInfoTF;
	
	/** label for additional order information */
	protected Label additionalOrderInfoLabel;
	
	/** the order type to identify messages which are effected of the changes */
	protected String generalizedOrderType;

	/** indicating if credit order or debit order */
	private final boolean isCreditOrder;
	

	/**
	 * construtor to create the page with a name and the generalized order type to identify orders for which data was changed in this or other pages
	 * @param pageName
	 * @param orderType
	 */
	protected BaseDisplayMessagePage(String pageName, String orderType) {
		super(pageName);
		generalizedOrderType = orderType;
		isCreditOrder = true;
	}
	
	/**
	 * creates an element to display the text of the message which will be executed
	 * @param container
	 * @param bankFileDisplayMessageText
	 */
	protected void createDisplayFileElement(Composite container, String bankFileDisplayMessageText) {
		// Spans two grid columns, so the container is expected to use a GridLayout with two
		// columns.
		ScrolledComposite scrolledComposite = new ScrolledComposite(container, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		displayText = new Text(scrolledComposite, SWT.MULTI | SWT.READ_ONLY);
		displayText.setFont(JFaceResources.getTextFont());
		displayText.setText(bankFileDisplayMessageText);
		scrolledComposite.setContent(displayText);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		// The minimum size is taken from the text after it was set, so scrollbars appear as soon
		// as the message is larger than the visible area. Changing displayText later does not
		// update it.
		scrolledComposite.setMinSize(displayText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		scrolledComposite.setLayoutData(layoutData);
	}

	/**
	 * creates the additional order description labels for the credit order
	 * @param container
	 */
	protected void createAdditionalOrderInfoElements(Composite container) {
		createAdditionalOrderInfoElements(container, false, getAdditionalOrderInfoDescription(isCreditOrder), null);
	}
	
	/**
	 * Create text field and label for editing additional order infos
	 * @param container GUI element to add controls in
	 * @param readOnly flag indicating if the text field should be read only
	 * @param description label text
	 * @param initialInfo initial text to display
	 * */
	protected void createAdditionalOrderInfoElements(Composite container, boolean readOnly, String description, String initialInfo) {
		
		// set up the label
		additionalOrderInfoLabel = new Label(container, SWT.WRAP);
		// A wrapping label needs a width hint. Without one, the grid grows the label to the full
		// text length instead of breaking lines.
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		layoutData.widthHint = 300;
		additionalOrderInfoLabel.setLayoutData(layoutData);
		additionalOrderInfoLabel.setText(description);
		
		// set up the textfield and some settings for it
		ScrolledComposite scrolledComposite = new ScrolledComposite(container, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		layoutData = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		layoutData.widthHint = 300;
		scrolledComposite.setLayoutData(layoutData);
		// Only the read-only flag differs between the two styles. Both fields are multi-line and
		// wrap.
		if (readOnly)
			additionalOrderInfoTF = new Text(scrolledComposite, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
		else
			additionalOrderInfoTF = new Text(scrolledComposite, SWT.MULTI | SWT.WRAP);
		// Input is capped at 255 characters, whatever initialInfo or the user supplies.
		additionalOrderInfoTF.setTextLimit(255);
		scrolledComposite.setContent(additionalOrderInfoTF);
		scrolledComposite.setMinSize(additionalOrderInfoTF.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// A null initial text leaves the field empty.
		if (initialInfo != null)
			additionalOrderInfoTF.setText(initialInfo);
	}
	
	/**
	 * Update widgets when enabling/disabling them
	 * @param isChecked enable widgets or not
	 */
	protected void updateAdditionalOrderInfoElements(boolean isChecked) {
		// Requires createAdditionalOrderInfoElements to have run first, since both widgets are
		// dereferenced. When disabled, the label is blanked instead of hidden, so the layout keeps
		// its space.
		additionalOrderInfoLabel.setText(isChecked ? getAdditionalOrderInfoDescription(isCreditOrder) : "");
		additionalOrderInfoTF.setEnabled(isChecked);
	}

	/**
	 * text of the label for the text field with the additional order info
	 * @param isCreditOrder
	 * @return
	 */
	private String getAdditionalOrderInfoDescription(boolean isCreditOrder) {
		return isCreditOrder ? 
				GeneralTexts.DEFAULT.ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION
				: GeneralTexts.DEFAULT.ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION_DEBIT;
	}
	
	
	/**
	 * @return the generalized order type
	 */
	public String getGeneralizedOrderType() {
		return generalizedOrderType;
	}
	
	/**
	 * Final and empty: subclasses cannot hook into initialize or checkData. Only saveData may be
	 * overridden.
	 */
	@Override
	public final void initialize() {
	}
	
	@Override
	public final void checkData() {
	}
	
	@Override
	public void saveData() {
	}
}
