/*
 * Parses three subscriptions from server-shaped JSON with Gson and sorts them with the sortByDate
 * comparator, expecting end-date order.
 */
package com.valmerix.datamodels;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** sortByDate orders the user's subscriptions (as the server sends them) by end date, earliest first. */
public class SortByDateTest {
    @Test
    public void ordersSubscriptionsByEndDate() {
        // Given in the order 3, 1, 2; by end date, course 1 comes first, then 2, then 3, with the
        // ordering crossing a year boundary.
        String json = "[{\"courseId\":3,\"endDate\":\"2026-11-02 10:00:00\"},"
                + "{\"courseId\":1,\"endDate\":\"2025-12-31 23:59:59\"},"
                + "{\"courseId\":2,\"endDate\":\"2026-01-15 08:30:00\"}]";
        ArrayList<ActiveSubscription> subscriptions = new Gson().fromJson(json, new TypeToken<ArrayList<ActiveSubscription>>() {}.getType());

        Collections.sort(subscriptions, new sortByDate());

        assertEquals(1, subscriptions.get(0).getCourseId());
        assertEquals(2, subscriptions.get(1).getCourseId());
        assertEquals(3, subscriptions.get(2).getCourseId());
    }
}
