/*
 * Stand-in for org.ksoap2.serialization.SoapObject from ksoap2-android, which no registry here
 * serves. Only what com.selnoza.webservice.WSMethod uses: a method call's namespace, name and
 * named parameters in order.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    Map<String, Object> getProperties() {
        return properties;
    }
}
