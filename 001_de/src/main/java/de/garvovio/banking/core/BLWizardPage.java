/*
 * Base for wizard pages offering a scrollable body, keystroke filtering, focus on the first
 * invalid field and context help. Subclasses get the composite to fill from
 * createScrolledComposite and call updateScrolledComposite after changing its controls so the
 * scroll bounds match. isInsertionValid is meant for verify listeners. After
 * setFocusOnFirstInvalidElement(true), only the first Text passed to setFocus receives focus.
 */
package de.garvovio.banking.core;

import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Base WizardPage feature for wizards.
 */
public abstract class BLWizardPage extends WizardPage {

	public abstract void initialize();
	public abstract void checkData();
	public abstract void saveData();

	protected static Pattern ALPHANUMERIC_PATTERN = RegularExpressions.ALPHANUMERIC.getPattern();
	protected static Pattern HEX_PATTERN = RegularExpressions.HEX_STRING.getPattern();
	
	protected static int USER_ID_CUSTOMER_ID_LENGTH = 35; 
	protected static Pattern USER_ID_CUSTOMER_ID_PATTERN = RegularExpressions.EBICS_V24_PARTNER_ID.getPattern();

	private boolean setFocusOnFirstInvalidElement = false;

	/**
	 * The fill-layout wrapper becomes the page control shown by the wizard; the composite returned
	 * is the scrolled content where fields belong.
	 */
	protected final Composite createScrolledComposite(Composite parent) {
		Composite baseComposite = new Composite(parent, SWT.NONE);
		baseComposite.setLayout(new FillLayout());
		setControl(baseComposite);
		return getScrolledComposite(baseComposite);
	}

    private ScrolledComposite scrolledComposite = null;
    private Composite baseComposite = null;

    /**
     * Expand flags together with the minimum size make the content stretch to the viewport and
     * show scroll bars only when the viewport is smaller than the content.
     */
    private Composite getScrolledComposite(Composite parent) {
		this.scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		this.scrolledComposite.setExpandHorizontal(true);
		this.scrolledComposite.setExpandVertical(true);
		this.baseComposite = new Composite(this.scrolledComposite, SWT.NONE);
		this.scrolledComposite.setContent(this.baseComposite);
		return this.baseComposite;
	}

    /**
     * Requires createScrolledComposite to have run first, otherwise both fields are still null.
     */
    protected final void updateScrolledComposite() {
		this.scrolledComposite.setMinSize(this.baseComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

	protected void setFocusOnFirstInvalidElement(boolean value) {
		setFocusOnFirstInvalidElement = value;
	}
	/**
	 * One-shot: the flag is cleared on the first call, so later invalid fields in the same check
	 * leave focus where it is.
	 */
	protected void setFocus(Text element) {
		if (setFocusOnFirstInvalidElement) {
			setFocusOnFirstInvalidElement = false;
			element.setFocus();
		}
	}

	/**
	 * Constructor is protected.
	 * 
	 * @param pageName
	 */
	protected BLWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * setPageComplete refreshes the wizard buttons only for the current page, so when another page
	 * is showing, updateButtons is called here so that Next and Finish reflect this page.
	 */
	protected void setPageIncomplete(String errorMessage) {
		setErrorMessage(errorMessage);
		setPageComplete(false);
		if (!isCurrentPage() && getContainer().getCurrentPage() != null) {
			getContainer().updateButtons();
		} 
	}

	protected boolean isCharacterValid(char character, Pattern pattern) {
		return de.garvovio.banking.api.Util.isCharacterValid(character, pattern);
	}

	/**
	 * A typed character is checked alone. A control character with text is treated as a paste or
	 * programmatic insert. With split, each character is filtered, so "AB-12" against a pattern
	 * accepting letters and digits inserts "AB12", and the insert is rejected only if nothing
	 * matches. Without split, the whole text must match. A control key with empty text, such as
	 * backspace, leaves doit unchanged.
	 */
	protected boolean isInsertionValid( VerifyEvent event, Pattern pattern, boolean split) {
		if (Character.isISOControl(event.character)) {
			if (event.text != null && event.text.length()>0) {
				if (split) {
					StringBuffer sb = new StringBuffer();
					for (int intIndex=0; intIndex<event.text.length(); intIndex++) {
						char c = event.text.charAt(intIndex);
						if (pattern.matcher(String.valueOf(c)).matches()) {
							sb.append(c);
						}
					}
					event.doit = sb.length()>0;
					if (event.doit) {
						event.text = sb.toString();
					}
				} else {
					event.doit = pattern.matcher(String.valueOf(event.text)).matches();
				}
			}
		} else {
			event.doit = pattern.matcher(String.valueOf(event.character)).matches();
		}
		return event.doit;
	}

	private String contextId = null; // context id to support context-sensitive help

	/**
	 * The context id is kept only when a workbench and help system exist, so performHelp does
	 * nothing outside a running workbench.
	 */
	protected void initHelpSystem(String contextId, Control control) {
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
				this.contextId = contextId;
				helpSystem.setHelp(control, contextId);
			}
		}
	}

	@Override
	public void performHelp() {
		// A null or empty id means no help was registered, so the help request is ignored.
		if (contextId != null && contextId.length() > 0) {
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
				helpSystem.displayHelp(contextId);
			}
		}
	}

}
