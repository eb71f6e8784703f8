/*
 * Builds the initial layout of the MT940 perspective. It first moves files from the old location
 * when that location is still in use, then hides the editor area. It optionally adds a bank view
 * on the left and creates three folders: a central one with the account overview and optional
 * views, a top one with statement and booking details, and a bottom one anchored to the account
 * overview. Views switched off by store preferences get placeholders, and every view gets a
 * show-view shortcut, so each can still be opened later in its intended folder.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory
{
  /**
   * Chosen once when the class loads, depending on whether the client is a VEU client.
   */
  public static String ID;

  static
  {
    if (Util.isVEUClient ())
      ID = "de.garvovio.banking.ds.cm.perspective";
    else
      ID = "de.garvovio.banking.mt940.perspective";
  }

  @Override
  public void createInitialLayout (IPageLayout layout)
  {
    // Migration runs before any layout work, each time an initial layout is created, and only when
    // the old location is in use.
    CMMigrator migrator = new CMMigrator();
    if (migrator.isOldCMLocationUsed())
    {
      migrator.moveFilesToNewCMLocation();
    }
    
    layout.setEditorAreaVisible (false);
    // The bank view and its shortcut are added only when the user's preference asks for banks in
    // other perspectives.
    if (PreferenceUtil.displayBanksInOtherPerspectives (Util.getCurrentUser ()))
    {
      layout.addView ("de.garvovio.banking.bank.BankView", IPageLayout.LEFT, 0.2f, layout.getEditorArea ());

      layout.addShowViewShortcut ("de.garvovio.banking.bank.BankView");
    }

    String leftContent = "CENTRALCONTENT";
    // The folder is positioned relative to the hidden editor area.
    IFolderLayout leftFolder = layout.createFolder (leftContent, IPageLayout.LEFT, 0.70f, layout.getEditorArea ());
    leftFolder.addView ("de.garvovio.banking.mt940.CMAccountOverviewView");
    layout.addShowViewShortcut ("de.garvovio.banking.mt940.CMAccountOverviewView");

    // add Conversion view, or only a placeholder if it is not to be shown
    final boolean showConversions = Helper.getPreferenceStore().getBoolean (
        CmPreferenceConstants.SHOW_CONVERSIONS);

    // A placeholder keeps the folder position, so opening the view later puts it here.
    if (showConversions)
      leftFolder.addView ("de.garvovio.banking.mt940.ConversionView");
    else
      leftFolder.addPlaceholder("de.garvovio.banking.mt940.ConversionView");

    layout.addShowViewShortcut ("de.garvovio.banking.mt940.ConversionView");

    // add AutomaticExport view
    final boolean showAutomaticExport = Helper.getPreferenceStore().getBoolean (
        CmPreferenceConstants.SHOW_AUTOMATIC_EXPORT);

    if (showAutomaticExport)
      leftFolder.addView ("de.garvovio.banking.mt940.AutomaticExportView");
    else
      leftFolder.addPlaceholder("de.garvovio.banking.mt940.AutomaticExportView");

    layout.addShowViewShortcut ("de.garvovio.banking.mt940.AutomaticExportView");

    // The VEU layout leaves out the DTI view entirely, with no placeholder and no shortcut.
    if (!Util.isVEUClient())
    {
      // add DTI view
      final boolean showDTIView = Helper.getPreferenceStore().getBoolean (CmPreferenceConstants.SHOW_DTI_VIEW);

      if (showDTIView)
        leftFolder.addView ("de.garvovio.banking.mt940.dti.DTIAccountView");
      else
        leftFolder.addPlaceholder("de.garvovio.banking.mt940.dti.DTIAccountView");
      layout.addShowViewShortcut ("de.garvovio.banking.mt940.dti.DTIAccountView");
    }

    String rightContent = "RIGHTCONTENT";
    IFolderLayout rightFolder = layout.createFolder (rightContent, IPageLayout.TOP, 0.30f, layout.getEditorArea ());
    rightFolder.addView ("de.garvovio.banking.mt940.StatementView");
    rightFolder.addView ("de.garvovio.banking.mt940.BookingDetailsView");

    layout.addShowViewShortcut ("de.garvovio.banking.mt940.StatementView");
    layout.addShowViewShortcut ("de.garvovio.banking.mt940.BookingDetailsView");

    String bottomContent = "BOTTOMCONTENT";
    // Anchored to the account overview view rather than the editor area, so it splits the space of
    // the central folder.
    IFolderLayout bottomFolder = layout.createFolder (bottomContent, IPageLayout.BOTTOM, 0.30f,
        "de.garvovio.banking.mt940.CMAccountOverviewView");
    bottomFolder.addView ("de.garvovio.banking.mt940.BookingView");

    layout.addShowViewShortcut("de.garvovio.banking.mt940.BookingView");

    bottomFolder.addView ("de.garvovio.banking.mt940.ui.AdviceBookingView");
    layout.addShowViewShortcut("de.garvovio.banking.mt940.ui.AdviceBookingView");

    // Two distinct value balance views with different ids share the bottom folder.
    bottomFolder.addView ("de.garvovio.banking.mt940.ValueBalanceView");

    layout.addShowViewShortcut ("de.garvovio.banking.mt940.ValueBalanceView");

    bottomFolder.addView ("de.garvovio.banking.mt940.ValueBalancesView");

    layout.addShowViewShortcut ("de.garvovio.banking.mt940.ValueBalancesView");
  }

}
