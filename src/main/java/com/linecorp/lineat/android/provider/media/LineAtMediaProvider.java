/*
 * FileProvider subclass whose query wraps the default FileProvider cursor in computed media
 * columns. The projection is turned into column descriptions, the "_data" description is appended
 * last, and the base cursor, those descriptions and the resolved file path are combined into a
 * ColumnValueReader returned as the Cursor. The file path comes from resolving the Uri path under
 * the app's files directory. Three fixed descriptions ("_id", "duration", "mime_type") with
 * constant suppliers, plus a lazily built "_data" description, are exposed as statics.
 */
package com.linecorp.lineat.android.provider.media;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LineAtMediaProvider extends FileProvider {

    /**
     * The lazy value is the "_data" description produced by DataColumn, created on first access.
     */
    private static final Lazy columnIndexes$delegate = LazyKt.lazy((Function0) DataColumn.INSTANCE);
    /**
     * Each entry pairs a constant value supplier with its null predicate; only "duration" is never
     * reported as null.
     */
    private static final MediaColumnMetaData[] columns = new MediaColumnMetaData[]{
            new MediaColumnMetaData("_id", 1, (Function1<? super ColumnValueReader, ? extends Object>) IdValueSupplier.INSTANCE, (Function1<? super ColumnValueReader, Boolean>) IdNullPredicate.INSTANCE),
            new MediaColumnMetaData("duration", 1, (Function1<? super ColumnValueReader, ? extends Object>) DurationValueSupplier.INSTANCE, (Function1<? super ColumnValueReader, Boolean>) DurationNullPredicate.INSTANCE),
            new MediaColumnMetaData("mime_type", 3, (Function1<? super ColumnValueReader, ? extends Object>) MimeTypeValueSupplier.INSTANCE, (Function1<? super ColumnValueReader, Boolean>) MimeTypeNullPredicate.INSTANCE)
    };

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StringBuilder stringBuilder = new StringBuilder("query(");
        StringBuilder stringBuilder2 = new StringBuilder("uri=");
        stringBuilder2.append(uri);
        stringBuilder2.append(", ");
        stringBuilder.append(stringBuilder2.toString());
        stringBuilder2 = new StringBuilder("projection=");
        stringBuilder2.append(projection != null ? ArraysKt.toList(projection) : null);
        stringBuilder2.append(", ");
        stringBuilder.append(stringBuilder2.toString());
        stringBuilder.append("selection=" + selection + ", ");
        stringBuilder2 = new StringBuilder("selectionArgs=");
        stringBuilder2.append(selectionArgs != null ? ArraysKt.toList(selectionArgs) : null);
        stringBuilder2.append(", ");
        stringBuilder.append(stringBuilder2.toString());
        stringBuilder.append("sortOrder=" + sortOrder + ")...");
        // The base FileProvider cursor supplies the rows that the computed columns are layered
        // over.
        Cursor query = super.query(uri, projection, selection, selectionArgs, sortOrder);
        Object[] filteredColumns = (Object[]) MediaQueryKt.filterColumns(projection);
        MediaColumnMetaData defaultColumn = MediaQueryKt.getMEDIA_COLUMN_DATA();
        // Appends the "_data" description after the filtered ones; for example, 2 filtered entries
        // give an array of 3 with "_data" at index 2.
        Object[] resultColumns = Arrays.copyOf(filteredColumns, filteredColumns.length + 1);
        resultColumns[filteredColumns.length] = defaultColumn;
        // Arrays.copyOf keeps the source array's runtime type, so this cast holds only if
        // filterColumns returned an array whose runtime type is MediaColumnMetaData[].
        MediaColumnMetaData[] metaData = (MediaColumnMetaData[]) resultColumns;
        // The cursor receives its own copy rather than the resultColumns array.
        MediaColumnMetaData[] metaDataCopy = Arrays.copyOf(metaData, metaData.length);
        MediaCursor mediaCursor = (MediaCursor) new ComputedColumnMediaCursor(query, metaDataCopy);
        // The same base cursor goes to both ComputedColumnMediaCursor and ColumnValueReader, along
        // with the path that feeds the "_data" column.
        return (Cursor) new ColumnValueReader(query, getFilePath(uri), mediaCursor);
    }

    private final String getFilePath(Uri uri) {
        try {
            // The Uri path is appended to the files directory, so a path of "/images/a.jpg"
            // resolves to filesDir/images/a.jpg.
            File file = new File(getContext().getFilesDir(), uri.getPath());
            if (file.isFile()) {
                return file.getCanonicalPath();
            }
            // FileNotFoundException is an IOException, so a missing file or a directory ends in
            // the catch below and yields null, as does a failing getCanonicalPath.
            throw new FileNotFoundException("A file '" + file + "' doesn't exist. - uri=" + uri);
        } catch (IOException e) {
            StringBuilder stringBuilder = new StringBuilder("Unexpected exception - ");
            stringBuilder.append(e.getMessage());
            stringBuilder.toString();
            return null;
        }
    }

    public static final Lazy getColumnIndexes() {
        return columnIndexes$delegate;
    }

    /**
     * Returns the shared static array itself, so changes made by callers affect every later
     * reader.
     */
    public static final MediaColumnMetaData[] getColumns() {
        return columns;
    }
}
