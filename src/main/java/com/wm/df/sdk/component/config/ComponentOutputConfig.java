/*
 * Keeps two separate lists: configured json output items, filled by addItem, and appended output
 * data, where each appendOutputData call adds a new one-entry map. clearOutputData empties only
 * the data, so the configured items survive it. The getters hand out the live lists.
 */
package com.wm.df.sdk.component.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the json output items and the output data appended to them.
 */
public class ComponentOutputConfig {

    private List<OutputConfigItem> json;
    private List<Map<String, OutputDataItem>> outputData;

    public ComponentOutputConfig() {
        this.json = new ArrayList<>();
        this.outputData = new ArrayList<>();
    }

    public List<OutputConfigItem> getJson() {
        return json;
    }

    public void addItem(OutputConfigItem outputConfigItem) {
        this.json.add(outputConfigItem);
    }

    /**
     * The key may be null.
     */
    public void appendOutputData(String key, Object data) {
        // Each call builds its own map, so appending the same key twice gives two list entries
        // instead of an overwrite; HashMap also accepts the null key.
        Map<String, OutputDataItem> dataMap = new HashMap<>(16);
        dataMap.put(key, new OutputDataItem(key, data));
        this.outputData.add(dataMap);
    }

    public List<Map<String, OutputDataItem>> allOutputData() {
        return outputData;
    }

    public void clearOutputData() {
        this.outputData.clear();
    }
}
