/*
 * Builds, once at class load, a sorted set of trade goods categories from the resource bundle
 * named after this class in the default locale. Each key becomes an id and its value becomes a
 * name. Each category is a content proposal that inserts its id and shows "id name" as its label.
 * Equality, hash code and ordering use only the id, so the set holds one entry per id in id string
 * order.
 */
package de.garvovio.banking.dta;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.fieldassist.IContentProposal;

/**
 * Handles the content proposals for the trade goods field
 */
public class TradeGoodsCategory implements Comparable<TradeGoodsCategory>,
        IContentProposal {

    private String id;
    private String name;

    private final static SortedSet<TradeGoodsCategory> ALL_CODES =
        new TreeSet<TradeGoodsCategory>();

    static {
        // This static block runs once, when the class is first used, so bundle entries are read
        // only once for the default locale at that time.
        ResourceBundle res = ResourceBundle.getBundle(TradeGoodsCategory.class
                .getName(), Locale.getDefault());
        Enumeration<String> it = res.getKeys();
        while (it.hasMoreElements()) {
            String key = it.nextElement();
            ALL_CODES.add(new TradeGoodsCategory(key, res.getString(key)));
        }
    }

    /**
     * Returns the shared static set itself, so every caller works on the same instance.
     */
    public static SortedSet<TradeGoodsCategory> getAllCategories() {
        return ALL_CODES;
    }

    /**
     * Instanciate.
     * 
     * @param id the category id
     * @param name the category name
     */
    private TradeGoodsCategory(String id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getContent() {
        return this.id;
    }

    /**
     * The cursor is placed after the inserted id. For example, id "12" gives position 2.
     */
    public int getCursorPosition() {
        return this.id.length();
    }

    public String getDescription() {
        return null;
    }

    public String getLabel() {
        // For example, id "12" and name "Food" give the label "12 Food".
        return this.id + ' ' + this.name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TradeGoodsCategory other = (TradeGoodsCategory) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

    /**
     * Ids compare as strings, not numbers, so "10" sorts before "9".
     */
    public int compareTo(TradeGoodsCategory other) {
        return this.id.compareTo(other.id);
    }
}
