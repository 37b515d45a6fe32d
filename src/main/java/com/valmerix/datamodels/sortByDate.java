/*
 * Comparator that sorts subscriptions in ascending order by getEndDate, using that value's own
 * compareTo; a null end date on the first argument throws.
 */
package com.valmerix.datamodels;

import java.util.Comparator;

public class sortByDate implements Comparator<ActiveSubscription> {
    @Override
    public int compare(ActiveSubscription activeSubscription, ActiveSubscription activeSubscription2) {
        return activeSubscription.getEndDate().compareTo(activeSubscription2.getEndDate());
    }
}
