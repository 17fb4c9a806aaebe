/*
 * Holds one json output key, as read from the yaml output section.
 */
package com.wm.df.sdk.component.config;

public class OutputConfigItem {

    private String key;

    public OutputConfigItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
