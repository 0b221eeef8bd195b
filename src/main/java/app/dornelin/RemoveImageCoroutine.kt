/*
 * Removes a hidden image on the IO dispatcher by deleting its repository row, then its file at
 * secretPath; a null image does nothing.
 */
package app.dornelin

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.garralia.secur.data.entities.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

fun ImageViewModel.removeImage(image: Image?) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            if (image != null) {
                repository.deleteImage(image)
                fileHelper.deleteFile(getApplication<Application>(), File(image.secretPath))
            }
        }
    }
}
