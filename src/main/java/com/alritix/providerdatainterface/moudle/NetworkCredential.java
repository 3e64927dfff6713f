/*
 * Holds a user name, a plain password, a domain and a nested SecureString password, read from a
 * ksoap2 SoapObject and exposed by index through KvmSerializable. Three entries are plain strings.
 * The SecurePassword entry at index 2 is a nested object, declared with SecureString.class as its
 * type instead of a PropertyInfo string or boolean constant. getProperty, getPropertyInfo and
 * getPropertyCount share the order UserName, Password, SecurePassword, Domain.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public  class NetworkCredential implements KvmSerializable {
    public String userName;
    public String password;
    public SecureString securePassword;
    public String domain;

    public NetworkCredential() {

    }

    /**
     * SecurePassword, a nested element or an empty or text-only one, is wrapped in a SecureString.
     * UserName, Password and Domain follow the SoapPrimitive-or-String pattern and keep null when
     * absent.
     */
    public NetworkCredential(SoapObject value) {
        if (value == null)
            return;
        if (value.hasProperty("UserName")) {
            Object obj = value.getProperty("UserName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userName = primitive.toString();
            } else if (obj != null && obj instanceof String){
                userName = (String)obj;
            }
        }
        if (value.hasProperty("Password")) {
            Object obj = value.getProperty("Password");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                password = primitive.toString();
            } else if (obj != null && obj instanceof String){
                password = (String)obj;
            }
        }
        if (value.hasProperty("SecurePassword")) {
            Object obj = value.getProperty("SecurePassword");
            // A SecureString is built whenever the property exists, even when null is passed to
            // it. So after this constructor, securePassword is non-null exactly when
            // SecurePassword was present in the input.
            securePassword = new SecureString(obj instanceof SoapObject ? (SoapObject) obj : null);
        }
        if (value.hasProperty("Domain")) {
            Object obj = value.getProperty("Domain");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                domain = primitive.toString();
            } else if (obj != null && obj instanceof String){
                domain = (String)obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        Object retObj = null;
        switch (index) {
            case 0:
                retObj = userName;
                break;
            case 1:
                retObj = password;
                break;
            case 2:
                retObj = securePassword;
                break;
            case 3:
                retObj = domain;
                break;
            default:
                retObj = null;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Four, matching the cases in getProperty and getPropertyInfo.
        return 4;
    }

    @Override
    public void setProperty(int index, Object propertyValue) {

    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Password";
                break;
            case 2:
                info.type = SecureString.class;
                info.name = "SecurePassword";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Domain";
                break;
            default:
                break;
        }
    }
}
