// Plain stand-in for libGDX's AndroidFileHandle: internal files are the APK's assets, local files live in the app's files dir.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class AndroidFileHandle extends FileHandle {
    private final AssetManager assets;
    private final File filesDir;

    public AndroidFileHandle(AssetManager assets, File filesDir, File file, FileType type) {
        super(file, type);
        this.assets = assets;
        this.filesDir = filesDir;
    }

    @Override
    protected FileHandle newHandle(File file, FileType type) {
        return new AndroidFileHandle(assets, filesDir, file, type);
    }

    /** The asset path: no leading or trailing slash, "" for the root. */
    private String assetPath() {
        String path = m();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    private String[] assetList() {
        try {
            String[] names = assets.list(assetPath());
            return names == null ? new String[0] : names;
        } catch (IOException e) {
            return new String[0];
        }
    }

    @Override
    public File file() {
        return type == FileType.Local ? new File(filesDir, file.getPath()) : file;
    }

    @Override
    public boolean f() {
        if (type != FileType.Internal) return super.f();
        return assetList().length > 0;
    }

    @Override
    public FileHandle[] h() {
        if (type != FileType.Internal) return super.h();
        String[] names = assetList();
        Arrays.sort(names);
        FileHandle[] handles = new FileHandle[names.length];
        for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
        return handles;
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            assets.open(assetPath()).close();
            return true;
        } catch (IOException e) {
            return assetList().length > 0;
        }
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(assetPath());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
        }
    }
}
