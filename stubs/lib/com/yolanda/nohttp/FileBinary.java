// Stand-in for NoHttp 1.x (com.yolanda.nohttp, not served by any registry): only the members this project calls.
// A file to upload as a multipart part; the framework's HTTP client reads it through the getters.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {

    private final File file;
    private final String fileName;
    private final String mimeType;

    public FileBinary(File file, String fileName, String mimeType) {
        this.file = file;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
