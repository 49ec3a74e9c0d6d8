/*
 * Cart contents split into two GoodItem lists, data and lose.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class CartModel {
    public List<GoodItem> data;
    public List<GoodItem> lose;
}
