package com.alritix.cdocprovider.model

import com.alritix.providerdatainterface.Util.ReflectionUtil

object RecordUtil {

    /**
     * Copies every data field that data holds onto base; fields data lacks keep base's value.
     */
    @JvmStatic
    fun copyDatafields(base: Record, data: Record): Record {
        for (f in ReflectionUtil.getListofDatafields(data)) {
            val value = f.get(data) ?: continue
            base.javaClass.getDeclaredField(f.name).set(base, value)
        }
        return base
    }

    /**
     * Joins two lists of readings: a record of b with the same timestamp as one of a is merged
     * into it with mergeFun; the others of both lists are kept as they are.
     */
    @JvmStatic
    fun merge(a: List<Record>, b: List<Record>, mergeFun: (Record, Record) -> Record): List<Record> {
        val result = ArrayList<Record>(a)
        for (record in b) {
            val i = result.indexOfFirst { it.timeStamp != null && it.timeStamp == record.timeStamp }
            if (i >= 0) result[i] = mergeFun(result[i], record) else result.add(record)
        }
        return result
    }
}
