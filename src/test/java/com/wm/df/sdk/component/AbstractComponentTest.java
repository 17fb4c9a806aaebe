/*
 * Exercises AbstractComponent through an empty subclass, covering typed parameter reads, section
 * lookup order, null and empty values, output data, mappings, loading the component's config file,
 * and the yaml reader's failure on malformed input. JUnit makes a new test instance for each
 * method by default, so each test starts with a fresh component and empty configs.
 */
package com.wm.df.sdk.component;

import com.wm.df.sdk.component.config.MappingItem;
import com.wm.df.sdk.component.config.OutputConfigItem;
import com.wm.df.sdk.component.config.ParameterConfigItem;
import com.wm.df.sdk.component.yaml.ComponentYamlReader;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class AbstractComponentTest {

    static class OrderComponent extends AbstractComponent {
    }

    private final OrderComponent component = new OrderComponent();

    @Test
    void parameters() {
        component.addConnectionParameterConfigItem(new ParameterConfigItem("port", "5432"));
        component.addAdvanceParameterConfigItem(new ParameterConfigItem("ratio", "0.5"));
        component.addBaseParameterConfigItem(new ParameterConfigItem("tables", null));
        // tables starts with a null value in base; setParameterValue finds that item and fills in
        // the json text that getListValue parses below.
        component.setParameterValue("tables", "[\"a\",\"b\"]");

        assertEquals("5432", component.getStringParameterValue("port"));
        // The value exists, so the default 1 is unused and 5432 comes from Integer.valueOf.
        assertEquals(5432, component.getIntParameterValueOrDefault("port", 1));
        assertEquals(5432L, component.getLongParameterValue("port"));
        // 0.5 is exact in binary, so exact float and double equality holds.
        assertEquals(0.5f, component.getFloatParameterValue("ratio"));
        assertEquals(0.5d, component.getDoubleParameterValue("ratio"));
        assertEquals(Arrays.asList("a", "b"), component.getListValue("tables", String.class));
        // Confirms the item landed in the advance section rather than another one.
        assertEquals("ratio", component.parameterConfig().getAdvance().get(0).getKey());
    }

    @Test
    void outputAndClearKeepingJsonItems() {
        component.addOutputConfigItem(new OutputConfigItem("orderId"));
        component.addOutputConfigItem(Collections.singletonList(new OutputConfigItem("amount")));
        component.appendOutputData("orderId", 7);
        // No key given; the later assertion expects it stored under the null key.
        component.appendOutputData("raw");

        // Each append is its own map in append order, so index 0 holds orderId and index 1 the
        // keyless entry.
        assertEquals(7, component.allOutputData().get(0).get("orderId").getData());
        assertEquals("raw", component.allOutputData().get(1).get(null).getData());
        component.clearOutputData();
        assertTrue(component.allOutputData().isEmpty());
        // Clearing drops the data but keeps both configured json items.
        assertEquals(2, component.outputConfig().getJson().size());
    }

    @Test
    void configFile() {
        component.addOutputConfigItem(new OutputConfigItem("own"));
        // Loading appends to the existing config instead of replacing it, so "own" stays at index
        // 0 and the file's first json item lands at index 1; the assertions expect the loaded file
        // to supply host, batchSize and tables.
        component.readConfigFile();

        assertEquals("localhost", component.getStringParameterValue("host"));
        assertEquals(100, component.getIntParameterValue("batchSize"));
        assertEquals(Arrays.asList("orders", "refunds"), component.getListValue("tables", String.class));
        assertEquals("orderId", component.outputConfig().getJson().get(1).getKey());
        // Loading the file adds no mapping items.
        assertTrue(component.allMapping().isEmpty());
    }

    @Test
    void mappings() {
        MappingItem item = new MappingItem("id", "order_id");
        component.addMappingItem(item);
        component.addMappingItem(Collections.singletonList(new MappingItem("total", "amount")));

        assertEquals(2, component.allMapping().size());
        // Both lookups return the same instance, not a copy.
        assertSame(item, component.findMappingWithToColumnName("order_id"));
        assertSame(item, component.findMappingWithFromKey("id"));
        assertEquals("id", component.findMappingFromKey("order_id"));
        assertEquals("amount", component.findMappingToColumnName("total"));
        assertNull(component.findMappingWithFromKey("x"));
        // For an unknown key the object lookups give null, but the string lookups give "".
        assertEquals("", component.findMappingToColumnName("x"));
    }

    @Test
    void lookupOrderAndUnknownKey() {
        component.addBaseParameterConfigItem(new ParameterConfigItem("k", "base"));
        component.addAdvanceParameterConfigItem(new ParameterConfigItem("k", "advance"));
        // advance is searched before base, even though base got k first.
        assertEquals("advance", component.getStringParameterValue("k"));
        component.addConnectionParameterConfigItem(new ParameterConfigItem("k", "connection"));
        // connection now holds the first k, so only that item changes and advance keeps "advance".
        component.setParameterValue("k", "set");
        // An unknown key is ignored and creates no item, so the read below is null.
        component.setParameterValue("x", "set");

        assertEquals("set", component.getStringParameterValue("k"));
        assertEquals("advance", component.parameterConfig().getAdvance().get(0).getValue());
        assertNull(component.getStringParameterValue("x"));
    }

    @Test
    void nullOrEmptyValueAndDefaults() {
        component.addBaseParameterConfigItem(new ParameterConfigItem("empty", ""));
        component.addBaseParameterConfigItem(new ParameterConfigItem("none", null));

        // "" reads as null before Integer.valueOf runs, so no NumberFormatException.
        assertNull(component.getIntParameterValue("empty"));
        assertNull(component.getListValue("none", String.class));
        assertEquals("d", component.getStringParameterValueOrDefault("empty", "d"));
        assertEquals(1, component.getIntParameterValueOrDefault("none", 1));
        // x does not exist in any section, so the default comes back.
        assertEquals(2L, component.getLongParameterValueOrDefault("x", 2L));
        assertEquals(3f, component.getFloatParameterValueOrDefault("none", 3f));
        assertEquals(4d, component.getDoubleParameterValueOrDefault("none", 4d));
    }

    @Test
    void nonNumberThrows() {
        component.addBaseParameterConfigItem(new ParameterConfigItem("n", "abc"));
        // The default replaces only null, so unparsable text still throws.
        assertThrows(NumberFormatException.class, () -> component.getIntParameterValueOrDefault("n", 1));
    }

    @Test
    void nullCollectionIsIgnored() {
        // The casts pick the Collection overloads; a null collection adds nothing and does not
        // throw.
        component.addOutputConfigItem((Collection<OutputConfigItem>) null);
        component.addMappingItem((Collection<MappingItem>) null);
        assertTrue(component.outputConfig().getJson().isEmpty());
        assertTrue(component.allMapping().isEmpty());
    }

    @Test
    void repeatedFromKeyOrToColumnReplacesInLookups() {
        MappingItem last = new MappingItem("id", "col");
        // All three duplicates are kept, but each lookup returns the last added match, for fromKey
        // and toColumnName alike.
        component.addMappingItem(Arrays.asList(new MappingItem("id", "a"), new MappingItem("b", "col"), last));

        assertEquals(3, component.allMapping().size());
        assertSame(last, component.findMappingWithFromKey("id"));
        assertSame(last, component.findMappingWithToColumnName("col"));
    }

    @Test
    void malformedFileThrowsFromReader() {
        // The unclosed flow sequence makes the yaml parser throw from the constructor.
        assertThrows(Exception.class, () -> new ComponentYamlReader(new ByteArrayInputStream("a: [".getBytes())));
    }
}
