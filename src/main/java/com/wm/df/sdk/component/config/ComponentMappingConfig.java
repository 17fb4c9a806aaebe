/*
 * Keeps column mappings in insertion order and indexes each one by its target column name and by
 * its source key, so both lookup directions are single map reads.
 */
package com.wm.df.sdk.component.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ComponentMappingConfig {

    private List<MappingItem> items;
    private Map<String, MappingItem> toMappingMap;
    private Map<String, MappingItem> fromMappingMap;

    public ComponentMappingConfig() {
        this.items = new ArrayList<>();

        this.toMappingMap = new HashMap<>(16);
        this.fromMappingMap = new HashMap<>(16);
    }

    /**
     * The list keeps every item, but a later item with the same target column name or source key
     * replaces the earlier one in that map, so lookups return the most recent match.
     */
    public void addItem(MappingItem mappingItem) {
        // If the list is missing, all three collections are recreated together so the list and
        // both indexes stay in step.
        if (Objects.isNull(items)) {
            this.items = new ArrayList<>();

            this.toMappingMap = new HashMap<>(16);
            this.fromMappingMap = new HashMap<>(16);
        }
        this.items.add(mappingItem);
        this.toMappingMap.put(mappingItem.getToColumnName(), mappingItem);
        this.fromMappingMap.put(mappingItem.getFromKey(), mappingItem);
    }

    /**
     * Returns the internal list itself, so changes made through it bypass both indexes.
     */
    public List<MappingItem> all() {
        return items;
    }

    public MappingItem findByToColumnName(String toColumnName){
        return this.toMappingMap.get(toColumnName);
    }
    /**
     * Returns an empty string rather than null when nothing matches, for example an unknown column
     * name.
     */
    public String findFromKeyByToColumnName(String toColumnName){
        MappingItem item = this.toMappingMap.get(toColumnName);
        if(Objects.nonNull(item)){
            return item.getFromKey();
        }
        return "";
    }

    public MappingItem findByFromKey(String fromKey) {
        return this.fromMappingMap.get(fromKey);
    }

    public String findToColumnNameByFromKey(String fromKey){
        MappingItem item = this.fromMappingMap.get(fromKey);
        if(Objects.nonNull(item)){
            return item.getToColumnName();
        }
        return "";
    }
}
