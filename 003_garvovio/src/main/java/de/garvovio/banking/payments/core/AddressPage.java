/*
 * Provides a wizard page with one text field per address line and writes the non-blank lines back
 * to an AddressHandler as AddressData. The AddressLineInfo limits decide the number of fields, the
 * pattern each line must match and the length cap. Typing is filtered and converted by a verify
 * listener. Each change revalidates the field and then the whole page. initialize, checkData and
 * saveData need createGUIElements to have built addressLineTFs first.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.AddressData;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AddressPage extends BaseWizardPage {

	private final AddressHandler addressHandler;
	private final int maxCountAddressLines;
	private final Pattern addressLinePattern;
	private final int maxAddressLineLngth;
	private List<Text> addressLineTFs;
	
	public AddressPage(AddressHandler addressHandler, AddressLineInfo addressLineInfo) {
		super("AddressPage");
		this.addressHandler = addressHandler;
		// With no line info given, the shared default from RecipientPageWithAddress supplies the
		// limits.
		if (addressLineInfo == null) {
			addressLineInfo = RecipientPageWithAddress.addressLineInfo;
		}
		this.maxCountAddressLines = addressLineInfo.getMaxCountLines();
		this.addressLinePattern = addressLineInfo.getLinePattern();
		this.maxAddressLineLngth = addressLineInfo.getMaxLineLength();
		title = Messages.getString("AddressPage.title");
		description = Messages.getString("AddressPage.description");
	}

	@Override
	protected String getContextHelpId() {
		return null;
	}

	@Override
	protected void createGUIElements(Composite container) {
		addressLineTFs = new ArrayList<Text>();
		// Only the first field gets the address label; each later field gets a blank label, so
		// label and field cells alternate as in the first row.
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		addressLineTFs.add(createAddressLineTF(container));
		for (int i = 1; i < maxCountAddressLines; i++) {
			new Label(container, SWT.NONE);
			addressLineTFs.add(createAddressLineTF(container));
		}
	}

	public void reset() {
		for (Text t : addressLineTFs) {
			t.setText("");
		}
	}

	private Text createAddressLineTF(Composite container) {
		Text tf = new Text(container, SWT.BORDER);
		final Text finalTF = tf;
    	GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
    	gd.grabExcessHorizontalSpace = true;
        tf.setLayoutData(gd);
        tf.addVerifyListener(new VerifyListener(){
        	public void verifyText(VerifyEvent e) {
        		// A rejected character cancels the whole edit; otherwise the inserted text goes
        		// through convertString, which is given the line length limit.
        		e.doit = isCharacterValid(e.character, addressLinePattern);
        		if (e.doit) {
            		e.text = convertString(e.text, maxAddressLineLngth);
        		}
        	} 
        });
        tf.addModifyListener(new ModifyListener(){
            public void modifyText(ModifyEvent e) {
            	// The changed field is checked first with the generic message, and only if it
            	// passes are all fields rechecked with numbered messages.
            	if (checkAddressLine(finalTF, -1)) {
                	checkData();
            	}
            }            
        });
        // The text limit caps typed and pasted input at the same length that convertString
        // receives.
        tf.setTextLimit(maxAddressLineLngth);
		return tf;
	}

	private boolean checkAddressLine(Text finalTF, int line) {
		String v = finalTF.getText();
		// The whole line must match the pattern, not just a prefix of it. A line of 0 or more
		// gives a message naming that line number, and -1 gives the generic message.
		if (!addressLinePattern.matcher(v).matches()){
			String errorText = null;
			if (line >= 0) {
				errorText = MessageFormat.format(Messages.getString("AddressPage.addressLineInvalidChars"), line);
			} else {
				errorText = Messages.getString("AddressPage.addressLineInvalidChars2");
			}
 			setPageIncomplete(errorText);
			return false;
 		}
		return true;
	}

	@Override
	protected String convertString(String text, int maxLength) {
		// The handler picks between SEPA foreign and plain SEPA conversion, so the same field can
		// accept different characters depending on the payment kind.
		if (addressHandler.isForSepaForeign()) {
			return PaymentUtils.getSEPAForeignStringForGUI(text, maxLength);
		}
		return PaymentUtils.getSEPAStringForGUI(text, maxLength);
	}

	@Override
	public void initialize() {
		// With no stored address the fields keep their current text. Stored lines beyond
		// maxCountAddressLines are not shown, and fields past the stored count are cleared. For
		// example, 2 stored lines and 4 fields fill fields 0 and 1 and empty 2 and 3.
		if (addressHandler.getAddress()!=null) {
			List lines = addressHandler.getAddress().getAddressLines();
			int count = lines.size();
			for(int i = 0; i < maxCountAddressLines; i++) {
				if (i < count) {
					addressLineTFs.get(i).setText((String) lines.get(i));
				} else {
					addressLineTFs.get(i).setText("");
				}
			}
		}
	}

	@Override
	public void checkData() {
		// Read-only pages skip validation and leave the completion state as it is.
		if (isReadOnly){
    		return;
    	}
		int count = addressLineTFs.size();
		for (int i = 0; i < count; i++) {
			if (!checkAddressLine(addressLineTFs.get(i), i+1)) {
				return;
			}
		}
		setErrorMessage(null);
		setPageComplete(true);
	}

	@Override
	public void saveData() {
		// A fresh AddressData replaces any earlier address. Empty lines after checkNullAndTrim are
		// dropped, so a blank field between two filled ones leaves no gap in the saved lines.
		AddressData ad = new AddressData();
		for (Text tf : addressLineTFs) {
			String line = StringUtils.checkNullAndTrim(tf.getText());
			if (line.length() > 0) {
				ad.getAddressLines().add(line);
			}
		}
		addressHandler.setAddress(ad);
	}
	
}
