// Plain stand-in for libGDX's FileHandle: a path plus a file type, read and written through java.io.
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Internal and local files resolve against the working directory here (the desktop case). A backend
 * whose files live elsewhere (Android's assets) subclasses this and overrides read(), list(),
 * isDirectory() and newHandle(), which every derived handle goes through.
 */
public class FileHandle {
    protected File file;
    protected FileType type;

    public FileHandle(File file, FileType type) {
        this.file = file;
        this.type = type;
    }

    /** Makes the handles that child, parent, sibling and list return (a subclass returns its own kind). */
    protected FileHandle newHandle(File file, FileType type) {
        return new FileHandle(file, type);
    }

    /** The java.io.File that reads and writes go to. */
    public File file() {
        return file;
    }

    /** path: forward slashes, relative as given. */
    public String m() {
        return file.getPath().replace('\\', '/');
    }

    /** name. */
    public String j() {
        return file.getName();
    }

    /** extension: the text after the name's last dot, "" when there is none. */
    public String d() {
        String name = j();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /** nameWithoutExtension. */
    public String k() {
        String name = j();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** isDirectory. */
    public boolean f() {
        return file().isDirectory();
    }

    /** list: the children of a directory, sorted by name. */
    public FileHandle[] h() {
        String[] names = file().list();
        Arrays.sort(names);
        FileHandle[] handles = new FileHandle[names.length];
        for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
        return handles;
    }

    public FileHandle child(String name) {
        if (file.getPath().isEmpty()) return newHandle(new File(name), type);
        return newHandle(new File(file, name), type);
    }

    /** parent. */
    public FileHandle l() {
        File parent = file.getParentFile();
        if (parent == null) parent = new File("");
        return newHandle(parent, type);
    }

    /** sibling(name). */
    public FileHandle v(String name) {
        return l().child(name);
    }

    public InputStream read() {
        try {
            return new FileInputStream(file());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
        }
    }

    /** readBytes. */
    public byte[] q() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file, e);
        }
    }

    /** readString, as UTF-8. */
    public String r() {
        return new String(q(), StandardCharsets.UTF_8);
    }

    public void writeBytes(byte[] bytes, boolean append) {
        File target = file();
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(target, append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing file: " + file + " (" + type + ")", e);
        }
    }
}
