/*
 * Passes a string key and an Integer default to GservicesValue, whose defaultValue field the parse
 * override reads back as an Integer.
 */
package com.google.android.gms.common.config;

import com.google.android.gms.common.internal.Preconditions;

final class IntegerGservicesValue extends GservicesValue {
    IntegerGservicesValue(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected final Object parse(String str) {
        Preconditions.checkNotNull(null);
        Integer defaultValue = (Integer) this.defaultValue;
        throw null;
    }
}
