/*
 * A session status callback that ignores every state change and exception it receives.
 */
package com.ea.game.fwcs2014_na;

import com.facebook.Session;
import com.facebook.SessionState;

public class FacebookSessionStatusCallback implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}
