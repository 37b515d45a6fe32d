/*
 * Stand-in for the Facebook SDK's AppEventsConstants (com.facebook.appevents.AppEventsConstants): the
 * names of the standard app events and their parameters the app logs.
 */
package com.facebook.appevents;

public final class AppEventsConstants {

    public static final String EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
    public static final String EVENT_PARAM_CONTENT = "fb_content";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_NUM_ITEMS = "fb_num_items";
    public static final String EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available";
    public static final String EVENT_PARAM_VALUE_YES = "1";
    public static final String EVENT_PARAM_VALUE_NO = "0";

    private AppEventsConstants() {
    }
}
