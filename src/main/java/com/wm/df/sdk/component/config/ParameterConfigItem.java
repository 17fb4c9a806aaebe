/*
 * A parameter key with its raw string value, which may be null; setValue lets setParameterValue
 * overwrite it in place.
 */
package com.wm.df.sdk.component.config;

public class ParameterConfigItem {

    private String key;
    private String value;

    public ParameterConfigItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
