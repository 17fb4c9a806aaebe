/*
 * Pairs a source key with a target column name, both set once in the constructor with no setters.
 */
package com.wm.df.sdk.component.config;

public class MappingItem {

    private String fromKey;
    private String toColumnName;

    public MappingItem(String fromKey, String toColumnName) {
        this.fromKey = fromKey;
        this.toColumnName = toColumnName;
    }

    public String getFromKey() {
        return fromKey;
    }

    public String getToColumnName() {
        return toColumnName;
    }
}
