/*
 * Byte list that decodes a Base64 SOAP primitive into individual bytes and encodes them back to
 * Base64 in toString. toBytes copies the boxed elements into a new array, which toString then
 * encodes with Base64.DEFAULT.
 */
package com.alritix.providerdatainterface.moudle;

import android.util.Base64;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorByte extends Vector<Byte> implements KvmSerializable {
	public VectorByte() {}

	public VectorByte(SoapPrimitive data) {
		if (data != null)
		{
			String encoded = data.toString();
			if (encoded != "")
			{
				// Decoding uses Base64.DEFAULT, the same flag toString uses for encoding.
				byte[] decoded =  Base64.decode(encoded, Base64.DEFAULT);
				for(byte i : decoded)
                {
                   add(i);
                }
			}
		}
	}
	
	public VectorByte(byte[] decoded)
	{
		// A null array throws NullPointerException here.
		for(byte i : decoded)
		{
			add(i);
		}
	}
	
	@Override
	public Object getProperty(int i) {
		return this.get(i);
	}

    @Override
    public void setProperty(int i, Object o) {
        return;
    }

    @Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo info) {
		info.name = "Byte";
		info.type = Byte.class;
	}
	
    @Override
    public String toString() {
    	return Base64.encodeToString(toBytes(), Base64.DEFAULT);
    }
	
    public byte[] toBytes() 
    {
        byte[] buffer = new byte[size()];
        int i = 0;
        for (Byte b : this) {
            // Each element is unboxed into the array, so elements 1, 2 and 3 give the array {1, 2,
            // 3}.
            buffer[i++] = b;
        }
        return buffer;
    }
}
