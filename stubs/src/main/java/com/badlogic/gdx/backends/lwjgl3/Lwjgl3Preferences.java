// Plain stand-in for libGDX's Lwjgl3Preferences: Preferences kept in a properties file, written on flush().
package com.badlogic.gdx.backends.lwjgl3;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Lwjgl3Preferences implements Preferences {
    private final Properties properties = new Properties();
    private final File file;

    /** Reads the file when it exists. */
    public Lwjgl3Preferences(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = properties.getProperty(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public int c(String key, int defValue) {
        String value = properties.getProperty(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long b(String key, long defValue) {
        String value = properties.getProperty(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public String getString(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }

    @Override
    public Preferences f(String key, boolean value) {
        properties.setProperty(key, Boolean.toString(value));
        return this;
    }

    @Override
    public Preferences e(String key, int value) {
        properties.setProperty(key, Integer.toString(value));
        return this;
    }

    @Override
    public Preferences d(String key, long value) {
        properties.setProperty(key, Long.toString(value));
        return this;
    }

    @Override
    public Preferences a(String key, String value) {
        properties.setProperty(key, value);
        return this;
    }

    @Override
    public void flush() {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing preferences: " + file, e);
        }
    }
}
