/*
 * Holds shared ActionFactory constants that build workbench actions for the application's menus
 * and toolbars. Some adapt standard Eclipse actions by swapping their image or label. Some create
 * retarget actions that follow the active part, and the rest instantiate the application's own
 * action classes. Each create call returns a new action for the given window. All but the first
 * three reject a null window with IllegalArgumentException; those three have no check of their
 * own.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.OpenDataDirAction;
import de.garvovio.banking.application.OpenLogFileAction;
import de.garvovio.banking.bank.ExportMasterdataAction;
import de.garvovio.banking.bank.PKCS11MigrationAction;
import de.garvovio.banking.bank.SCardMigrationAction;
import de.garvovio.banking.wizard.AccountOverviewWizard;
import de.garvovio.banking.wizard.UserManager;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.LabelRetargetAction;
import org.eclipse.ui.actions.RetargetAction;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * Factory class for GarvoVio Actions.
 */
public class BLActionFactory {
    /**
     * Reuses the standard delete id and command but builds a LabelRetargetAction, so the active
     * part's handler can change the menu text as well as supply the behavior.
     */
    public static final ActionFactory DELETE_WITH_LABEL_RENAME = new ActionFactory("delete", IWorkbenchCommandConstants.EDIT_DELETE) {
        public IWorkbenchAction create(IWorkbenchWindow window) {
            LabelRetargetAction action = new LabelRetargetAction(ActionFactory.DELETE.getId(), WorkbenchMessages.Workbench_delete);
            action.setToolTipText(WorkbenchMessages.Workbench_deleteToolTip);
            // Registering as a part listener lets the action retarget to each newly activated
            // part; without it the action would not follow part activation.
            window.getPartService().addPartListener(action);
            action.setActionDefinitionId(ActionFactory.DELETE.getCommandId());
            // The key binding runs through the command definition set above, so the action itself
            // does not claim the accelerator.
            action.enableAccelerator(false);
            window.getWorkbench().getHelpSystem().setHelp(action, "org.eclipse.ui.delete_retarget_action_context");
            
            ISharedImages sharedImages = window.getWorkbench().getSharedImages();
            // Images come from the workbench shared images, unlike the other factories here, which
            // read the JFace image registry.
            action.setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
            action.setDisabledImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE_DISABLED));
            
            return action;
        }
    };
    
    /**
     * Builds the standard refresh action and only replaces its image; the registry returns null
     * for a key that is not registered, which leaves the action without an image.
     */
    public static final ActionFactory REFRESH = new ActionFactory("refresh") {
        public IWorkbenchAction create(IWorkbenchWindow window) {
            IWorkbenchAction refreshAction = ActionFactory.REFRESH.create(window);
            refreshAction.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("view-refresh.png"));
            return refreshAction;
        }
    };
    
    /**
     * Same pattern as REFRESH, applied to the standard select-all action.
     */
    public static final ActionFactory SELECT_ALL = new ActionFactory("selectAll") {
        public IWorkbenchAction create(IWorkbenchWindow window) {
            IWorkbenchAction refreshAction = ActionFactory.SELECT_ALL.create(window);
            refreshAction.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("edit-select-all.png"));
            return refreshAction;
        }
    };

    /**
     * SCARD_MIGRATION and KEYBAG_MIGRATION build the same action class and differ only in the key
     * medium passed, SMARTCARD versus KEYBAG.
     */
    public static final ActionFactory SCARD_MIGRATION = new ActionFactory("scard_migration") {
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new SCardMigrationAction(window, SCardMigrationAction.KEY_MEDIUM.SMARTCARD);
        }
    };

    public static final ActionFactory KEYBAG_MIGRATION = new ActionFactory("keybag_migration") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new SCardMigrationAction(window, SCardMigrationAction.KEY_MEDIUM.KEYBAG);
        }
    };
    
    /**
     * Same split as above for the PKCS11 migration action: PKCS11Token here, and KEYBAG in the
     * factory below.
     */
    public static final ActionFactory PKCS11_MIGRATION = new ActionFactory("pkcs11_migration") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new PKCS11MigrationAction(window, de.garvovio.banking.bank.PKCS11MigrationAction.KEY_MEDIUM.PKCS11Token);
        }
    };
    
    public static final ActionFactory KEYBAG_MIGRATION_FROM_PKCS11 = new ActionFactory("keybag_migration_from_PKCS11") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new PKCS11MigrationAction(window, de.garvovio.banking.bank.PKCS11MigrationAction.KEY_MEDIUM.KEYBAG);
        }
    };
    
    /**
     * USER_MANAGER, ACCOUNT_OVERVIEW, EXPORT_MASTERDATA, OPEN_DATADIR and OPEN_LOGFILE only
     * validate the window and pass it to the constructor of the application action.
     */
    public static final ActionFactory USER_MANAGER = new ActionFactory("user_manager") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new UserManager.UserManagerAction(window);
        }
    };    
    
    
    public static final ActionFactory ACCOUNT_OVERVIEW = new ActionFactory("account_overview") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new AccountOverviewWizard.AccountOverviewAction(window);
        }
    };

    public static final ActionFactory EXPORT_MASTERDATA = new ActionFactory("export_masterdata") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException("Window must no be null!"); //$NON-NLS-1$
            }
            return new ExportMasterdataAction(window);
        }
    };

    public static final ActionFactory OPEN = new ActionFactory("open") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }

            // The retarget id is this factory's id, open, so a part contributes its handler under
            // that id; the label comes from the application message bundle.
            RetargetAction action = new RetargetAction(getId(), Messages.getString("ApplicationActionBarAdvisor.open")); //$NON-NLS-1$
            window.getPartService().addPartListener(action);

            action.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("document-open.png")); //$NON-NLS-1$

            return action;
        }
    };

    public static final ActionFactory SIGN = new ActionFactory("de.garvovio.banking.sign") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }

            // The label comes from the API message bundle and the tooltip from the application
            // bundle.
            RetargetAction action = new RetargetAction(getId(), BankingApiMessages.getString("GeneralMessages.sign")); //$NON-NLS-1$
            action.setToolTipText(Messages.getString("ApplicationActionBarAdvisor.sign.tooltip")); //$NON-NLS-1$
            window.getPartService().addPartListener(action);

            // Binds the action to a command whose id equals the factory id, so key bindings for
            // that command reach this action.
            action.setActionDefinitionId("de.garvovio.banking.sign"); //$NON-NLS-1$

            action.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("applications-graphics.png")); //$NON-NLS-1$

            return action;
        }
    };

    public static final ActionFactory SAVE_AS = new ActionFactory("saveAs") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }

            RetargetAction action = new RetargetAction(getId(), Messages.getString("ApplicationActionBarAdvisor.saveAs")); //$NON-NLS-1$
            action.setToolTipText(Messages.getString("ApplicationActionBarAdvisor.saveAs.tooltip")); //$NON-NLS-1$
            window.getPartService().addPartListener(action);

            // Ties the retarget action to the standard Save As command id instead of a command of
            // its own.
            action.setActionDefinitionId(IWorkbenchCommandConstants.FILE_SAVE_AS);

            action.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("document-save-as.png")); //$NON-NLS-1$

            return action;
        }
    };

    public static final ActionFactory OPEN_DATADIR = new ActionFactory("open_datadir") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new OpenDataDirAction(window);
        }
    };	
	 
    public static final ActionFactory OPEN_LOGFILE = new ActionFactory("open_logfile") { //$NON-NLS-1$
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.ui.actions.ActionFactory#create(org.eclipse.ui.IWorkbenchWindow)
         */
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            return new OpenLogFileAction(window);
        }
    };	
    
    /**
     * Custom preferences action, which can show either application preferences (default, system settings = false)
     * or system settings (system settings = true).
     */
    public static final ActionFactory PREFERENCES = new ActionFactory("preferences") { //$NON-NLS-1$
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            // false opens the application preferences; setId then replaces whatever id the
            // constructor gave with this factory's id, preferences.
            OpenBLPreferencesAction action = new OpenBLPreferencesAction(window, false);
            action.setId(getId());
            return action;
        }
    };

    
    /**
     * Custom preferences action, which can show either application preferences (default, system settings = false)
     * or system settings (system settings = true).
     */
    public static final ActionFactory SYSTEM_SETTINGS = new ActionFactory("system_settings") { //$NON-NLS-1$
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            // true selects the system settings instead, and the id becomes system_settings.
            OpenBLPreferencesAction action = new OpenBLPreferencesAction(window, true);
            action.setId(getId());
            return action;
        }
    };

}
