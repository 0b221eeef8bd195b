/*
 * Resolution goes in order. File Uris give their path, the app's FileProvider maps to its temp
 * folder, and document Uris of known providers are unpacked from their ids. Any other content Uri
 * asks the resolver for its _data column.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

/**
 * Turns a picked or captured Uri into the path of a file that can be read and deleted through
 * java.io, or null when the Uri names no such file.
 */
object UriPathResolver {

    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, true)) return uri.path
        if (!"content".equals(uri.scheme, true)) return null
        // The app's own FileProvider: each name in res/xml/file_paths.xml is the folder of the
        // same name under <external files>/.temp.
        if (uri.authority == context.packageName + ".FileProvider") {
            return File(context.getExternalFilesDir(null), ".temp" + uri.path).path
        }
        val segments = uri.pathSegments
        // A single-document Uri has exactly two segments, "document" and the id; tree Uris and
        // other shapes fall through to the generic query.
        if (segments.size == 2 && segments[0] == "document") {
            val id = DocumentsContract.getDocumentId(uri)
            // An id such as primary:DCIM/a.jpg splits into type primary and rest DCIM/a.jpg; an id
            // without a colon becomes the whole type, with an empty rest.
            val type = id.substringBefore(':')
            val rest = id.substringAfter(':', "")
            // For downloads, a raw id already carries the path in rest, and any other id must
            // parse whole as a number or the result is null. For media, the type picks the
            // collection, and rest is matched against _id.
            when (uri.authority) {
                "com.android.externalstorage.documents" -> return if ("primary".equals(type, true))
                    // The primary volume maps to the external storage root, and any other volume
                    // id, such as ABCD-EF01, maps to /storage/ABCD-EF01/rest.
                    Environment.getExternalStorageDirectory().path + "/" + rest else "/storage/$type/$rest"
                "com.android.providers.downloads.documents" -> return if (type == "raw") rest else
                    dataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null), null, null)
                "com.android.providers.media.documents" -> return dataColumn(context, when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }, "_id=?", arrayOf(rest))
            }
        }
        return dataColumn(context, uri, null, null)
    }

    /**
     * A thrown exception, a null cursor or an empty cursor all give null, and use closes the
     * cursor either way.
     */
    private fun dataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? = try {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
