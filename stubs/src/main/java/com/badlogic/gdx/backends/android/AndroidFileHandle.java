// Plain stand-in for libGDX's AndroidFileHandle: an internal file is read from the APK's assets.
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

    public AndroidFileHandle(AssetManager assets, File file, FileType type) {
        super(file, type);
        this.assets = assets;
    }

    private String[] assetList() {
        try {
            return assets.list(path());
        } catch (IOException e) {
            return new String[0];
        }
    }

    @Override
    public FileHandle child(String name) {
        return new AndroidFileHandle(assets, path().isEmpty() ? new File(name) : new File(file, name), type);
    }

    @Override
    public FileHandle sibling(String name) {
        if (path().isEmpty()) throw new GdxRuntimeException("Cannot get the sibling of the root.");
        return new AndroidFileHandle(assets, new File(file.getParent(), name), type);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        return new AndroidFileHandle(assets, parent == null ? new File("") : parent, type);
    }

    @Override
    public boolean isDirectory() {
        return type == FileType.Internal && assetList().length > 0;
    }

    @Override
    public FileHandle[] list() {
        if (type != FileType.Internal) return super.list();
        String[] names = assetList();
        // Names are sorted here, while libGDX's AndroidFileHandle keeps the order the AssetManager
        // returns.
        Arrays.sort(names);
        FileHandle[] handles = new FileHandle[names.length];
        for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
        return handles;
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            assets.open(path()).close();
            return true;
        } catch (IOException e) {
            return isDirectory();
        }
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(path());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
        }
    }
}
