/*
 * Builds the main window's menus and toolbar. The workbench calls makeActions first, which creates
 * and registers the standard and application actions and decides which optional migration and
 * export actions exist. fillMenuBar and fillCoolBar then place those fields into the File, Edit,
 * Actions, Window and Help menus and one toolbar. fillMenuBar skips optional actions left null, so
 * the menus vary with preferences, client type, user type and the active security medium.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.gui.swt.ChangePerspectiveAction;
import de.garvovio.smartcardio.ZKACard;

import javax.smartcardio.CardTerminals;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor
{


	/**
	 * Holds one switch action per registered perspective, in registry order. fillMenuBar shows
	 * them only when more than one exists.
	 */
	private ActionFactory.IWorkbenchAction[] switchPerspectives = null;
	private IAction newDropDown;
	private IAction open;
	private IAction saveAs;
	private IAction importing;
	private IAction print;
	private IAction quit;
	private IAction about;
	private IAction cut;
	private IAction copy;
	private IAction paste;
	private IAction delete;
	private IAction selectAll;
	private IAction rename;
	private IAction preferences;
	private IAction systemSettings;
	private IAction properties;
	private IAction refresh;
	private IAction userManager;
	/**
	 * Shortlist contribution items, added to menus as they are rather than registered as actions.
	 */
	private IContributionItem newObject;
	private IAction sign;
	private IAction resetPerspective;
	private IContributionItem views;
	/**
	 * These stay null unless makeActions finds a matching case, and a null value hides the menu
	 * entry.
	 */
	private IAction smartCardMigration;
	private IAction pkcs11Migration;
	private IAction exportMasterdata;
	private IAction toggleCoolbar;
	private IAction openDataDir;
	private IAction openLogFile;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer)
	{
		super(configurer);
	}

	protected void makeActions(final IWorkbenchWindow window)
	{
		IPerspectiveDescriptor[] perspectives = PlatformUI.getWorkbench().getPerspectiveRegistry().getPerspectives();
		switchPerspectives = new ActionFactory.IWorkbenchAction[perspectives.length];

		for (int n = 0; n < perspectives.length; n++)
		{
			switchPerspectives[n] = new ChangePerspectiveAction(window, perspectives[n]);

		}

		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();

		open = BLActionFactory.OPEN.create(window);
		// register lets the action bar dispose the action later and bind its key binding.
		register(open);

		saveAs = BLActionFactory.SAVE_AS.create(window);
		register(saveAs);

		importing = ActionFactory.IMPORT.create(window);
		register(importing);

		print = ActionFactory.PRINT.create(window);
		register(print);

		quit = ActionFactory.QUIT.create(window);
		quit.setImageDescriptor(imageRegistry.getDescriptor("system-log-out.png"));
		register(quit);

		about = ActionFactory.ABOUT.create(window);
		register(about);

		cut = ActionFactory.CUT.create(window);
		register(cut);

		copy = ActionFactory.COPY.create(window);
		register(copy);

		paste = ActionFactory.PASTE.create(window);
		register(paste);

		delete = BLActionFactory.DELETE_WITH_LABEL_RENAME.create(window);
		rename = ActionFactory.RENAME.create(window);
		register(rename);
		register(delete);

		selectAll = BLActionFactory.SELECT_ALL.create(window);
		register(selectAll);

		preferences = BLActionFactory.PREFERENCES.create(window);
		preferences.setImageDescriptor(imageRegistry.getDescriptor("preferences-system.png"));
		register(preferences);

		systemSettings = BLActionFactory.SYSTEM_SETTINGS.create(window);
		register(systemSettings);

		userManager = BLActionFactory.USER_MANAGER.create(window);
		register(userManager);

		properties = ActionFactory.PROPERTIES.create(window);
		register(properties);

		refresh = BLActionFactory.REFRESH.create(window);
		register(refresh);

		// The shortlist items and the New drop-down are not registered; newDropDown appears only
		// in the toolbar.
		newObject = ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window);
		newDropDown = ActionFactory.NEW_WIZARD_DROP_DOWN.create(window);

		toggleCoolbar = ActionFactory.TOGGLE_COOLBAR.create(window);
		register(toggleCoolbar);

		resetPerspective = ActionFactory.RESET_PERSPECTIVE.create(window);
		register(resetPerspective);

		views = ContributionItemFactory.VIEWS_SHORTLIST.create(window);

		// These Help-menu actions are used only in the menu and are not registered.
		openDataDir = BLActionFactory.OPEN_DATADIR.create(window);
		openLogFile = BLActionFactory.OPEN_LOGFILE.create(window);

		sign = BLActionFactory.SIGN.create(window);
		register(sign);
		// Smart-card migration is offered only when its preference is on and the user is neither a
		// French client nor a local user.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_SMARTCARD_OPTION) && !Util.isFrenchClient() && !Util.isLocalUser())
		{
			// From a software token, the action is created only if the smartcardio classes load
			// and at least one card terminal is listed. Any exception leaves the field null. From
			// a smart-card token, the keybag migration is offered unconditionally.
			if (Application.SECURITY_MEDIUM instanceof SoftwareToken)
			{
				try
				{
					// Class.forName throws ClassNotFoundException when javax.smartcardio is absent
					// from the runtime, which ends the probe before terminals are queried.
					Class.forName("javax.smartcardio.CardException");
					CardTerminals cardTerminals = ZKACard.getCardTerminals();
					if (cardTerminals != null && cardTerminals.list() != null && cardTerminals.list().size() > 0)
						smartCardMigration = BLActionFactory.SCARD_MIGRATION.create(window);
				} catch (Exception e)
				{
				}
			} else if (Application.SECURITY_MEDIUM instanceof SmartcardToken)
			{
				smartCardMigration = BLActionFactory.KEYBAG_MIGRATION.create(window);
			}
		}
		// French, non-local clients for which SecurityMedium.hasPKCS11 is true get a migration: to
		// a keybag from a PKCS11 token, or to PKCS11 from a software token. Other media get none.
		if (Util.isFrenchClient() && SecurityMedium.hasPKCS11() && !Util.isLocalUser())
		{
			if (Application.SECURITY_MEDIUM instanceof PKCS11Token)
				pkcs11Migration = BLActionFactory.KEYBAG_MIGRATION_FROM_PKCS11.create(window);
			else if (Application.SECURITY_MEDIUM instanceof SoftwareToken)
			{
				try
				{
					pkcs11Migration = BLActionFactory.PKCS11_MIGRATION.create(window);
				} catch (Exception e)
				{
				}
			}
		}
		// Master-data export needs its preference on, a software token, a non-local user and
		// synchronisation allowed for the current user.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_EXPORT_MASTERDATA_OPTION) && Application.SECURITY_MEDIUM instanceof SoftwareToken
				&& !Util.isLocalUser() && de.garvovio.banking.api.Util.isSyncronizationAllowed(Util.getCurrentUser()))
		{
			exportMasterdata = BLActionFactory.EXPORT_MASTERDATA.create(window);
		}
	}

	/**
	 * Relies on makeActions having run, since every action field added here is created there.
	 */
	protected void fillMenuBar(IMenuManager menuBar)
	{
		MenuManager file = new MenuManager(BankingApiMessages.getString("GeneralMessages.file"));
		menuBar.add(file);

		MenuManager edit = new MenuManager(BankingApiMessages.getString("GeneralMessages.edit"));
		menuBar.add(edit);

		MenuManager action = new MenuManager(BankingApiMessages.getString("GeneralMessages.actions"), "action");
		menuBar.add(action);

		MenuManager window = new MenuManager(Messages.getString("ApplicationActionBarAdvisor.menu.window"));
		menuBar.add(window);

		MenuManager help = new MenuManager(Messages.getString("ApplicationActionBarAdvisor.menu.help"), "help");
		menuBar.add(help);

		MenuManager newMenu = new MenuManager(Messages.getString("ApplicationActionBarAdvisor.menu.new"));
		file.add(newMenu);
		file.add(open);
		newMenu.add(newObject);
		file.add(new Separator());
		file.add(saveAs);
		file.add(importing);
		file.add(new Separator());
		file.add(print);
		file.add(new Separator());
		file.add(quit);

		edit.add(cut);
		edit.add(copy);
		edit.add(paste);
		edit.add(new Separator());
		edit.add(delete);
		edit.add(selectAll);
		edit.add(rename);
		edit.add(new Separator());
		edit.add(refresh);
		edit.add(new Separator());
		edit.add(preferences);
		edit.add(systemSettings);
		// The user manager entry is shown to admin users only.
		if (Util.isAdminUser())
		{
			edit.add(userManager);
		}
		edit.add(new Separator());
		edit.add(properties);

		action.add(sign);
		if (smartCardMigration != null)
		{
			action.add(smartCardMigration);
		}
		if (pkcs11Migration != null)
		{
			action.add(pkcs11Migration);
		}
		if (exportMasterdata != null)
		{
			action.add(exportMasterdata);
		}
		// A group marker named additions lets extensions contribute items at the end of the
		// Actions menu.
		action.add(new GroupMarker("additions"));

		window.add(toggleCoolbar);
		window.add(resetPerspective);
		// Example: with three perspectives a submenu holds three switch actions; with one
		// perspective no submenu is added.
		if (switchPerspectives.length > 1)
		{
			MenuManager perspectiveMenu = new MenuManager(Messages.getString("ApplicationActionBarAdvisor.menu.perspectives"));
			window.add(perspectiveMenu);
			for (int n = 0; n < switchPerspectives.length; n++)
			{
				perspectiveMenu.add(switchPerspectives[n]);
			}
		}
		MenuManager viewsmenu = new MenuManager(Messages.getString("ApplicationActionBarAdvisor.menu.views"));
		window.add(viewsmenu);
		viewsmenu.add(views);

		// The separator named additions marks where extensions place help items, above the
		// data-dir, log-file and about entries.
		help.add(new Separator("additions"));

		help.add(new Separator());
		help.add(openDataDir);
		help.add(openLogFile);
		help.add(about);
	}

	/**
	 * Puts a subset of the registered actions into one toolbar under the standard main-toolbar id,
	 * so contributions targeting that id land in it.
	 */
	protected void fillCoolBar(ICoolBarManager coolBar)
	{
		ToolBarManager toolbar = new ToolBarManager(coolBar.getStyle());

		toolbar.add(newDropDown);
		toolbar.add(importing);
		toolbar.add(print);
		toolbar.add(new Separator());
		toolbar.add(cut);
		toolbar.add(copy);
		toolbar.add(paste);
		toolbar.add(new Separator());
		toolbar.add(delete);
		toolbar.add(new Separator());
		toolbar.add(refresh);
		toolbar.add(new Separator());
		toolbar.add(sign);
		toolbar.add(new Separator());
		toolbar.add(preferences);
		toolbar.add(new GroupMarker("additions"));
		coolBar.add(new ToolBarContributionItem(toolbar, "toolbar:org.eclipse.ui.main.toolbar"));
	}
}
