/*
 * Base class for components that keeps three per-instance holders, for parameters, outputs and
 * column mappings, and exposes them through methods that delegate straight to them. Parameters are
 * added in connection, advance or base groups and read back as typed values, with or without a
 * default. Output data is appended to and cleared through the output holder. readConfigFile merges
 * items from a classpath YAML file into the parameter and output holders, so items added in code
 * before it runs are kept alongside the file's. Mappings can be looked up by target column name or
 * by source key.
 */
package com.wm.df.sdk.component;

import com.wm.df.sdk.component.config.ComponentMappingConfig;
import com.wm.df.sdk.component.config.ComponentOutputConfig;
import com.wm.df.sdk.component.config.ComponentParameterConfig;
import com.wm.df.sdk.component.config.MappingItem;
import com.wm.df.sdk.component.config.OutputConfigItem;
import com.wm.df.sdk.component.config.OutputDataItem;
import com.wm.df.sdk.component.config.ParameterConfigItem;
import com.wm.df.sdk.component.yaml.ComponentYamlReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractComponent implements IComponent {
    /**
     * Shared by every subclass; here it only reports failures while reading the YAML config.
     */
    public static final Logger logger = Logger.getLogger(AbstractComponent.class.getName());

    private static final String CONFIG_FILE_NAME  = "application";

    private ComponentParameterConfig parameterConfig;
    private ComponentOutputConfig outputConfig;
    private ComponentMappingConfig mappingConfig;

    /**
     * All three holders are created here, so the delegating methods below can use them without
     * null checks.
     */
    public AbstractComponent(){
        this.parameterConfig = new ComponentParameterConfig();
        this.outputConfig = new ComponentOutputConfig();
        this.mappingConfig = new ComponentMappingConfig();
    }

    public final ComponentParameterConfig parameterConfig() {
        return this.parameterConfig;
    }
    public final ComponentOutputConfig outputConfig() {
        return this.outputConfig;
    }

    public final void addConnectionParameterConfigItem(ParameterConfigItem item){
        this.parameterConfig.addConnectionItem(item);
    }
    public final void addAdvanceParameterConfigItem(ParameterConfigItem item){
        this.parameterConfig.addAdvanceItem(item);
    }
    public final void addBaseParameterConfigItem(ParameterConfigItem item){
        this.parameterConfig.addBaseItem(item);
    }
    public final void setParameterValue(String key, String value){
        this.parameterConfig.setParameterValue(key, value);
    }
    public final String getStringParameterValue(String key) {
        return this.parameterConfig.getStringParameterValue(key);
    }
    public final String getStringParameterValueOrDefault(String key, String defaultValue){
        return this.parameterConfig.getStringParameterValueOrDefault(key, defaultValue);
    }

    public final Integer getIntParameterValue(String key){
        return this.parameterConfig.getIntParameterValue(key);
    }
    public final Integer getIntParameterValueOrDefault(String key, Integer defaultValue){
        return this.parameterConfig.getIntParameterValueOrDefault(key, defaultValue);
    }

    public final Long getLongParameterValue(String key){
        return this.parameterConfig.getLongParameterValue(key);
    }
    public final Long getLongParameterValueOrDefault(String key, Long defaultValue){
        return this.parameterConfig.getLongParameterValueOrDefault(key, defaultValue);
    }

    public final Float getFloatParameterValue(String key){
        return this.parameterConfig.getFloatParameterValue(key);
    }
    public final Float getFloatParameterValueOrDefault(String key, Float defaultValue){
        return this.parameterConfig.getFloatParameterValueOrDefault(key, defaultValue);
    }

    public final Double getDoubleParameterValue(String key){
        return this.parameterConfig.getDoubleParameterValue(key);
    }
    public final Double getDoubleParameterValueOrDefault(String key, Double defaultValue){
        return this.parameterConfig.getDoubleParameterValueOrDefault(key, defaultValue);
    }

    /**
     * Unlike most accessors here this one is not final, so subclasses may override how lists are
     * read.
     */
    public <T> List<T> getListValue(String key, Class<T> clazz){
        return this.parameterConfig.getListValue(key, clazz);
    }

    public final void addOutputConfigItem(OutputConfigItem outputConfigItem){
        this.outputConfig.addItem(outputConfigItem);
    }
    /**
     * A null collection is ignored; items are added one at a time in the collection's iteration
     * order.
     */
    public final void addOutputConfigItem(Collection<OutputConfigItem> itemCollection){
        if(Objects.nonNull(itemCollection)){
            for(OutputConfigItem configItem : itemCollection){
                this.outputConfig.addItem(configItem);
            }
        }
    }
    /**
     * Delegates with a null key; what a null key means is decided by the output holder.
     */
    public final void appendOutputData(Object data) {
        appendOutputData(null, data);
    }
    public final void appendOutputData(String key, Object data) {
        this.outputConfig.appendOutputData(key, data);
    }
    public final List<Map<String, OutputDataItem>> allOutputData() {
        return this.outputConfig.allOutputData();
    }
    public final void clearOutputData(){
        this.outputConfig.clearOutputData();
    }


    /**
     * application.yml is tried first and application.yaml only when it is absent, so the .yml file
     * wins if both exist.
     */
    public void readConfigFile(){
        // ClassLoader resource names are relative to the classpath root, without a leading slash
        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("application.yml");
        if(Objects.isNull(inputStream)){
            inputStream = this.getClass().getClassLoader().getResourceAsStream("application.yaml");
        }

        if(Objects.nonNull(inputStream)){
            try{
                ComponentYamlReader yamlReader = new ComponentYamlReader(inputStream);
                // The file's items are appended to the existing lists, not swapped in, so items
                // added earlier stay and a second call adds the file's items again.
                this.parameterConfig.getConnection().addAll(yamlReader.parameterConfig().getConnection());
                this.parameterConfig.getAdvance().addAll(yamlReader.parameterConfig().getAdvance());
                this.parameterConfig.getBase().addAll(yamlReader.parameterConfig().getBase());
                this.outputConfig.getJson().addAll(yamlReader.outputConfig().getJson());
            }catch(Exception e){
                e.printStackTrace();
                logger.log(Level.WARNING, "reader application yaml config error", e);
            }finally {
                try {
                    // A failure to close the stream is ignored so it cannot mask the read result.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void addMappingItem(MappingItem mappingItem){
        this.mappingConfig.addItem(mappingItem);
    }

    public final void addMappingItem(Collection<MappingItem> itemCollection){
        if(Objects.nonNull(itemCollection)){
            for(MappingItem item : itemCollection){
                this.mappingConfig.addItem(item);
            }
        }
    }

    public List<MappingItem> allMapping(){
        return this.mappingConfig.all();
    }

    public MappingItem findMappingWithToColumnName(String toColumnName){
        return this.mappingConfig.findByToColumnName(toColumnName);
    }
    /**
     * Returns an empty string when no mapping targets that column, whereas
     * findMappingWithToColumnName returns null in that case.
     */
    public String findMappingFromKey(String toColumnName){
        return this.mappingConfig.findFromKeyByToColumnName(toColumnName);
    }

    public MappingItem findMappingWithFromKey(String fromKey){
        return this.mappingConfig.findByFromKey(fromKey);
    }
    /**
     * Returns an empty string when no mapping has that source key.
     */
    public String findMappingToColumnName(String fromKey){
        return this.mappingConfig.findToColumnNameByFromKey(fromKey);
    }

}
