/*
 * Queues the catalogued assets into one shared libGDX AssetManager and maps each entry name to its
 * catalogue record, so lookups go from name to AssetEntry to url or pack to the loaded object.
 * Constructing an instance sets up the texture and atlas loaders on the manager, builds the
 * catalogue, then queues every type except fonts through loadAll. Loading is asynchronous: update
 * has to be polled every frame, and it advances the manager only while a pending callback is set,
 * running that callback once the queue is done. The getters assume the name is registered and its
 * asset has finished loading.
 */
package app.ui;

import java.util.HashMap;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.assets.AssetCatalog;
import app.assets.AssetEntry;
import app.assets.loaders.TextureEncryptor;

public class AssetLoader {
    /**
     * Catalogue walked by loadAll through entriesByType; it is only assigned in the constructor,
     * so loadAll cannot run before an instance exists.
     */
    public static AssetCatalog registry;
    /**
     * Keyed by entry name; the first registration of a name wins and later ones are only logged.
     */
    public static HashMap<String, AssetEntry> assetInfos = new HashMap<String, AssetEntry>();
    public static final AssetManager manager=new AssetManager();
    public static Runnable pendingCallback;

    public AssetLoader(){

        // Runs before loadAll so that the loader setup on the manager is in place when the first
        // texture and atlas requests are queued.
        TextureEncryptor.setupLoaders(manager, true,false,"preload", "texture","atlas");

        registry = new AssetCatalog();
        loadAll();
    }

    /**
     * An entry with no pack is a standalone Texture at its url, given linear filtering and wrapped
     * in a new region on each call; an entry with a pack is looked up by name in the atlas at
     * "atlas/<pack>.atlas", e.g. pack "menu" reads "atlas/menu.atlas". An unregistered name gives
     * a null info and a NullPointerException.
     */
    public static TextureRegion getRegion(String where){
        AssetEntry info=assetInfos.get(where);
        if (info.pack==null){
            Texture tex=manager.get(info.url, Texture.class);
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return new TextureRegion(tex);
        }
        return manager.get("atlas/"+info.pack+".atlas", TextureAtlas.class).findRegion(where);
    }

    public static void registerInfo(AssetEntry pInfo) {
        if (!assetInfos.containsKey(pInfo.name))
            assetInfos.put(pInfo.name,pInfo);
        else
            GameUtils.log("THE SAME *** ||"+pInfo.type+" --- " +assetInfos.get(pInfo.name).type+"|| "+pInfo.url+" -*- "+assetInfos.get(pInfo.name).url+" || "+pInfo.name);

    }

    public static Music getMusic(String where){
        return manager.get(assetInfos.get(where).url, Music.class);
    }

    public static ParticleEffect getParticleEffect(String where){
        // Wraps the managed effect in a new ParticleEffect, so each caller gets its own emitters
        // and the one held by the manager is never advanced.
        return new ParticleEffect(manager.get(assetInfos.get(where).url, ParticleEffect.class));
    }

    public static Sound getSound(String where){
        return manager.get(assetInfos.get(where).url, Sound.class);
    }


    public static void loadAll() {
        // Fonts are skipped here and must be queued with loadAsset separately. Running loadAll a
        // second time queues everything again and registerInfo logs each entry as a duplicate.
        for (AssetEntry.AssetType type : AssetEntry.AssetType.values()) {
            if (type == AssetEntry.AssetType.Font) continue;
            for (AssetEntry info : registry.entriesByType.get(type)) {
                AssetLoader.loadAsset(info.type, info);
            }
        }
    }

    /**
     * Holds only one callback; setting a new one replaces a waiting one without running it.
     */
    public static void setPendingCallback(Runnable pIssuedCallback){
        pendingCallback=pIssuedCallback;
    }

    /**
     * Every branch both queues the file and records the entry, so the getters can later resolve
     * the name to its url.
     */
    public static void loadAsset(AssetEntry.AssetType type, AssetEntry pInfo){
        switch (type) {
            case Atlas:

                manager.load(pInfo.url, TextureAtlas.class);
                registerInfo(pInfo);
                break;
            case Texture:
                // A texture without a URL is registered but never queued, so getRegion can only
                // serve it through a pack.
                if (pInfo.url!=null)
                    manager.load(pInfo.url, Texture.class );
                registerInfo(pInfo);
                break;
            case Font:
                // Linear min and mag filters keep the font smooth when labels rescale it.
                BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
                params.minFilter = Texture.TextureFilter.Linear;
                params.magFilter = Texture.TextureFilter.Linear;
                manager.load(pInfo.url, BitmapFont.class, params);
                registerInfo(pInfo);
                break;
            case Particle:

                ParticleEffectLoader.ParticleEffectParameter fParams = new ParticleEffectLoader.ParticleEffectParameter();
                manager.load(pInfo.url, ParticleEffect.class, fParams);
                registerInfo(pInfo);
                break;
            case Music:
                manager.load(pInfo.url, Music.class);
                registerInfo(pInfo);
                break;
            case Sound:
                manager.load(pInfo.url, Sound.class);
                registerInfo(pInfo);
                break;
        }
    }

    // runs the pending callback once the asset manager has finished loading
    public static void update() {
        // With no callback waiting the manager is not advanced, so queued assets only make
        // progress while a callback is set.
        if (pendingCallback==null) return;
        if (manager.update()){
            pendingCallback.run();
            // Cleared after running so the callback fires once; later calls return at the null
            // check.
            pendingCallback=null;
        }
    }
}
