/*
 * Calls each tracking method of analyticsCocosHelper once. It then checks, through logged, that
 * the MetapsAnalytics log holds a line with that call's name followed by its arguments in the
 * order they were passed.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyticsTest extends FoxClientTestCase {

    @Test
    public void eachCallReachesAnalyticsWithItsValues() {
        analyticsCocosHelper.trackEvent("match", "goal");
        analyticsCocosHelper.trackEvent("match", "goal", 3);
        analyticsCocosHelper.trackSpend("shop", "ball", 50);
        // The float price 0.99f is expected to appear in the log as the text 0.99.
        analyticsCocosHelper.trackPurchase("coins", 0.99f, "USD");
        analyticsCocosHelper.setUserId("u1");

        assertTrue(logged("MetapsAnalytics", "trackEvent match goal"));
        assertTrue(logged("MetapsAnalytics", "trackEvent match goal 3"));
        assertTrue(logged("MetapsAnalytics", "trackSpend shop ball 50"));
        assertTrue(logged("MetapsAnalytics", "trackPurchase coins 0.99 USD"));
        // setUserId is expected to reach analytics as a user profile entry under the ORIGINAL_ID
        // key.
        assertTrue(logged("MetapsAnalytics", "setUserProfile ORIGINAL_ID u1"));
    }
}
