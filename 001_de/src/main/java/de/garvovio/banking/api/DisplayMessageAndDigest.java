/*
 * Holds a SigningInfo with two digests that are set after construction and stay null until their
 * setter runs. digest picks one by signature version: the RIPEMD-160 array for A004, the SHA-256
 * array for every other version, including null.
 */
package de.garvovio.banking.api;

import de.garvovio.ebics.SignatureVersion;

public final class DisplayMessageAndDigest {
  private final SigningInfo signingInfo;
  private byte[] ripeMd160Digest, sha256Digest;
  
  public DisplayMessageAndDigest(final SigningInfo signingInfo) {
    this.signingInfo = signingInfo;
  }
  
  public SigningInfo getSigningInfo() {
    return signingInfo;
  }
  
  public byte[] digest(final SignatureVersion version) {
    if(SignatureVersion.VERSION_A004.equals(version)) {
      return ripeMd160Digest;
    }
    else {
      return sha256Digest;
    }
  }

  public void setRipeMd160Digest(byte[] ripeMd160Digest) {
    this.ripeMd160Digest = ripeMd160Digest;
  }

  public void setSha256Digest(byte[] sha256Digest) {
    this.sha256Digest = sha256Digest;
  }
}
