/*
 * Opens streams by file name for reading packaged assets, reading files and writing files; each
 * may throw IOException.
 */
package com.dalbevex.android.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    InputStream readAsset(String filename) throws IOException;

    InputStream readFile(String filename) throws IOException;

    OutputStream writeFile(String filename) throws IOException;
}
