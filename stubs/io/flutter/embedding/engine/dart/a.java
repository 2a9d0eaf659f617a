// Stand-in for the Flutter embedding's obfuscated DartMessenger (`a`) and its inner type `g`.
package io.flutter.embedding.engine.dart;

public final class a {
    /** A task of the messenger; a() runs it, with nothing to do here. */
    public static class g {
        public void a() {
        }
    }
}
