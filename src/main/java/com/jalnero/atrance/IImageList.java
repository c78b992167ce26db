/*
 * A Parcelable list of IImage items that is opened against a ContentResolver and supports
 * counting, index and URI lookup, removal, thumbnail checks and closing.
 */
package com.jalnero.atrance;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.util.HashMap;

public interface IImageList extends Parcelable{
    void checkThumbnail(int offset);

    void close();

    void deactivate();

    HashMap getBucketIds();

    int getCount();

    IImage getImageAt(int i);

    IImage getImageForUri(Uri uri);

    int getImageIndex(IImage img);

    boolean isEmpty();

    void open(ContentResolver cr);

    boolean removeImage(IImage img);

    boolean removeImageAt(int i);
}
