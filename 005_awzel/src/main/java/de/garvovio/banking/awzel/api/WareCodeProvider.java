/*
 * Looks up ware codes and their descriptions from a locale-specific resource bundle. The bundle is
 * read into a map on the first lookup and kept for the life of the instance. Proposals filter the
 * codes by substring and pair each code with a display label made of the code and a shortened
 * description, sorted by code.
 */
package de.garvovio.banking.awzel.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

public final class WareCodeProvider {
  private final Locale locale;
  /**
   * Null until the first call to getWareCodes, which fills it from the bundle.
   */
  private Map<String, String> wareCodes;

  public WareCodeProvider(final Locale locale) {
    this.locale = locale;
  }

  /**
   * A null filter gives an empty map. An empty filter matches every code, since every string
   * contains the empty string.
   */
  public Map<String, String> getProposals(final String filtertext) {
    final Map<String, String> result = new TreeMap<String, String>();
    for (final String val : getWareCodes().keySet()) {
      if (filtertext != null && val.contains(filtertext)) {
        result.put(val, getWareLabel(val));
      }
    }
    return result;
  }

  public String getWareLabel(final String code) {
    final StringBuilder sb = new StringBuilder();
    if (code != null) {
      sb.append(code);
      String desc = getWareCodes().get(code);
      if (desc != null) {
        sb.append(" - ");
        // Shorten long descriptions to 45 characters plus an ellipsis
        if (desc.length() > 45) {
          desc = desc.substring(0, 45) + '\u2026';
        }
        sb.append(desc);
      }
    }

    return sb.toString();
  }

  public String getWareDescription(final String code) {
    return getWareCodes().get(code);
  }

  /**
   * Synchronized so that concurrent first calls build the map only once; later calls return the
   * same map.
   */
  private synchronized Map<String, String> getWareCodes() {
    if (wareCodes == null) {
      final ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.banking.awzel.api.warecode", locale);
      wareCodes = new HashMap<String, String>();
      final Set<String> keys = bundle.keySet();
      for (final String key : keys) {
        wareCodes.put(key, bundle.getString(key));
      }
    }
    return wareCodes;
  }
}
