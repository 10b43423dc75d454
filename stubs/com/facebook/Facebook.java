package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook, a sign-in service that is not rebuilt here. It has only
 * what com.pelvotor.facebook.FacebookActivity calls: the login always succeeds,
 * and each post to the user's wall is kept in memory with an id, so that a run
 * can read it.
 */
public final class Facebook {

	private static final List<Bundle> wall = new ArrayList<Bundle>();
	private static boolean session;

	public static synchronized void login() {
		session = true;
	}

	/** Posts the params to the user's wall: the post's id, or null with no session. */
	public static synchronized String post(Bundle params) {
		if (!session)
			return null;
		Bundle post = new Bundle(params);
		post.putString("id", String.valueOf(wall.size() + 1));
		wall.add(post);
		return post.getString("id");
	}

	public static synchronized List<Bundle> wall() {
		return new ArrayList<Bundle>(wall);
	}
}
