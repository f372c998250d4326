package com.ea.nimble;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Nimble's SynergyIdManager. There is no sign-in server here: the Synergy id is an
 * anonymous id, made once and kept in the app's preferences for the install.
 */
public class SynergyIdManager implements ISynergyIdManager {
    private static final SynergyIdManager sComponent = new SynergyIdManager();

    public static ISynergyIdManager getComponent() {
        return sComponent;
    }

    @Override
    public String getSynergyId() {
        SharedPreferences prefs = ApplicationEnvironment.applicationContext.getSharedPreferences("nimble_synergy", 0);
        String id = prefs.getString("synergy_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("synergy_id", id).apply();
        }
        return id;
    }
}
