/*
 * Feeds every input to each of several hashers and joins their results into one hash. Each put
 * method forwards the same arguments to every hasher in array order and returns this for chaining.
 * hash() asks each hasher for its code and writes the codes back to back into one array, whose
 * size comes from spec's bit count.
 */
package unnamed;

import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class FanOutHasher implements Hasher {

  /**
   * The array order fixes where each hasher's bytes land in the joined result.
   */
  public final Hasher[] hashers;
  public final HashSpec spec;

  public FanOutHasher(HashSpec spec, Hasher[] hashers) {
    this.hashers = hashers;
    this.spec = spec;
  }

  @Override
  public Hasher putByte(byte b) {
    for (Hasher h : hashers) {
      h.putByte(b);
    }
    return this;
  }

  @Override
  public Hasher putUnencodedChars(CharSequence charSequence) {
    for (Hasher h : hashers) {
      h.putUnencodedChars(charSequence);
    }
    return this;
  }

  @Override
  public Hasher putBoolean(boolean b) {
    for (Hasher h : hashers) {
      h.putBoolean(b);
    }
    return this;
  }

  @Override
  public Hasher putBytes(byte[] bytes) {
    for (Hasher h : hashers) {
      h.putBytes(bytes);
    }
    return this;
  }

  @Override
  public Hasher putBytes(byte[] bytes, int off, int len) {
    for (Hasher h : hashers) {
      h.putBytes(bytes, off, len);
    }
    return this;
  }

  @Override
  public Hasher putBytes(ByteBuffer bytes) {
    // Reading the buffer advances its position, so the position is reset to the saved start before
    // each hasher. After the loop it stays wherever the last hasher left it.
    int start = bytes.position();
    for (Hasher h : hashers) {
      bytes.position(start);
      h.putBytes(bytes);
    }
    return this;
  }

  @Override
  public Hasher putShort(short s) {
    for (Hasher h : hashers) {
      h.putShort(s);
    }
    return this;
  }

  @Override
  public Hasher putInt(int i) {
    for (Hasher h : hashers) {
      h.putInt(i);
    }
    return this;
  }

  @Override
  public Hasher putLong(long l) {
    for (Hasher h : hashers) {
      h.putLong(l);
    }
    return this;
  }

  @Override
  public Hasher putFloat(float f) {
    for (Hasher h : hashers) {
      h.putFloat(f);
    }
    return this;
  }

  @Override
  public Hasher putDouble(double d) {
    for (Hasher h : hashers) {
      h.putDouble(d);
    }
    return this;
  }

  @Override
  public Hasher putChar(char c) {
    for (Hasher h : hashers) {
      h.putChar(c);
    }
    return this;
  }

  @Override
  public Hasher putString(CharSequence charSequence, Charset charset) {
    for (Hasher h : hashers) {
      h.putString(charSequence, charset);
    }
    return this;
  }

  @Override
  public <T> Hasher putObject(T instance, Funnel<? super T> funnel) {
    for (Hasher h : hashers) {
      h.putObject(instance, funnel);
    }
    return this;
  }

  @Override
  public HashCode hash() {
    final int bitsPerByte = 8;
    // The array holds spec.bits()/8 bytes, and all the hashers' bytes must fit in it. For example,
    // two 128-bit hashers need spec.bits() of 256 to fill 32 bytes.
    byte[] result = new byte[spec.bits() / bitsPerByte];
    int pos = 0;
    for (Hasher h : hashers) {
      HashCode hc = h.hash();
      int len = hc.bits() / bitsPerByte;
      // writeBytesTo returns the number of bytes written, so pos moves past this code: the first
      // 16-byte code fills offsets 0 to 15 and the second starts at 16.
      pos += hc.writeBytesTo(result, pos, len);
    }
    // fromBytes copies the array; the no-copy form is not public.
    return HashCode.fromBytes(result);
  }
}
