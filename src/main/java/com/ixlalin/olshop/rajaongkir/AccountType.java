/*
 * Three constants, STARTER, BASIC and PRO, whose ordinals run from 0 to 2 in that order.
 */
package com.ixlalin.olshop.rajaongkir;

public enum AccountType {
    STARTER,
    BASIC,
    PRO
}
