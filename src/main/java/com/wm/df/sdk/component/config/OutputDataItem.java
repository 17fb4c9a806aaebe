package com.wm.df.sdk.component.config;

/**
 * One piece of appended output data and the key it was appended under, which may be null.
 */
public class OutputDataItem {

    private String key;
    private Object data;

    public OutputDataItem(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
