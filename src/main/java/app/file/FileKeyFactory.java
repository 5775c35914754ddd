/*
 * Turns a File target into a string key: its path, or path:lastModified when useModified is set,
 * so edits change the key; options are ignored.
 */
package app.file;

import request.ImageRequestOptions;

import java.io.File;

public final class FileKeyFactory implements KeyGenerator {
    public final boolean useModified;

    public FileKeyFactory(boolean useModified) {
        this.useModified = useModified;
    }

    @Override
    public String toKey(Object targetData, ImageRequestOptions options){
        File file = (File) targetData;
        if(useModified) return file.getPath() + ":" + file.lastModified();
        else return file.getPath();
    }
}
