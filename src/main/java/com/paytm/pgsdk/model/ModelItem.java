/*
 * Empty type with no fields or methods, used as ItemHolder's item type.
 */
package com.paytm.pgsdk.model;

public class ModelItem {
}
