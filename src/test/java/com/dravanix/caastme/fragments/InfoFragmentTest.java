/*
 * Robolectric check that the info page shows the title, text and image it is created with, in both
 * its plain layout and the layout that adds a button.
 */
package com.dravanix.caastme.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.dravanix.caastme.MainActivity;
import com.dravanix.caastme.R;
import com.dravanix.caastme.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /**
     * The helper adds the fragment over the activity's content and runs the transaction at once,
     * so its views exist before the asserts. It then checks the three given resources and returns
     * the root view for the layout checks.
     */
    private View show(MainActivity activity, InfoFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(activity.getString(R.string.title_about), fragment.mTextTitle.getText().toString());
        assertEquals(activity.getString(R.string.text_about), fragment.mTextDescription.getText().toString());
        // The image is compared by the resource id Robolectric recorded for its drawable, not by
        // its pixels.
        assertEquals(R.drawable.ic_add, shadowOf(fragment.mImageMain.getDrawable()).getCreatedFromResId());
        return fragment.getView();
    }

    @After
    public void closeScreen() {
        Screens.close();
    }

    @Test
    public void showsTheGivenTextsAndImageWithEitherLayout() {
        MainActivity activity = Screens.start().get();
        View plain = show(activity, InfoFragment.newInstance(R.string.title_about, R.string.text_about, R.drawable.ic_add));
        // The plain root holds exactly three children, while the button layout adds a fourth child
        // at index 3.
        assertEquals(3, ((android.view.ViewGroup) plain).getChildCount());

        View withButton = show(activity, InfoFragment.newInstanceWithButton(R.string.title_about, R.string.text_about, R.drawable.ic_add));
        Button button = (Button) ((android.view.ViewGroup) withButton).getChildAt(3);
        // "Start" is not among the arguments given, so this label comes from the fragment itself.
        assertEquals("Start", button.getText().toString());
    }
}
