/*
 * Implements LocaleCollection by passing every call on to an android.os.LocaleList, which needs
 * API 24. The constructor takes an Object and casts it, so anything other than a LocaleList fails
 * with ClassCastException when constructed. unwrap returns that same list, and equals relies on it
 * to compare wrappers.
 */
package unnamed;

import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Locale;

@RequiresApi(24)
public final class LocaleListWrapper implements LocaleCollection {
    public final LocaleList localeList;

    public LocaleListWrapper(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final int indexOf(Locale locale) {
        return this.localeList.indexOf(locale);
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    @Nullable
    public final Locale findLocale(@NonNull String[] supportedLocales) {
        // The array is taken as an unordered set of BCP 47 tags, so the match follows this list's
        // order.
        return this.localeList.getFirstMatch(supportedLocales);
    }

    /**
     * Equal when the other collection unwraps to an equal LocaleList, so equal lists in different
     * wrappers compare equal; hashCode below matches this. Anything else, null included, is unequal.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof LocaleCollection && this.localeList.equals(((LocaleCollection) other).unwrap());
    }

    @Override
    public final Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
