/*
 * Forwards game events, spends, purchases and the user id to the Metaps Analytics library, logging
 * each call at debug level first; every method is static and keeps no state.
 */
package com.ea.game.fwcs2014_na;

import android.util.Log;

import com.metaps.analytics.Analytics;

public class analyticsCocosHelper {
	public static void trackEvent(String categoryText, String eventName) {
		Log.d("trackEvent", "cocos2d category:" + categoryText + " name " + eventName);	
		Analytics.trackEvent(categoryText, eventName);
	}
	/**
	 * Same as the two-argument overload but also passes a numeric value, which the log line leaves
	 * out.
	 */
	public static void trackEvent(String categoryText, String eventName,int value) {
		Log.d("trackEvent", "cocos2d category:" + categoryText + " name " + eventName);	
		Analytics.trackEvent(categoryText, eventName,value);
	}
	/**
	 * Cost here is a whole-number amount with no currency, unlike trackPurchase's float price with
	 * a currency code.
	 */
	public static void trackSpend(String categoryId,String productId,int cost) {
		Log.d("trackSpend", "cocos2d category:" + categoryId + " name " + productId);	
		Analytics.trackSpend(categoryId, productId, cost);
	}
	public static void trackPurchase(String productName,float cost,String currencyCode){
		Log.d("trackPurchase", "cocos2d productId:" + productName + " price " + cost);	
		Analytics.trackPurchase(productName, cost, currencyCode);
	}
	public static void setUserId(String id){
		Log.d("setUserProfile", "cocos2d userId:" + id);
		// The id is stored as a profile attribute under the ORIGINAL_ID key.
		Analytics.setUserProfile("ORIGINAL_ID",id);
	}
	
}
