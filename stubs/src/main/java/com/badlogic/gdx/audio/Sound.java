// Plain stand-in for libGDX's Sound: a short effect. Plain counts plays; no audio device.
package com.badlogic.gdx.audio;

public interface Sound {
	/** play at the volume; returns the id of this play. */
	long o(float volume);

	/** Stops every play of this sound. */
	void stop();

	/** The sound SoundLoader gives. */
	final class Plain implements Sound {
		/** Plays so far. */
		public int plays;

		@Override
		public long o(float volume) {
			return plays++;
		}

		@Override
		public void stop() {
		}
	}
}
