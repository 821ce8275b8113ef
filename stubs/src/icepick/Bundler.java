// Stand-in for Icepick's Bundler, which no registry serves: custom (de)serialisation of one field.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {

    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
