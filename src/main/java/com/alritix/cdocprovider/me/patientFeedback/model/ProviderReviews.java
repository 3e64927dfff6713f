/*
 * Holds one patient review, read from a SOAP object and exposed back to ksoap2 for serialization.
 * The constructor copies the rating_score, comment and review_date properties when they arrive as
 * a SoapPrimitive or a String, and otherwise leaves that field null. getPropertyInfo, getProperty
 * and getPropertyCount describe those same three string fields at indices 0 to 2, so all three
 * must stay in step.
 */
package com.alritix.cdocprovider.me.patientFeedback.model;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderReviews implements KvmSerializable, Serializable {

    public String rating_score;
    public String comment;
    public String review_date;

    public ProviderReviews(SoapObject soap) {

        // A null source leaves all three fields null.
        if (soap == null)
            return;
        if (soap.hasProperty("rating_score")) {
            Object obj = soap.getProperty("rating_score");
            // The test is on the exact class, so a subclass of SoapPrimitive falls through to the
            // String test and leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                rating_score = j.toString();
            } else if (obj != null && obj instanceof String) {
                rating_score = (String) obj;
            }
        }
        if (soap.hasProperty("comment")) {
            Object obj = soap.getProperty("comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                comment = j.toString();
            } else if (obj != null && obj instanceof String) {
                comment = (String) obj;
            }
        }
        if (soap.hasProperty("review_date")) {
            Object obj = soap.getProperty("review_date");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                review_date = j.toString();
            } else if (obj != null && obj instanceof String) {
                review_date = (String) obj;
            }
        }
    }

    /**
     * Leaves every field null; getProperty then reports each of them as an empty string.
     */
    public ProviderReviews() {
    }


    @Override
    public Object getProperty(int index) {

        switch (index) {
            case 0:
                // Null fields are returned as empty strings, so serialization gets a value for all
                // three indices.
                return rating_score != null ? rating_score : "";

            case 1:
                return comment != null ? comment : "";

            case 2:
                return review_date != null ? review_date : "";
        }
        // Any index outside 0 to 2 yields null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // The index order here has to match getProperty: 0 is rating_score, 1 is comment and 2 is
        // review_date.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "rating_score";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "comment";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "review_date";
                break;
        }

    }

    @Override
    public int getPropertyCount() {
        // Matches the three indices handled in getProperty and getPropertyInfo.
        return 3;
    }

}
