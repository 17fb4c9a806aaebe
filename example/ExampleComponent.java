/*
 * Runs a component through its SDK calls in order: load the config file, override and read typed
 * parameters, append keyed and keyless output data and print it, then add a mapping and look it up
 * from each side. readConfigFile must come first, because the parameter reads and the json output
 * item used below depend on what it loads.
 */
import com.wm.df.sdk.component.AbstractComponent;
import com.wm.df.sdk.component.config.MappingItem;

/**
 * An example component: it does each job of the SDK once and prints what came back.
 */
public class ExampleComponent extends AbstractComponent {

    public static void main(String[] args) {
        ExampleComponent component = new ExampleComponent();
        component.readConfigFile();
        component.setParameterValue("host", "db.local");
        System.out.println("host " + component.getStringParameterValue("host")
                + ", batchSize " + component.getIntParameterValue("batchSize")
                + ", retries " + component.getIntParameterValueOrDefault("retries", 3)
                + ", tables " + component.getListValue("tables", String.class));

        // get(0) throws IndexOutOfBoundsException when no json output item was loaded.
        component.appendOutputData(component.outputConfig().getJson().get(0).getKey(), 42);
        component.appendOutputData("no key");
        component.allOutputData().forEach(data -> data.forEach(
                (key, item) -> System.out.println("output " + key + ": " + item.getData())));

        component.addMappingItem(new MappingItem("id", "order_id"));
        System.out.println("id -> " + component.findMappingToColumnName("id")
                + ", order_id <- " + component.findMappingFromKey("order_id"));
    }
}
