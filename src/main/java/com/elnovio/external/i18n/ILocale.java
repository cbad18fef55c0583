/*
 * Locale abstraction exposing only a string code.
 */
package com.elnovio.external.i18n;

public interface ILocale {
    public String getCode();
}
