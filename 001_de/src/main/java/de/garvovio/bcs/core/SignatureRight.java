/*
 * Models a fixed set of five signature rights as shared constants, each pairing a one-letter code
 * with a numeric rank. getInstance maps a code back to its constant and rejects any other letter.
 * readResolve uses getInstance so deserialized objects are replaced by the constants, and
 * compareTo orders rights by rank from NONE up to SINGLE.
 */
package de.garvovio.bcs.core;

import java.io.Serializable;

/**
 * Signature right according to the BCS specification
 *
 * This is an "Enum"
 */
public class SignatureRight implements Serializable, Comparable<SignatureRight> {
  private static final long serialVersionUID = 1L;
  private final Character bcsValue;
  /**
   * Transient, so a deserialized copy holds rank zero until readResolve swaps in the constant that
   * carries the real rank.
   */
  private final transient int numValue;

  public static final SignatureRight NONE = new SignatureRight('N', 0);
  public static final SignatureRight TRANSPORT = new SignatureRight('T', 1);
  public static final SignatureRight FIRST = new SignatureRight('A', 2);
  public static final SignatureRight SECOND = new SignatureRight('B', 3);
  public static final SignatureRight SINGLE = new SignatureRight('E', 4);

  private SignatureRight(char bcs, int num){
    this.bcsValue = Character.valueOf(bcs);
    this.numValue = num;
  }

  public char getBcsValue(){
    return bcsValue.charValue();
  }

  public static SignatureRight getInstance(char bcs){
    switch (bcs) {
    case 'N':
      return NONE;
    case 'T':
      return TRANSPORT;
    case 'A':
      return FIRST;
    case 'B':
      return SECOND;
    case 'E':
      return SINGLE;
    default:
      throw new IllegalArgumentException("Not such SignatureRight " + bcs);
    }
  }

  /**
   * Returning the constant restores the rank and keeps == comparisons against the constants
   * working after deserialization.
   */
  private final Object readResolve() {
    return getInstance(getBcsValue());
  }

  @Override
  public int compareTo(SignatureRight o) {
    // Ranks span 0 to 4, so the difference cannot overflow; for example, SECOND compared to FIRST
    // gives 3 - 2 = 1.
    return numValue - o.numValue;
  }

  @Override
  public String toString() {
    return "Sign right " + bcsValue;
  }
}
