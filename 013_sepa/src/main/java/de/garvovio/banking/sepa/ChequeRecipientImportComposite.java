/*
 * Maps the columns of an imported text table onto new cheque recipients. Column positions start
 * from a fixed default order, and saved dialog settings may override them. The preview and the
 * import read cells only through these positions, so setColumnIndices must run before
 * getPreviewColumnText or doImport. doImport checks each line, stops at the first failing check,
 * and logs the reason with the line number. A line that passes every check is saved as a new
 * recipient.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Implementation of RecipientImportComposite for importing SEPA cheque recipients.
 */
public class ChequeRecipientImportComposite extends RecipientImportComposite
{
   /**
    * @see RecipientImportComposite
    */
   protected ChequeRecipientImportComposite(Composite parent, IDialogSettings dialogSettings)
   {
      super(parent, dialogSettings);
   } // ChequeRecipientImportComposite()

   /**
    * Initialise column indices and load properties from dialog settings.
    */
   protected void setColumnIndices()
   {
      // Default layout when no setting is stored: display name in column 0 through purpose in
      // column 13, the same order the preview columns use.
      displayNameIndex = 0;
      nameIndex = 1;
      addressIndex = 2;
      departementIndex = 3;
      subDepartementIndex = 4;
      streetIndex = 5;
      buildingNumberIndex = 6;
      buildingNameIndex = 7;
      floorIndex = 8;
      townIndex = 9;
      postCodeIndex = 10;
      subCountryIndex = 11;
      countryIndex = 12;
      purposeIndex = 13;

      // Each stored key overrides only its own index, and a missing key keeps the default. For
      // example, settings holding only "nameColumn"=3 move the name to column 3 while the display
      // name stays at column 0.
      if (dialogSettings != null)
      {
         if (dialogSettings.get("displayNameColumn") != null) displayNameIndex = dialogSettings.getInt("displayNameColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("nameColumn") != null) nameIndex = dialogSettings.getInt("nameColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("addressColumn") != null) addressIndex = dialogSettings.getInt("addressColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("departementColumn") != null) departementIndex = dialogSettings.getInt("departementColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("subDepartementColumn") != null) subDepartementIndex = dialogSettings.getInt("subDepartementColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("streetColumn") != null) streetIndex = dialogSettings.getInt("streetColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("buildingNumberColumn") != null) buildingNumberIndex = dialogSettings.getInt("buildingNumberColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("buildingNameColumn") != null) buildingNameIndex = dialogSettings.getInt("buildingNameColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("floorColumn") != null) floorIndex = dialogSettings.getInt("floorColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("townColumn") != null) townIndex = dialogSettings.getInt("townColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("postCodeColumn") != null) postCodeIndex = dialogSettings.getInt("postCodeColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("subCountryColumn") != null) subCountryIndex = dialogSettings.getInt("subCountryColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("countryColumn") != null) countryIndex = dialogSettings.getInt("countryColumn"); //$NON-NLS-1$ //$NON-NLS-2$
         if (dialogSettings.get("purposeColumn") != null) purposeIndex = dialogSettings.getInt("purposeColumn"); //$NON-NLS-1$ //$NON-NLS-2$
      }
   } // setColumnIndices()

   /**
    * Create all comboboxes.
    */
   protected void createCombos()
   {
      // The second argument is true only for name and country, the two fields whose absence makes
      // doImport reject a line; every other combo passes false.
      createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
      createNameCombo(GeneralTexts.DEFAULT.NAME, true);
      createAddressCombo(BankingApiMessages.getString("GeneralMessages.address"), false); //$NON-NLS-1$
      createDepartementCombo(BankingApiMessages.getString("GeneralMessages.departement"), false); //$NON-NLS-1$
      createSubDepartementCombo(BankingApiMessages.getString("GeneralMessages.subDepartement"), false); //$NON-NLS-1$
      createStreetCombo(BankingApiMessages.getString("GeneralMessages.street"), false); //$NON-NLS-1$
      createBuildingNumberCombo(BankingApiMessages.getString("GeneralMessages.buildingNumber"), false); //$NON-NLS-1$
      createBuildingNameCombo(BankingApiMessages.getString("GeneralMessages.buildingName"), false); //$NON-NLS-1$
      createFloorCombo(BankingApiMessages.getString("GeneralMessages.floor"), false); //$NON-NLS-1$
      createTownCombo(BankingApiMessages.getString("GeneralMessages.city"), false); //$NON-NLS-1$
      createPostCodeCombo(BankingApiMessages.getString("GeneralMessages.postCode"), false); //$NON-NLS-1$
      createSubCountryCombo(BankingApiMessages.getString("GeneralMessages.subCountry"), false); //$NON-NLS-1$
      createCountryCombo(GeneralTexts.DEFAULT.COUNTRY, true);
      createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
   } // createCombos()

   /**
    * Get preview text for the specified cell
    * @param line    All values for the specified line
    * @param columnIndex Index of the column
    * @return Text which should be displayed in the specified call.
    */
   protected String getPreviewColumnText(String[] line, int columnIndex)
   {
      // Preview positions are fixed, from 0 for display name to 13 for purpose, while the source
      // cell comes from the mapped index. Remapping a field changes which cell appears under its
      // preview column, not the order of the columns.
      switch (columnIndex)
      {
         case 0 :
            return getElement(line, displayNameIndex);
         case 1 :
            return getElement(line, nameIndex);
         case 2 :
            return getElement(line, addressIndex);
         case 3 :
            return getElement(line, departementIndex);
         case 4 :
            return getElement(line, subDepartementIndex);
         case 5 :
            return getElement(line, streetIndex);
         case 6 :
            return getElement(line, buildingNumberIndex);
         case 7 :
            return getElement(line, buildingNameIndex);
         case 8 :
            return getElement(line, floorIndex);
         case 9 :
            return getElement(line, townIndex);
         case 10 :
            return getElement(line, postCodeIndex);
         case 11 :
            return getElement(line, subCountryIndex);
         case 12 :
            return getElement(line, countryIndex);
         case 13 :
            return getElement(line, purposeIndex);
      }
      // Column indices outside 0 to 13 have no preview text.
      return null;
   } // getPreviewColumnText()

   /**
    * Import the specified recipient.<br />
    * The implementation is responsible to log failure using {@link #logRecipientCouldNotBeImported(int, String)}.
    * @param lineNumber     Current line number
    * @param line            All values for the specified line
    * @param tenant         Tenant to import the recipient for
    * @return true if import has been succeeded, false otherwise
    */
   public boolean doImport(int lineNumber, String[] line, Tenant tenant)
   {
      // All fourteen fields are read through the mapped indices before any check, so the checks
      // below test each value for both null and empty.
      String displayName = getElement(line, displayNameIndex);
      String name = getElement(line, nameIndex);
      String address = getElement(line, addressIndex);
      String departement = getElement(line, departementIndex);
      String subDepartement = getElement(line, subDepartementIndex);
      String street = getElement(line, streetIndex);
      String buildingNumber = getElement(line, buildingNumberIndex);
      String buildingName = getElement(line, buildingNameIndex);
      String floor = getElement(line, floorIndex);
      String town = getElement(line, townIndex);
      String postCode = getElement(line, postCodeIndex);
      String subCountry = getElement(line, subCountryIndex);
      String country = getElement(line, countryIndex);
      String purpose = getElement(line, purposeIndex);

      // Name and country are mandatory. A line failing either check is logged and rejected before
      // any recipient object is built, so nothing is saved for it.
      if (name == null || name.length() == 0)
      {
         logRecipientCouldNotBeImported(lineNumber, "Name is missing.");
         return false;
      }

      if (country == null || country.length() == 0)
      {
         logRecipientCouldNotBeImported(lineNumber, "Country is missing.");
         return false;
      }

      // The country cell is resolved to a code through getCountryCode. A null result rejects the
      // line, and the log quotes the original cell text.
      String countryCode = getCountryCode(country);
      if (countryCode == null)
      {
         logRecipientCouldNotBeImported(lineNumber, "Could not determine country code for country '" + country + "'.");
         return false;
      }

      // A non-empty trimmed display name is the base for the unique display name; otherwise the
      // name is used. For example, a blank display name cell with name "Miller" bases the display
      // name on "Miller".
      displayName = StringUtils.checkNullAndTrim(displayName);
      if (displayName.length() > 0)
      {
         displayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.CHEQUE, tenant);
      }
      else
      {
         displayName = RecipientData.getUniqueDisplayName(name, PaymentType.CHEQUE, tenant);
      }
      // A null result means no unique display name could be derived for this tenant and the cheque
      // payment type, so the line fails.
      if (displayName == null)
      {
         logRecipientCouldNotBeImported(lineNumber, "Could not create a unique display name.");
         return false;
      }

      ChequeRecipient recipient = new ChequeRecipient();
      recipient.setTenant(tenant);
      recipient.setDisplayName(displayName);
      recipient.setName(name);

      // Address parts are copied as read and may be null or empty; only the country holds the
      // resolved code instead of the raw cell text.
      AddressData addressData = new AddressData();
      addressData.setDepartment(departement);
      addressData.setSubDepartment(subDepartement);
      addressData.setStreetName(street);
      addressData.setBuildingNumber(buildingNumber);
      addressData.setBuildingName(buildingName);
      addressData.setFloor(floor);
      addressData.setTownName(town);
      addressData.setPostCode(postCode);
      addressData.setCountrySubDivision(subCountry);
      addressData.setCountry(countryCode);

      // The address cell holds free address lines separated by a pipe, and the limit 2 keeps any
      // later pipes inside the second line. For example, "Main St|Floor 2|Rear" gives "Main St"
      // and "Floor 2|Rear", and a cell without a pipe becomes a single line.
      if (address != null)
      {
         String[] addressLines = address.split("[|]", 2);
         for (int i = 0; i < addressLines.length; i++)
         {
            addressData.getAddressLines().add(addressLines[i]);
         }
      }

      // The address passes through replaceSEPAForeignChars before it is stored; the purpose is
      // stored as read.
      recipient.setAddress(AddressData.replaceSEPAForeignChars(addressData));
      recipient.setPurpose(purpose);
      // Returning true reports the line as imported; every false path above has already logged its
      // reason.
      recipient.save(false);
      return true;
   } // doImport()

} // class ChequeRecipientImportComposite
