/*
 * Collects an object's fields that carry the DataField annotation.
 */
package com.alritix.providerdatainterface.Util

import com.alritix.providerdatainterface.annotation.DataField

import java.lang.reflect.Field

object ReflectionUtil {

    @JvmStatic
    fun getListofDatafields(o: Any): MutableList<Field> {
        val list = mutableListOf<Field>()
        // declaredFields skips inherited fields and guarantees no particular order.
        for(f in o.javaClass.declaredFields){
            if (f.getAnnotation(DataField::class.java)!=null){
                list.add(f)
                }
        }
        return list
    }
}
