/*
 * Static front for playing audio by asset name through AssetLoader, honouring a mute flag saved in
 * preferences. Music keeps one current looping track, and switching to a different name stops the
 * previous one. Each sound or music that has been played is kept in a map so that stop can find it
 * later; stopping a name never played does nothing.
 */
package app.ui;

import java.util.HashMap;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SoundManager {
    public static HashMap<String,Music> musics=new HashMap<String,Music>();
    public static HashMap<String,Sound> sounds=new HashMap<String,Sound>();
    public static String currentMusic;
    /**
     * Read once from the saved "sound" preference when the class loads, false if none is stored.
     */
    public static boolean muted=GameUtils.getBool("sound",false);

    // names starting with "ms" are music, everything else is a sound
    public static void play(String what){
        // Names shorter than two characters make substring throw.
        if (what.substring(0,2).equals("ms"))
            playMusic(what);
        else
            playSound(what, 1);
    }

    public static void playSound(String where, float pvolume){
        if (muted) return;

        Sound soundAsset=AssetLoader.getSound(where);
        // Each call starts a new playback of the sound; stopSound stops the cached Sound, which
        // halts all its running instances.
        soundAsset.play(pvolume);
        if (!sounds.containsKey(where))
            sounds.put(where, soundAsset);

    }

    public static void playClick(){
        play("start_click");
    }

    public static void stop(String where){
        if (where.substring(0,2).equals("ms"))
            stopMusic(where);
        else
            stopSound(where);
    }


    /**
     * Flips and saves the flag, shows the button region for the new state, then either stops the
     * current track or starts "msMenu".
     */
    public static void toggleMute(Image pHolder){
        muted = !muted;
        GameUtils.saveBool("sound", muted);
        GameUtils.showRegionCentered(pHolder,getMuteButtonName(), GameUtils.getRegionWidthByName(getMuteButtonName()), GameUtils.getRegionHeightByName(getMuteButtonName()));
        if (muted)
            stopCurrentMusic();
        else
            playMusic("msMenu");

    }

    public static String getMuteButtonName(){
        return muted ? "btSoundOff" :"btSoundOn";
    }

    public static void playMusic(String where){
        playMusicAtVolume(where, 1);
    }

    public static void playMusicAtVolume(String where, float volume){
        // While muted nothing plays and currentMusic stays as it was.
        if (muted) return;

        // Asking for the current track again skips the stop and only reapplies looping, volume and
        // play.
        if (currentMusic!=null && !currentMusic.equals(where))
            stopCurrentMusic();
        currentMusic=where;
        Music musicAsset=AssetLoader.getMusic(where);
        musicAsset.setLooping(true);
        musicAsset.setVolume(volume);
        musicAsset.play();
        if (!musics.containsKey(where))
            musics.put(where, musicAsset);
    }

    public static void stopCurrentMusic(){
        // Before any music has played currentMusic is null, which is not a key in musics, so
        // nothing happens.
        stopMusic(currentMusic);
    }


    public static void stopMusic(String where){
        if (musics.containsKey(where))
            musics.get(where).stop();
    }

    public static void stopSound(String where){
        if (sounds.containsKey(where))
            sounds.get(where).stop();
    }

}
