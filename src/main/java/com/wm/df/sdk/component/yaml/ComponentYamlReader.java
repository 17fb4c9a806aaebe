/*
 * Parses a yaml stream once, in the constructor, into a fresh parameter config and output config,
 * which the two accessors then return. Entries under parameter.connection, parameter.advance and
 * parameter.base become ParameterConfigItem objects in file order, each added straight into the
 * matching live list. Each entry of output.json becomes an OutputConfigItem holding its key.
 */
package com.wm.df.sdk.component.yaml;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.wm.df.sdk.component.config.ComponentOutputConfig;
import com.wm.df.sdk.component.config.ComponentParameterConfig;
import com.wm.df.sdk.component.config.OutputConfigItem;
import com.wm.df.sdk.component.config.ParameterConfigItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the parameter and json output sections of a component's yaml file; an absent section
 * gives no items, and other sections are passed over.
 */
public class ComponentYamlReader {

    private ComponentParameterConfig parameterConfig;
    private ComponentOutputConfig outputConfig;

    /**
     * Throws when the stream is not valid yaml.
     */
    public ComponentYamlReader(InputStream inputStream) throws IOException {
        this.parameterConfig = new ComponentParameterConfig();
        this.outputConfig = new ComponentOutputConfig();

        // Any yaml syntax error surfaces here as an IOException, before any item is added.
        JsonNode root = new ObjectMapper(new YAMLFactory()).readTree(inputStream);
        // path returns a missing node rather than null, and a missing node iterates as empty, so
        // no null checks are needed down the chain.
        JsonNode parameter = root.path("parameter");
        read(parameter.path("connection"), parameterConfig.getConnection());
        read(parameter.path("advance"), parameterConfig.getAdvance());
        read(parameter.path("base"), parameterConfig.getBase());
        for (JsonNode node : root.path("output").path("json")) {
            // An entry with no key gets "", since asText on a missing node returns an empty
            // string.
            this.outputConfig.addItem(new OutputConfigItem(node.path("key").asText()));
        }
    }

    private static void read(JsonNode section, List<ParameterConfigItem> items) {
        for (JsonNode node : section) {
            JsonNode value = node.path("value");
            // Only scalar values are kept as text: a yaml number 100 becomes "100", which
            // getIntParameterValue parses back, while null, a missing value, a list or a map
            // become null; so getListValue only sees list text written as a yaml string.
            items.add(new ParameterConfigItem(node.path("key").asText(),
                    value.isValueNode() && !value.isNull() ? value.asText() : null));
        }
    }

    public ComponentParameterConfig parameterConfig() {
        return parameterConfig;
    }

    public ComponentOutputConfig outputConfig() {
        return outputConfig;
    }
}
