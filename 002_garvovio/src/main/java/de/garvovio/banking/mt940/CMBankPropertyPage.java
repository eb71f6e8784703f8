package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.CMBank.AdviceFormat;
import de.garvovio.banking.mt940.api.CMBank.StatementFormat;
import de.garvovio.banking.mt940.api.ValueBalanceCalculator;
import de.garvovio.banking.mt940.ui.StatementView;
import de.garvovio.banking.mt940.ui.ValueBalanceView;
import de.garvovio.banking.mt940.ui.ValueBalancesView;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * PropertyPage for a CMB bankingjob.
 */
public class CMBankPropertyPage extends BLPropertyPage
{
  /** Context help id for the help function ("F1"). */
  private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.jobs_account_statements";

  /** The CMB bankingjob to modify. */
  private CMBank cmBank;

  /** Is it a "Bestellung" or a "Datei". */
  private String fetchTypeText;

  /** Flag to activate a statement fetching. */
  private Button activateStatementsButton;
  /** Statement fetch strategy: Fetch additional statements. */
  private Button statementNewFetch;
  /** Statement fetch strategy: Fetch certain date or date range. */
  private Button statementDateFetch;
  /** Statement format mt940. */
  private Button mt940RadioButton;
  /** Statement format cfonb120. */
  private Button cfonb120RadioButton;
  /** Statement format camt.053. */
  private Button camt53RadioButton;
  /** Statement mt940 fetch type. */
  private Text mt940FetchType;
  /** Statement cfonb120 fetch type. */
  private Text cfonb120FetchType;
  /** Statement camt.053 fetch type. */
  private Text camt53FetchType;
  /** Statement buttons and the corresponding fetch type text fields. */
  private Map<Button, Text> statementButtonTextFieldMap;
  /** Statement button which is selected. */
  private Button firstStatementButton;

  /** Flag to activate an advice fetching. */
  private Button activateAdvicesButton;
  /** Advice fetch strategy: Fetch additional advices. */
  private Button adviceNewFetch;
  /** Advice fetch strategy: Fetch certain date or date range. */
  private Button adviceDateFetch;
  /** Advice format mt942. */
  private Button mt942RadioButton;
  /** Advice format camt.052. */
  private Button camt52RadioButton;
  /** Advice mt942 fetch type. */
  private Text mt942FetchType;
  /** Advice camt.052 fetch type. */
  private Text camt52FetchType;
  /** Advice buttons and the corresponding fetch type text fields. */
  private Map<Button, Text> adviceButtonTextFieldMap;
  /** Advice button which is selected. */
  private Button firstAdviceButton;
  /** Flag for the cumulative advice assumption. */
  private Button adviceSupplyButton;
  /** Flag for multiday advice creation. */
  private Button multipleBookingButton;
  /** Flag for vb calculation with pending advices. */
  private Button vbCalculationWithPendingAdvicesButton;
  /** Flag for vb calculation with credit advices. */
  private Button vbCalculationWithCreditAdvicesButton;

  /** Flag to activate an credit advice fetching. */
  private Button activateCreditAdviceButton;
  /** Credit advice fetch strategy: Fetch additional credit advices. */
  private Button creditAdviceNewFetch;
  /** Credit advice fetch strategy: Fetch certain date or date range. */
  private Button creditAdviceDateFetch;
  /** The credit advice fetchtype text fields. */
  private Text creditAdviceFetchTypeTF;

  /** Flag to activate an camt.054 fetching. */
  private Button activateC54Button;
  /** camt.054 fetch strategy: Fetch additional files ("delta fetch"). */
  private Button c54NewFetch;
  /** camt.054 fetch strategy: Fetch certain date range. */
  private Button c54DateFetch;
  /** The camt.054 fetchtype text fields. */
  private Text c54FetchTypeTF;

  /** Last statement fetch. */
  private Control lastStaFetch;
  /** Last advice fetch. */
  private Control lastVmkFetch;

  /** Flag if the advice related groups are shown. */
  private boolean hasAdviceButtons = true;

  /** The date of the last credit advice fetch. */
  private Control lastCreditAdviceFetch;

  /** The date of the last camt.054 fetch. */
  private Control lastC54Fetch;


  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean checkPermission()
  {
    // The user's permission to view account statements decides access to the whole page, including
    // the advice settings.
    return PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser());
  }

  /**
   * {@inheritDoc}
   */
  protected Control createContents(Composite parent)
  {
    // Without permission no controls are built, and the parent itself is returned.
    if (!checkPermission(parent))
      return parent;

    // add context help
    IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    if (helpSystem != null) {
      helpSystem.setHelp(parent, CONTEXT_HELP);
    }

    // extract the cmb bankingjob from the current bank
    Bank createdBank = (Bank)getElement().getAdapter(Bank.class);
    // cmBank must be set before the groups are built, because they read the stored last fetch
    // dates to choose between date picker and text field.
    cmBank = CMBank.get(createdBank.getBankSettings());

    // "Bestellung" or "Datei"
    fetchTypeText = createdBank.isFrenchBank()
                  ? BankingApiMessages.getString("GeneralMessages.fetchFileType")
                  : BankingApiMessages.getString("GeneralMessages.fetchOrderType");
    // the main composite
    Composite page = new Composite(parent, SWT.NONE);
    // No margins, so the groups line up with the edges of the property page.
    GridLayout layout = new GridLayout(2, false);
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    page.setLayout(layout);

    // no advice groups for VEU clients
    hasAdviceButtons = !Util.isVEUClient();
    // the statements
    createStatementGroup(cmBank.getSupportedStatementFormats(), page);
    // VEU clients get no advice, credit advice or camt.054 groups. Those widget fields then stay
    // null, so every later access is guarded by hasAdviceButtons. All groups must exist before
    // refreshGUI fills them below.
    if (hasAdviceButtons) {
      // the advices
      createAdviceGroup(cmBank.getSupportedAdviceFormats(), page);
      // the credit advices
      createCreditAdviceGroup(page);
      // the camt.054 files ("batched booked transaction files")
      createC54Group(page);
    }
    // init ui with saved configuration values
    refreshGUI(cmBank.isStatementFetchActivated(),
               cmBank.getStaFetchMode(),
               cmBank.getStatementFormat(),
               cmBank.getStatementFetchType(),
               cmBank.isAdviceFetchActivated(),
               cmBank.getVmkFetchMode(),
               cmBank.getAdviceFormat(),
               cmBank.getAdviceFetchType(),
               cmBank.getCumulativeAdviceProvision(),
               cmBank.getMultidaysAdviceRepeated(),
               cmBank.isCreditAdviceFetchActivated(),
               cmBank.getCreditAdviceFetchMode(),
               cmBank.getCreditAdviceFetchType(),
               cmBank.vbCalculationWithPendingAdvices(),
               cmBank.vbCalculationWithCreditAdvices(),
               cmBank.isC54FetchActivated(),
               cmBank.getC54FetchMode(),
               cmBank.getC54FetchType());
    // apply dialog font
    Dialog.applyDialogFont(page);
    return page;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void performDefaults()
  {
    // default statement format
    StatementFormat staFormat = cmBank.getDefaultStatementFormat();
    // The default fetch type follows the default statement format. Defaults are only shown in the
    // widgets; nothing is stored until performOk.
    String staFetchType = cmBank.getDefaultFetchType(staFormat);
    // default advice format (could be null if not supported)
    AdviceFormat advFormat = cmBank.getDefaultAdviceFormat(staFormat);
    // The default advice format depends on the default statement format. When there is none,
    // advice fetching is shown as deactivated, and refreshGUI selects the first supported advice
    // radio.
    String advFetchType = null;
    // is advice fetching supported (must be activated)
    boolean advSupport = false;
    if (advFormat != null) {
      advFetchType = cmBank.getDefaultFetchType(advFormat);
      advSupport = true;
    }
    // the default credit advice fetchtype
    String defaultCAVfetchType = cmBank.getDefaultCreditAdviceFetchType();
    // the default camt.054 fetchtype
    String defaultC54fetchType = cmBank.getDefaultC54FetchType();
    // refresh GUI with default values
    refreshGUI(true,
               CmBank.FetchMode.DATE,
               staFormat,
               staFetchType,
               advSupport,
               CmBank.FetchMode.DATE,
               advFormat,
               advFetchType,
               false,
               false,
               true,
               CmBank.FetchMode.DATE,
               defaultCAVfetchType,
               true,
               true,
               true,
               CmBank.FetchMode.DATE,
               defaultC54fetchType);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean performOk()
  {
    // also reload the bankingjob (just to be sure)
    cmBank = CMBank.get(cmBank.getBank());

    // save the statement GUI related values
    cmBank.setStatementFetchActivated(activateStatementsButton.getSelection());
    // save the last statement fetch date
    if (lastStaFetch instanceof DateTime) {
      // there is a date -> no text
      cmBank.setLastStaFetchDate(new YYMMDD(getTimeInMillis((DateTime)lastStaFetch)));
    }
    // Anything other than a selected "new fetch" radio is saved as DATE, so a page with neither
    // radio selected stores DATE.
    cmBank.setStaFetchMode(statementNewFetch.getSelection() ? CmBank.FetchMode.NEW : CmBank.FetchMode.DATE);
    // A format radio exists only if the bank supports that format, hence the null checks. If no
    // format radio is selected, format and fetch type keep their stored values.
    if (cfonb120RadioButton != null && cfonb120RadioButton.getSelection()) {
      cmBank.setStatementFormat(CMBank.StatementFormat.CFONB120);
      cmBank.setStatementFetchType(cfonb120FetchType.getText());
    }
    else if (mt940RadioButton != null && mt940RadioButton.getSelection()) {
      cmBank.setStatementFormat(CMBank.StatementFormat.MT940);
      cmBank.setStatementFetchType(mt940FetchType.getText());
    }
    else if (camt53RadioButton != null && camt53RadioButton.getSelection()) {
      cmBank.setStatementFormat(CMBank.StatementFormat.CAMT053);
      cmBank.setStatementFetchType(camt53FetchType.getText());
    }
    // flag for calculation trigger of value balance audits
    boolean valueBalanceCalculationNeeded = false;
    // Without the advice groups (VEU clients), the advice, credit advice and camt.054 settings
    // keep their loaded values, and no value-balance recalculation is triggered.
    if (hasAdviceButtons) {
      // save the advice GUI related values
      cmBank.setAdviceFetchActivated(activateAdvicesButton.getSelection());
      // save the last advice fetch date
      if (lastVmkFetch instanceof DateTime) {
        // there is a date -> no text
        cmBank.setLastVmkFetchDate(new YYMMDD(getTimeInMillis((DateTime)lastVmkFetch)));
      }
      // save advicefetch mode
      cmBank.setVmkFetchMode(adviceNewFetch.getSelection() ? CmBank.FetchMode.NEW : CmBank.FetchMode.DATE);
      if (mt942RadioButton != null && mt942RadioButton.getSelection()) {
        cmBank.setAdviceFormat(CMBank.AdviceFormat.MT942);
        cmBank.setAdviceFetchType(mt942FetchType.getText());
      }
      // The two advice checks are independent rather than else-if. Should both radios report a
      // selection, camt.052 is written last and wins.
      if (camt52RadioButton != null && camt52RadioButton.getSelection()) {
        cmBank.setAdviceFormat(CMBank.AdviceFormat.CAMT052);
        cmBank.setAdviceFetchType(camt52FetchType.getText());
      }
      // The old flags must be read before the setters below overwrite them, because the comparison
      // further down relies on these snapshots.
      boolean oldCumulativeAdviceProvisionFlag = cmBank.getCumulativeAdviceProvision();
      boolean oldMultipleBookingFlag = cmBank.getMultidaysAdviceRepeated();
      boolean oldVBCumulativeFlag = cmBank.vbCalculationWithPendingAdvices();
      boolean oldVBCAVFlag = cmBank.vbCalculationWithCreditAdvices();
      cmBank.setCumulativeAdviceProvision(adviceSupplyButton.getSelection());
      cmBank.setMultidaysAdviceRepeated(multipleBookingButton.getSelection());
      cmBank.setVbCalculationWithPendingAdvices(vbCalculationWithPendingAdvicesButton.getSelection());
      cmBank.setVbCalculationWithCreditAdvices(vbCalculationWithCreditAdvicesButton.getSelection());
      // Only a change of one of the four value-balance flags triggers the recalculation after
      // saving. Saving with unchanged flags leaves the value balances as they are.
      valueBalanceCalculationNeeded = oldCumulativeAdviceProvisionFlag != adviceSupplyButton.getSelection()
                                      || oldMultipleBookingFlag != multipleBookingButton.getSelection()
                                      || oldVBCumulativeFlag != vbCalculationWithPendingAdvicesButton.getSelection()
                                      || oldVBCAVFlag != vbCalculationWithCreditAdvicesButton.getSelection();
      // save the credit advices GUI related values
      cmBank.setCreditAdviceFetchActivated(activateCreditAdviceButton.getSelection());
      // save the last credit advice fetch date
      if (lastCreditAdviceFetch instanceof DateTime) {
        // there is a date -> no text
        cmBank.setLastCreditAdviceFetchDate(new YYMMDD(getTimeInMillis((DateTime)lastCreditAdviceFetch)));
      }
      // save credit advice fetchmode
      cmBank.setCreditAdviceFetchMode(creditAdviceNewFetch.getSelection() ? CmBank.FetchMode.NEW : CmBank.FetchMode.DATE);
      // get the text of the credit advice fetchtype
      String cavFT = StringUtils.checkNullAndTrim(creditAdviceFetchTypeTF.getText());
      // check if it is a new one
      if (cavFT.length() > 0 && !cavFT.equals(cmBank.getDefaultCreditAdviceFetchType())) {
        // A fetch type is stored only when it is non-empty after trimming and differs from the
        // default. Blank input, or input equal to the default, is stored as null, and refreshGUI
        // then shows the default again. Example: with a default of "ABC", an input of " ABC " is
        // trimmed to "ABC" and stored as null.
        cmBank.setCreditAdviceFetchType(cavFT);
      }
      else {
        // set null to avoid the saving of a default value
        cmBank.setCreditAdviceFetchType(null);
      }
      // save the camt.054 GUI related values
      cmBank.setC54FetchActivated(activateC54Button.getSelection());
      // save the last camt.054 fetch date
      if (lastC54Fetch instanceof DateTime) {
        // there is a date -> no text
        cmBank.setLastC54FetchDate(new YYMMDD(getTimeInMillis((DateTime)lastC54Fetch)));
      }
      // save camt.054 fetchmode
      cmBank.setC54FetchMode(c54NewFetch.getSelection() ? CmBank.FetchMode.NEW : CmBank.FetchMode.DATE);
      // get the text of the camt.054 fetchtype
      cavFT = StringUtils.checkNullAndTrim(c54FetchTypeTF.getText());
      // check if it is a new one
      if (cavFT.length() > 0 && !cavFT.equals(cmBank.getDefaultC54FetchType())) {
        // Same rule as for credit advices: only a trimmed, non-empty value other than the camt.054
        // default is stored, and anything else becomes null.
        cmBank.setC54FetchType(cavFT);
      }
      else {
        // set null to avoid the saving of a default value
        cmBank.setC54FetchType(null);
      }
    }
    // write to db
    cmBank.save();

    // check for vb recalculation
    if (valueBalanceCalculationNeeded) {
      // refresh advice only VBs
      ValueBalanceCalculator.updateVBwithAdvicesForBank(cmBank.getBank());
      // refresh the ui of the value balance audit view and the audits overview
      ValueBalanceView.refresh();
      ValueBalancesView.refresh();
      // refresh the imports of the statement view
      StatementView.refresh();
    }
    // The page is always accepted here. A last-fetch date in the future is blocked earlier, by the
    // date listeners calling setValid(false).
    return true;
  }

  /**
   * Internal helpmethod to set all settings on the same time.
   * This avoids double code and supports the 'defaults'.
   * @param activateStatement flag if statement fetching is activated
   * @param fetchMode the statement fetch mode
   * @param statementFormat the statement format to set as 'selected'
   * @param statementFetchType the statement fetchtype to display in the UI
   * @param activateAdvice flag if advice fetching is activated
   * @param vmkFetchMode the advice fetch mode
   * @param adviceFormat the advice format to set as 'selected'
   * @param adviceFetchType the advice fetchtype to display in the UI
   * @param adviceSupply flag if advices supply all previous values
   * @param multipleBooking flag if advices repeat multiday bookings
   * @param activateCreditAdvice flag if credit advice fetching is activated
   * @param creditAdviceFetchMode the credit advice fetch mode
   * @param creditAdviceFetchType the credit advice fetchtype to display in the UI
   * @param vbCalculationWithPendingAdvices flag if value balance calculation with advices is activated
   * @param vbCalculationWithCreditAdvices flag if value balance calculation with credit advices is activated
   * @param activateC54 flag if camt.054 fetching is activated
   * @param c54FetchMode the camt.054 fetch mode
   * @param c54FetchType the camt.054 fetchtype to display in the UI
   */
  private void refreshGUI(boolean activateStatement,
                          CmBank.FetchMode fetchMode,
                          StatementFormat statementFormat,
                          String statementFetchType,
                          boolean activateAdvice,
                          CmBank.FetchMode vmkFetchMode,
                          AdviceFormat adviceFormat,
                          String adviceFetchType,
                          boolean adviceSupply,
                          boolean multipleBooking,
                          boolean activateCreditAdvice,
                          CmBank.FetchMode creditAdviceFetchMode,
                          String creditAdviceFetchType,
                          boolean vbCalculationWithPendingAdvices,
                          boolean vbCalculationWithCreditAdvices,
                          boolean activateC54,
                          CmBank.FetchMode c54FetchMode,
                          String c54FetchType)
  {
    // fetch/active statements flag
    activateStatementsButton.setSelection(activateStatement);
    // default fetch mode: date
    if (fetchMode == null) {
      // A missing stored mode is shown as DATE, matching the value performOk writes when "new
      // fetch" is not selected.
      fetchMode = CmBank.FetchMode.DATE;
    }
    // Both radios are set explicitly because setSelection on an SWT radio button does not deselect
    // its siblings. Exactly one ends up selected, since a null mode was mapped to DATE above.
    statementNewFetch.setSelection(CmBank.FetchMode.NEW.equals(fetchMode));
    statementDateFetch.setSelection(CmBank.FetchMode.DATE.equals(fetchMode));
    // statement formats
    if (cfonb120RadioButton != null) {
      // check if it is cfonb120
      boolean isSelected = CMBank.StatementFormat.CFONB120.equals(statementFormat);
      cfonb120RadioButton.setSelection(isSelected);
      // A format that is not selected shows its own default fetch type, so selecting it later
      // offers that value. checkForNull is needed because SWT Text.setText rejects null.
      cfonb120FetchType.setText(isSelected ? checkForNull(statementFetchType) : checkForNull(cmBank.getDefaultFetchType(CMBank.StatementFormat.CFONB120)));
      // This is set again by the loop below, which also takes the activation flag into account.
      cfonb120FetchType.setEnabled(isSelected);
    }
    if (mt940RadioButton != null) {
      // check if it is mt940
      boolean isSelected = CMBank.StatementFormat.MT940.equals(statementFormat);
      mt940RadioButton.setSelection(isSelected);
      mt940FetchType.setText(isSelected ? checkForNull(statementFetchType) : checkForNull(cmBank.getDefaultFetchType(CMBank.StatementFormat.MT940)));
      mt940FetchType.setEnabled(isSelected);
    }
    if (camt53RadioButton != null) {
      // check if it is camt.053
      boolean isSelected = CMBank.StatementFormat.CAMT053.equals(statementFormat);
      camt53RadioButton.setSelection(isSelected);
      camt53FetchType.setText(isSelected ? checkForNull(statementFetchType) : checkForNull(cmBank.getDefaultFetchType(CMBank.StatementFormat.CAMT053)));
      camt53FetchType.setEnabled(isSelected);
    }
    // refresh the statement ui button entries
    boolean oneIsSelected = false;
    // The loop runs after the per-format blocks so that the activation flag overrides the enabling
    // done there. A field ends up enabled only when fetching is active and its radio is selected.
    Button actualButton;
    // iterate over all statement buttons
    for (Iterator<Button> buttonIt = statementButtonTextFieldMap.keySet().iterator(); buttonIt.hasNext();) {
      actualButton = buttonIt.next();
      // the button is only enabled if fetching is activated
      actualButton.setEnabled(activateStatement);
      Text fetchTypeField = statementButtonTextFieldMap.get(actualButton);
      boolean isSelected = actualButton.getSelection();
      // the fetchTypeField is only enabled if fetching is activated and the button is selected
      fetchTypeField.setEnabled(activateStatement && isSelected);
      if (isSelected) {
        oneIsSelected = true;
      }
    }
    // safety check: at least one statement button must be selected
    if (!oneIsSelected && firstStatementButton != null) {
      // Falls back to the first supported format when the given format matched no radio, e.g. a
      // null format or one not among the supported formats.
      firstStatementButton.setSelection(true);
    }
    // refresh the date of the last fetch
    setDate(cmBank.getLastStaFetchDate(), lastStaFetch);
    // refresh the advice related ui entries if they are shown
    if (hasAdviceButtons) {
      // advice flag
      activateAdvicesButton.setSelection(activateAdvice);
      // default fetch mode: date
      if (vmkFetchMode == null) {
        vmkFetchMode = CmBank.FetchMode.DATE;
      }
      adviceNewFetch.setSelection(CmBank.FetchMode.NEW.equals(vmkFetchMode));
      adviceDateFetch.setSelection(CmBank.FetchMode.DATE.equals(vmkFetchMode));
      // advice formats
      if (mt942RadioButton != null) {
        // check if it is mt942
        boolean isSelected = CMBank.AdviceFormat.MT942.equals(adviceFormat);
        mt942RadioButton.setSelection(isSelected);
        // advice format mt942
        mt942FetchType.setText(isSelected ? checkForNull(adviceFetchType) : checkForNull(cmBank.getDefaultFetchType(CMBank.AdviceFormat.MT942)));
      }
      if (camt52RadioButton != null) {
        // check if it is camt.052
        boolean isSelected = CMBank.AdviceFormat.CAMT052.equals(adviceFormat);
        camt52RadioButton.setSelection(isSelected);
        // advice format camt.052
        camt52FetchType.setText(isSelected ? checkForNull(adviceFetchType) : checkForNull(cmBank.getDefaultFetchType(CMBank.AdviceFormat.CAMT052)));
      }
      // credit advice fetchType
      String text = StringUtils.checkNullAndTrim(creditAdviceFetchType);
      // Null or blank fetch types are shown as the default, mirroring performOk, which stores null
      // for the default.
      creditAdviceFetchTypeTF.setText(text.length() > 0 ? text : cmBank.getDefaultCreditAdviceFetchType());
      // camt.054 fetchType
      text = StringUtils.checkNullAndTrim(c54FetchType);
      c54FetchTypeTF.setText(text.length() > 0 ? text : cmBank.getDefaultC54FetchType());
      // refresh the advice ui button entries
      oneIsSelected = false;
      // iterate over all advice buttons
      for (Iterator<Button> buttonIt = adviceButtonTextFieldMap.keySet().iterator(); buttonIt.hasNext();) {
        actualButton = buttonIt.next();
        // the button is only enabled if fetching is activated
        actualButton.setEnabled(activateAdvice);
        Text fetchTypeField = adviceButtonTextFieldMap.get(actualButton);
        boolean isSelected = actualButton.getSelection();
        // the fetchTypeField is only enabled if fetching is activated and the button is selected
        fetchTypeField.setEnabled(activateAdvice && isSelected);
        if (isSelected) {
          oneIsSelected = true;
        }
      }
      // safety check: at least one advice button must be selected
      if (!oneIsSelected && firstAdviceButton != null) {
        // Same fallback as for statements: the first supported advice format is selected when none
        // matched. This also covers a null advice format coming from performDefaults.
        firstAdviceButton.setSelection(true);
      }
      // refresh the date of the last fetch
      setDate(cmBank.getLastVmkFetchDate(), lastVmkFetch);
      // assumptions
      adviceSupplyButton.setSelection(adviceSupply);
      multipleBookingButton.setSelection(multipleBooking);
      vbCalculationWithPendingAdvicesButton.setSelection(vbCalculationWithPendingAdvices);
      // With cumulative advice supply, the credit-advice value-balance box is disabled and forced
      // off, regardless of the stored flag.
      setVBCalculationWithCAVButton(adviceSupply, vbCalculationWithCreditAdvices);
      // credit advice flag
      activateCreditAdviceButton.setSelection(activateCreditAdvice);
      // default fetch mode: date
      if (creditAdviceFetchMode == null) {
        creditAdviceFetchMode = CmBank.FetchMode.DATE;
      }
      creditAdviceNewFetch.setSelection(CmBank.FetchMode.NEW.equals(creditAdviceFetchMode));
      creditAdviceDateFetch.setSelection(CmBank.FetchMode.DATE.equals(creditAdviceFetchMode));
      // refresh the date of the last fetch
      setDate(cmBank.getLastCreditAdviceFetchDate(), lastCreditAdviceFetch);
      // camt.054 flag
      activateC54Button.setSelection(activateC54);
      // default fetch mode: date
      if (c54FetchMode == null) {
        c54FetchMode = CmBank.FetchMode.DATE;
      }
      c54NewFetch.setSelection(CmBank.FetchMode.NEW.equals(c54FetchMode));
      c54DateFetch.setSelection(CmBank.FetchMode.DATE.equals(c54FetchMode));
      // refresh the date of the last fetch
      setDate(cmBank.getLastC54FetchDate(), lastC54Fetch);
    }
  }

  /**
   * Vb calculation with credit advices is only useful if advices are not supplied cumulatively.
   * @param cumulativeCAV flag if advices are supplied cumulatively
   * @param vbCalculationWithCAV setting from bank
   */
  private void setVBCalculationWithCAVButton(boolean cumulativeCAV, boolean vbCalculationWithCAV)
  {
    // vb calculation with cavs only useful if no cumulative supply
    vbCalculationWithCreditAdvicesButton.setEnabled(!cumulativeCAV);
    if (cumulativeCAV) {
      // cumulative supply is active -> no credit advices in vb calculation
      vbCalculationWithCreditAdvicesButton.setSelection(false);
    }
    else {
      vbCalculationWithCreditAdvicesButton.setSelection(vbCalculationWithCAV);
    }
  }

  /**
   * Vb calculation with credit advices is only useful if advices are not supplied cumulatively.
   * @param cumulativeCAV flag if advices are supplied cumulatively
   */
  private void setVBCalculationWithCAVButton(boolean cumulativeCAV)
  {
    // vb calculation with cavs only useful if no cumulative supply
    vbCalculationWithCreditAdvicesButton.setEnabled(!cumulativeCAV);
    // Unlike the two-argument variant, clearing cumulative supply only re-enables the box and does
    // not restore an earlier selection. The box stays unchecked until the user checks it again.
    if (cumulativeCAV) {
      // cumulative supply is active -> no credit advices in vb calculation
      vbCalculationWithCreditAdvicesButton.setSelection(false);
    }
  }

  /**
   * If the given String is null return an empty String.
   * @param in the String to check
   * @return an empty String if given parameter 'in' was null
   *         else the given parameter 'in'
   */
  private String checkForNull(String in)
  {
    if (in != null) {
      return in;
    }
    return "";
  }

  /**
   * Create the GUI elements for the statement section.
   * @param staFormats the supported statement formats
   */
  private void createStatementGroup(StatementFormat[] staFormats, Composite parent)
  {
    Group major = new Group(parent, SWT.NONE);
    // Two columns: every row adds exactly two controls, which is why empty labels serve as
    // fillers.
    major.setLayout(new GridLayout(2, false));
    // Spans both columns of the page layout.
    major.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
    major.setText(GeneralTexts.DEFAULT.ACCOUNT_STATEMENTS);

    // the activate statements buttons
    activateStatementsButton = new Button(major, SWT.CHECK);
    activateStatementsButton.setText(GeneralTexts.DEFAULT.ACTIVATE);
    new Label(major, SWT.NONE); // filler
    // format and fetch type column header
    Label header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.FORMAT);
    header = new Label(major, SWT.NONE);
    header.setText(fetchTypeText);
    // fill the buttons and textfields
    statementButtonTextFieldMap = new HashMap<Button, Text>();
    Text fetchTypeTF;
    // The order of the supported formats fixes the row order and which radio becomes the fallback
    // selection. Formats not in the array get no widgets, and their fields stay null.
    for (int i = 0; i < staFormats.length; i++) {
      if (CMBank.StatementFormat.CFONB120.equals(staFormats[i])) {
        cfonb120RadioButton = new Button(major, SWT.RADIO);
        cfonb120RadioButton.setText(CMBank.StatementFormat.CFONB120.name());
        cfonb120RadioButton.setEnabled(true);
        // Only the first supported format is kept as the fallback.
        if (firstStatementButton == null) {
          firstStatementButton = cfonb120RadioButton;
        }
        fetchTypeTF = new Text(major, SWT.BORDER);
        fetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // SWT also sends a selection event to the radio being deselected. Each listener therefore
        // reads its own button's state, and disables its field when another format is chosen.
        cfonb120RadioButton.addSelectionListener(new SelectionListener()
        {
          public void widgetSelected(SelectionEvent e)
          {
            // Default selection and normal selection are handled alike.
            widgetDefaultSelected(e);
          }

          public void widgetDefaultSelected(SelectionEvent e)
          {
            cfonb120FetchType.setEnabled(cfonb120RadioButton.getSelection());
          }
        });
        // The map lets refreshGUI and the activation listener enable each radio together with its
        // fetch type field.
        statementButtonTextFieldMap.put(cfonb120RadioButton, fetchTypeTF);
        // The listener above reads this field only when an event fires, so assigning it after the
        // listener is registered is enough.
        cfonb120FetchType = fetchTypeTF;
      }
      else if (StatementFormat.MT940.equals(staFormats[i])) {
        mt940RadioButton = new Button(major, SWT.RADIO);
        mt940RadioButton.setText(StatementFormat.MT940.name());
        mt940RadioButton.setEnabled(true);
        if (firstStatementButton == null) {
          firstStatementButton = mt940RadioButton;
        }
        fetchTypeTF = new Text(major, SWT.BORDER);
        fetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        mt940RadioButton.addSelectionListener(new SelectionListener()
        {
          public void widgetSelected(SelectionEvent e)
          {
            widgetDefaultSelected(e);
          }

          public void widgetDefaultSelected(SelectionEvent e)
          {
            boolean selected = mt940RadioButton.getSelection();
            mt940FetchType.setEnabled(selected);
          }
        });
        statementButtonTextFieldMap.put(mt940RadioButton, fetchTypeTF);
        mt940FetchType = fetchTypeTF;
      }
      else if (StatementFormat.CAMT053.equals(staFormats[i])) {
        camt53RadioButton = new Button(major, SWT.RADIO);
        camt53RadioButton.setText("camt.053");
        camt53RadioButton.setEnabled(true);
        if (firstStatementButton == null) {
          firstStatementButton = camt53RadioButton;
        }
        fetchTypeTF = new Text(major, SWT.BORDER);
        fetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        camt53RadioButton.addSelectionListener(new SelectionListener()
        {
          public void widgetSelected(SelectionEvent e)
          {
            widgetDefaultSelected(e);
          }

          public void widgetDefaultSelected(SelectionEvent e)
          {
            camt53FetchType.setEnabled(camt53RadioButton.getSelection());
          }
        });
        statementButtonTextFieldMap.put(camt53RadioButton, fetchTypeTF);
        camt53FetchType = fetchTypeTF;
      }
    }
    // last fetch and the corresponding fetch strategy
    header = new Label(major, SWT.NONE);
    header.setText(BankingApiMessages.getString("GeneralMessages.lastFetch")); //$NON-NLS-1$
    // The date picker only appears if a last fetch is already stored. Otherwise a disabled, empty
    // Text is shown, and performOk writes no date because it saves only from a DateTime.
    if (cmBank.getLastStaFetchDate() != null) {
      // date picker
      lastStaFetch = new DateTime(major, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE);
      lastStaFetch.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
      ((DateTime)lastStaFetch).addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          long time = getTimeInMillis((DateTime)lastStaFetch);
          // The picked day is taken at midnight, so today is accepted (its midnight is not after
          // now) and any later day is rejected.
          if (time > System.currentTimeMillis()) {
            // error, last fetch must not be in the future
            setErrorMessage(Messages.getString("CMBankPropertyPage.lastStaDateNotInFuture")); //$NON-NLS-1$
            // An invalid page cannot be confirmed, which keeps a future date from reaching
            // performOk.
            setValid(false);
          }
          else {
            // all ok
            setErrorMessage(null);
            setValid(true);
          }
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });
    }
    else {
      // text
      lastStaFetch = new Text(major, SWT.BORDER);
      lastStaFetch.setEnabled(false);
      lastStaFetch.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    }
    // fetch strategy
    Label fetchStrat = new Label(major, SWT.NONE);
    fetchStrat.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy")); //$NON-NLS-1$
    // fetch buttons
    Composite comp = new Composite(major, SWT.NONE);
    comp.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    comp.setLayout(new RowLayout());
    // The fetch mode radios get their own composite so they form a radio group separate from the
    // format radios above. SWT groups radio buttons by parent.
    statementNewFetch = new Button(comp, SWT.RADIO);
    statementNewFetch.setText(BankingApiMessages.getString("GeneralMessages.supply")); //$NON-NLS-1$
    statementDateFetch = new Button(comp, SWT.RADIO);
    statementDateFetch.setText(BankingApiMessages.getString("GeneralMessages.fromTo")); //$NON-NLS-1$
    /*
     * Add a selection listener to the "hide/show" statements GUI controls button
     */
    activateStatementsButton.addSelectionListener(new SelectionListener()
    {
      /** {@inheritDoc} */
      public void widgetSelected(SelectionEvent e)
      {
        widgetDefaultSelected(e);
      }

      // A fetch type field is enabled only when fetching is active and its own radio is selected.
      // The disabled Text shown when no last fetch exists stays disabled.
      public void widgetDefaultSelected(SelectionEvent e)
      {
        boolean checked = activateStatementsButton.getSelection();
        Button actualButton;
        for (Iterator<Button> buttonIt = statementButtonTextFieldMap.keySet().iterator(); buttonIt.hasNext();) {
          actualButton = buttonIt.next();
          actualButton.setEnabled(checked);
          Text fieldTF = statementButtonTextFieldMap.get(actualButton);
          fieldTF.setEnabled(checked && actualButton.getSelection());
        }
        statementDateFetch.setEnabled(checked);
        statementNewFetch.setEnabled(checked);
        if (lastStaFetch instanceof DateTime) {
          // date picker
          lastStaFetch.setEnabled(checked);
        }
      }
    });
  }

  /**
   * Create the GUI elements for the advice section.
   * @param advFormats the supported advice formats
   */
  private void createAdviceGroup(AdviceFormat[] advFormats, Composite parent)
  {
    Group major = new Group(parent, SWT.NONE);
    major.setLayout(new GridLayout(2, false));
    major.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
    major.setText(GeneralTexts.DEFAULT.ADVICES);

    // the activate advices buttons
    activateAdvicesButton = new Button(major, SWT.CHECK);
    activateAdvicesButton.setText(GeneralTexts.DEFAULT.ACTIVATE);
    new Label(major, SWT.NONE); // filler
    // format and fetch type column header
    Label header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.FORMAT);
    header = new Label(major, SWT.NONE);
    header.setText(fetchTypeText);
    // fill the buttons and textfields
    adviceButtonTextFieldMap = new HashMap<Button, Text>();
    Text fetchTypeTF;
    for (int i = 0; i < advFormats.length; i++) {
      if (AdviceFormat.MT942.equals(advFormats[i])) {
        mt942RadioButton = new Button(major, SWT.RADIO);
        mt942RadioButton.setText(AdviceFormat.MT942.name());
        mt942RadioButton.setEnabled(true);
        // Only the first supported advice format is kept as the fallback.
        if (firstAdviceButton == null) {
          firstAdviceButton = mt942RadioButton;
        }
        fetchTypeTF = new Text(major, SWT.BORDER);
        fetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        mt942RadioButton.addSelectionListener(new SelectionListener()
        {
          public void widgetSelected(SelectionEvent e)
          {
            widgetDefaultSelected(e);
          }

          public void widgetDefaultSelected(SelectionEvent e)
          {
            mt942FetchType.setEnabled(mt942RadioButton.getSelection());
          }
        });
        adviceButtonTextFieldMap.put(mt942RadioButton, fetchTypeTF);
        mt942FetchType = fetchTypeTF;
      }
      else if (AdviceFormat.CAMT052.equals(advFormats[i])) {
        camt52RadioButton = new Button(major, SWT.RADIO);
        camt52RadioButton.setText("camt.052");
        camt52RadioButton.setEnabled(true);
        if (firstAdviceButton == null) {
          firstAdviceButton = camt52RadioButton;
        }
        fetchTypeTF = new Text(major, SWT.BORDER);
        fetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        camt52RadioButton.addSelectionListener(new SelectionListener()
        {
          public void widgetSelected(SelectionEvent e)
          {
            widgetDefaultSelected(e);
          }

          public void widgetDefaultSelected(SelectionEvent e)
          {
            camt52FetchType.setEnabled(camt52RadioButton.getSelection());
          }
        });
        adviceButtonTextFieldMap.put(camt52RadioButton, fetchTypeTF);
        camt52FetchType = fetchTypeTF;
      }
    }
    // last fetch and the corresponding fetch strategy
    header = new Label(major, SWT.NONE);
    header.setText(BankingApiMessages.getString("GeneralMessages.lastFetch")); //$NON-NLS-1$
    // Same rule as for statements: a date picker only when an advice fetch date is stored,
    // otherwise a disabled Text.
    if (cmBank.getLastVmkFetchDate() != null) {
      // date picker
      lastVmkFetch = new DateTime(major, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE);
      lastVmkFetch.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
      ((DateTime)lastVmkFetch).addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          long time = getTimeInMillis((DateTime)lastVmkFetch);
          if (time > System.currentTimeMillis()) {
            // error, last fetch must not be in the future
            setErrorMessage(Messages.getString("CMBankPropertyPage.lastVmkDateNotInFuture")); //$NON-NLS-1$
            setValid(false);
          }
          else {
            // all ok
            setErrorMessage(null);
            setValid(true);
          }
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });
    }
    else {
      // text
      lastVmkFetch = new Text(major, SWT.BORDER);
      lastVmkFetch.setEnabled(false);
      lastVmkFetch.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    }
    // fetch strategy
    Label fetchStrat = new Label(major, SWT.NONE);
    fetchStrat.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy")); //$NON-NLS-1$
    // fetch buttons
    Composite comp = new Composite(major, SWT.NONE);
    comp.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    comp.setLayout(new RowLayout());
    // Own composite, so the fetch mode radios do not share a radio group with the advice format
    // radios.
    adviceNewFetch = new Button(comp, SWT.RADIO);
    adviceNewFetch.setText(BankingApiMessages.getString("GeneralMessages.supply")); //$NON-NLS-1$
    adviceDateFetch = new Button(comp, SWT.RADIO);
    adviceDateFetch.setText(BankingApiMessages.getString("GeneralMessages.fromTo")); //$NON-NLS-1$
    // flag if newest advices contain all bookings available
    adviceSupplyButton = new Button(major, SWT.CHECK);
    adviceSupplyButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
    adviceSupplyButton.setText(Messages.getString("CMBankPropertyPage.newestAdviceContainsAllBookings")); //$NON-NLS-1$
    adviceSupplyButton.addSelectionListener(new SelectionListener()
    {
      /** {@inheritDoc} */
      public void widgetSelected(SelectionEvent e)
      {
        widgetDefaultSelected(e);
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        // Toggling cumulative supply updates the value-balance box in the credit advice group.
        // That box is created later, but it exists before any event can fire.
        setVBCalculationWithCAVButton(adviceSupplyButton.getSelection());
      }
    });

    // flag if multiday bookings are repeated
    multipleBookingButton = new Button(major, SWT.CHECK);
    multipleBookingButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
    multipleBookingButton.setText(BankingApiMessages.getString("GeneralMessages.multiBookingRepeat")); //$NON-NLS-1$
    // flag if vb calculation with pending advices
    vbCalculationWithPendingAdvicesButton = new Button(major, SWT.CHECK);
    vbCalculationWithPendingAdvicesButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
    vbCalculationWithPendingAdvicesButton.setText(Messages.getString("CMBankPropertyPage.includePendingAdvicesInVBCalculation")); //$NON-NLS-1$
    /*
     * Add a selection listener to the "hide/show" Advices GUI controls button
     */
    activateAdvicesButton.addSelectionListener(new SelectionListener()
    {
      /** {@inheritDoc} */
      public void widgetSelected(SelectionEvent e)
      {
        widgetDefaultSelected(e);
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        boolean checked = activateAdvicesButton.getSelection();
        Button actualButton;
        for (Iterator<Button> buttonIt = adviceButtonTextFieldMap.keySet().iterator(); buttonIt.hasNext();) {
          actualButton = buttonIt.next();
          actualButton.setEnabled(checked);
          Text fieldTF = adviceButtonTextFieldMap.get(actualButton);
          fieldTF.setEnabled(checked && actualButton.getSelection());
        }
        adviceDateFetch.setEnabled(checked);
        adviceNewFetch.setEnabled(checked);
        if (lastVmkFetch instanceof DateTime) {
          // date picker
          lastVmkFetch.setEnabled(checked);
        }
        // The assumption check boxes follow the activation flag, like the format rows.
        adviceSupplyButton.setEnabled(checked);
        multipleBookingButton.setEnabled(checked);
        vbCalculationWithPendingAdvicesButton.setEnabled(checked);
      }
    });
  }

  /**
   * Create the GUI elements for the creditadvice section.
   */
  private void createCreditAdviceGroup(Composite parent)
  {
    Group major = new Group(parent, SWT.NONE);
    major.setLayout(new GridLayout(2, false));
    major.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
    major.setText(Messages.getString("CMBankPropertyPage.creditAdvicesForSepaInstantCreditTransfers")); //$NON-NLS-1$

    // the activate creditadvices button
    activateCreditAdviceButton = new Button(major, SWT.CHECK);
    activateCreditAdviceButton.setText(GeneralTexts.DEFAULT.ACTIVATE);
    new Label(major, SWT.NONE); // filler
    // format and fetch type column header
    Label header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.FORMAT);
    header = new Label(major, SWT.NONE);
    header.setText(fetchTypeText);
    // fill the camt.054 row
    Button camt54RadioButton = new Button(major, SWT.RADIO);
    camt54RadioButton.setText("camt.054");
    camt54RadioButton.setEnabled(false);
    camt54RadioButton.setSelection(true);
    creditAdviceFetchTypeTF = new Text(major, SWT.BORDER);
    creditAdviceFetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    // last fetch and the corresponding fetch strategy
    header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.LAST_FETCH);
    // Same rule as for statements: a date picker only when a credit advice fetch date is stored.
    if (cmBank.getLastCreditAdviceFetchDate() != null) {
      // date picker
      lastCreditAdviceFetch = new DateTime(major, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE);
      lastCreditAdviceFetch.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
      ((DateTime)lastCreditAdviceFetch).addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          long time = getTimeInMillis((DateTime)lastCreditAdviceFetch);
          if (time > System.currentTimeMillis()) {
            // error, last fetch must not be in the future
            setErrorMessage(Messages.getString("CMBankPropertyPage.lastVmkDateNotInFuture")); //$NON-NLS-1$
            setValid(false);
          }
          else {
            // all ok
            setErrorMessage(null);
            setValid(true);
          }
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });
    }
    else {
      // text
      lastCreditAdviceFetch = new Text(major, SWT.BORDER);
      lastCreditAdviceFetch.setEnabled(false);
      lastCreditAdviceFetch.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    }
    // fetch strategy
    Label fetchStrat = new Label(major, SWT.NONE);
    fetchStrat.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy")); //$NON-NLS-1$
    // fetch buttons
    Composite comp = new Composite(major, SWT.NONE);
    comp.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    comp.setLayout(new RowLayout());
    creditAdviceNewFetch = new Button(comp, SWT.RADIO);
    creditAdviceNewFetch.setText(BankingApiMessages.getString("GeneralMessages.supply")); //$NON-NLS-1$
    creditAdviceDateFetch = new Button(comp, SWT.RADIO);
    creditAdviceDateFetch.setText(BankingApiMessages.getString("GeneralMessages.fromTo")); //$NON-NLS-1$
    // flag if vb calculation with credit advices
    vbCalculationWithCreditAdvicesButton = new Button(major, SWT.CHECK);
    vbCalculationWithCreditAdvicesButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
    vbCalculationWithCreditAdvicesButton.setText(Messages.getString("CMBankPropertyPage.includeInVBCalculation")); //$NON-NLS-1$
    /*
     * Add a selection listener to the "hide/show" credit advices GUI controls button
     */
    activateCreditAdviceButton.addSelectionListener(new SelectionListener()
    {
      /** {@inheritDoc} */
      public void widgetSelected(SelectionEvent e)
      {
        widgetDefaultSelected(e);
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        boolean checked = activateCreditAdviceButton.getSelection();
        creditAdviceDateFetch.setEnabled(checked);
        creditAdviceNewFetch.setEnabled(checked);
        if (lastCreditAdviceFetch instanceof DateTime) {
          // date picker
          lastCreditAdviceFetch.setEnabled(checked);
        }
        vbCalculationWithCreditAdvicesButton.setEnabled(checked);
      }
    });
  }

  /**
   * Create the GUI elements for the camt.054 section.
   */
  private void createC54Group(Composite parent)
  {
    Group major = new Group(parent, SWT.NONE);
    major.setLayout(new GridLayout(2, false));
    major.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
    major.setText(GeneralTexts.DEFAULT.BATCHED_TRANSACTION_FILES);

    // the activate camt.054 files button
    activateC54Button = new Button(major, SWT.CHECK);
    activateC54Button.setText(GeneralTexts.DEFAULT.ACTIVATE);
    new Label(major, SWT.NONE); // filler
    // format and fetch type column header
    Label header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.FORMAT);
    header = new Label(major, SWT.NONE);
    header.setText(fetchTypeText);
    // fill the camt.054 row
    Button camt54RadioButton = new Button(major, SWT.RADIO);
    // As in the credit advice group, camt.054 is the only format, shown selected and disabled and
    // never saved.
    camt54RadioButton.setText("camt.054");
    camt54RadioButton.setEnabled(false);
    camt54RadioButton.setSelection(true);
    c54FetchTypeTF = new Text(major, SWT.BORDER);
    c54FetchTypeTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    // last fetch and the corresponding fetch strategy
    header = new Label(major, SWT.NONE);
    header.setText(GeneralTexts.DEFAULT.LAST_FETCH);
    // Same rule as for statements: a date picker only when a camt.054 fetch date is stored.
    if (cmBank.getLastC54FetchDate() != null) {
      // date picker
      lastC54Fetch = new DateTime(major, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE);
      lastC54Fetch.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
      ((DateTime)lastC54Fetch).addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          long time = getTimeInMillis((DateTime)lastC54Fetch);
          if (time > System.currentTimeMillis()) {
            // error, last fetch must not be in the future
            setErrorMessage(Messages.getString("CMBankPropertyPage.lastVmkDateNotInFuture")); //$NON-NLS-1$
            setValid(false);
          }
          else {
            // all ok
            setErrorMessage(null);
            setValid(true);
          }
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });
    }
    else {
      // text
      lastC54Fetch = new Text(major, SWT.BORDER);
      lastC54Fetch.setEnabled(false);
      lastC54Fetch.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    }
    // fetch strategy
    Label fetchStrat = new Label(major, SWT.NONE);
    fetchStrat.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy")); //$NON-NLS-1$
    // fetch buttons
    Composite comp = new Composite(major, SWT.NONE);
    comp.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
    comp.setLayout(new RowLayout());
    c54NewFetch = new Button(comp, SWT.RADIO);
    c54NewFetch.setText(BankingApiMessages.getString("GeneralMessages.supply")); //$NON-NLS-1$
    c54DateFetch = new Button(comp, SWT.RADIO);
    c54DateFetch.setText(BankingApiMessages.getString("GeneralMessages.fromTo")); //$NON-NLS-1$
    /*
     * Add a selection listener to the "hide/show" camt.054 GUI controls button
     */
    activateC54Button.addSelectionListener(new SelectionListener()
    {
      /** {@inheritDoc} */
      public void widgetSelected(SelectionEvent e)
      {
        widgetDefaultSelected(e);
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        boolean checked = activateC54Button.getSelection();
        c54DateFetch.setEnabled(checked);
        c54NewFetch.setEnabled(checked);
        if (lastC54Fetch instanceof DateTime) {
          // date picker
          lastC54Fetch.setEnabled(checked);
        }
      }
    });
  }

  /**
   * Get the given date at midnight.
   * @return long in milliseconds
   */
  private long getTimeInMillis(DateTime date)
  {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, date.getYear());
    // DateTime.getMonth is zero-based like Calendar.MONTH, so the value is passed unchanged; March
    // is 2 in both.
    cal.set(Calendar.MONTH, date.getMonth());
    cal.set(Calendar.DAY_OF_MONTH, date.getDay());
    // Calendar.getInstance starts at the current time in the default time zone, so the time fields
    // must be cleared. Otherwise a date picked as today would carry the present clock time.
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * Set the given Date to the given Widget.
   * @param lastFetch the Date to set
   * @param control the Widget (DateTime) to set the date to
   */
  private void setDate(YYMMDD lastFetch, Control control)
  {
    // A Text placeholder or a missing date leaves the control untouched.
    if (lastFetch != null && control instanceof DateTime) {
      // there is a date, but no text
      Calendar cal = Calendar.getInstance();
      // YYMMDD is passed here as a java.util.Date, which is what Calendar.setTime takes.
      cal.setTime(lastFetch);
      ((DateTime)control).setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }
  }

  /**
   * {@inheritDoc}
   */
  public void performHelp()
  {
    // Opens the same help context that createContents attaches to the page.
    PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP);
  }

}
