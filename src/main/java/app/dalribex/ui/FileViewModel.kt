package app.dalribex.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.MediaManager
import app.data.entity.FileEntity
import app.data.repository.ImageRepository
import app.util.UriPathResolver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileViewModel(application: Application, val repository: ImageRepository, val fileHelper: MediaManager) : AndroidViewModel(application) {

    /**
     * Runs on the IO dispatcher. When the Uri resolves to no path, nothing is copied and the
     * repository is not touched.
     */
    fun moveFileToSecretFolder(uri: Uri) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var fileEntity: FileEntity? = null
                val path = UriPathResolver.getPath(getApplication(), uri)
                if(path != null) {
                    // The copy goes under the app's external files dir, in ".temp/files", which is
                    // created on first use.
                    val tempDir = File(getApplication<Application>().getExternalFilesDir(null), ".temp/files")

                    if (!tempDir.exists()) tempDir.mkdirs()

                    val file = File(path)
                    // A name already used in the vault gets a number in front, "1_report.pdf", so no
                    // hidden file is overwritten; createNewFile claims the name at once, also against
                    // an import of the same name running beside this one.
                    var name = file.name
                    var n = 1
                    while (tempDir.isDirectory && !File(tempDir, name).createNewFile()) name = "${n++}_${file.name}"

                    // The size is read from the source file. With no dot in the name the type is
                    // empty, and "photo.jpg" gives "jpg".
                    fileEntity = FileEntity(
                        0,
                        file.name,
                        file.name.substringAfterLast('.', ""), // دریافت پسوند فایل
                        file.length(),
                        path,
                        tempDir.path +"/"+name,
                        false
                    )

                    if (!fileHelper.moveFile(getApplication(), file.path, name, tempDir.path)) {
                        File(tempDir, name).delete()
                        fileEntity = null
                    }
                }

                // Called only when an entity was built above and its file was moved.
                fileEntity?.let {
                    repository.insertFile(it)
                }
            }
        }
    }

}
