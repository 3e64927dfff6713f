/*
 * Maps an authentication header, made of credentials plus SOAP header attributes, between a ksoap2
 * SoapObject and typed fields, and hands the fields back to ksoap2 by position through
 * KvmSerializable. Reading happens once, in the SoapObject constructor, which copies each named
 * child that is present. Writing goes through getPropertyCount, getPropertyInfo and getProperty,
 * which a serializer calls for each index from zero to count minus one. These three methods share
 * one fixed index order, Password through Relay, so a field that is added or moved must change in
 * all three together.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public  class Auth implements KvmSerializable {
    /**
     * The fields are declared in index order: Password is 0 and UserName is 1, and so on down to
     * Relay at 9, matching getProperty and getPropertyInfo.
     */
    public String password;
    public String userName;
    /**
     * encodedMustUnderstand and encodedMustUnderstand12 are kept as raw text, while mustUnderstand
     * is parsed to a boolean. The constructor fills each of them on its own, from a separately
     * named property.
     */
    public String encodedMustUnderstand;

    public String encodedMustUnderstand12;

    /**
     * Boolean fields such as this one stay false when their property is missing or unparseable,
     * because they are primitives and the constructor assigns them only on a match. As a result,
     * absent and false look the same afterwards.
     */
    public boolean mustUnderstand;

    public String actor;

    public String role;

    public boolean didUnderstand;

    public String encodedRelay;

    public boolean relay;

    public Auth() {

    }

    /**
     * Each property is read with the same test. An exact SoapPrimitive is turned into text with
     * toString; the check uses getClass, so subclasses are skipped. A String is taken as is. Any
     * other value, including null or a nested SoapObject, leaves the field at its default. A null
     * argument returns at once and yields the same state as the no-argument constructor.
     */
    public Auth(SoapObject value) {
        if (value == null)
            return;
        if (value.hasProperty("Password")) {
            Object obj = value.getProperty("Password");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                password = primitive.toString();
            } else if (obj != null && obj instanceof String){
                password = (String)obj;
            }
        }
        if (value.hasProperty("UserName")) {
            Object obj = value.getProperty("UserName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userName = primitive.toString();
            } else if (obj != null && obj instanceof String){
                userName = (String)obj;
            }
        }
        if (value.hasProperty("EncodedMustUnderstand")) {
            Object obj = value.getProperty("EncodedMustUnderstand");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                encodedMustUnderstand = primitive.toString();
            } else if (obj != null && obj instanceof String){
                encodedMustUnderstand = (String)obj;
            }
        }
        if (value.hasProperty("EncodedMustUnderstand12")) {
            Object obj = value.getProperty("EncodedMustUnderstand12");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                encodedMustUnderstand12 = primitive.toString();
            } else if (obj != null && obj instanceof String){
                encodedMustUnderstand12 = (String)obj;
            }
        }
        if (value.hasProperty("MustUnderstand")) {
            Object obj = value.getProperty("MustUnderstand");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean accepts only "true" in any letter case: "True" gives true,
                // while "1", "yes" or empty text give false.
                mustUnderstand = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                mustUnderstand = (Boolean)obj;
            }
        }
        if (value.hasProperty("Actor")) {
            Object obj = value.getProperty("Actor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                actor = primitive.toString();
            } else if (obj != null && obj instanceof String){
                actor = (String)obj;
            }
        }
        if (value.hasProperty("Role")) {
            Object obj = value.getProperty("Role");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                role = primitive.toString();
            } else if (obj != null && obj instanceof String){
                role = (String)obj;
            }
        }
        if (value.hasProperty("DidUnderstand")) {
            Object obj = value.getProperty("DidUnderstand");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                didUnderstand = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                didUnderstand = (Boolean)obj;
            }
        }
        if (value.hasProperty("EncodedRelay")) {
            Object obj = value.getProperty("EncodedRelay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                encodedRelay = primitive.toString();
            } else if (obj != null && obj instanceof String){
                encodedRelay = (String)obj;
            }
        }
        if (value.hasProperty("Relay")) {
            Object obj = value.getProperty("Relay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                relay = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                relay = (Boolean)obj;
            }
        }
    }

    /**
     * Returns the field for a serializer index, with booleans autoboxed as Boolean. For example,
     * index 4 yields mustUnderstand, and index 10 or -1 yields null.
     */
    @Override
    public Object getProperty(int index) {
        Object retObj = null;
        switch (index) {
            case 0:
                retObj = password;
                break;
            case 1:
                retObj = userName;
                break;
            case 2:
                retObj = encodedMustUnderstand;
                break;
            case 3:
                retObj = encodedMustUnderstand12;
                break;
            case 4:
                retObj = mustUnderstand;
                break;
            case 5:
                retObj = actor;
                break;
            case 6:
                retObj = role;
                break;
            case 7:
                retObj = didUnderstand;
                break;
            case 8:
                retObj = encodedRelay;
                break;
            case 9:
                retObj = relay;
                break;
            default:
                retObj = null;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. A larger value would
        // make a serializer ask for indices whose info stays unset.
        return 10;
    }

    @Override
    public void setProperty(int index, Object propertyValue) {

    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Password";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserName";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EncodedMustUnderstand";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EncodedMustUnderstand12";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "MustUnderstand";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Actor";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Role";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DidUnderstand";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EncodedRelay";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Relay";
                break;
            default:
                break;
        }
    }
}
