// Plain stand-in for libGDX's Files: hands out internal (read-only game data) and local (writable) files.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    enum FileType {
        Internal, Local
    }

    /** internal(path). */
    FileHandle a(String path);

    /** local(path). */
    FileHandle f(String path);
}
