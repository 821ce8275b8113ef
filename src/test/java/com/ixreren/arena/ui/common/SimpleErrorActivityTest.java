/*
 * A team id unknown to the server makes the team detail screen finish and start the error page.
 * That intent is launched, and the page must show the screen's title, a message containing the id
 * with an icon above it, and a back button that closes it.
 */
package com.ixreren.arena.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;

import org.junit.Test;

/** The error page a screen closes into when the server does not know its subject. */
public class SimpleErrorActivityTest extends ArenaServerTest {

    @Test
    public void errorPageShowsWhatIsMissingAndCloses() {
        TeamDetailActivity team = launch(TeamDetailActivity.class, TeamDetailActivity.newIntentWithTeamId(context, "t-gone"));
        waitUntil(team::isFinishing);
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(SimpleErrorActivity.class.getName(), next.getComponent().getClassName());

        SimpleErrorActivity error = launch(SimpleErrorActivity.class, next);
        View page = error.getWindow().getDecorView();
        assertTrue(shows(page, "球队详情"));
        // tv_state comes from the framework's resources while btn_back comes from the app's, so
        // the two lookups use different R classes.
        TextView state = error.findViewById(com.ixreren.framework.R.id.tv_state);
        assertTrue(state.getText().toString(), state.getText().toString().contains("t-gone"));
        // Index 1 of getCompoundDrawables is the top drawable, the icon above the state text.
        assertNotNull(state.getCompoundDrawables()[1]);
        error.findViewById(com.ixreren.arena.basketball.R.id.btn_back).performClick();
        assertTrue(error.isFinishing());
    }
}
