package com.dalleto.client;

import com.dalleto.network.PreviewPayload;

/** Caches the most recent enchantment preview received from the server (client-only). */
public final class PreviewState {
	private static volatile PreviewPayload current;

	private PreviewState() {
	}

	public static void set(PreviewPayload payload) {
		current = payload;
	}

	public static void clear() {
		current = null;
	}

	/** The cached preview, but only if it belongs to the container that is currently open. */
	public static PreviewPayload get(int syncId) {
		PreviewPayload c = current;
		return c != null && c.syncId() == syncId ? c : null;
	}
}
