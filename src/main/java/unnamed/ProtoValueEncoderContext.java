/*
 * Accepts exactly one value, which may be a string, a number, a boolean or a byte array, and
 * forwards it with the current field descriptor and inline flag to protoWriter. fieldDescriptor
 * and inline are plain fields that the caller sets before calling add. To reuse the instance for
 * another value, the caller must clear hasValue, since every add checks it first.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class ProtoValueEncoderContext implements ValueEncoderContext {
    /**
     * Set by the first add, after which a second add throws until something clears it.
     */
    public boolean hasValue = false;
    public boolean inline;
    /**
     * Unset until the caller assigns it, and each add reads it at call time.
     */
    public FieldDescriptor fieldDescriptor;
    public final com.google.firebase.encoders.proto.a protoWriter;

    public ProtoValueEncoderContext(com.google.firebase.encoders.proto.a protoWriter) {
        this.inline = false;
        this.protoWriter = protoWriter;
    }

    /**
     * Every add calls this first, so a rejected second value writes nothing.
     */
    public final void ensureSingleValue() {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(@Nullable String str) throws IOException {
        ensureSingleValue();
        this.protoWriter.a(this.fieldDescriptor, str, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(float f) throws IOException {
        ensureSingleValue();
        this.protoWriter.c(this.fieldDescriptor, f, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(boolean z) throws IOException {
        ensureSingleValue();
        // Booleans share the int path, with true sent as 1 and false as 0.
        this.protoWriter.d(this.fieldDescriptor, z ? 1 : 0, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(double d) throws IOException {
        ensureSingleValue();
        this.protoWriter.b(this.fieldDescriptor, d, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(int i) throws IOException {
        ensureSingleValue();
        this.protoWriter.d(this.fieldDescriptor, i, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(long j) throws IOException {
        ensureSingleValue();
        this.protoWriter.e(this.fieldDescriptor, j, this.inline);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(@NonNull byte[] bArr) throws IOException {
        ensureSingleValue();
        this.protoWriter.a(this.fieldDescriptor, bArr, this.inline);
        return this;
    }
}
