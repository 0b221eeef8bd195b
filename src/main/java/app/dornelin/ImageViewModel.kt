/*
 * Moves a picked image into a hidden folder under the app's external files directory and records
 * it in the repository. The work is launched on viewModelScope and switched to Dispatchers.IO. The
 * content Uri is resolved to a file path, and the EXIF orientation is read as an angle. A free
 * name is then reserved in the folder, the file is moved through fileHelper, and only a successful
 * move is inserted as an Image row.
 */
package app.dornelin

import android.app.Application
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.MediaManager
import app.data.repository.ImageRepository
import app.util.UriPathResolver
import com.garralia.secur.data.entities.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImageViewModel(
    application: Application,
    val repository: ImageRepository,
    val fileHelper: MediaManager
) : AndroidViewModel(application) {

    /**
     * Returns at once without a result; the move and the insert finish later on the IO dispatcher,
     * or never if viewModelScope is cancelled first.
     */
    fun moveImageToSecretFolder(contentUri: Uri) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val ctx = getApplication<Application>()
                val originalPath = UriPathResolver.getPath(ctx, contentUri)
                var image: Image? = null
                // When the Uri cannot be resolved to a path, no folder is created and nothing is
                // recorded.
                if (originalPath != null) {
                    val secretDir = File(ctx.getExternalFilesDir(null), ".temp/images")
                    if (!secretDir.exists()) {
                        secretDir.mkdirs()
                    }

                    val sourceFile = File(originalPath)
                    // Stays 0 when the EXIF data cannot be read.
                    var orientationAngle = 0f

                    try {
                        val exif = ExifInterface(sourceFile.absolutePath)
                        val orientationTag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        // Only the three rotation tags give an angle; for example
                        // ORIENTATION_ROTATE_90 gives 90f, and flips, transposes, a missing tag or
                        // an unknown tag give 0f.
                        orientationAngle = when(orientationTag) {
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                            else -> 0f
                        }
                    } catch (e: Exception) {
                        // An unreadable EXIF block is not fatal; the image is still moved with
                        // angle 0.
                        e.printStackTrace()
                    }

                    // The file name is kept, so /sdcard/DCIM/a.jpg gets the secret path
                    // <secretDir>/a.jpg; a name already used there gets a number in front,
                    // "1_a.jpg", claimed at once by createNewFile, so no hidden photo is overwritten.
                    var name = sourceFile.name
                    var n = 1
                    // File equality compares abstract paths, so the same folder spelled
                    // differently counts as another folder.
                    if (sourceFile.parentFile != secretDir) {
                        while (secretDir.isDirectory && !File(secretDir, name).createNewFile()) name = "${n++}_${sourceFile.name}"
                    }
                    image = Image(
                        id = 0,
                        originalPath = originalPath,
                        secretPath = secretDir.path + "/" + name,
                        orientation = orientationAngle
                    )
                    // A camera photo is already written in secretDir and stays where it is; a failed move
                    // records nothing.
                    if (sourceFile.parentFile != secretDir && !fileHelper.moveFile(ctx, sourceFile.path, name, secretDir.path)) {
                        // Deletes the empty placeholder that createNewFile reserved, so the name
                        // is free again.
                        File(secretDir, name).delete()
                        image = null
                    }
                }

                // The insert runs after the move, in the same IO block.
                if (image != null) {
                    repository.insertImage(image)
                }
            }
        }
    }
}
