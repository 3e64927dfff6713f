// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): an element with named properties in order, built for a request or read from a reply.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    /** An object read from a reply, which carries no type name. */
    public SoapObject() {
        this("", "anyType");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
    }

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }

    public void addSoapObject(SoapObject soapObject) {
        addProperty(soapObject.name, soapObject);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The first property of that name; an unknown name throws. */
    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name))
                return info.value;
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public boolean hasProperty(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties)
            text.append(info.name).append('=').append(info.value).append("; ");
        return text.append('}').toString();
    }
}
