package com.google.android.gms.games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Google Play Games client (a sign-in service, not reachable here). connect() is the
 * player asking to sign in: it signs in at once and tells the connection callbacks. Once connected it
 * keeps each leaderboard's best submitted score and the achievements unlocked, and it
 * hands out the intents of the Play Games screens (leaderboard, achievements, send a request to
 * friends) for the activity to start with startActivityForResult. Like the real client, these calls
 * need a connected client.
 */
public class GamesClient {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_SEND_REQUEST = "com.google.android.gms.games.SEND_REQUEST";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
	public static final String EXTRA_REQUEST_DESCRIPTION = "com.google.android.gms.games.REQUEST_DESCRIPTION";

	private final ConnectionCallbacks mConnectionCallbacks;
	private boolean mConnected;
	private final Map<String, Long> mBestScores = new HashMap<String, Long>();
	private final Set<String> mUnlockedAchievements = new HashSet<String>();

	public GamesClient(final ConnectionCallbacks pConnectionCallbacks) {
		this.mConnectionCallbacks = pConnectionCallbacks;
	}

	/** Signs the player in; nothing happens when already connected. */
	public void connect() {
		if (this.mConnected) {
			return;
		}
		this.mConnected = true;
		this.mConnectionCallbacks.onConnected(null);
	}

	public boolean isConnected() {
		return this.mConnected;
	}

	public void submitScore(final String pLeaderboardId, final long pScore) {
		this.checkConnected();
		final Long best = this.mBestScores.get(pLeaderboardId);
		if (best == null || pScore > best) {
			this.mBestScores.put(pLeaderboardId, pScore);
		}
	}

	/** @return the best score submitted to the leaderboard, or -1 when none was. */
	public long getBestScore(final String pLeaderboardId) {
		final Long best = this.mBestScores.get(pLeaderboardId);
		return best == null ? -1 : best;
	}

	public void unlockAchievement(final String pAchievementId) {
		this.checkConnected();
		this.mUnlockedAchievements.add(pAchievementId);
	}

	public boolean isAchievementUnlocked(final String pAchievementId) {
		return this.mUnlockedAchievements.contains(pAchievementId);
	}

	public Intent getLeaderboardIntent(final String pLeaderboardId) {
		this.checkConnected();
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
	}

	public Intent getAchievementsIntent() {
		this.checkConnected();
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}

	/**
	 * The screen where the player picks friends to send a request (here a score challenge) to; it
	 * answers RESULT_OK when the request was sent.
	 */
	public Intent getSendRequestIntent(final String pDescription) {
		this.checkConnected();
		return new Intent(ACTION_SEND_REQUEST).putExtra(EXTRA_REQUEST_DESCRIPTION, pDescription);
	}

	private void checkConnected() {
		if (!this.mConnected) {
			throw new IllegalStateException("GamesClient must be connected.");
		}
	}

	public interface ConnectionCallbacks {
		public void onConnected(Bundle pConnectionHint);
	}
}
