// Plain stand-in for libGDX's Music: a streamed track. Plain keeps the playing, looping and volume state; no audio device.
package com.badlogic.gdx.audio;

public interface Music {
	/** play */
	void G();

	void stop();

	void setLooping(boolean looping);

	/** setVolume */
	void z(float volume);

	boolean isPlaying();

	boolean isLooping();

	float getVolume();

	/** The track MusicLoader gives: it never ends by itself, since nothing is decoded. */
	final class Plain implements Music {
		private boolean playing, looping;
		private float volume = 1;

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
			this.looping = looping;
		}

		@Override
		public void z(float volume) {
			this.volume = volume;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public boolean isLooping() {
			return looping;
		}

		@Override
		public float getVolume() {
			return volume;
		}
	}
}
