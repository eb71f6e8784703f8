/*
 * Builds a wizard page that shows the details of one signature order: bank, order type and number,
 * optional hash and scheme, the submitter, each signature with its date, the time of the final HAC
 * protocol entry, the state and the display file. createControl fills a two-column grid label by
 * label. Along the way it calls protected hooks (displayCalledbackOrder, getScheme,
 * displayApprovalInformation, containsSalaryPayments, displayStateInformation) that subclasses can
 * override to add or change rows. When a Send is given, the submitter and the signer names come
 * from it; otherwise they come from the order itself. A details button downloads the data file if
 * needed and opens it as a tray of the surrounding WizardDialog, and the showDetails flag tracks
 * whether that tray should be open.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayMessagePage;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class LocalDSShowDetailPage extends BaseDisplayMessagePage {
    private final DsOrderDetails dsOrderDetails;
    /**
     * Optional and not final; when null, the payment type and submitter data come from
     * dsOrderDetails instead.
     */
    protected Send send;
    /**
     * When true, the last signature in the sorted list is captioned as cancelled instead of
     * signed.
     */
    private final boolean lastRejected;
    /**
     * Tracks whether the details tray should be open; it is changed only in toggleDetails.
     */
    private boolean showDetails;
    /**
     * Lets subclasses switch off the permission-specific signed captions, so every signature falls
     * back to the generic signed-on text.
     */
    protected boolean showSignatureClass = true;
    /**
     * Alternative data source; when set it takes precedence over the order's stored data file and
     * always makes the details button appear.
     */
    protected IFileStore fileFromSendItem = null;
    /**
     * Free text from the submitter; it is shown and printed only when not null.
     */
    private final String additionalOrderInfo;
    private final SendOrderNameHandler sendOrderNameHandler = new SendOrderNameHandler(Util.getCurrentUser());

    /**
     * Uses the additional info stored on the order itself and passes no Send.
     */
    public LocalDSShowDetailPage(DsOrderDetails dsOrderDetails, boolean lastRejected) {
        this(dsOrderDetails, lastRejected, dsOrderDetails.getAdditionalOrderInfo());
    }

    public LocalDSShowDetailPage(DsOrderDetails dsOrderDetails, boolean lastRejected, String additionalOrderInfo) {
        this(dsOrderDetails, null, lastRejected, additionalOrderInfo);
    }

    /**
     * Passes the order's file type to the base page; send may be null.
     */
    public LocalDSShowDetailPage(DsOrderDetails dsOrderDetails, Send send, boolean lastRejected, String additionalOrderInfo) {
        super("LocalDSShowDetailPage", dsOrderDetails.getFileType());
        this.dsOrderDetails = dsOrderDetails;
        this.send = send;
        this.lastRejected = lastRejected;
        this.additionalOrderInfo = additionalOrderInfo;
    }

    @Override
    public void createControl(Composite parent) {
        final BankSettings bank = dsOrderDetails.getBank();
        // The payment type used for the order name comes from the Send when there is one, else
        // from the order.
        PaymentTransferType.PmtType pmtType = send != null ? send.getPmtType() : dsOrderDetails.getPmtType();
        final String orderName = sendOrderNameHandler.getName(pmtType, this.generalizedOrderType, dsOrderDetails.getOrderId(), Locale.getDefault(), false);
        setTitle(MessageFormat.format(GeneralTexts.DEFAULT.DETAILS_FOR, orderName));

        final Composite composite = new Composite(parent, SWT.NONE);
        // Every row below adds a caption label followed by a value label, so labels must always be
        // created in pairs to keep the two columns aligned.
        composite.setLayout(new GridLayout(2, false));
        setControl(composite);

        Label label = new Label(composite, SWT.NONE);
        label.setText(GeneralTexts.DEFAULT.BANK);
        label = new Label(composite, SWT.NONE);
        label.setText(de.garvovio.banking.api.Util.getNameWithIdInBrackets(bank.getDisplayName(), bank.getCustomerId()));
        label = new Label(composite, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.order"));
        // order type + / + orderNumber
        String orderType = generalizedOrderType + " / " + dsOrderDetails.getOrderId();
        label = new Label(composite, SWT.NONE);
        label.setText(orderType);

        // Hook for subclasses; any rows it adds must also come in caption/value pairs.
        displayCalledbackOrder(composite);

        // The hash row appears only for a non-null, non-empty value, which subclasses can supply
        // by overriding getSignatureHash.
        String hashValue = getSignatureHash();
        if (hashValue != null && hashValue.length() > 0) {
            label = new Label(composite, SWT.NONE);
            label.setText(GeneralTexts.DEFAULT.HASH_VALUE);
            label = new Label(composite, SWT.NONE);
            label.setText(hashValue);
        }

        // The base getScheme returns null, so this row is hidden unless a subclass overrides it.
        String scheme = getScheme();
        if (scheme != null && scheme.length() > 0) {
            label = new Label(composite, SWT.NONE);
            label.setText(GeneralTexts.DEFAULT.SCHEME);
            label = new Label(composite, SWT.NONE);
            label.setText(scheme);
        }

        displayApprovalInformation(composite);

        // Caption for the submitter row; its value label is added after the branch below.
        String submittedOnText = BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.submittedOn");
        label = new Label(composite, SWT.NONE);
        label.setText(submittedOnText);
        // Signing infos of the order stored for the Send, keyed by user id so that signer names
        // can be looked up below; if two entries share a user id, the later one wins.
        Map<String, DsSigningInfo> signingInfos = new HashMap<>();
        String orderCustomerId = null;
        String orderUserId = null;
        String orderUserName;
        String signedByText;
        if (send != null) {
            String orderUserId_UserName = send.getSender();
            // The sender text is expected to end in "(customer / user)": for "Name (C1 / U7)" the
            // last "(", "/" and ")" lie at increasing positions, which gives customer C1 and user
            // U7 after trimming. If they are out of order, or "(" is the first character, both ids
            // stay null.
            int userNameSt = orderUserId_UserName.lastIndexOf("(");
            int userNameEd = orderUserId_UserName.lastIndexOf(")");
            int userIDSt = orderUserId_UserName.lastIndexOf("/");
            if (userNameSt > 0 && userIDSt > userNameSt && userNameEd > userIDSt) {
                orderCustomerId = orderUserId_UserName.substring(userNameSt + 1, userIDSt).trim();
                orderUserId = orderUserId_UserName.substring(userIDSt + 1, userNameEd).trim();
            }
            // The whole sender text, not only the part before the bracket, is used as the name.
            orderUserName = orderUserId_UserName;
            signedByText = DSUtil.getUserInfoText(Locale.getDefault(), null, null, orderUserName, dsOrderDetails.getSubmissionDate());
            // Looks up the order stored for this Send to get the names its signers had there.
            DsOrderDetails ds = DsOrderDetails.findBySend(send);
            if (ds != null) {
                List<DsSigningInfo> signingInfoList = ds.getSigningInfos();
                if (signingInfoList != null) {
                    for (DsSigningInfo signingInfo : signingInfoList) {
                        signingInfos.put(signingInfo.getUserId(), signingInfo);
                    }
                }
            }
        } else {
            orderUserName = dsOrderDetails.getUserName();
            orderCustomerId = dsOrderDetails.getCustomerId();
            orderUserId = dsOrderDetails.getUserId();
            signedByText = DSUtil.getUserInfoText(Locale.getDefault(), orderCustomerId, orderUserId, orderUserName, dsOrderDetails.getSubmissionDate());
        }
        label = new Label(composite, SWT.NONE);
        label.setText(signedByText);

        // The iterator is used instead of a for-each loop so that hasNext can detect the last
        // signature.
        List<DsSigningInfo> signingInfoList = LocalDSUtil.getSortedSigningInfos(dsOrderDetails);
        for (Iterator<DsSigningInfo> it = signingInfoList.iterator(); it.hasNext();) {
            DsSigningInfo signingInfo = it.next();
            String signatureClass;
            // With lastRejected, the final entry is the rejection, so it gets the cancelled
            // caption whatever its permission.
            if (lastRejected &&  !it.hasNext()) {
                signatureClass = BankingApiMessages.getString("GeneralMessages.cancelledOn");
            }
            else if (showSignatureClass && Messages.contains("DSWizard.signed."+signingInfo.getPermission()))  {
                signatureClass = Messages.getString("DSWizard.signed."+signingInfo.getPermission());
            }
            else {
                signatureClass = BankingApiMessages.getString("GeneralMessages.signedOn");
            }

            label = new Label(composite, SWT.NONE);
              label.setText(signatureClass);
              String customerId = signingInfo.getCustomerId();
              String userId = signingInfo.getUserId();
              String userName;
              // If this signer matches the submitter ids found above, the submitter name is
              // reused; otherwise a name from the Send's order, matched by user id, is preferred
              // over the name stored on this signature.
              if (orderCustomerId != null && orderCustomerId.equals(customerId) &&
                  orderUserId != null && orderUserId.equals(userId) &&
                  orderUserName != null)
                  userName = orderUserName;
              else {
                  DsSigningInfo info = signingInfos.get(signingInfo.getUserId());
                  if (info != null)
                      userName = info.getUserName();
                  else
                      userName = signingInfo.getUserName();
              }
              label = new Label(composite,SWT.NONE);
              label.setText(DSUtil.getUserInfoText(Locale.getDefault(), customerId, userId, userName, signingInfo.getSignDate()));
          }

          // Looks for final HAC entries in order of preference (positive, plain, then negative)
          // and keeps the first non-empty list.
          List<HacEntry> hacEntries = ProtocolUtil.getHacEntries(dsOrderDetails, Integer.valueOf(HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal())).findList();
          if (hacEntries.isEmpty())
              hacEntries = ProtocolUtil.getHacEntries(dsOrderDetails, Integer.valueOf(HAC30Entry.Action.ORDER_HAC_FINAL.ordinal())).findList();
          if (hacEntries.isEmpty())
              hacEntries = ProtocolUtil.getHacEntries(dsOrderDetails, Integer.valueOf(HAC30Entry.Action.ORDER_HAC_FINAL_NEG.ordinal())).findList();
          if (!hacEntries.isEmpty()) {
              label = new Label(composite, SWT.NONE);
              label.setText(BankingApiMessages.getString(isCancelled() ? "GeneralMessages.acceptedOn" : "GeneralMessages.declinedOn"));
              label = new Label(composite, SWT.NONE);
              // Shows the date and time of the last entry in the chosen list, formatted in the
              // default locale's date and time styles.
              label.setText(MessageFormat.format("{0,date} {0,time}", hacEntries.get(hacEntries.size() - 1).getHacTime()));
          }

          displayStateInformation(composite);

          // ds-display-file
          boolean useOrderNumberAsFileName = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_SHOW_FILENAME);
          final String displayFile = LocalDSUtil.buildDisplayFile(dsOrderDetails, useOrderNumberAsFileName);
          createDisplayFileElement(composite, displayFile);

          if (additionalOrderInfo != null) {
              createAdditionalOrderInfoElements(composite, true, GeneralTexts.DEFAULT.ORDER_DATA_ADDITIONAL_INFO_FROM_SUBMITTER, additionalOrderInfo);
          }

          // Printing uses the same display file text that is shown on the page.
          Button printButton = new Button(composite, SWT.PUSH);
          printButton.setText(GeneralTexts.DEFAULT.PRINT);
          printButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
          printButton.addSelectionListener(new SelectionAdapter() {
              @Override
              public void widgetSelected(SelectionEvent e) {
                  print(displayFile);
              }
          });

          final Button detailsButton;
          // The details button exists only with a send-item file or the DS_DISPLAY_DETAILS
          // preference; otherwise none of the code below for the button runs.
          if (fileFromSendItem != null || Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_DISPLAY_DETAILS)) {
              detailsButton = new Button(composite, SWT.PUSH);
              detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.show"));
              detailsButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
              detailsButton.addSelectionListener(new SelectionAdapter() {
                  @Override
                public void widgetSelected(SelectionEvent e) {
                    // If the data is already available it toggles at once; otherwise it is
                    // downloaded first.
                    if (fileFromSendItem != null || dsOrderDetails.getDataFile() != null)
                        toggleDetails(detailsButton);
                    else {
                        try {
                            // Runs the download forked and cancelable in the wizard container's
                            // progress area; createTray is called with the downloaded file.
                            getContainer().run(true, true, new ExtendedDownloadDataBase(bank, dsOrderDetails) {
                                @Override
                                public void createTray(IProgressMonitor monitor, File dataFile) throws IOException, CoreException {
                                    // Copies the downloaded file into the DS directory and
                                    // persists the order before the tray is shown.
                                    LocalDSUtil.writeDataFile(LocalDSUtil.getDsDirectory(), dsOrderDetails, new FileInputStream(dataFile));
                                    dsOrderDetails.save();
                                    // The runnable runs off the UI thread, so changing the button
                                    // and the tray is posted back to the display thread.
                                    Display.getDefault().asyncExec(() -> toggleDetails(detailsButton));
                                }
                             });
                        } catch (InvocationTargetException | InterruptedException e1) {
                            // Failures and cancellation are only reported as the page's error
                            // message.
                            setErrorMessage(e1.toString());
                        }
                    }
                }
            });

            boolean isCallbackOrder = isCallbackOrder();
            // For a callback order with salary payments, when Util.displaySalaries() is false, the
            // button is disabled and createControl returns early.
            if (isCallbackOrder && containsSalaryPayments() &&  !Util.displaySalaries()) {
                detailsButton.setEnabled(false);
                return;
            }
            else {
                DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(generalizedOrderType, Bank.getBank(dsOrderDetails.getBank()));

                if (isCallbackOrder) {
                    try {
                        // For callback orders the handler first reads signing info from the data
                        // stream; any exception here is ignored and the button state is still set
                        // below.
                        displayFileHandler.getSigningInfo(getDataFileInputStream());
                    } catch (Exception e) {
                        // ignore
                    }
                }

                // Enabled only when there is a send-item file, a stored data file or the
                // DS_EXTENDED_HVU preference, and the handler can also show a tray.
                detailsButton.setEnabled((fileFromSendItem != null || dsOrderDetails.getDataFile() != null || Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_EXTENDED_HVU)) && displayFileHandler.canShowTray());
            }
        }

        Dialog.applyDialogFont(composite);
        // The page is never marked complete here.
        setPageComplete(false);
    }

    protected boolean isCancelled() {
        return dsOrderDetails.getState() != DsOrderDetails.State.CANCELLED;
    }

    protected boolean isCallbackOrder() {
        // A missing payment type counts as not a callback order.
        return dsOrderDetails.getPmtType() != null ? dsOrderDetails.getPmtType().isCallbackType() : false;
    }

    /**
     * ueberschreibbar
     */
    protected void displayCalledbackOrder(Composite composite) {
    }

    /**
     * ueberschreibbar
     */
    protected boolean containsSalaryPayments() {
        // Returns false by default, so the salary check in createControl never disables the
        // details button unless a subclass overrides this.
        return false;
    }

    protected void displayStateInformation(Composite composite) {
        Label label = new Label(composite, SWT.NONE);
        label.setText(GeneralTexts.DEFAULT.STATE);
        label = new Label(composite, SWT.NONE);
        // The state text is built from both the state and the error code.
        label.setText(LocalDSContentProvider.getStateString(dsOrderDetails.getState(), dsOrderDetails.getErrorCode()));
    }

    protected String getSignatureHash() {
        return dsOrderDetails.getSignatureHash();
    }

    protected String getScheme() {
      return null; //subclass override
    }

    protected void displayApprovalInformation(Composite composite) {
      //subclass override
    }

    protected void print(final String displayFile) {
        // Printing gets the same hash, rejection flag and additional info as the page, so an
        // override of getSignatureHash affects both.
        LocalDSPrintUtil.print(displayFile, dsOrderDetails, generalizedOrderType, sendOrderNameHandler, getSignatureHash(), lastRejected, additionalOrderInfo);
      }

    /**
     * @param detailsButton the button to select the details
     */
    private void toggleDetails(Button detailsButton) {
        // The button text names what the next click will do; the parent is laid out again so it
        // fits the changed text width.
        if(showDetails) {
             detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.show"));
             detailsButton.getParent().layout();
        }
        else {
            detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.hide"));
            detailsButton.getParent().layout();
        }

        // The flag is flipped before acting, so from here on it holds the new state.
        showDetails = !showDetails;
        if(showDetails)
            showDetails();
        else {
            // Trays are handled only when the container is a WizardDialog; with other containers
            // only the button text changes.
            if (getContainer() instanceof WizardDialog) {
                WizardDialog dialog=(WizardDialog)getContainer();
                if (dialog.getTray()!=null)
                    dialog.closeTray();
            }
        }
    }

    private void showDetails() {
        if (getContainer() instanceof WizardDialog) {
            WizardDialog dialog=(WizardDialog)getContainer();
            DisplayFileHandler handler = Util.getDisplayFileHandler(generalizedOrderType, Bank.getBank(dsOrderDetails.getBank()));
            InputStream in = getDataFileInputStream();
            if (in != null) {
                DialogTray tray = handler.createTray(in);
                // Any open tray is closed first, because a JFace TrayDialog throws when openTray
                // is called while a tray is already open.
                if (dialog.getTray() != null) {
                    dialog.closeTray();
                }
                // A null tray leaves the dialog without a tray.
                if (tray != null) {
                    dialog.openTray(tray);
                }
            }
        }
    }

    private InputStream getDataFileInputStream() {
        // The send-item file takes precedence over the order's own data file.
        if (fileFromSendItem != null) {
            try {
                return Util.openInputStream(fileFromSendItem, EFS.NONE, null);
            } catch (IOException e) {
                // Errors are logged and null is returned; callers treat null as no data.
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", "Error opening input-stream", e));
                return null;
            } catch (CoreException e) {
                Activator.getDefault().getLog().log(e.getStatus());
                return null;
            }
        }
        else {
            return LocalDSContentProvider.getDataFileInputStream(dsOrderDetails);
        }
    }
}
