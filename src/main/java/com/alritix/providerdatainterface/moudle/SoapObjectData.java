/*
 * Base class that fills a subclass's data fields from a SOAP object by reflection, matching each
 * field name to a SOAP property name. The protected constructor asks ReflectionUtil for the data
 * fields and stores their names in properties. It then sets each field whose property exists to
 * the SoapPrimitive's text or the String value. getProperty, getPropertyInfo and getPropertyCount
 * all index through that properties array, so they depend on the SoapObject constructor having
 * run. With the no-argument constructor or a null SoapObject, the count is 0.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.Util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SoapObjectData implements KvmSerializable, Serializable {
	/**
	 * Marked transient, so the raw SOAP object is left out of Java serialization.
	 */
	final protected transient SoapObject soapObject;
	private String[] properties;

	protected SoapObjectData() {
		soapObject = null;
	}

	protected SoapObjectData(SoapObject soapObject) {
		this.soapObject = soapObject;

		if (soapObject == null)
			return;

		List<Field> listOfDataFields = ReflectionUtil.getListofDatafields(this);            // Get the list of data fields
		int size = listOfDataFields.size();
		String[] fieldNames = new String[size];
		for (int i = 0; i < size; i++) {
			fieldNames[i] = listOfDataFields.get(i).getName();
		}
		properties = fieldNames;

		for (int i = 0; i < size; i++) {
			String propertyName = properties[i];
			if (soapObject.hasProperty(propertyName)) {
				Object obj = soapObject.getProperty(propertyName);
				try {
					// Looks the field up by name on the runtime class; a NoSuchFieldException is
					// printed and that property is skipped.
					Field field = this.getClass().getDeclaredField(propertyName);
					if (obj instanceof SoapPrimitive) {
						// Only text values are assigned; a property of any other type leaves the
						// field as it was.
						field.set(this, ((SoapPrimitive) obj).toString());
					} else if (obj instanceof String) {
						field.set(this, obj);
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public Object getProperty(int i) {
		try {
			Field field = this.getClass().getDeclaredField(properties[i]);
			return field.get(this);
		} catch (ArrayIndexOutOfBoundsException e) {
			//Do nothing
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void setProperty(int i, Object o) {
		return;
	}

	@Override
	public int getPropertyCount() {
		return properties == null ? 0 : properties.length;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo info) {
		try {
			Field field = this.getClass().getDeclaredField(properties[i]);
			// Every property is described as a string, whatever the field's declared type.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = field.getName();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	public String[] getProperties() {
		return properties;
	}
}
