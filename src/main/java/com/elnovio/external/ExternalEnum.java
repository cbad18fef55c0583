/*
 * Marker interface with no members, for types to implement.
 */
package com.elnovio.external;

public interface ExternalEnum {
}
