/*
 * Shows a web page in an embedded browser held by a stack layout, taking the address from the
 * "name" attribute of the view's configuration element. When the page closes its window, a new
 * browser is built on the same parent, loads the same address and becomes the top control.
 */
package de.garvovio.banking.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * View that takes its URL from the configuration element and displays its contents
 * 
 * 
 */
public class BrowserView extends ViewPart {

	private StackLayout stack = null;
	private Browser browser = null;
	private String url = null;
	private Composite parent;

	public void createPartControl(final Composite parent) {
		this.parent = parent;
		
		stack = new StackLayout();
		parent.setLayout(stack);
		
		url = this.getConfigurationElement().getAttribute("name");
		
		browser = new Browser(parent, 262144);
		stack.topControl = browser;
		
		browser.addCloseWindowListener(new CloseWindowListener() {
			@Override
			public void close(WindowEvent event) {
				// close browser, open new one
				browser = new Browser(BrowserView.this.parent, SWT.NONE);
				// Re-registering this listener lets every replacement browser be replaced in turn.
				browser.addCloseWindowListener(this);
				browser.setUrl(url);
				stack.topControl = browser;
				BrowserView.this.parent.layout(true);
			}
		});
		
		browser.setUrl(url);
	}

	public void setFocus() {
		// Reaches the current browser, since the close handler reassigns the field.
		browser.setFocus();
	}

}
