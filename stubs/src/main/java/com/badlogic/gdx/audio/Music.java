// Plain stand-in for libGDX's Music: a streamed track. Plain keeps whether it is playing; no audio device.
package com.badlogic.gdx.audio;

public interface Music {
	/** play */
	void G();

	void stop();

	void setLooping(boolean looping);

	/** setVolume */
	void z(float volume);

	boolean isPlaying();

	/** The track MusicLoader gives: it never ends by itself, since nothing is decoded. */
	final class Plain implements Music {
		private boolean playing;

		@Override
		public void G() {
			playing = true;
		}

		@Override
		public void stop() {
			playing = false;
		}

		@Override
		public void setLooping(boolean looping) {
		}

		@Override
		public void z(float volume) {
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}
	}
}
