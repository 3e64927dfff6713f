/*
 * Holds one measurement record for a user: a time, three whole-number readings, and six decimal
 * power and pressure values, read from a SOAP object and exposed to ksoap2 by position. The
 * constructor looks each value up by an upper-case wire name (BPM, SDNN, ANS_Age, VLF, LF, HF, TP,
 * SYS, DIA), while the fields start with a lower-case letter. getPropertyInfo maps indexes 0 to 10
 * back to those same wire names, in the order getProperty returns the fields. getPropertyCount is
 * 11, one per field.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WmeJsonData_MeasureRecord implements KvmSerializable {

    public String username;
    public int time;
    public int bPM; // Heart beat rate
    public int sDNN; // Standard deviation of normal R to R intervals
    public int aNS_Age;//ANS age
    public double vLF;//Very Low Frequency Power
    public double lF;
    public double hF;
    public double tP;//Total power
    public double sYS;//Systolic Pressure
    public double dIA;//Diastolic Pressure

    public WmeJsonData_MeasureRecord() {
    }

    /**
     * Every property is optional. A missing or null value leaves its field at the Java default
     * (null, 0 or 0.0), so a message carrying only username and BPM gives time 0 and 0.0 for all
     * six decimal values. A null argument leaves every field at its default.
     */
    public WmeJsonData_MeasureRecord(SoapObject paramSOAP) {
        if (paramSOAP == null) {
            return;
        }
        if (paramSOAP.hasProperty("username")) {
            Object j = paramSOAP.getProperty("username");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    username = j2.toString();
                } else if (j instanceof String) {
                    username = (String) j;
                }
            }
        }
        if (paramSOAP.hasProperty("time")) {
            Object j = paramSOAP.getProperty("time");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    // The text must parse as an int. "1500" gives 1500, but "15.0" throws
                    // NumberFormatException out of the constructor, so no record is produced.
                    time = Integer.parseInt(j2.toString());
                } else if (j instanceof Number) {
                    // Only an Integer survives this cast. Other Number types such as Long or
                    // Double throw ClassCastException.
                    time = (Integer) j;
                }
            }
        }
        // The lookup key is upper-case BPM although the field is bPM. Renaming one side without
        // the other leaves the field at 0 with no error.
        if (paramSOAP.hasProperty("BPM")) {
            Object j = paramSOAP.getProperty("BPM");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    bPM = Integer.parseInt(j2.toString());
                } else if (j instanceof Number) {
                    bPM = (Integer) j;
                }
            }
        }
        // SDNN follows the same whole-number rules as BPM: a decimal string here fails parsing
        // rather than being rounded.
        if (paramSOAP.hasProperty("SDNN")) {
            Object j = paramSOAP.getProperty("SDNN");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    sDNN = Integer.parseInt(j2.toString());
                } else if (j instanceof Number) {
                    sDNN = (Integer) j;
                }
            }
        }
        // The wire name keeps its underscore, ANS_Age, and maps to the field aNS_Age.
        if (paramSOAP.hasProperty("ANS_Age")) {
            Object j = paramSOAP.getProperty("ANS_Age");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    aNS_Age = Integer.parseInt(j2.toString());
                } else if (j instanceof Number) {
                    aNS_Age = (Integer) j;
                }
            }
        }
        // The six decimal values use Double.parseDouble, so text such as "12", "12.5" or "1e3" is
        // accepted and gives 12.0, 12.5 and 1000.0. Non-numeric text throws NumberFormatException.
        if (paramSOAP.hasProperty("VLF")) {
            Object j = paramSOAP.getProperty("VLF");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    vLF = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    // This cast needs a Double. An Integer or Float value arriving here throws
                    // ClassCastException instead of being widened.
                    vLF = (Double) j;
                }
            }
        }
        if (paramSOAP.hasProperty("LF")) {
            Object j = paramSOAP.getProperty("LF");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    lF = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    lF = (Double) j;
                }
            }
        }
        if (paramSOAP.hasProperty("HF")) {
            Object j = paramSOAP.getProperty("HF");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    hF = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    hF = (Double) j;
                }
            }
        }
        if (paramSOAP.hasProperty("TP")) {
            Object j = paramSOAP.getProperty("TP");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    tP = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    tP = (Double) j;
                }
            }
        }
        if (paramSOAP.hasProperty("SYS")) {
            Object j = paramSOAP.getProperty("SYS");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    sYS = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    sYS = (Double) j;
                }
            }
        }
        if (paramSOAP.hasProperty("DIA")) {
            Object j = paramSOAP.getProperty("DIA");
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j;
                    dIA = Double.parseDouble(j2.toString());
                } else if (j instanceof Number) {
                    dIA = (Double) j;
                }
            }
        }
    }

    @Override
    public java.lang.Object getProperty(int index) {
        // The index order must match getPropertyInfo: 0 username, 1 time, 2 to 4 the whole-number
        // readings, 5 to 10 the decimal values. Numbers are boxed, and any other index returns
        // null.
        switch (index) {
            case 0:
                return username;
            case 1:
                return time;
            case 2:
                return bPM;
            case 3:
                return sDNN;
            case 4:
                return aNS_Age;
            case 5:
                return vLF;
            case 6:
                return lF;
            case 7:
                return hF;
            case 8:
                return tP;
            case 9:
                return sYS;
            case 10:
                return dIA;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 11;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // An index outside 0 to 10 leaves info unchanged.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "username";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "time";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "BPM";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SDNN";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ANS_Age";
                break;
            case 5:
                // Indexes 5 to 10 are typed Double.class, matching the Double boxes getProperty
                // returns for the decimal fields.
                info.type = Double.class;
                info.name = "VLF";
                break;
            case 6:
                info.type = Double.class;
                info.name = "LF";
                break;
            case 7:
                info.type = Double.class;
                info.name = "HF";
                break;
            case 8:
                info.type = Double.class;
                info.name = "TP";
                break;
            case 9:
                info.type = Double.class;
                info.name = "SYS";
                break;
            case 10:
                info.type = Double.class;
                info.name = "DIA";
                break;
        }
    }

    @Override
    public void setProperty(int index, java.lang.Object value) {

    }
}
