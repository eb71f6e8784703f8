/*
 * Wraps the persisted protocol setting of one bank. The constructor loads the setting, or creates
 * and saves a default one, so every instance is backed by a stored record. The setters write
 * through with save. The default and the supported protocol formats depend on the bank's protocol
 * version and on whether it is a French bank.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.ebics.EbicsVersion;

import java.util.Date;

/**
 * Customer settings for protocol fetching.
 */
public final class CustomerProtocolSettings {

    /**
     * Each call builds a new wrapper and may persist a new setting.
     */
    public static CustomerProtocolSettings byBank(BankSettings bank) {
        return new CustomerProtocolSettings(bank);
    }

    private final ProtocolSetting setting;

    private CustomerProtocolSettings(BankSettings bank) {
        ProtocolSetting foundSetting = ProtocolSetting.get(bank);
        // On first access the setting is created as active, with PSR for French banks. It is saved
        // at once, so later calls load it instead of creating another.
        if (foundSetting == null) {
            foundSetting = new ProtocolSetting();
            foundSetting.setBank(bank);
            foundSetting.setActive(true);

            if (bank.isFrenchBank()) {
                foundSetting.setProtocolType(ProtocolSetting.ProtocolType.PSR);
            }

            foundSetting.save();
        }
        this.setting = foundSetting;
    }

    public void set(boolean activated) {
        set(activated, null);
    }

    /**
     * A null format changes only the active flag; the setting is saved in either case.
     */
    public void set(boolean activated, ProtocolFormat format) {
        setting.setActive(activated);

        if (format != null) {
            switch (format) {
            case HAC:
                setting.setProtocolType(ProtocolSetting.ProtocolType.HAC);
                break;
            case PTK:
                setting.setProtocolType(ProtocolSetting.ProtocolType.PTK);
                break;
            case PSR:
                setting.setProtocolType(ProtocolSetting.ProtocolType.PSR);
                break;
            }
        }
        setting.save();
    }

    public boolean isProtocolActivated() {
        return setting.isActive();
    }

    private EbicsVersion getProtocolVersion() {
        final String v = setting.getBank().getProtocolVersion();
        // A null or empty version string gives null instead of parsing.
        return v != null && v.length() > 0 ? EbicsVersion.fromValue(v) : null;
    }

    public ProtocolFormat getProtocolFormat() {
        return switch (setting.getProtocolType()) {
        case PTK -> ProtocolFormat.PTK;
        case HAC -> ProtocolFormat.HAC;
        case PSR -> ProtocolFormat.PSR;
        };
    }

    public ProtocolFormat getDefaultProtocolFormat() {
        // H004 or later gives HAC whatever the country; otherwise French banks get PSR and all
        // others PTK.
        if (getProtocolVersion().compare(EbicsVersion.VERSION_H004) >= 0) {
            return ProtocolFormat.HAC;
        }

        if (setting.getBank().isFrenchBank()) {
            return ProtocolFormat.PSR;
        }

        return ProtocolFormat.PTK;
    }

    public CmBank.FetchMode getProtocolFetchMode() {
        return CmBank.FetchMode.DATE;
    }

    public void setProtocolFetchMode(CmBank.FetchMode protocolFetchMode) {
        // only date available
    }

    public ProtocolFormat[] getSupportedProtocolFormats() {
        // H004 or later adds HAC as the last option. French banks get PSR first, other banks PTK
        // first.
        if (EbicsVersion.VERSION_H004.compare(getProtocolVersion()) <= 0) {
            if (setting.getBank().isFrenchBank()) {
                return new ProtocolFormat[] {
                    ProtocolFormat.PSR, //
                    ProtocolFormat.PTK, //
                    ProtocolFormat.HAC,  //
                };
            }

            return new ProtocolFormat[] {
                ProtocolFormat.PTK, //
                ProtocolFormat.PSR, //
                ProtocolFormat.HAC,  //
            };
        }
        else {
            if (setting.getBank().isFrenchBank()) {
                return new ProtocolFormat[] {
                    ProtocolFormat.PSR, //
                    ProtocolFormat.PTK //
                };
            }

            return new ProtocolFormat[] {
                ProtocolFormat.PTK, //
                ProtocolFormat.PSR //
            };
        }
    }

    public Date getLastProtocolFetchDate() {
        return setting.getLastProtocolFetch();
    }

    public void setLastProtocolFetchDate(Date lastProtocolFetchDate) {
        // Clearing saves only when a date is actually stored. A non-null date is stored as
        // java.sql.Date.
        if (lastProtocolFetchDate == null && setting.getLastProtocolFetch() != null) {
            setting.setLastProtocolFetch(null);
            setting.save();
        }
        else if (lastProtocolFetchDate != null) {
            setting.setLastProtocolFetch(new java.sql.Date(lastProtocolFetchDate.getTime()));
            setting.save();
        }
    }

    public BankSettings getBank() {
        return this.setting.getBank();
    }
}
