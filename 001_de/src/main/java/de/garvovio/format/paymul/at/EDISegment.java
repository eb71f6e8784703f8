package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DE;
import de.garvovio.hbci.HBCIFormatException;
import de.garvovio.hbci.SegmentInputStream;
import de.garvovio.hbci.StringDE;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** 
 * Base class of all objects representing an EDI segment.
 *
 */
public abstract class EDISegment implements EDIElement {
	
  /**
   * Shared by every segment built with zero or fewer children. A zero-length array cannot be
   * altered, so sharing it does no harm.
   */
  private static final DE[] EMPTY = new DE[0];

  protected final DE[] dataElements;
	protected List<DE> flexibleDEs;

  /**
   * Called by the subclass' constructor, which knows the amount of
   * children.
   * @param children the amount of children.
   * */
  protected EDISegment(int children) {
    // A count of zero or less gives the shared empty array instead of a
    // NegativeArraySizeException.
    this.dataElements = (children > 0) ? new DE[children] : EMPTY;
  }
  
  /**
   * Must agree with write(): the header, one '+' per DE up to the last non-empty one, and the
   * closing '. Trailing empty DEs add nothing. Example: header FTX with children AAI, empty,
   * empty, x gives 4 + (1+3) + (3+1) = 12, the length of FTX+AAI+++x', counting each DE by its
   * getLength().
   */
  public int getLength() {
    int length = getHeader().length()+1; // header length plus '
    int empty  = 1; //first "+"
    for (int i = 0; i < dataElements.length; i++) {
      if (dataElements[i].isEmpty()) {
        
        empty++;
        continue;
      }

      length += (empty+dataElements[i].getLength());
      empty   = 1; // reset "+"
    }
    // check if we have flexible DEs
    if (flexibleDEs != null) {
      // The count of pending separators carries over from the defined DEs, as it does in write().
      for (DE de:flexibleDEs) {
      
        if (de.isEmpty()) {
          empty++;
          continue;
        }
  
        length += (empty+de.getLength());
        empty   = 1; // reset "+"
      }
    }
    return length;
  }

  /**
   * value must be exactly the header followed by one delimiter character. An empty value makes
   * substring throw.
   */
  public void readContent(String value, SimpleSegmentInputStream reader) throws IOException {
    // Clears extras from an earlier read, so a reused segment does not keep them.
    flexibleDEs = null;
    if (!value.substring(0, value.length()-1).equals(getHeader())) {
      throw new HBCIFormatException(reader, "Wrong header: " + getHeader()+"<>"+value.substring(0, value.length()-1));
    }

    // trailing + of header
    int delim = value.charAt(getHeader().length());

    // defined DEs
    int i = 0;
    for (i = 0; i < dataElements.length; i++) {
      // A delimiter other than '+' ends the segment early. The defined DEs not yet read are
      // checked after the loop.
      if (delim != '+') {
        // segment too short
        break;
      }
      delim = dataElements[i].read(reader);
    }

    // further DEs beyond the defined ones
    while(delim == '+')
    {
      // Only subclasses that override createFlexibleDE accept DEs beyond the defined ones. The
      // default throws.
      DE de = createFlexibleDE(reader);
      delim = de.read(reader);
      addFlexibleDE(de);
    }

    // Any delimiter other than the segment terminator from the last read fails here.
    if (delim != '\'') {
      throw new HBCIFormatException(reader, "End of segment expected: " + delim);
    }
          
    // i is the first defined DE that was not read. Each such DE whose setEmpty() returns true is a
    // required child missing from the input.
    for ( ; i < dataElements.length; i++)
      if (dataElements[i].setEmpty())
        throw new HBCIFormatException(reader, i + "-th child of " + getHeader()
            + " (" + dataElements[i].getClass().getName() + ") must not be empty.");
  }

	/**
	 * Empty DEs are only counted. Their '+' separators are written just before the next non-empty
	 * DE, so trailing empty DEs are left out. For example, FTX with AAI, empty, empty, x writes
	 * FTX+AAI+++x'.
	 */
	public void write(OutputStream outputStream) throws IOException {
		outputStream.write(getHeader().getBytes());
		
    // defined DEs
		int empty  = 0; 
		
		for (int i = 0; i < dataElements.length; i++) {
			
			if (dataElements[i].isEmpty()) {
				empty++;
				continue;
			}

			while(empty>0) {
				outputStream.write('+');
				empty--;
			}
			outputStream.write('+');
			dataElements[i].write(outputStream);
		}
		
    // flexible DEs
    if (flexibleDEs != null) {
      for (DE de:flexibleDEs) {
      
        if (de.isEmpty()) {
          empty++;
          continue;
        }
        while(empty>0) {
          outputStream.write('+');
          empty--;
        }
        outputStream.write('+');
        de.write(outputStream);
      }
    }
		
		outputStream.write('\'');
	}

  /**
   * Return header of the object.
   * 
   * @return header of the object.
   */
  public abstract String getHeader();
  
  @Override
  public boolean matches(String part) {
    // Compares the exact header text only. FII, FII2 and FII3 all answer "FII", and NAD and NAD2
    // both answer "NAD", so this cannot tell them apart.
    return getHeader().equals(part);
  }
  
  /**
   * Override in subclasses that support flexible DEs
   * @param reader
   * @return a new instance of a flexible DE
   * @throws HBCIFormatException
   */
  protected DE createFlexibleDE(SegmentInputStream reader) throws HBCIFormatException
  {
    throw new HBCIFormatException(reader, "End of segment '"+getHeader()+"' expected");
  }
  
  /**
   * Adds a DE after the defined ones.
   * @param de the flexible DE
   */
  protected void addFlexibleDE(DE de)
  {
    if (flexibleDEs == null)
      flexibleDEs = new ArrayList<DE>();
    
    flexibleDEs.add(de);
  }

  /**
   * Return the child DEs.
   * 
   * @return the child DEs.
   */
  public DE[] getDataElements() {
    // Returns the live array, not a copy. Assigning into it changes what is written.
    return dataElements;
  }
  
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    
    result.append(getHeader()+"\n");
    // Lists only the defined DEs, not flexible ones. StringDE values get their own line; other DEs
    // are appended without a newline.
    for (DE d : dataElements) {
      if (d instanceof StringDE)
        result.append(((StringDE)d).getValue()+"\n");
      else
        result.append(d.toString());
    }
    
    return result.toString();    
  }
}
