package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * An adapter interface for
 * {@link android.os.LocaleList}
 */
public interface LocaleCollection {
	/**
	 * True when the collection holds no locales.
	 */
	boolean isEmpty();

	/**
	 * Returns the size of this list.
	 */

	@IntRange(from = 0)
	int size();

	/**
	 * Returns the first locale matching the given supported language tags, or null if none match.
	 *
	 * @param supportedLanguages list of language tags
	 */

	@Nullable
	Locale findLocale(@NonNull String[] supportedLanguages);

	/**
	 * Returns the index of the specified locale in this list or -1 if not found.
	 */
	@IntRange(from = -1)
	int indexOf(Locale locale);

	/**
	 * Returns a String representation of this list as language tags.
	 */
	String toLanguageTags();

	/**
	 * Returns the locale at the specified position.
	 */
	Locale get(final int index);

	/**
	 * Returns the underlying platform object as an Object, so callers must cast it.
	 */
	Object unwrap();
}
