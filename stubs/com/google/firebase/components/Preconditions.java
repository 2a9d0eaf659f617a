// Stand-in for Firebase components (com.google.firebase:firebase-components): Preconditions, checkArgument only.
package com.google.firebase.components;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
