/*
 * Default bodies of the optional ItemClickCallback methods, for listeners that override them only
 * to hand back to the default. A long press has no default action: the row keeps its normal click.
 */
package com.valmerix.callback;

public final class CallbackUtils {

    private CallbackUtils() {
    }

    public static void onItemLongClick(ItemClickCallback callback) {
    }
}
