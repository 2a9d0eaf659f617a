// Stand-in for Firebase encoders-proto (com.google.firebase:firebase-encoders-proto): proto.a, the R8-named ProtobufDataEncoderContext.
package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/** The stand-in has no output stream: each write is accepted and returns this writer. */
public class a {
    /** Writes a string or byte array field. */
    public a a(FieldDescriptor field, Object value, boolean inline) throws IOException {
        return this;
    }

    public a b(FieldDescriptor field, double value, boolean inline) throws IOException {
        return this;
    }

    public a c(FieldDescriptor field, float value, boolean inline) throws IOException {
        return this;
    }

    public a d(FieldDescriptor field, int value, boolean inline) throws IOException {
        return this;
    }

    public a e(FieldDescriptor field, long value, boolean inline) throws IOException {
        return this;
    }
}
