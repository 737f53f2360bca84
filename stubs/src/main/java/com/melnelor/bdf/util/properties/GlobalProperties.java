// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had: settings from Spring's environment.
package com.melnelor.bdf.util.properties;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Reads the settings: application.properties, the command line and the other sources Spring knows.
 */
@Component
public class GlobalProperties implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getProperty(String key, String defaultValue) {
        return environment.getProperty(key, defaultValue);
    }
}
