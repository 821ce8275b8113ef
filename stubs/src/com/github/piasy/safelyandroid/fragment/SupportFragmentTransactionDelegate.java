// Stand-in for SafelyAndroid's SupportFragmentTransactionDelegate, which no registry serves: commits a
// transaction at once while the committer is resumed, else keeps it until onResumed().
package com.github.piasy.safelyandroid.fragment;

import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class SupportFragmentTransactionDelegate {

    private final List<FragmentTransaction> pending = new ArrayList<>();

    /** True when committed now, false when kept for onResumed(). */
    public boolean safeCommit(TransactionCommitter committer, FragmentTransaction transaction) {
        if (committer.isCommitterResumed()) {
            transaction.commit();
            return true;
        }
        pending.add(transaction);
        return false;
    }

    /** Commits the kept transactions; true when there were any. */
    public boolean onResumed() {
        boolean any = !pending.isEmpty();
        for (FragmentTransaction transaction : pending) {
            transaction.commit();
        }
        pending.clear();
        return any;
    }
}
