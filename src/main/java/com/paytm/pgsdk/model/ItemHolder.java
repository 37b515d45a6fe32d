/*
 * Wraps one ModelItem behind a getter, with no setter or constructor.
 */
package com.paytm.pgsdk.model;

public class ItemHolder {

    private ModelItem item;

    public ModelItem getItem() {
        return item;
    }
}
