package com.ea.nimble;

/** Stand-in for Nimble's ISynergyIdManager: the player's Synergy id. */
public interface ISynergyIdManager {
    String getSynergyId();
}
