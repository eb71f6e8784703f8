/*
 * Lists one radio button per new-wizard registered in a single workbench category, skipping a
 * fixed set of excluded ids, and turns the chosen button into the page's selected wizard node. Two
 * maps hold the shared state: buttons to lazily built nodes, and wizard ids back to buttons. The
 * chosen id is saved in the dialog settings on each click and read back at the end of
 * createControl to preselect the same button. A node builds its wizard only when getWizard is
 * first called and hands it the page before this one as its schedule page. getPayment then reads
 * the payment from that wizard, once it exists.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentWizard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Wizard selection page presenting the available
 * payment wizards.
 */
public class PeriodicPaymentSelectionPage extends WizardSelectionPage
{
   /** Map from radio button to wizard nodes. */
   private final Map<Button, IWizardNode> buttonWizardMap = new HashMap<Button, IWizardNode>();

   /** Inverse map from wizard IDs to radio buttons. */
   private final Map<String, Button> descriptorIdButtonMap = new HashMap<String, Button>();

   /**
    * Constructor.
    */
   public PeriodicPaymentSelectionPage()
   {
      super( "PeriodicPaymentSelectionPage" ); //$NON-NLS-1$
   }

   /**
    * Create selection UI elements.
    * 
    * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
    */
   public void createControl( final Composite parent )
   {
      setTitle( Messages.getString( "PeriodicPaymentSelectionPage.title" ) );
      setDescription( Messages.getString( "PeriodicPaymentSelectionPage.description" ) );
      final Composite buttonPanel = new Composite( parent, SWT.NONE );
      setControl( buttonPanel );
      buttonPanel.setLayout( new GridLayout( 1, false ) );
      final WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
      // Only the direct subcategories of the registry's root are scanned below, so wizards in
      // deeper nested categories never get a button.
      final IWizardCategory rootCategory = PlatformUI.getWorkbench().getNewWizardRegistry().getRootCategory();
      final IWizardCategory[] allCategories = rootCategory.getCategories();
      
      // Only the subcategory whose id equals this string contributes buttons; if none matches, the
      // panel stays empty and no node can be selected.
      final String paymentsWizardCategoryId = "de.garvovio.banking.payments";
      
      // exclude some wizards
      final Set<String> excludedWizardIds = new HashSet<String>();
      excludedWizardIds.add( "de.garvovio.banking.payments.PeriodicPaymentWizard" );
      excludedWizardIds.add( "de.garvovio.banking.payments.PaymentTemplateWizard" );
      excludedWizardIds.add( "de.garvovio.banking.payments.CreatePaymentFromTemplateWizard" );
      
      for ( final IWizardCategory category : allCategories )
      {
         if ( !paymentsWizardCategoryId.equals( category.getId() ) )
         {
            continue;
         }

         final IWizardDescriptor[] wizards = category.getWizards();
         for ( final IWizardDescriptor wizard : wizards )
         {
            // A HashSet returns false for a null id here, so wizards without an id pass this check
            // and are dropped by the null test that follows.
            if ( excludedWizardIds.contains( wizard.getId() ) )
            {
               continue;
            }
            
            final String wizardId = wizard.getId();
            if ( wizardId != null )
            {
               final Button button = new Button( buttonPanel, SWT.RADIO );
               // Storing the id on the widget lets the listener write it to the settings without a
               // reverse lookup in descriptorIdButtonMap.
               button.setData( wizardId );
               button.setText( labelProvider.getText( wizard ) );
               button.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, false ) );
               button.addSelectionListener( new SelectionAdapter()
               {
                  public void widgetSelected( final SelectionEvent event )
                  {
                     final Button button = (Button) event.getSource();
                     // On a WizardSelectionPage, setSelectedNode also marks the page complete when
                     // the node is non-null, which lets the user press Next.
                     setSelectedNode( buttonWizardMap.get( button ) );
                     if ( getDialogSettings() != null )
                     {
                        getDialogSettings().put( "wizardButton", (String) button.getData() ); //$NON-NLS-1$
                     }
                  }
               } );

               // Only the node is created here; the wizard itself is not built until the node's
               // getWizard is called.
               buttonWizardMap.put( button, new WizardNode( wizard ) );
               // If two descriptors share an id, the later button replaces the earlier one here,
               // so restoring a saved choice selects the last of them.
               descriptorIdButtonMap.put( wizardId, button );
            }
         }
      }

      // initialize based on dialog settings
      final IDialogSettings dialogSettings = getDialogSettings();
      if ( dialogSettings != null )
      {
         final String wizardButtonId = dialogSettings.get( "wizardButton" ); //$NON-NLS-1$
         // A missing setting, or an id with no button any more, yields null here, and then nothing
         // is preselected.
         final Button button = descriptorIdButtonMap.get( wizardButtonId );
         if ( button != null )
         {
            // In SWT, setting the selection from code fires no selection event, so the node is set
            // by hand on the next line.
            button.setSelection( true );
            setSelectedNode( buttonWizardMap.get( button ) );
         }
      }
      // Runs after all buttons are added so every one of them gets the dialog font.
      Dialog.applyDialogFont( buttonPanel );
   }

   /**
    * Returns the Payment created in the Wizard selected on this page.
    * 
    * @return payment, or null if none has been created.
    */
   public Payment getPayment()
   {
      // Only WizardNode instances are ever passed to setSelectedNode on this page, so this cast
      // holds.
      final WizardNode wizardNode = (WizardNode) getSelectedNode();
      // Null when no button is chosen, or when the node's wizard was never built or was not a
      // PaymentWizard.
      if ( wizardNode != null && wizardNode.paymentWizard != null )
      {
         return wizardNode.paymentWizard.getPayment();
      }

      return null;
   }

   /** Wizard node. */
   private class WizardNode implements IWizardNode
   {
      /** Wizard. */
      private PaymentWizard paymentWizard;

      /** Descriptor. */
      private IWizardDescriptor descriptor;

      /**
       * Constructor.
       * 
       * @param descriptor descriptor
       */
      WizardNode( final IWizardDescriptor descriptor )
      {
         super();
         this.descriptor = descriptor;
      }

      /**
       * Get wizard from descriptor.
       * 
       * @return wizard.
       * @see org.eclipse.jface.wizard.IWizardNode#getWizard()
       */
      public IWizard getWizard()
      {
         // The wizard is created once and cached; if the descriptor gives something other than a
         // PaymentWizard, the field stays null, so every later call tries again and returns null.
         if ( paymentWizard == null )
         {
            try
            {
               final IWorkbenchWizard wizard = descriptor.createWizard();
               if ( wizard instanceof PaymentWizard )
               {
                  paymentWizard = (PaymentWizard) wizard;
                  
                  // Requires the page before this one in the parent wizard to be a
                  // PeriodicPaymentSchedulePage; any other type throws ClassCastException, which
                  // the catch below logs and rethrows.
                  PeriodicPaymentSchedulePage schedulePage = (PeriodicPaymentSchedulePage) PeriodicPaymentSelectionPage.this.getWizard().getPreviousPage( PeriodicPaymentSelectionPage.this );
                  paymentWizard.setSchedulePage( schedulePage );
                  
                  paymentWizard.setWindowTitle( PeriodicPaymentSelectionPage.this.getWizard().getWindowTitle() );
               }
            }
            catch ( final Exception e )
            {
               Activator.getDefault().getLog().log( new Status( IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e ) );
               // The rethrown exception carries only a message with the original exception's text
               // and the descriptor id, not the exception itself as its cause; the full trace
               // exists only in the log entry above.
               throw new RuntimeException( "Exception " + e + " during creation of wizard from descriptor " + descriptor.getId() );
            }
         }
         return paymentWizard;
      }

      /**
       * Return whether the wizard has been created.
       * 
       * @return true if wizard has already been created.
       * @see org.eclipse.jface.wizard.IWizardNode#isContentCreated()
       */
      public boolean isContentCreated()
      {
         // Turns true only after getWizard has built a PaymentWizard; a failed or wrong-type
         // creation leaves it false.
         return paymentWizard != null;
      }

      /**
       * Return default size.
       * 
       * @return point
       * @see org.eclipse.jface.wizard.IWizardNode#getExtent()
       */
      public Point getExtent()
      {
         // (-1, -1) reports no preferred size, and reporting it does not force the wizard to be
         // created.
         return new Point( -1, -1 );
      }

      /**
       * dispose
       * 
       * @see org.eclipse.jface.wizard.IWizardNode#dispose()
       */
      public void dispose()
      {
      }
   }
}
