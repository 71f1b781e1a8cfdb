// Plain stand-in for libGDX's AndroidFileHandle: an internal file, read from the APK's assets.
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

    public AndroidFileHandle(AssetManager assets, File file) {
        super(file, FileType.Internal);
        this.assets = assets;
    }

    @Override
    protected FileHandle newHandle(File file, FileType type) {
        return new AndroidFileHandle(assets, file);
    }

    private String[] assetList() {
        try {
            return assets.list(m());
        } catch (IOException e) {
            return new String[0];
        }
    }

    @Override
    public boolean f() {
        return assetList().length > 0;
    }

    @Override
    public FileHandle[] h() {
        String[] names = assetList();
        Arrays.sort(names);
        FileHandle[] handles = new FileHandle[names.length];
        for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
        return handles;
    }

    @Override
    public InputStream read() {
        try {
            return assets.open(m());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
        }
    }
}
