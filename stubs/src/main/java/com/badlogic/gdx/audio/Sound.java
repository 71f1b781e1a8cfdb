// Plain stand-in for libGDX's Sound: a short effect. Plain counts plays and keeps the last volume; no audio device.
package com.badlogic.gdx.audio;

public interface Sound {
	/** play at the volume; returns the id of this play. */
	long o(float volume);

	/** Stops every play of this sound. */
	void stop();

	/** The sound SoundLoader gives. */
	final class Plain implements Sound {
		/** Plays so far, the volume of the last one, and whether stop() came after it. */
		public int plays;
		public float lastVolume;
		public boolean stopped;

		@Override
		public long o(float volume) {
			lastVolume = volume;
			stopped = false;
			return plays++;
		}

		@Override
		public void stop() {
			stopped = true;
		}
	}
}
