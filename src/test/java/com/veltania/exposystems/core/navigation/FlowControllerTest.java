/*
 * Unit test of FlowController's dispatch of back and Up. Each delegate is built by delegate(),
 * which records the call in the shared asked list and returns a fixed answer. The recorded order
 * shows that the temporary delegate is asked first and that the main one is asked as well when the
 * temporary one declines. restorePreviousDelegate leaves only the main delegate, and onDestroy
 * leaves none.
 */
package com.veltania.exposystems.core.navigation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which delegate gets back and Up: the temporary one first, then the main delegate.
 */
public class FlowControllerTest {

    /**
     * The log of delegate calls, in call order, shared by both delegates of a test.
     */
    private final List<String> asked = new ArrayList<>();

    @Test
    public void theTemporaryDelegateIsAskedFirstUntilRestored() {
        FlowController controller = new FlowController();
        // The temporary delegate is set before the main one here and after it in the next test, so
        // the dispatch order does not follow the order of the setters.
        controller.setTemporaryDelegate(delegate("web page", false));
        controller.setDelegate(delegate("main", true));

        assertTrue(controller.onBackPressed());
        assertTrue(controller.onUpPressed());
        // The temporary delegate declines, so each press reaches the main delegate too, which
        // handles it.
        assertEquals("[back web page, back main, up web page, up main]", asked.toString());

        asked.clear();
        // After restoring, only the main delegate is asked.
        controller.restorePreviousDelegate();
        assertTrue(controller.onBackPressed());
        assertEquals("[back main]", asked.toString());
    }

    @Test
    public void afterOnDestroyNoDelegateIsAsked() {
        FlowController controller = new FlowController();
        controller.setDelegate(delegate("main", true));
        controller.setTemporaryDelegate(delegate("web page", true));
        // After onDestroy both presses return false without asking either delegate, even though
        // both would handle them.
        controller.onDestroy();

        assertFalse(controller.onBackPressed());
        assertFalse(controller.onUpPressed());
        assertTrue(asked.isEmpty());
    }

    /**
     * Builds a delegate that logs "back <name>" or "up <name>" and always returns the given
     * answer.
     */
    private FlowController.Delegate delegate(final String name, final boolean handles) {
        return new FlowController.Delegate() {
            @Override public boolean onUpPressed() {
                asked.add("up " + name);
                return handles;
            }

            @Override public boolean onBackPressed() {
                asked.add("back " + name);
                return handles;
            }
        };
    }
}
