/*
 * Checks the memo form's input rules and the delete path of the memo list screen. Each test starts
 * from a cleared ExpenseMemoPrefs singleton, so the stored memos come only from what the test
 * seeds or saves. The seed, memo and clickRow helpers come from MemorandumDisplayFragmentTest.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.fragment.MemorandumDisplayFragmentTest;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MemorandumClassifyActivityTest {

    @Before
    public void fresh() throws Exception {
        // The singleton keeps the file of the first application it saw. Nulling the static field
        // through reflection makes the next getInstance build one for the current test's
        // application.
        Field instance = ExpenseMemoPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void anEmptyTitleOrContentIsRefusedWithItsToast() {
        MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class).setup().get();
        View save = form.findViewById(R.id.memorandum_save);
        ((TextView) form.findViewById(R.id.memorandum_content)).setText("text");
        save.performClick();
        // With content but no title, the title toast appears. The second click checks the content
        // rule once a title is present.
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.memorandum_title)).setText("title");
        ((TextView) form.findViewById(R.id.memorandum_content)).setText("");
        save.performClick();
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast());
        // Neither refused save closed the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aTitleOverFifteenCharactersIsCutWithTheCaretAtItsEnd() {
        MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class).setup().get();
        EditText title = (EditText) form.findViewById(R.id.memorandum_title);
        title.setText("123456789012345");
        // Exactly 15 characters is within the limit, so no toast has been shown yet.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        title.setSelection(15);
        // Inserting at the caret would make 17 characters. The form cuts the text back to the
        // first 15, keeps the caret at the end and shows the limit toast.
        title.getText().insert(15, "67");
        assertEquals("123456789012345", title.getText().toString());
        assertEquals(15, title.getSelectionEnd());
        assertEquals("At most 15 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingATitleWithinTheLimitKeepsTheKeyboardsComposition() {
        MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class).setup().get();
        EditText title = (EditText) form.findViewById(R.id.memorandum_title);
        title.onCreateInputConnection(new EditorInfo()).setComposingText("ab", 1);
        assertEquals("ab", title.getText().toString());
        // A composing span that still starts at 0 shows that text within the limit is left as the
        // keyboard composed it.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(title.getText()));
    }

    @Test
    public void deleteThroughTheDialogInTheMemoListRemovesTheStoredMemo() {
        // Seeds one memo titled "Only" with time 0; memo() makes its content "Only text".
        MemorandumDisplayFragmentTest.seed(MemorandumDisplayFragmentTest.memo("Only", 0L));
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class).setup().get();
        MemorandumDisplayFragmentTest.clickRow(list.findViewById(android.R.id.content), 0);
        assertEquals("Only text", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.memorandum_content))
                .getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.memorandum_delete).performClick();
        // After the delete the adapter is empty, the empty-data reminder shows, and the prefs hold
        // an empty JSON array.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.memorandum_recycler_view))
                .getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.data_reminder).getVisibility());
        assertEquals("[]", ExpenseMemoPrefs.getInstance(list).getMemorandumList());
    }
}
