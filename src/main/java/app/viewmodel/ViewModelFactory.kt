package app.viewmodel

import n.q.b0
import n.q.y

class ViewModelFactory(
    private val creators: MutableMap<Class<out y>, q.a.a<y>>
) : b0 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : y> a(modelClass: Class<T>): T {
        // An exact class match wins over any subtype match.
        var creator: q.a.a<y>? = creators[modelClass]
        if (creator == null) {
            // fall back to the first creator registered for a subtype
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure in the creator is rethrown unchecked, with the cause kept.
            throw RuntimeException(e)
        }
    }
}
