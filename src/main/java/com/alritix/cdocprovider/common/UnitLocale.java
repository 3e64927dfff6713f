package com.alritix.cdocprovider.common;

import java.util.Locale;

/**
 * The measuring system of the device's locale: Imperial (ft/in, lb) in the United States, Liberia
 * and Myanmar, Metric (cm, kg) elsewhere. Compare with ==.
 */
public final class UnitLocale {
    public static final UnitLocale Imperial = new UnitLocale();
    public static final UnitLocale Metric = new UnitLocale();

    private UnitLocale() {
    }

    public static UnitLocale getDefault() {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? Imperial : Metric;
    }
}
