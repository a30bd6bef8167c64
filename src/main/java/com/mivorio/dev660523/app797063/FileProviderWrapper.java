/*
 * FileProvider subclass that adds no behavior and gives the provider its own class name.
 */
package com.mivorio.dev660523.app797063;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
    public FileProviderWrapper() {
    }
}
