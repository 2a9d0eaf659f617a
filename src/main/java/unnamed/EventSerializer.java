package unnamed;

import com.google.android.datatransport.Transformer;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import io.flutter.embedding.android.KeyboardMap$b;

import kotlin.UInt;

/**
 * Converts a {@link MessagingClientEventExtension} to its serialized bytes.
 */
public final class EventSerializer implements Transformer {

  @Override
  public Object apply(Object event) {
    return ((MessagingClientEventExtension) event).toByteArray();
  }

	/**
	 * The int addition wraps, so the largest unsigned value plus 1 gives 0.
	 */
	public static int addUnsigned(UInt u, int i) {
		return Integer.parseUnsignedInt(u.toString()) + i;
	}

	/**
	 * Returns result, not the value the key previously held.
	 */
	public static Long putAndReturn(long value, KeyboardMap$b map, Long key, long result) {
		map.put(key, value);
    return result;
	}
}
