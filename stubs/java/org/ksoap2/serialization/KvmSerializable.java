// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): an object written into a request as a nested element, property by property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
