/*
 * Describes the protocol parameters of an HPD response: a mandatory Version and up to five
 * optional flags. The setters store the four plain flags as the shared BooleanFlag ENABLED and
 * DISABLED instances. X509Data uses its own mutable subclass, which adds a persistent attribute.
 * printValue writes a flag only when it is present and supported, and createChild reads X509Data
 * only below protocol number 5.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * HPD response - protocol parameters
 *
 */
public class ProtocolParams extends BaseElement {

  private static final long serialVersionUID = 1L;

  private SupportedProtocols version;

  private BooleanFlag        recovery;

  private BooleanFlag        preValidation;

  private X509DataFlag       x509Data;

  private BooleanFlag        clientDataDownload;

  private BooleanFlag        downloadableOrderData;

  @Deprecated
  public ProtocolParams() { }

  public ProtocolParams(SupportedProtocols version) {
    this.version = version;
  }

  /**
   * @return the version
   */
  public SupportedProtocols getVersion() {
    return version;
  }

  @Override
  public void printValue(XmlWriter out) {
    version.printOut("Version", out);

    // A null flag or one parsed with supported="false" is left out; for example, a parsed Recovery
    // supported="false" is not written back.
    if (isRecovery()) {
      recovery.printOut("Recovery", out);
    }

    if (isPreValidation()) {
      preValidation.printOut("PreValidation", out);
    }

    if (isEnabled(x509Data)) {
      x509Data.printOut("X509Data", out);
    }

    if (isClientDataDownload()) {
      clientDataDownload.printOut("ClientDataDownload", out);
    }

    if (isDownloadableOrderData()) {
      downloadableOrderData.printOut("DownloadableOrderData", out);
    }
  }

  public boolean isRecovery() {
    return isEnabled(recovery);
  }

  public void setRecovery(boolean recovery) {
    this.recovery = BooleanFlag.of(recovery);
  }

  public boolean isPreValidation() {
    return isEnabled(preValidation);
  }

  public void setPreValidation(boolean preValidation) {
    this.preValidation = BooleanFlag.of(preValidation);
  }

  /**
   * @return the x509Data
   */
  public X509DataFlag getX509Data() {
    return x509Data;
  }

  /**
   * @param x509Data the x509Data to set
   */
  public void setX509Data(X509DataFlag x509Data) {
    this.x509Data = x509Data;
  }

  public boolean isClientDataDownload() {
    return isEnabled(clientDataDownload);
  }

  public void setClientDataDownload(boolean clientDataDownload) {
    this.clientDataDownload = BooleanFlag.of(clientDataDownload);
  }

  public boolean isDownloadableOrderData() {
    return isEnabled(downloadableOrderData);
  }

  public void setDownloadableOrderData(boolean downloadableOrderData) {
    this.downloadableOrderData = BooleanFlag.of(downloadableOrderData);
  }

  /**
   * Treats a missing flag as unsupported, so the is-getters return false for flags that were never
   * set or parsed.
   */
  private static boolean isEnabled(BooleanFlag flag) {
    return flag != null? flag.isSupported(): false;
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) {
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    // The namespace's version number is used here only to gate X509Data.
    short number = EbicsVersion.fromNamespace(namespaceURI).getNumber();
    if (localName.equals("Version") && parser.allowChild(0)) {
      return version = new SupportedProtocols();
    }
    if (localName.equals("Recovery") && parser.allowChild(1)) {
      return recovery = new BooleanFlag();
    }
    // Each flag after Recovery passes 0 for Version and its own index, because every flag in
    // between is optional; Recovery directly follows Version and needs only 1.
    if (localName.equals("PreValidation") && parser.allowChild(0, 2)) {
      return preValidation = new BooleanFlag();
    }
    if (number < 5  &&  // X509Data is only read for protocol numbers below 5
        localName.equals("X509Data") && parser.allowChild(0, 3)) {
      return x509Data = new X509DataFlag();
    }
    if (localName.equals("ClientDataDownload") && parser.allowChild(0, 4)) {
      return clientDataDownload = new BooleanFlag();
    }
    if (localName.equals("DownloadableOrderData") && parser.allowChild(0, 5)) {
      return downloadableOrderData = new BooleanFlag();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is Version, the only child without an optional status.
    parser.checkLastMandatory(0);
  }

  public static class BooleanFlag extends EmptyElement {

    private static final long serialVersionUID = 1L;

    protected boolean supported;

    /**
     * Shared instances returned by of and readResolve; parsing uses fresh instances from the
     * package-private constructor, and setAttributes fills those.
     */
    public static final BooleanFlag ENABLED = new BooleanFlag(true);

    public static final BooleanFlag DISABLED = new BooleanFlag(false);

    BooleanFlag() {
    }

    protected BooleanFlag(boolean supported) {
      this.supported = supported;
    }

    public static BooleanFlag of(boolean supported) {
      return supported? ENABLED: DISABLED;
    }

    public boolean isSupported() {
      return supported;
    }

    @Override
    public void addAttributes(XmlWriter out) {
      out.addAttribute("supported", Boolean.toString(supported), !supported);
    }

    @Override
    protected void setAttributes(ElementAttributes in) throws SAXException {
      // A missing supported attribute counts as true, so a bare flag element means enabled.
      this.supported = in.getBooleanOrDefault("supported", true);
    }

    /**
     * Replaces a deserialised flag with the matching shared instance, so deserialisation yields
     * the same objects as of.
     */
    protected Object readResolve() {
      return supported? ENABLED: DISABLED;
    }
  }

  /**
   * Unlike BooleanFlag, this class can be changed through setSupported and setPersistent and is
   * not collapsed into shared instances.
   */
  public static class X509DataFlag extends BooleanFlag {

    private static final long serialVersionUID = 1L;

    private boolean persistent = false;

    public X509DataFlag() {
      // Starts supported, which matches the parse default for a missing supported attribute.
      super(true);
    }

    public boolean isPersistent() {
      return persistent;
    }

    public void setSupported(boolean supported) {
      this.supported = supported;
    }

    public void setPersistent(boolean persistent) {
      this.persistent = persistent;
    }

    @Override
    public void addAttributes(XmlWriter out) {
      super.addAttributes(out);
      out.addAttribute("persistent", Boolean.toString(persistent), persistent);
    }

    @Override
    protected void setAttributes(ElementAttributes in) throws SAXException {
      super.setAttributes(in);
      // A missing persistent attribute counts as false.
      this.persistent = in.getBooleanOrDefault("persistent", false);
    }

    @Override
    protected Object readResolve() {
      // Keeps the deserialised object itself; the inherited readResolve would swap it for ENABLED
      // or DISABLED, which are plain BooleanFlag objects with no persistent value.
      return this;
    }
  }
}
