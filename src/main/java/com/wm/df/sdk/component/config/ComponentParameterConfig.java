/*
 * Stores string parameter items in three lists and serves them as typed values. Every read goes
 * through findItem and getStringParameterValue, so a missing key, a null value and an empty string
 * all read as null. The typed getters parse that text, and the OrDefault variants replace only
 * that null with the default. The getters return the live lists, which is how ComponentYamlReader
 * fills them directly.
 */
package com.wm.df.sdk.component.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * A key is looked up in connection, then advance, then base; the first item with it counts.
 */
public class ComponentParameterConfig {

    /**
     * Shared by all instances and used only by getListValue.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private List<ParameterConfigItem> connection;
    private List<ParameterConfigItem> advance;
    private List<ParameterConfigItem> base;

    public ComponentParameterConfig() {
        this.connection = new ArrayList<>();
        this.advance = new ArrayList<>();
        this.base = new ArrayList<>();
    }

    public List<ParameterConfigItem> getConnection() {
        return connection;
    }

    public List<ParameterConfigItem> getAdvance() {
        return advance;
    }

    public List<ParameterConfigItem> getBase() {
        return base;
    }

    public void addConnectionItem(ParameterConfigItem item) {
        this.connection.add(item);
    }

    public void addAdvanceItem(ParameterConfigItem item) {
        this.advance.add(item);
    }

    public void addBaseItem(ParameterConfigItem item) {
        this.base.add(item);
    }

    private ParameterConfigItem findItem(String key) {
        // Returns on the first match, so with key k in both advance and base, the advance item
        // wins even if base got it first; Objects.equals lets a null key match an item whose key
        // is null.
        for (List<ParameterConfigItem> section : Arrays.asList(connection, advance, base)) {
            for (ParameterConfigItem item : section) {
                if (Objects.equals(item.getKey(), key)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Only the item findItem returns is changed, so a duplicate of the key in a later section
     * keeps its old value; an unknown key is ignored and no item is added.
     */
    public void setParameterValue(String key, String value) {
        ParameterConfigItem item = findItem(key);
        if (Objects.nonNull(item)) {
            item.setValue(value);
        }
    }

    public String getStringParameterValue(String key) {
        ParameterConfigItem item = findItem(key);
        // Null and "" are treated alike, so empty text never reaches a number parser or the json
        // reader.
        if (Objects.isNull(item) || Objects.isNull(item.getValue()) || item.getValue().isEmpty()) {
            return null;
        }
        return item.getValue();
    }

    public String getStringParameterValueOrDefault(String key, String defaultValue) {
        return orDefault(getStringParameterValue(key), defaultValue);
    }

    public Integer getIntParameterValue(String key) {
        // Integer.valueOf throws NumberFormatException for text such as "abc" or "1.5"; it is not
        // caught.
        return parse(key, Integer::valueOf);
    }

    public Integer getIntParameterValueOrDefault(String key, Integer defaultValue) {
        return orDefault(getIntParameterValue(key), defaultValue);
    }

    public Long getLongParameterValue(String key) {
        return parse(key, Long::valueOf);
    }

    public Long getLongParameterValueOrDefault(String key, Long defaultValue) {
        return orDefault(getLongParameterValue(key), defaultValue);
    }

    public Float getFloatParameterValue(String key) {
        return parse(key, Float::valueOf);
    }

    public Float getFloatParameterValueOrDefault(String key, Float defaultValue) {
        return orDefault(getFloatParameterValue(key), defaultValue);
    }

    public Double getDoubleParameterValue(String key) {
        return parse(key, Double::valueOf);
    }

    public Double getDoubleParameterValueOrDefault(String key, Double defaultValue) {
        return orDefault(getDoubleParameterValue(key), defaultValue);
    }

    /**
     * Reads the value as a json array; a value that is not one throws IllegalArgumentException.
     */
    public <T> List<T> getListValue(String key, Class<T> clazz) {
        // A null or empty value gives null, not an empty list.
        String value = getStringParameterValue(key);
        if (Objects.isNull(value)) {
            return null;
        }
        try {
            // constructCollectionType builds the List-of-clazz type, so "[\"a\",\"b\"]" with
            // String.class yields [a, b].
            return OBJECT_MAPPER.readValue(value,
                    OBJECT_MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The parser only ever sees non-empty text, and any exception it throws passes to the caller.
     */
    private <T> T parse(String key, Function<String, T> parser) {
        String value = getStringParameterValue(key);
        return Objects.isNull(value) ? null : parser.apply(value);
    }

    /**
     * Only null is replaced, so a parsed 0 or "0" is kept rather than defaulted.
     */
    private static <T> T orDefault(T value, T defaultValue) {
        return Objects.isNull(value) ? defaultValue : value;
    }
}
