// Stand-in for SafelyAndroid's TransactionCommitter, which no registry serves.
package com.github.piasy.safelyandroid.fragment;

public interface TransactionCommitter {

    boolean isCommitterResumed();
}
