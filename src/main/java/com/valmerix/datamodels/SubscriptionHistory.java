package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * The user's earlier subscriptions, part of the subscription payment reply.
 */
public class SubscriptionHistory implements Serializable {
}
