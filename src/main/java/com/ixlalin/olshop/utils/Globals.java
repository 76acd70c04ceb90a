/*
 * Holds one static cart list shared across the app, null until assigned.
 */
package com.ixlalin.olshop.utils;

import com.ixlalin.olshop.model.Carts;

import java.util.ArrayList;

public class Globals {

    public static ArrayList<Carts> carts;

}
