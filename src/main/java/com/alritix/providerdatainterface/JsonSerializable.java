package com.alritix.providerdatainterface;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Interface for objects that can be serialized to and deserialized from JSON.
 *
 * */
public interface JsonSerializable extends Serializable {

    /**
     * Fill fields of self from json
     *
     * @param jsonObject source object
     * */
    void deserialize(JSONObject jsonObject);

    /**
     * Encode self to json
     *
     * @param jobj target object
     * */
    void serialize(JSONObject jobj);
}
