/*
 * Provides one shared acknowledgement listener whose callback discards every result it receives.
 */
package app.core;

public final class NoopAcknowledgeListener implements d.c.a.a.b {
    public static final NoopAcknowledgeListener INSTANCE = new NoopAcknowledgeListener();

    // The acknowledgement result is ignored.
    @Override
    public final void a(d.c.a.a.g result) {
    }
}
