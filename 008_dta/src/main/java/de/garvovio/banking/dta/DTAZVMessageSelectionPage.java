/*
 * First step for adding a DTAZV message, where two radio buttons choose between a transit and a
 * capital message. Each button selects a wizard node. On its first getWizard call the node builds
 * a DTAZVMessageWizard around the matching message page and then reuses it. getWizard wraps this
 * page in a small wizard that forces Previous and Next buttons. Next then leads into the chosen
 * nested wizard.
 */
package de.garvovio.banking.dta;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DTAZVMessageSelectionPage extends WizardSelectionPage {

  private DTAZVMessageOverviewPage overview;

  /**
   * Its performFinish only returns true; the nested DTAZVMessageWizard is what adds the message to
   * the overview.
   */
  private static class MyWizard extends Wizard {

    public MyWizard(DTAZVMessageOverviewPage overview) {
      super();
      addPage(new DTAZVMessageSelectionPage(overview));
      setForcePreviousAndNextButtons(true);
    }

    public boolean performFinish() {
      return true;
    }
  }

  public static IWizard getWizard(DTAZVMessageOverviewPage overview) {
    return new MyWizard(overview);
  }

  protected DTAZVMessageSelectionPage(DTAZVMessageOverviewPage overview) {
    super("DTAZVMessageSelectionPage");
    setTitle(Messages.getString("DTAZVMessageSelectionPage.title"));
    setDescription(Messages.getString("DTAZVMessageSelectionPage.description"));
    this.overview = overview;
  }

  /**
   * Lazily creates the transit wizard and keeps it, so switching back and forth between the radios
   * reuses the same instance. An extent of -1,-1 reports no preferred size.
   */
  private IWizardNode transitNode = new IWizardNode() {
    private IWizard wizard = null;
    public void dispose() {}
    public Point getExtent() {
      return new Point(-1, -1);
    }
    public IWizard getWizard() {
      if (wizard == null) {
        wizard =
          new DTAZVMessageWizard(overview, new DTAZVTransitMessagePage(overview));
      }
      return wizard;
    }
    // Reports content as created once getWizard has built the nested wizard.
    public boolean isContentCreated() {
      return wizard != null;
    }

  };

  /**
   * Same lazy pattern as transitNode, but builds a capital message page.
   */
  private IWizardNode capitalNode = new IWizardNode() {
    private IWizard wizard = null;
    public void dispose() {}
    public Point getExtent() {
      return new Point(-1, -1);
    }
    public IWizard getWizard() {
      if (wizard == null) {
        wizard =
          new DTAZVMessageWizard(overview, new DTAZVCapitalMessagePage(overview));
      }
      return wizard;
    }
    public boolean isContentCreated() {
      return wizard != null;
    }

  };

  @Override
  public void createControl(Composite parent) {

    Composite mainComposite = new Composite(parent, SWT.NONE);
    setControl(mainComposite);
    mainComposite.setLayout(new GridLayout(1, false));

    // Spacers above and below grab the extra vertical space, which centres the two radio buttons.
    Label spacer = new Label(mainComposite, SWT.NONE);
    spacer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    Button transitButton = new Button(mainComposite, SWT.RADIO);
    transitButton.setText(Messages.getString("DTAZVMessageSelectionPage.transitMessage"));
    transitButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    transitButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        setSelectedNode(transitNode);
      }
    });

    Button capitalButton = new Button(mainComposite, SWT.RADIO);
    capitalButton.setText(Messages.getString("DTAZVMessageSelectionPage.capitalMessage"));
    capitalButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    capitalButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        setSelectedNode(capitalNode);
      }
    });

    spacer = new Label(mainComposite, SWT.NONE);
    spacer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    // No node is selected until the user clicks a radio, so the page cannot move on at first.
    setSelectedNode(null);
  }

}
