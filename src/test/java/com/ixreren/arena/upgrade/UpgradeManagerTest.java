/*
 * Launches home and waits for an alert showing either of the two new-version offers. It accepts
 * the offer, then expects the download-failure message and no started activity.
 */
package com.ixreren.arena.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home offers the newer version the server names and downloads it; a file that is no signed copy of this app is not installed. */
public class UpgradeManagerTest extends ArenaServerTest {

    /**
     * Yields null unless the latest alert is still showing, so a dismissed earlier dialog can
     * never satisfy a wait.
     */
    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void homeOffersUpdateAndRefusesForeignPackage() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        String offer = home.getString(R.string.find_new_version_when_use_mobile);
        // Either offer text counts, so the test does not depend on which one home picks.
        waitUntil(() -> offer.equals(message()) || home.getString(R.string.find_new_version).equals(message()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> home.getString(R.string.download_fail).equals(message()));
        // Nothing was started after the failure, so the downloaded file is not handed on.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
