/*
 * Builds a preference page where the current user sees and edits, per bank, the date of the last
 * STA fetch and, unless the client is a VEU client, the date of the last VMK fetch. Each bank
 * returned for the current user gets a LastFetchFieldEditor whose anonymous subclass reads the
 * date from that bank's CMBank. It rejects dates after the present moment by setting an error
 * message on this page. Accepted dates are written back with save.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.preferences.api.LastFetchFieldEditor;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class BankPreferencePage extends BLPreferencePage implements
	SelectionListener {

    public BankPreferencePage() {
	super (Helper.getPreferenceStore(), Messages
		.getString("BankPreferencePage.lastFetch.title"));
    }

    // action ID for the help context
    private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_bank_settings";

    @Override
    protected boolean checkPermission() {
	// Access depends on the current user's right to view account statements; createFieldEditors
	// builds nothing unless hasPermission is true.
	return PreferenceUtil.doAllowViewAccountStatements(Util
		.getCurrentUser());
    }

    @Override
    public String getOppositePageId() {
	return "de.garvovio.banking.mt940.PreferencePage";
    }

    @Override
    public void createFieldEditors() {
	// Without permission the page gets no field editors, so no dates are shown or stored.
	if (!hasPermission()) {
	    return;
	}
	IWorkbenchHelpSystem iwhs = PlatformUI.getWorkbench().getHelpSystem();
	if (iwhs != null) {
	    // The help context is attached to the parent of the field editor parent.
	    iwhs.setHelp(getFieldEditorParent().getParent(), CONTEXT_HELP);
	}

	Group mainGroup = new Group(getFieldEditorParent(), SWT.NONE);
	mainGroup.setText(Messages.getString("BankPreferencePage.lastFetch.STA"));
	// This group spans two grid columns, while the VMK group below spans three.
	mainGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	mainGroup.setLayout(new GridLayout());
	// The editors sit inside a scrolled composite so that a long list of banks can scroll in both
	// directions.
	ScrolledComposite icomp = new ScrolledComposite(mainGroup, SWT.H_SCROLL | SWT.V_SCROLL);
	icomp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	Composite main = new Composite(icomp, SWT.NONE);
	// The double cast re-types the returned list as List<BankSettings>; one editor is added per
	// bank, in list order.
	for (BankSettings bs : (List<BankSettings>) (List) BankSettings.findBanksForUser(Util.getCurrentUser())) {
	    // Held in a final local so the anonymous editor can capture it; each editor reads and
	    // writes only its own bank.
	    final CMBank cmBank = CMBank.get(bs);
	    addField(new LastFetchFieldEditor(main, bs, false) {
		@Override
		protected void storeDate(Date d) {
		    // The Date is passed to YYMMDD through its millisecond value, and save persists the
		    // change at once.
		    cmBank.setLastStaFetchDate(new YYMMDD(d.getTime()));
		    cmBank.save();
		}

		@Override
		protected Date getDate() {
		    return cmBank.getLastStaFetchDate();
		}

		@Override
		protected boolean checkDate(Date d) {
		    // A null date counts as valid; only a date strictly after now fails. For example,
		    // tomorrow's date returns false with the message, while an earlier time today passes.
		    if (d != null && d.after(new Date())) {
			// The qualified call sets the message on the enclosing page rather than on the editor.
			BankPreferencePage.this.setErrorMessage(Messages.getString("CMBankPropertyPage.lastStaDateNotInFuture"));
			return false;
		    } else {
			clearErrorMessage();
		    }

		    return true;
		}
	    });
	}
	// Giving the content its preferred size lets the ScrolledComposite know how far it can scroll.
	main.setSize(main.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	main.setSize(main.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	icomp.setContent (main);
	icomp.setExpandHorizontal(true);
	icomp.setExpandVertical(true);
	Dialog.applyDialogFont(mainGroup);
	
	// The VMK section is built only for clients that are not VEU clients.
	if (!Util.isVEUClient()) {
	    mainGroup = new Group(getFieldEditorParent(), SWT.NONE);
	    mainGroup.setText(Messages.getString("BankPreferencePage.lastFetch.VMK"));
	    mainGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
	    mainGroup.setLayout(new GridLayout());
	    // This composite scrolls only vertically.
	    icomp = new ScrolledComposite(mainGroup, SWT.V_SCROLL);
	    icomp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    main = new Composite(icomp, SWT.NONE);
	    // The banks are queried again, and each gets a second editor bound to its VMK date.
	    for (BankSettings bs : (List<BankSettings>) (List) BankSettings.findBanksForUser(Util.getCurrentUser())) {
		final CMBank bank = CMBank.get(bs);
		addField(new LastFetchFieldEditor(main, bs, false) {
		    @Override
		    protected void storeDate(Date d) {
			bank.setLastVmkFetchDate(new YYMMDD(d.getTime()));
			bank.save();
		    }

		    @Override
		    protected Date getDate() {
			return bank.getLastVmkFetchDate();
		    }

		    @Override
		    protected boolean checkDate(Date d) {
			if (d != null && d.after(new Date())) {
			    // This uses the VMK-specific message key, where the STA editor uses the STA key.
			    BankPreferencePage.this.setErrorMessage(Messages.getString("CMBankPropertyPage.lastVmkDateNotInFuture"));
			    return false;
			} else {
			    clearErrorMessage();
			}
			return true;
		    }	    
		});
	    }
	    main.setSize(main.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    main.setSize(main.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    icomp.setContent (main);
	    icomp.setExpandHorizontal(true);
	    icomp.setExpandVertical(true);
	    Dialog.applyDialogFont(mainGroup);
	}
    }

    /**
     * Called on a default selection; handled like a normal selection.
     * 
     * @param e
     *            an event containing information about the default selection
     */
    public void widgetDefaultSelected(SelectionEvent e) {
	// A default selection gets the same date check as a normal one.
	widgetSelected(e);
    }

    /**
     * Checks that a date selected in a DateTime control is not in the future and
     * updates the error message and page validity accordingly.
     * 
     * @param e
     *            an event containing information about the selection
     */
    public void widgetSelected(SelectionEvent e) {
	if (e.getSource() instanceof DateTime) {
    	    DateTime source = (DateTime)e.getSource ();
    	    Calendar c = Calendar.getInstance ();
    	    // Clearing resets all fields, so the time is midnight. SWT's DateTime month is
    	    // zero-based like Calendar.MONTH and is used unchanged. Today's date gives midnight
    	    // today, which is not after now, so it is valid; tomorrow's date is later than now and
    	    // is rejected.
    	    c.clear ();
    	    c.set (Calendar.YEAR, source.getYear ());
    	    c.set (Calendar.MONTH, source.getMonth ());
    	    c.set (Calendar.DAY_OF_MONTH, source.getDay ());
    	    if (c.getTimeInMillis () > System.currentTimeMillis ()) {
    		// The STA message key is used for every DateTime source handled here.
    		setErrorMessage (Messages.getString ("CMBankPropertyPage.lastStaDateNotInFuture"));
    		setValid (false);
    	    } else {
    		setErrorMessage (null);
    		setValid (true);
    	    }
    	}	
    }
}
