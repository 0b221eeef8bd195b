/*
 * Deletes a file entry's database row and then its hidden copy at secretPath on the IO dispatcher;
 * values of other types are ignored.
 */
package app.dalribex.ui

import app.data.entity.FileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFile(vm: FileViewModel, file: Any) {
    withContext(Dispatchers.IO) {
        if (file is FileEntity) {
            vm.repository.deleteFile(file)

            vm.fileHelper.deleteFile(vm.getApplication(), File(file.secretPath))
        }
    }
}
