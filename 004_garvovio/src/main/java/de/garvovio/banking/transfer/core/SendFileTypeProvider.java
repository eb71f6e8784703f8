/*
 * Gives TypeProvider the properties file name, the default send file types and display labels; the
 * single instance loads itself once, when first requested.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.format.FrenchFileTypes;

public class SendFileTypeProvider extends TypeProvider
{
  private static SendFileTypeProvider myInstance;
  
  public static SendFileTypeProvider getInstance ()
  {
    if (myInstance == null)
    {
      myInstance = new SendFileTypeProvider ();
      myInstance.load ();
    }
    
    return myInstance;
  }
  
  @Override
  protected String getFileName ()
  {
    return "sendFileType.properties";
  }

  @Override
  protected String[] getDefaultTypes ()
  {
    return FrenchFileTypes.SEND_FILE_TYPES;
  }

  @Override
  protected String getDescription (String fileType)
  {
    // A known type gets a label such as "XYZ - description", and an unknown one shows only its
    // code.
    String desc = FrenchFileTypes.getDescription (fileType);
    
    if (desc != null)
      return fileType + " - " + desc;
    
    return fileType;
  }
}
