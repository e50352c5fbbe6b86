/*
 * Abstract source of a directory for a named photo album.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import java.io.File;

abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
