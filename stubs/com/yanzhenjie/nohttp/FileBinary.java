// Stand-in for NoHttp's file part (not served by any registry): wraps a file sent in a
// multipart/form-data request; getFileName() is its file name.
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    /**
     * The file's name, as sent in the part's filename.
     */
    public String getFileName() {
        return file.getName();
    }

    /**
     * The wrapped file, read by the request queue when it writes the part.
     */
    public File getFile() {
        return file;
    }
}
