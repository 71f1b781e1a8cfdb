// Plain stand-in for libGDX's ParticleEffect: reads the effect file's duration and completes after it; no particles are drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.nio.charset.StandardCharsets;

public class ParticleEffect {
	/** Milliseconds: the longest emitter duration, and the time since start. */
	private float duration, time;

	public ParticleEffect() {
	}

	/** A copy with the same duration and its own state, starting from the beginning. */
	public ParticleEffect(ParticleEffect effect) {
		duration = effect.duration;
	}

	/**
	 * Reads libGDX's particle file: each emitter has a "- Duration -" section whose lowMin/lowMax
	 * lines give its duration in ms; the effect lasts as long as the longest emitter's lowMax.
	 * Images are not loaded, as nothing is drawn.
	 */
	public void load(FileHandle effectFile) {
		float longest = 0;
		boolean inDuration = false;
		for (String raw : new String(effectFile.q(), StandardCharsets.UTF_8).split("\r?\n")) {
			String line = raw.trim();
			if (line.startsWith("- ") && line.endsWith("-")) {
				inDuration = line.equals("- Duration -");
			} else if (inDuration && line.startsWith("lowMax:")) {
				longest = Math.max(longest, Float.parseFloat(line.substring(7).trim()));
			}
		}
		duration = longest;
	}

	/** setPosition: nothing is drawn, so it changes nothing. */
	public void V(float x, float y) {
	}

	/** update: advances the effect by delta seconds. */
	public void W(float delta) {
		time += delta * 1000;
	}

	/** isComplete */
	public boolean k() {
		return time >= duration;
	}

	/** draw: nothing is painted. */
	public void j(Batch batch) {
	}

	/** start: back to the beginning. */
	public void R() {
		time = 0;
	}

	/** scaleEffect: nothing is drawn, so it changes nothing. */
	public void T(float scaleFactor) {
	}

	public void dispose() {
	}
}
