/*
 * Turns a throwable into a new one by calling a reflected constructor whose argument list is
 * chosen by mode, keeping the original as the cause.
 */
package unnamed

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda

// Builds a new throwable from the given one through a reflected constructor; returns null when that fails.
public class ThrowableReconstructor(
    public val mode: Int,
    public val exceptionConstructor: Any,
) : Lambda<Throwable?>(1), Function1<Throwable, Throwable?> {
    override fun invoke(throwable: Throwable): Throwable? {
        // Mode is checked before anything runs, so values outside 0 to 3 throw instead of
        // returning null.
        if (mode !in 0..3) throw NullPointerException()
        val constructor = exceptionConstructor as Constructor<*>
        val result = runCatching {
            val created = when (mode) {
                0 -> constructor.newInstance(throwable.message, throwable)
                1 -> constructor.newInstance(throwable)
                2 -> constructor.newInstance(throwable.message)
                else -> constructor.newInstance()
            } as Throwable
            // Modes 2 and 3 pass no cause to the constructor, so it is attached here; if the
            // constructor already set one, initCause throws and runCatching turns that into null.
            created.also { if (mode >= 2) it.initCause(throwable) }
        }
        return result.getOrNull()
    }
}
