/*
 * Implementations supply convertToInternalObject, which returns some other object.
 */
package com.elnovio.external;

public interface ExternalProxy {
    public Object convertToInternalObject();
}
