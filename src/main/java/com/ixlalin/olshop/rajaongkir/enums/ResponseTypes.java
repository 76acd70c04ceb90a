/*
 * Names the outcome a task records: success, a parse error, an internet error, an invalid API, or
 * an unknown error.
 */
package com.ixlalin.olshop.rajaongkir.enums;

public enum ResponseTypes {
    SUCCESS,
    PARSE_ERROR,
    INTERNET_ERROR,
    INVALID_API,
    UNKNOWN_ERROR
}
